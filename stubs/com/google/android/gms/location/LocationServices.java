// Stand-in for com.google.android.gms:play-services-location (LocationServices): the served library works only through the Google
// Play services app of a device, which is absent here. This one hands on to android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
