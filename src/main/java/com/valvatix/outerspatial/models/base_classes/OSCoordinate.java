package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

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
