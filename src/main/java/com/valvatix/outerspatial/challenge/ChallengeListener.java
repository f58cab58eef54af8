/*
 * Callbacks for the outcome of joining or leaving a challenge, a notice that a request is
 * starting, and a request to show the terms.
 */
package com.valvatix.outerspatial.challenge;

import com.valvatix.outerspatial.models.base_classes.OSChallengeEnrollment;

public interface ChallengeListener {

    void onParticipationSuccess(OSChallengeEnrollment enrollment);
    void onParticipationFailed();
    void onLeaveChallengeSuccess();
    void onLeaveChallengeFailed();
    void onChallengeCallBeingMade();
    void onViewTermsAndConditions();
}
