package com.valvatix.outerspatial.models.challenge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A challenge as listed on a feature or the profile: its id and details. The user's enrollment id
 * it is built with (null outside the user's enrollments) is not kept.
 */
public class OSChallengePreview implements Parcelable {

    private String id;

    private OSChallengePreviewDetail details;

    public OSChallengePreview(Integer enrollmentId, String id, OSChallengePreviewDetail details) {
        this.id = id;
        this.details = details;
    }

    /**
     * The challenge's id, as the server sends it (text).
     */
    public String getId() {
        return id;
    }

    public OSChallengePreviewDetail getDetails() {
        return details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.details, flags);
    }

    protected OSChallengePreview(Parcel in) {
        this.id = in.readString();
        this.details = in.readParcelable(OSChallengePreviewDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<OSChallengePreview> CREATOR = new Parcelable.Creator<OSChallengePreview>() {
        @Override
        public OSChallengePreview createFromParcel(Parcel source) {
            return new OSChallengePreview(source);
        }

        @Override
        public OSChallengePreview[] newArray(int size) {
            return new OSChallengePreview[size];
        }
    };
}
