package com.valvatix.outerspatial.challenge.challenge_task;

/**
 * Callbacks for posting one challenge task response or a batch of offline responses. Both kinds
 * of post report a failure through onPostChallengeResponseFailed.
 */
public interface ChallengeSubmissionListener {

    void onChallengeSubmissionBeingAttempted();
    void onPostChallengeResponseSuccess();
    void onPostChallengeResponseBatchSuccess();
    void onPostChallengeResponseFailed();
}
