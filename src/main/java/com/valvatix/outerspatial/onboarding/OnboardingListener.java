package com.valvatix.outerspatial.onboarding;

/**
 * Implemented by the screens that host the onboarding and community choice pages.
 */
public interface OnboardingListener {

    void getStartedButtonPressed();
    void onEnableLocationAccessPressed();
    void onSkipLocationAccessPressed();
    void showLoading(boolean showLoading, int delay);
    void viewAllCommunitiesPressed();
    void goToCommunityButtonPressed();
    void onCommunitySelected();
    void showToolbar(boolean showToolBar);
}
