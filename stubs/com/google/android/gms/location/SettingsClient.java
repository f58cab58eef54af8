// Stand-in for com.google.android.gms:play-services-location (SettingsClient): the served library works only through the Google
// Play services app of a device, which is absent here. This one hands on to android.location.LocationManager.
// The check answers from the device's location providers as for a balanced-power request (the one the app makes):
// location switched on and the network or GPS provider enabled.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.requests()) {
            int priority = locationRequest.getPriority();
            boolean satisfied = lm.isLocationEnabled() && (gps || network);
            if (!satisfied) {
                return Tasks.forException(new Exception(
                        "6: RESOLUTION_REQUIRED (location settings do not satisfy priority " + priority + ")"));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
