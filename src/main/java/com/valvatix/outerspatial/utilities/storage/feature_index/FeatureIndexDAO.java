package com.valvatix.outerspatial.utilities.storage.feature_index;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Upsert;

import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.explore_filters.OSExploreFeature;
import com.valvatix.outerspatial.models.explore_filters.OSFeatureDistance;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Queries of the feature index. Room refuses them on the main thread, so callers run them on a
 * worker thread (AsyncTask.execute).
 */
@Dao
public abstract class FeatureIndexDAO {

    @Query("SELECT COUNT(*) FROM community_features")
    public abstract int getCountOfCommunityFeatures();

    /**
     * Null when the index holds no such feature.
     */
    @Query("SELECT * FROM community_features WHERE featureId = :featureId AND featureType = :featureType LIMIT 1")
    public abstract OSCommunityFeature queryForFeature(int featureId, int featureType);

    /**
     * pattern is a LIKE pattern, e.g. "%lak%"; the match ignores case for ASCII letters.
     */
    @Query("SELECT * FROM community_features WHERE name LIKE :pattern ORDER BY name LIMIT :limit")
    public abstract List<OSCommunityFeature> searchForFeaturesLimited(String pattern, int limit);

    /**
     * query is an FTS4 MATCH expression over the names, e.g. "*lake*" finds the words starting
     * with "lake".
     */
    @Query("SELECT community_features.* FROM community_features JOIN community_features_fts "
            + "ON community_features.rowid = community_features_fts.rowid "
            + "WHERE community_features_fts MATCH :query ORDER BY community_features.name")
    public abstract List<OSCommunityFeature> searchForFeaturesWithFTS(String query);

    @Query("SELECT * FROM community_features")
    public abstract List<OSCommunityFeature> getAllCommunityFeatures();

    /**
     * The features of the given types with their stored distances: nearest first and those without
     * a distance last, or by name with sortByName.
     */
    @Query("SELECT community_features.*, feature_distances.distance FROM community_features "
            + "LEFT JOIN feature_distances ON feature_distances.featureId = community_features.featureId "
            + "AND feature_distances.featureType = community_features.featureType "
            + "WHERE community_features.featureType IN (:featureTypes) "
            + "ORDER BY CASE WHEN :sortByName THEN community_features.name END, "
            + "feature_distances.distance IS NULL, feature_distances.distance, community_features.name")
    public abstract List<OSExploreFeature> getExploreFeatures(List<Integer> featureTypes, boolean sortByName);

    /**
     * Null when no distance has been stored yet.
     */
    @Query("SELECT * FROM feature_distances LIMIT 1")
    public abstract OSFeatureDistance queryForFirstDistance();

    /**
     * An upsert (insert, else update) rather than a replace: a replace would delete the old row
     * without its full-text entry.
     */
    @Upsert
    public abstract void insertOrUpdateFeatures(List<OSCommunityFeature> features);

    @Query("SELECT featureId FROM community_features WHERE featureType = :featureType")
    public abstract List<Integer> getFeatureIds(int featureType);

    @Query("DELETE FROM community_features WHERE featureType = :featureType AND featureId IN (:featureIds)")
    public abstract void deleteFeatures(int featureType, List<Integer> featureIds);

    @Query("DELETE FROM feature_distances WHERE featureType = :featureType AND featureId IN (:featureIds)")
    public abstract void deleteDistances(int featureType, List<Integer> featureIds);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertOrUpdateDistances(List<OSFeatureDistance> distances);

    /**
     * Stores the changed features and removes those of the given type whose id is no longer in
     * currentIds (the ids the community holds now), with their distances, in one transaction.
     */
    @Transaction
    public void updateFeatures(int featureType, List<OSCommunityFeature> changedFeatures, Set<Integer> currentIds) {
        insertOrUpdateFeatures(changedFeatures);
        List<Integer> removedIds = new ArrayList<>();
        for (Integer featureId : getFeatureIds(featureType)) {
            if (!currentIds.contains(featureId)) {
                removedIds.add(featureId);
            }
        }
        if (!removedIds.isEmpty()) {
            deleteFeatures(featureType, removedIds);
            deleteDistances(featureType, removedIds);
        }
    }
}
