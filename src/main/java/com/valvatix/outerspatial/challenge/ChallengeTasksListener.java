package com.valvatix.outerspatial.challenge;

import com.valvatix.outerspatial.models.challenge.OSChallengeTaskCard;

/**
 * Taps on task cards: a ready card starts its task, a pending card submits its stored response.
 */
public interface ChallengeTasksListener {

    void onTaskCardSelected(OSChallengeTaskCard taskCard);
    void onPendingTaskCardSelected(OSChallengeTaskCard taskCard);
}
