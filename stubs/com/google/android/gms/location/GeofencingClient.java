// Stand-in for com.google.android.gms:play-services-location (GeofencingClient): the served library works only through the Google
// Play services app of a device, which is absent here. This one hands on to android.location.LocationManager.
// Registrations are kept process-wide (GeofenceMonitor), keyed by PendingIntent, as the real service keeps them.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GeofencingClient {

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Registers the request's geofences; their transitions are sent through pendingIntent (which must be mutable). */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new Exception("1004: GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"));
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isLocationEnabled()) {
            return Tasks.forException(new Exception("1000: GEOFENCE_NOT_AVAILABLE"));
        }
        GeofenceMonitor.get(context).add(request, pendingIntent);
        return Tasks.forResult(null);
    }

    /** Removes every geofence registered with this PendingIntent. */
    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        GeofenceMonitor.get(context).remove(pendingIntent);
        return Tasks.forResult(null);
    }
}
