/*
 * Lists the organizations columns an update may change. Each constant carries the exact string
 * used in requests, and safeValueOf maps incoming strings back to constants.
 */
package com.valvatix.outerspatial.type;

/**
 * update columns of table "organizations"
 */
public enum Organizations_update_column {
  ADDRESS("address"),
  CITY("city"),
  COUNTRY("country"),
  COUNTY("county"),
  DATA_LICENSE_URL("data_license_url"),
  DESCRIPTION("description"),
  EMAIL("email"),
  EMAIL_DOMAIN("email_domain"),
  IS_VERIFIED("is_verified"),
  LOGO_IMAGE_ID("logo_image_id"),
  MEMBERSHIP_LIMIT("membership_limit"),
  NAME("name"),
  PHONE("phone"),
  SLUG("slug"),
  STATE("state"),
  TIME_ZONE("time_zone"),
  WEBSITE("website"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Organizations_update_column(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Compares raw strings exactly against every constant. Any unmatched string, null included,
   * gives $UNKNOWN rather than throwing as valueOf would.
   */
  public static Organizations_update_column safeValueOf(String rawValue) {
    for (Organizations_update_column enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
