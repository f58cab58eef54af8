package com.valvatix.outerspatial.utilities.storage.challenge;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;

/**
 * The geofences being watched for the challenges' tasks. Opened through
 * ChallengeTaskGeofenceDBClient.
 */
@Database(entities = {OSChallengeGeofence.class}, version = 1, exportSchema = false)
public abstract class ChallengeTaskGeofenceDB extends RoomDatabase {

    public abstract ChallengeTaskGeofenceDAO challengeTaskGeofenceDAO();
}
