package com.valvatix.outerspatial.utilities.storage.challenge;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;

import java.util.List;

/**
 * Queries of the geofence table. Room refuses them on the main thread, except getAllGeofences,
 * whose LiveData loads off it.
 */
@Dao
public interface ChallengeTaskGeofenceDAO {

    @Insert
    void insertAllGeofences(List<OSChallengeGeofence> geofences);

    @Query("SELECT * FROM challenge_task_geofences")
    LiveData<List<OSChallengeGeofence>> getAllGeofences();

    /**
     * Null when no stored geofence has this id.
     */
    @Query("SELECT * FROM challenge_task_geofences WHERE geofenceId = :geofenceId LIMIT 1")
    OSChallengeGeofence getGeofence(String geofenceId);

    @Query("DELETE FROM challenge_task_geofences WHERE geofenceId = :geofenceId")
    void removeGeofence(String geofenceId);

    @Query("DELETE FROM challenge_task_geofences")
    void nukeGeofenceTable();
}
