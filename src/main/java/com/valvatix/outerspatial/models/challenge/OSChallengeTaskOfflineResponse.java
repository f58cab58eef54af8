package com.valvatix.outerspatial.models.challenge;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A task response kept on the device until it is submitted. OSChallenge stores these as JSON
 * (Gson, these field names) per challenge; the dates are ISO text and the answers a JSON object
 * held as text. The task answered is held only while the response is being made, not stored.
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

    private transient OSChallengeTask task;

    /**
     * A response just started on a task, with its own uuid and the time it was started.
     */
    public OSChallengeTaskOfflineResponse(String uuid, int challengeEnrollmentId, OSChallengeTask task, String responseType, String startedAt) {
        this.uuid = uuid;
        this.challengeEnrollmentId = challengeEnrollmentId;
        this.challengeTaskId = task.getId();
        this.task = task;
        this.responseType = responseType;
        this.startedAt = startedAt;
    }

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

    public void setLocation(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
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

    public void setResponses(JsonObject responses) {
        this.responses = responses.toString();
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

    public void setSubmittedAt(String submittedAt) {
        this.submittedAt = submittedAt;
    }

    /**
     * Null for a response read back from the device.
     */
    public OSChallengeTask getTask() {
        return task;
    }
}
