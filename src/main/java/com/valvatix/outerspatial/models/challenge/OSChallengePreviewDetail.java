package com.valvatix.outerspatial.models.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.models.base_classes.OSImage;

/**
 * What a challenge preview shows: the badge, the name and the challenge id.
 */
public class OSChallengePreviewDetail implements Parcelable {

    private OSImage badgeImage;

    private String name;

    private String id;

    public OSChallengePreviewDetail(OSImage badgeImage, String name, String id) {
        this.badgeImage = badgeImage;
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.badgeImage, flags);
        dest.writeString(this.name);
        dest.writeString(this.id);
    }

    protected OSChallengePreviewDetail(Parcel in) {
        this.badgeImage = in.readParcelable(OSImage.class.getClassLoader());
        this.name = in.readString();
        this.id = in.readString();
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
