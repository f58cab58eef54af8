/*
 * Returns one shared Room database for geofences, built lazily on the first request and cached in
 * the companion.
 */
package com.valvatix.outerspatial.utilities.storage.challenge

import android.content.Context
import androidx.room.Room

/**
 * Opens the geofence database once per process ("challenge_task_geofences") and keeps it open.
 */
class ChallengeTaskGeofenceDBClient {
    companion object {

        private var mInstance: ChallengeTaskGeofenceDB? = null

        @Synchronized
        fun getDBInstanceForGeofences(context: Context): ChallengeTaskGeofenceDB {
            // applicationContext keeps the cached database from holding an activity, and
            // @Synchronized stops two first calls from both building one.
            return mInstance ?: Room.databaseBuilder(context.applicationContext, ChallengeTaskGeofenceDB::class.java, "challenge_task_geofences")
                .build()
                .also { mInstance = it }
        }
    }
}
