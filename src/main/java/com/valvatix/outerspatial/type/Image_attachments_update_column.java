/*
 * Lists the column names of image_attachments that an update may touch, each constant paired with
 * the raw string sent over the wire.
 */
package com.valvatix.outerspatial.type;

/**
 * update columns of table "image_attachments"
 */
public enum Image_attachments_update_column {
  ATTACHEABLE_ID("attacheable_id"),

  ATTACHEABLE_TYPE("attacheable_type"),

  IMAGE_ID("image_id"),

  POSITION("position"),

  USER_ID("user_id"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Image_attachments_update_column(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Scans values() linearly and returns the first constant whose raw string matches. Unknown
   * strings and null both return $UNKNOWN, because equals(null) is false for every constant.
   */
  public static Image_attachments_update_column safeValueOf(String rawValue) {
    for (Image_attachments_update_column enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
