package com.valvatix.outerspatial.utilities.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.valvatix.outerspatial.challenge.ChallengeActivity;
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;
import com.valvatix.outerspatial.utilities.notifications.NotificationHelper;
import com.valvatix.outerspatial.utilities.storage.challenge.ChallengeTaskGeofenceDAO;
import com.valvatix.outerspatial.utilities.storage.challenge.ChallengeTaskGeofenceDBClient;

/**
 * Reached by GeofenceHelper's PendingIntent. When the user enters or dwells in a registered
 * geofence, the stored geofence with that id gets its notification. Exits are ignored.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ChallengeActivity.ACTION_GEOFENCE_EVENT.equals(intent.getAction())) {
            return;
        }
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError()) {
            return;
        }
        int transition = event.getGeofenceTransition();
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            return;
        }
        // The database is read off the main thread; the receiver stays alive until that is done.
        PendingResult result = goAsync();
        AsyncTask.execute(() -> {
            ChallengeTaskGeofenceDAO dao = ChallengeTaskGeofenceDBClient.Companion.getDBInstanceForGeofences(context).challengeTaskGeofenceDAO();
            for (Geofence triggering : event.getTriggeringGeofences()) {
                OSChallengeGeofence geofence = dao.getGeofence(triggering.getRequestId());
                if (geofence != null) {
                    NotificationHelper.sendGeofenceNotification(context, geofence);
                }
            }
            result.finish();
        });
    }
}
