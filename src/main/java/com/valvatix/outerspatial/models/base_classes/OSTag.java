/*
 * Holds one key/value pair and carries it across Android parcels. writeToParcel and the Parcel
 * constructor handle the key before the value.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key/value tag of a feature (activities, rules, seasonality, accessibility, allowed access).
 */
public class OSTag implements Parcelable {

    private String key;

    private String value;

    public OSTag(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Key before value; OSTag(Parcel) reads them back in the same order, and either may be
        // null.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected OSTag(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<OSTag> CREATOR = new Parcelable.Creator<OSTag>() {
        @Override
        public OSTag createFromParcel(Parcel source) {
            return new OSTag(source);
        }

        @Override
        public OSTag[] newArray(int size) {
            return new OSTag[size];
        }
    };
}
