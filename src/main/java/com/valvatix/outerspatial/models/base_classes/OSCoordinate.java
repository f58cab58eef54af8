package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A point as a list of numbers, in the order its builder gives them (the features store
 * [lat, lng]).
 */
public class OSCoordinate implements Parcelable {

    private ArrayList<Double> coordinates;

    public OSCoordinate(ArrayList<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    /**
     * The [lat, lng] coordinate of a GeoJSON point, whose position is [lng, lat]; null for no
     * point or one without coordinates.
     */
    static OSCoordinate fromGeoJsonPoint(JsonObject point) {
        if (point == null || point.get("coordinates") == null) {
            return null;
        }
        JsonArray position = point.get("coordinates").getAsJsonArray();
        ArrayList<Double> coordinates = new ArrayList<>(2);
        coordinates.add(position.get(1).getAsDouble());
        coordinates.add(position.get(0).getAsDouble());
        return new OSCoordinate(coordinates);
    }

    /**
     * A coordinate stored [lat, lng] as a LatLng; null for no coordinate or one with fewer than
     * two numbers.
     */
    static LatLng getLatLng(OSCoordinate coordinate) {
        if (coordinate == null || coordinate.coordinates == null || coordinate.coordinates.size() < 2) {
            return null;
        }
        return new LatLng(coordinate.coordinates.get(0), coordinate.coordinates.get(1));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.coordinates);
    }

    protected OSCoordinate(Parcel in) {
        this.coordinates = new ArrayList<>();
        in.readList(this.coordinates, Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<OSCoordinate> CREATOR = new Parcelable.Creator<OSCoordinate>() {
        @Override
        public OSCoordinate createFromParcel(Parcel source) {
            return new OSCoordinate(source);
        }

        @Override
        public OSCoordinate[] newArray(int size) {
            return new OSCoordinate[size];
        }
    };
}
