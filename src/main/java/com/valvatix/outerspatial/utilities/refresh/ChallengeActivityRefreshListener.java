package com.valvatix.outerspatial.utilities.refresh;

import com.valvatix.outerspatial.models.challenge.OSChallenge;

/**
 * Pull to refresh of the challenge screen: the request, then a started callback and one result.
 */
public interface ChallengeActivityRefreshListener {

    void onRefreshedChallengeRequested();
    void onRefreshCallBeingMade();
    void onRefreshedChallengeReceived(OSChallenge challenge);
    void onRefreshFailure(String errorDescription);
}
