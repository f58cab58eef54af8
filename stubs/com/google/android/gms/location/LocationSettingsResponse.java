// Stand-in for com.google.android.gms:play-services-location (LocationSettingsResponse): the served library works only through the Google
// Play services app of a device, which is absent here. This one hands on to android.location.LocationManager.
// The result of a settings check that passed.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
