package com.valvatix.outerspatial.type;

/**
 * update columns of table "stewardships"
 */
public enum Stewardships_update_column {
  /**
   * column name
   */
  CREATED_AT("created_at"),
  
  /**
   * column name
   */
  ORGANIZATION_ID("organization_id"),
  
  /**
   * column name
   */
  ROLE("role"),
  
  /**
   * column name
   */
  SOURCE("source"),
  
  /**
   * column name
   */
  STEWARDABLE_ID("stewardable_id"),
  
  /**
   * column name
   */
  STEWARDABLE_TYPE("stewardable_type"),
  
  /**
   * column name
   */
  UPDATED_AT("updated_at"),
  
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Stewardships_update_column(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * The column name exactly as written in requests.
   */
  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Matches on the raw name. Any unrecognized string, including null, yields $UNKNOWN instead of
   * throwing as valueOf would.
   */
  public static Stewardships_update_column safeValueOf(String rawValue) {
    for (Stewardships_update_column enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
