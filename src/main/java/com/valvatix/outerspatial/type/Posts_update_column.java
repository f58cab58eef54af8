package com.valvatix.outerspatial.type;

/**
 * update columns of table "posts"
 */
public enum Posts_update_column {
  /**
   * column name
   */
  METADATA("metadata"),
  /**
   * column name
   */
  POST_TEXT("post_text"),
  /**
   * column name
   */
  POST_TYPE("post_type"),
  /**
   * column name
   */
  VISIBILITY("visibility"),  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Posts_update_column(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * An unmatched raw value, including null, returns $UNKNOWN instead of throwing the way valueOf
   * would. The string "$UNKNOWN" maps there as well.
   */
  public static Posts_update_column safeValueOf(String rawValue) {
    for (Posts_update_column enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
