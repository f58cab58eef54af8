package com.valvatix.outerspatial.utilities.storage.feature_index;

import androidx.room.Entity;
import androidx.room.Fts4;

import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;

/**
 * The full-text index over the feature names. Its content is the community_features table, which
 * Room keeps it in step with, so rows are never written here directly.
 */
@Fts4(contentEntity = OSCommunityFeature.class)
@Entity(tableName = "community_features_fts")
public class FeatureIndexFTS {

    private String name;

    public FeatureIndexFTS(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
