package com.valvatix.outerspatial.challenge.challenge_task;

import com.valvatix.outerspatial.models.challenge.OSChallenge;

import java.util.ArrayList;

/**
 * Callbacks for loading one challenge, and for loading the community's list of challenges.
 */
public interface GetChallengeListener {

    void onChallengeCallBeingMade();
    void onChallengeReceived(OSChallenge challenge);
    void onChallengeCallFailed(String errorMessage);
    void onChallengesReceived(ArrayList<OSChallenge> challenges);
}
