package com.valvatix.outerspatial.models.challenge;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A task response kept on the device until it is submitted. OSChallenge stores these as JSON
 * (Gson, these field names) per challenge; the dates are ISO text and the answers a JSON object
 * held as text.
 */
public class OSChallengeTaskOfflineResponse {

    private String uuid;

    private Integer challengeEnrollmentId;

    private Integer challengeTaskId;

    private Double latitude;

    private Double longitude;

    private Integer nextChallengeTaskToStage;

    private String responses;

    private String responseType;

    private String stagedByChallengeResponseIdOrUuid;

    private String startedAt;

    private String submittedAt;

    public String getUuid() {
        return uuid;
    }

    public Integer getChallengeEnrollmentId() {
        return challengeEnrollmentId;
    }

    public Integer getChallengeTaskId() {
        return challengeTaskId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getNextChallengeTaskToStage() {
        return nextChallengeTaskToStage;
    }

    /**
     * The answers parsed from their stored text; null when there are none.
     */
    public JsonObject getResponsesFromString() {
        return responses != null ? JsonParser.parseString(responses).getAsJsonObject() : null;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getStagedByChallengeResponseIdOrUuid() {
        return stagedByChallengeResponseIdOrUuid;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public String getSubmittedAt() {
        return submittedAt;
    }
}
