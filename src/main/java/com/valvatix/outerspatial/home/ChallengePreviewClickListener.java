package com.valvatix.outerspatial.home;

/**
 * Tap on a challenge in a challenge list, by challenge id.
 */
public interface ChallengePreviewClickListener {

    void onChallengePreviewClicked(int challengeId);
}
