package com.valvatix.outerspatial;

/**
 * Results of an OSChallenge's stored offline responses: setting them on the tasks, removing one,
 * and removing all of the challenge's responses.
 */
public interface OfflineChallengeResponseListener {

    void onTaskOfflineResponsesSet(int numberOfPending);
    void onOfflineResponseRemoved();
    void onAllOfflineResponsesDeleted();
}
