package com.valvatix.outerspatial.utilities.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valvatix.outerspatial.MainActivity;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;
import com.valvatix.outerspatial.models.challenge.OSChallengeTask;
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskCard;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

/**
 * The notifications of a challenge's tasks: one per task (tag "challenge_<challengeId>", id the
 * task id), posted when the user reaches one of the task's geofences. Tapping one brings its
 * geofence to MainActivity as the extra "geofence".
 */
public class NotificationHelper {

    private static final String CHALLENGE_CHANNEL_ID = "challenge_geofences";

    public static void sendGeofenceNotification(Context context, OSChallengeGeofence geofence) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHALLENGE_CHANNEL_ID,
                    context.getString(R.string.challenge_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("geofence", geofence);
        // Each notification gets its own request code, so its PendingIntent keeps its own geofence.
        int requestCode = SharedPreferencesManager.getNewGeofenceIntentNumber(context);
        SharedPreferencesManager.incrementGeofenceIntentNumber(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHALLENGE_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_challenge_notification)
                .setContentTitle(geofence.getTitle())
                .setContentText(context.getString(R.string.geofence_notification_text, geofence.getTitle()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(getTag(geofence.getChallengeId()), geofence.getTaskId(), builder.build());
    }

    /**
     * Cancels the notification of every task of the challenge. A null challenge cancels nothing.
     */
    public static void cancelAllTaskCardNotificationsForChallenge(Context context, OSChallenge challenge) {
        if (challenge == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (OSChallengeTask task : challenge.getTasks()) {
            manager.cancel(getTag(challenge.getId()), task.getId());
        }
    }

    /**
     * Cancels the notifications of the tasks that are done or have a pending response, which need
     * no visit any more. A null challenge cancels nothing.
     */
    public static void updateChallengeNotifications(Context context, OSChallenge challenge) {
        if (challenge == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (OSChallengeTaskCard card : challenge.getAllTaskCards()) {
            if ("Done".equals(card.getLabel()) || "Pending".equals(card.getLabel())) {
                manager.cancel(getTag(challenge.getId()), card.getChallengeTaskId());
            }
        }
    }

    private static String getTag(int challengeId) {
        return "challenge_" + challengeId;
    }
}
