/*
 * Maps each updatable communities column to its raw GraphQL name. safeValueOf turns a raw name
 * back into a constant and falls back to $UNKNOWN.
 */
package com.valvatix.outerspatial.type;

/**
 * update columns of table "communities"
 */
public enum Communities_update_column {
  BADGE_IMAGE_ID("badge_image_id"),

  DESCRIPTION("description"),

  HERO_IMAGE_ID("hero_image_id"),

  ID("id"),

  IS_SPONSORED("is_sponsored"),

  LOGO("logo"),

  NAME("name"),

  SLUG("slug"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Communities_update_column(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * A linear scan over values(). A null or unrecognized name, such as "ID" in capitals, returns
   * $UNKNOWN instead of throwing.
   */
  public static Communities_update_column safeValueOf(String rawValue) {
    for (Communities_update_column enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
