package com.valvatix.outerspatial.utilities.geofence;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.valvatix.outerspatial.challenge.ChallengeActivity;
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers challenge geofences with the location service. The geofences are gathered into a list
 * (setGeofenceList(null) empties it, addGeofence adds one) and registered together by
 * setGeofencesActive. Their transitions reach GeofenceBroadcastReceiver through one PendingIntent.
 */
public class GeofenceHelper {

    // How long a user stays inside a geofence whose trigger type includes dwelling before it fires.
    private static final int LOITERING_DELAY_MS = 60000;

    private static List<OSChallengeGeofence> mGeofenceList = new ArrayList<>();

    /**
     * The same PendingIntent on every call, so removing geofences with it removes every one that
     * was registered with it. Mutable, as the location service fills in the event.
     */
    public static PendingIntent getGeofencePendingIntent(Context context) {
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        intent.setAction(ChallengeActivity.ACTION_GEOFENCE_EVENT);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Null empties the list.
     */
    public static void setGeofenceList(List<OSChallengeGeofence> geofenceList) {
        mGeofenceList = geofenceList != null ? geofenceList : new ArrayList<>();
    }

    public static void addGeofence(OSChallengeGeofence geofence) {
        mGeofenceList.add(geofence);
    }

    /**
     * Registers every geofence of the list, each a circle that never expires. The caller has
     * checked the fine location permission. An empty list registers nothing.
     */
    @SuppressLint("MissingPermission")
    public static void setGeofencesActive(Context context) {
        if (mGeofenceList.isEmpty()) {
            return;
        }
        GeofencingRequest.Builder request = new GeofencingRequest.Builder();
        for (OSChallengeGeofence geofence : mGeofenceList) {
            request.addGeofence(new Geofence.Builder()
                    .setRequestId(geofence.getGeofenceId())
                    .setCircularRegion(geofence.getLat(), geofence.getLng(), geofence.getGeofenceRadius())
                    .setTransitionTypes(geofence.getGeofenceTriggerType())
                    .setLoiteringDelay(LOITERING_DELAY_MS)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .build());
        }
        LocationServices.getGeofencingClient(context).addGeofences(request.build(), getGeofencePendingIntent(context));
    }
}
