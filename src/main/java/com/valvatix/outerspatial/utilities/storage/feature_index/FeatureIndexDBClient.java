package com.valvatix.outerspatial.utilities.storage.feature_index;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the open feature index of one community. Each community has its own database file
 * ("feature_index_<communityId>"). Asking for another community closes the open one; close() is
 * called when the user switches community.
 */
public class FeatureIndexDBClient {

    private static FeatureIndexDBClient mInstance;

    private final int mCommunityId;
    private final FeatureIndexDB mAppDatabase;

    private FeatureIndexDBClient(Context context, int communityId) {
        mCommunityId = communityId;
        mAppDatabase = Room.databaseBuilder(context.getApplicationContext(), FeatureIndexDB.class, "feature_index_" + communityId).build();
    }

    public static synchronized FeatureIndexDBClient getInstance(Context context, int communityId) {
        if (mInstance != null && mInstance.mCommunityId != communityId) {
            mInstance.close();
        }
        if (mInstance == null) {
            mInstance = new FeatureIndexDBClient(context, communityId);
        }
        return mInstance;
    }

    public FeatureIndexDB getAppDatabase() {
        return mAppDatabase;
    }

    /**
     * Closes the database. The next getInstance opens it again.
     */
    public void close() {
        synchronized (FeatureIndexDBClient.class) {
            mAppDatabase.close();
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }
}
