package com.valvatix.outerspatial.models.challenge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A challenge as listed on a feature or the profile: its id and details, and the user's enrollment
 * id when the listing comes from the user's enrollments (null otherwise).
 */
public class OSChallengePreview implements Parcelable {

    private Integer enrollmentId;

    private String id;

    private OSChallengePreviewDetail details;

    public OSChallengePreview(Integer enrollmentId, String id, OSChallengePreviewDetail details) {
        this.enrollmentId = enrollmentId;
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
        dest.writeValue(this.enrollmentId);
        dest.writeString(this.id);
        dest.writeParcelable(this.details, flags);
    }

    protected OSChallengePreview(Parcel in) {
        this.enrollmentId = (Integer) in.readValue(Integer.class.getClassLoader());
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
