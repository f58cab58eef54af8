package com.valvatix.outerspatial.explore.filters;

/**
 * Tap on an item of the explore list, by feature type number and feature id.
 */
public interface ExploreListListener {

    void onExploreListItemSelected(int featureType, int featureId);
}
