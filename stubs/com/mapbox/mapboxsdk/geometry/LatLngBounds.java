// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (LatLngBounds): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
package com.mapbox.mapboxsdk.geometry;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngBounds implements Parcelable {

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override
        public LatLngBounds createFromParcel(Parcel in) {
            return new LatLngBounds(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override
        public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };

    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    private LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        if (Double.isNaN(latNorth) || Double.isNaN(latSouth) || Double.isNaN(lonEast) || Double.isNaN(lonWest)) {
            throw new IllegalArgumentException("bounds must not be NaN");
        }
        // Infinite longitudes pass these checks in this stub and go into the bounds as given,
        // unlike the Mapbox SDK, whose LatLngBounds.from throws IllegalArgumentException for an
        // infinite east or west longitude.
        if (Math.abs(latNorth) > 90 || Math.abs(latSouth) > 90) {
            throw new IllegalArgumentException("latitude must be between -90 and 90");
        }
        if (latNorth < latSouth) {
            throw new IllegalArgumentException("latNorth cannot be less than latSouth");
        }
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public LatLng getCenter() {
        return new LatLng((latNorth + latSouth) / 2, (lonEast + lonWest) / 2);
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latNorth);
        out.writeDouble(lonEast);
        out.writeDouble(latSouth);
        out.writeDouble(lonWest);
    }

    @Override
    public String toString() {
        return "N:" + latNorth + "; E:" + lonEast + "; S:" + latSouth + "; W:" + lonWest;
    }
}
