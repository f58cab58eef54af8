package com.valvatix.outerspatial.community_gallery;

/**
 * Choices made in the community gallery: a community, or one of the "View All" lists.
 */
public interface CommunityGalleryListener {

    void onCommunitySelected(int communityId);
    void onViewAllSponsoredSelected();
    void onViewAllOuterSpatialSelected();
    void onViewAllCommunitiesSelected();
}
