package com.valvatix.outerspatial.challenge;

/**
 * Outcome of the challenge terms dialog.
 */
public interface TermsListener {

    void onTermsAccepted();
    void onTermsDismissed();
}
