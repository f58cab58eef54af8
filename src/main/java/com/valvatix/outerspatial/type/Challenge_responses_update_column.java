package com.valvatix.outerspatial.type;

/**
 * update columns of table "challenge_responses"
 */
public enum Challenge_responses_update_column {
  /**
   * column name
   */
  LATITUDE("latitude"),

  /**
   * column name
   */
  LONGITUDE("longitude"),

  /**
   * column name
   */
  METADATA("metadata"),

  /**
   * column name
   */
  NEXT_CHALLENGE_TASK_TO_STAGE("next_challenge_task_to_stage"),

  /**
   * column name
   */
  OFFLINE_UUID("offline_uuid"),

  /**
   * column name
   */
  POST_ID("post_id"),

  /**
   * column name
   */
  RESPONSE("response"),

  /**
   * column name
   */
  RESPONSE_TYPE("response_type"),

  /**
   * column name
   */
  STAGED_BY_CHALLENGE_RESPONSE_ID_OR_OFFLINE_UUID("staged_by_challenge_response_id_or_offline_uuid"),

  /**
   * column name
   */
  STARTED_AT("started_at"),

  /**
   * column name
   */
  SUBMITTED_AT("submitted_at"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  Challenge_responses_update_column(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Linear scan over all constants. Any unmatched string, including null (equals(null) is false),
   * maps to $UNKNOWN instead of throwing like valueOf.
   */
  public static Challenge_responses_update_column safeValueOf(String rawValue) {
    for (Challenge_responses_update_column enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    // $UNKNOWN is a client-side catch-all and is not meant to be sent back as a column name.
    return $UNKNOWN;
  }
}
