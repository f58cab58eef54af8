/*
 * Callbacks the challenge bottom sheet sends to its host when a row is tapped.
 */
package com.valvatix.outerspatial.challenge;

public interface ChallengeBottomSheetListener {

    void onSubmitPendingPressed();
    void onCancelPressed();
    void onViewTermsPressed();
    void onLeaveChallengePressed();
}
