/*
 * Holds one outing stop, built from a query waypoint: its position number, its point and its
 * images. It carries these across Android parcels, and writeToParcel and the Parcel constructor
 * keep the same field order.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valvatix.outerspatial.OutingQuery;

import java.util.ArrayList;

/**
 * A stop of an outing. Its position is the label of its map symbol.
 */
public class OSWaypoint implements Parcelable {

    /**
     * 0 when the query gives no position.
     */
    private int position;

    /**
     * [lat, lng], reversing the GeoJSON point's order.
     */
    private OSCoordinate location;

    private ArrayList<OSImage> images;

    public OSWaypoint(OutingQuery.Waypoint waypoint) {
        // position is nullable in the query and unboxed only after this check.
        if (waypoint.position() != null) {
            position = waypoint.position();
        }
        location = OSCoordinate.fromGeoJsonPoint(waypoint.location());
        // Images without an image entry are skipped. The list is never null from this constructor,
        // so OSOuting can add its contents directly.
        images = new ArrayList<>(waypoint.images().size());
        for (OutingQuery.Image2 image : waypoint.images()) {
            if (image.image() != null) {
                images.add(new OSImage(image.image().fragments().imageDetails()));
            }
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Where the stop's map symbol goes; null without a location.
     */
    public LatLng getLocation() {
        return OSCoordinate.getLatLng(location);
    }

    public ArrayList<OSImage> getImages() {
        return images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as position, location, images; OSWaypoint(Parcel) reads them back in the same
        // order.
        dest.writeInt(this.position);
        dest.writeParcelable(this.location, flags);
        dest.writeTypedList(this.images);
    }

    protected OSWaypoint(Parcel in) {
        this.position = in.readInt();
        this.location = in.readParcelable(OSCoordinate.class.getClassLoader());
        this.images = in.createTypedArrayList(OSImage.CREATOR);
    }

    public static final Parcelable.Creator<OSWaypoint> CREATOR = new Parcelable.Creator<OSWaypoint>() {
        @Override
        public OSWaypoint createFromParcel(Parcel source) {
            return new OSWaypoint(source);
        }

        @Override
        public OSWaypoint[] newArray(int size) {
            return new OSWaypoint[size];
        }
    };
}
