package com.valvatix.outerspatial.utilities.storage.feature_index;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.explore_filters.OSFeatureDistance;
import com.valvatix.outerspatial.utilities.community.LocationCallbacks;
import com.valvatix.outerspatial.utilities.map.sLocationHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Works out the distances of the current community's features from the device and stores them in
 * the feature index.
 */
public class FeatureIndexHelper {

    /**
     * Takes the last known location and stores every located feature's distance in miles,
     * replacing the stored ones, off the main thread. The listener hears onDistancesLoaded when
     * they are stored, and also when there is no location (the stored distances then stay), so a
     * screen waiting for it can go on.
     */
    public static void setAndInsertOrUpdateDistances(Context context, FeatureDistanceLoadListener listener) {
        Context appContext = context.getApplicationContext();
        sLocationHelper.INSTANCE.getLastKnownLocation(appContext, new LocationCallbacks() {
            @Override
            public void onRetrievingLocation() {
            }

            @Override
            public void onLocationReceived(Location location) {
                AsyncTask.execute(() -> {
                    FeatureIndexDAO dao = FeatureIndexDBClient.getInstance(appContext, SharedPreferencesManager.getCommunityId(appContext))
                            .getAppDatabase().featureIndexDAO();
                    List<OSFeatureDistance> distances = new ArrayList<>();
                    float[] results = new float[1];
                    for (OSCommunityFeature feature : dao.getAllCommunityFeatures()) {
                        if (feature.getLatitude() != null && feature.getLongitude() != null) {
                            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                                    feature.getLatitude(), feature.getLongitude(), results);
                            distances.add(new OSFeatureDistance(feature.getFeatureId(), feature.getFeatureType(), results[0] / sLocationHelper.METERS_PER_MILE));
                        }
                    }
                    dao.insertOrUpdateDistances(distances);
                    listener.onDistancesLoaded();
                });
            }

            @Override
            public void onLocationFailed() {
                Timber.d("setAndInsertOrUpdateDistances: no location");
                listener.onDistancesLoaded();
            }

            @Override
            public void onLocationPermissionNeeded() {
                Timber.d("setAndInsertOrUpdateDistances: location permission needed");
                listener.onDistancesLoaded();
            }
        });
    }
}
