package com.valvatix.outerspatial.search;

import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;

/**
 * Events of the explore search: opening it, a search text, and choosing a result.
 */
public interface ExploreSearchListener {

    void onSearchClicked(boolean openSearch);
    void onSearch(String searchString);
    void onFeatureSelected(String searchString, OSCommunityFeature feature);
}
