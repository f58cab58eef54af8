package com.valvatix.outerspatial.models.challenge;

import com.valvatix.outerspatial.ChallengeQuery;

import java.time.LocalDateTime;

/**
 * A response to a challenge task: one the server holds, or one still kept offline (which has no
 * submission date from the server yet).
 */
public class OSChallengeTaskResponse {

    private final Integer challengeTaskId;

    private final LocalDateTime submittedAt;

    public OSChallengeTaskResponse(ChallengeQuery.Response response) {
        challengeTaskId = response.challenge_task_id();
        submittedAt = response.submitted_at();
    }

    public OSChallengeTaskResponse(OSChallengeTaskOfflineResponse response) {
        challengeTaskId = response.getChallengeTaskId();
        submittedAt = null;
    }

    Integer getChallengeTaskId() {
        return challengeTaskId;
    }

    LocalDateTime getSubmittedAt() {
        return submittedAt;
    }
}
