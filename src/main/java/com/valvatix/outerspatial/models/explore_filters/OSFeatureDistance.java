package com.valvatix.outerspatial.models.explore_filters;

import androidx.room.Entity;

/**
 * A feature's distance from the user, in miles, as the feature index stores it (one row per
 * feature, replaced when distances are measured again).
 */
@Entity(tableName = "feature_distances", primaryKeys = {"featureId", "featureType"})
public class OSFeatureDistance {

    private final int featureId;

    private final int featureType;

    private final double distance;

    public OSFeatureDistance(int featureId, int featureType, double distance) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.distance = distance;
    }

    // The database reads every column through these getters.

    public int getFeatureId() {
        return featureId;
    }

    public int getFeatureType() {
        return featureType;
    }

    public double getDistance() {
        return distance;
    }
}
