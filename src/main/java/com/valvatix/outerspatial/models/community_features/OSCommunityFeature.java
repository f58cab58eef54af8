package com.valvatix.outerspatial.models.community_features;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.valvatix.outerspatial.models.explore_filters.OSSuperCategory;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;

import java.util.List;

/**
 * A feature of the community as the local feature index holds it (for search, the explore map and
 * list): one row of the index database. Feature type ids: 1 = area, 2 = outing, 3 = point of
 * interest, 4 = trail, -1 = unknown. Trails and points of interest can lie in a parent area, whose
 * name is looked up in the same index on demand and then kept in memory.
 */
@Entity(tableName = "community_features", primaryKeys = {"featureId", "featureType"})
public class OSCommunityFeature {

    private final int featureId;

    private final int featureType;

    private final String name;

    private final String pointType;

    private final Integer parentAreaId;

    private final Double latitude;

    private final Double longitude;

    private final Double boundsNorth;

    private final Double boundsEast;

    private final Double boundsSouth;

    private final Double boundsWest;

    private String categoryIds;

    @Ignore
    private String parentAreaName;

    @Ignore
    private boolean isParentAreaNameSet;

    /**
     * Called with the parent area's name (null when there is none) and this feature, on a
     * background thread.
     */
    public interface ParentAreaNameListener {
        void onParentAreaNameRetrieved(String areaName, OSCommunityFeature feature);
    }

    /**
     * latitude and longitude are the feature's point (a point of interest's location, a start, or
     * the middle of the extent); the bounds are its extent. Unknown values are null.
     */
    public OSCommunityFeature(int featureId, int featureType, String name, String pointType, Integer parentAreaId,
                              Double latitude, Double longitude,
                              Double boundsNorth, Double boundsEast, Double boundsSouth, Double boundsWest) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.name = name;
        this.pointType = pointType;
        this.parentAreaId = parentAreaId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.boundsNorth = boundsNorth;
        this.boundsEast = boundsEast;
        this.boundsSouth = boundsSouth;
        this.boundsWest = boundsWest;
    }

    // The database reads every column through the getters.

    public int getFeatureId() {
        return featureId;
    }

    public int getFeatureType() {
        return featureType;
    }

    /**
     * The type's name: "Area", "Outing", "Point Of Interest", "Trail", or null.
     */
    public String getFeatureTypeString() {
        String typeName = StringHelper.getFeatureTypeById(featureType);
        return typeName.isEmpty() ? null : typeName;
    }

    public String getName() {
        return name;
    }

    /**
     * A point of interest's own kind (e.g. "Trailhead"), or null.
     */
    public String getPointType() {
        return pointType;
    }

    public Integer getParentAreaId() {
        return parentAreaId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getBoundsNorth() {
        return boundsNorth;
    }

    public Double getBoundsEast() {
        return boundsEast;
    }

    public Double getBoundsSouth() {
        return boundsSouth;
    }

    public Double getBoundsWest() {
        return boundsWest;
    }

    /**
     * The feature's extent; null unless all four edges are known.
     */
    public LatLngBounds getBounds() {
        if (boundsNorth == null || boundsEast == null || boundsSouth == null || boundsWest == null) {
            return null;
        }
        return LatLngBounds.from(boundsNorth, boundsEast, boundsSouth, boundsWest);
    }

    /**
     * The ids of the tag categories the feature carries, each between commas (",2,5,"); null when
     * it carries none.
     */
    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * Whether the feature carries one of the categories; every feature does when none is given.
     */
    public boolean hasCategory(List<OSSuperCategory> categories) {
        for (OSSuperCategory category : categories) {
            if (categoryIds != null && categoryIds.contains("," + category.getId() + ",")) {
                return true;
            }
        }
        return categories.isEmpty();
    }

    public String getParentAreaName() {
        return parentAreaName;
    }

    public boolean isParentAreaNameSet() {
        return isParentAreaNameSet;
    }

    /**
     * Looks the parent area up in the current community's feature index, off the main thread, keeps
     * its name and hands it to the listener. Without a parent area the name is null.
     */
    public void lookupParentAreaName(Context context, ParentAreaNameListener listener) {
        AsyncTask.execute(() -> {
            String areaName = null;
            if (parentAreaId != null) {
                OSCommunityFeature area = FeatureIndexDBClient.getInstance(context, SharedPreferencesManager.getCommunityId(context))
                        .getAppDatabase().featureIndexDAO().queryForFeature(parentAreaId, 1);
                if (area != null) {
                    areaName = area.name;
                }
            }
            parentAreaName = areaName;
            isParentAreaNameSet = true;
            listener.onParentAreaNameRetrieved(areaName, this);
        });
    }
}
