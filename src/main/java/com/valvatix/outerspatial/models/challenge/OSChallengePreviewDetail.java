/*
 * Carries a challenge preview's name and passes it between components as a Parcelable.
 * writeToParcel writes only the name and the Parcel constructor reads only the name, so the two
 * stay in step. getName therefore returns the same value after construction or after a parcel
 * round trip.
 */
package com.valvatix.outerspatial.models.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.models.base_classes.OSImage;

/**
 * What a challenge preview shows: the name. The badge and challenge id it is built with are not
 * kept.
 */
public class OSChallengePreviewDetail implements Parcelable {

    private String name;

    public OSChallengePreviewDetail(OSImage badgeImage, String name, String id) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // No file descriptor is written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is the only value in the parcel; a null name is written and read back as null.
        dest.writeString(this.name);
    }

    protected OSChallengePreviewDetail(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<OSChallengePreviewDetail> CREATOR = new Parcelable.Creator<OSChallengePreviewDetail>() {
        @Override
        public OSChallengePreviewDetail createFromParcel(Parcel source) {
            return new OSChallengePreviewDetail(source);
        }

        @Override
        public OSChallengePreviewDetail[] newArray(int size) {
            return new OSChallengePreviewDetail[size];
        }
    };
}
