package com.valvatix.outerspatial.utilities.storage.feature_index;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.explore_filters.OSFeatureDistance;

/**
 * One community's feature index: its features, their names' full-text index and their distances
 * from the device. Opened through FeatureIndexDBClient.
 */
@Database(entities = {OSCommunityFeature.class, FeatureIndexFTS.class, OSFeatureDistance.class}, version = 1, exportSchema = false)
public abstract class FeatureIndexDB extends RoomDatabase {

    public abstract FeatureIndexDAO featureIndexDAO();
}
