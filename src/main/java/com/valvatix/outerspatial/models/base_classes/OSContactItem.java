/*
 * Pairs a label with its value for a feature's contact list and lets the pair cross a Parcel.
 * writeToParcel and the Parcel constructor write and read the two strings in the same order, label
 * first.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A labelled contact value of a feature, e.g. "Website" and its address or "Phone Number" and the
 * number.
 */
public class OSContactItem implements Parcelable {

    private String label;

    private String value;

    public OSContactItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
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
        // Label comes before value, and the Parcel constructor reads them back in this order, so
        // swapping either side would swap the fields.
        dest.writeString(this.label);
        dest.writeString(this.value);
    }

    protected OSContactItem(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<OSContactItem> CREATOR = new Parcelable.Creator<OSContactItem>() {
        @Override
        public OSContactItem createFromParcel(Parcel source) {
            return new OSContactItem(source);
        }

        @Override
        public OSContactItem[] newArray(int size) {
            return new OSContactItem[size];
        }
    };
}
