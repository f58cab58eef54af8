package com.valvatix.outerspatial.models.explore_filters;

import androidx.room.Embedded;

import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;

/**
 * A feature of the index with its stored distance from the device in miles, as the explore list
 * and the search results show it. The distance is null when none is stored.
 */
public class OSExploreFeature {

    @Embedded
    private final OSCommunityFeature feature;

    private final Double distance;

    public OSExploreFeature(OSCommunityFeature feature, Double distance) {
        this.feature = feature;
        this.distance = distance;
    }

    public OSCommunityFeature getFeature() {
        return feature;
    }

    public Double getDistance() {
        return distance;
    }
}
