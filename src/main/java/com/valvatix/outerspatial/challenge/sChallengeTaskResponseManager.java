package com.valvatix.outerspatial.challenge;

import com.valvatix.outerspatial.models.challenge.OSChallengeTask;
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskCard;
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskOfflineResponse;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;

import java.util.UUID;

/**
 * Holds the one task response being made or submitted, from the tap on its card until the task
 * screen or the submission is done. Nothing here is persisted.
 */
public class sChallengeTaskResponseManager {

    public static final sChallengeTaskResponseManager instance = new sChallengeTaskResponseManager();

    private OSChallengeTaskOfflineResponse response;

    private sChallengeTaskResponseManager() {
    }

    /**
     * Null when no response is being made.
     */
    public OSChallengeTaskOfflineResponse getResponse() {
        return response;
    }

    /**
     * A stored response about to be submitted.
     */
    public void setChallengeResponse(OSChallengeTaskOfflineResponse response) {
        this.response = response;
    }

    /**
     * Starts a new response of the given type ("check-in" or "Questionnaire") to the card's task,
     * started now.
     */
    public void startResponse(String responseType, int challengeId, int communityId, int enrollmentId, OSChallengeTaskCard taskCard, OSChallengeTask task) {
        response = new OSChallengeTaskOfflineResponse(UUID.randomUUID().toString(), enrollmentId, task, responseType, DateTimeHelper.getCurrentDateTimeStamp());
    }

    public void clear() {
        response = null;
    }
}
