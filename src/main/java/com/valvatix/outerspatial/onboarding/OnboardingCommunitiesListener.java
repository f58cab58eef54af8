package com.valvatix.outerspatial.onboarding;

import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;

/**
 * Results of the community queries and of the nearest community lookup.
 */
public interface OnboardingCommunitiesListener {

    void onBrandedCommunityRetrieved();
    void onCommunitiesRetrieved();
    void onNearestCommunityCalculated(OSCommunityPreview community);
    void onFailure();
    void onNoConnection();
}
