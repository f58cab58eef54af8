/*
 * Keeps a GeoJSON geometry's type string and its raw coordinates array. A JsonArray cannot go into
 * a Parcel directly, so writeToParcel writes it as JSON text and the Parcel constructor parses
 * that text back into an array.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * A GeoJSON geometry: its type (e.g. "Polygon", "MultiPolygon") and its coordinates array.
 */
public class OSGeometry implements Parcelable {

    private String type;

    private JsonArray coordinates;

    public OSGeometry(JsonElement type, JsonArray coordinates) {
        // A missing or JSON-null type becomes null instead of throwing, since getAsString is
        // unsupported on JsonNull.
        this.type = (type != null && !type.isJsonNull()) ? type.getAsString() : null;
        this.coordinates = coordinates;
    }

    public JsonArray getCoordinates() {
        return coordinates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The coordinates travel as their JSON text.
        dest.writeString(this.type);
        dest.writeString(this.coordinates != null ? this.coordinates.toString() : null);
    }

    protected OSGeometry(Parcel in) {
        this.type = in.readString();
        String json = in.readString();
        // Null text stands for null coordinates, so the absent case survives the round trip.
        this.coordinates = json != null ? JsonParser.parseString(json).getAsJsonArray() : null;
    }

    public static final Parcelable.Creator<OSGeometry> CREATOR = new Parcelable.Creator<OSGeometry>() {
        @Override
        public OSGeometry createFromParcel(Parcel source) {
            return new OSGeometry(source);
        }

        @Override
        public OSGeometry[] newArray(int size) {
            return new OSGeometry[size];
        }
    };
}
