package com.valvatix.outerspatial.home;

import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;

import java.util.List;

/**
 * Opening the community menu with the communities to choose from, and choosing one.
 */
public interface CommunityMenuListener {

    void onCommunityMenuClicked(List<OSCommunityPreview> previews);
    void onCommunitySelected(int communityId);
}
