/*
 * Holds an image's id and uploaded file, taken from its ImageDetails fragment. It passes between
 * screens as a Parcelable that writes and reads the two fields in the same order.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.ImageDetails;

/**
 * The one image that stands for an organization, an outing or a community (logo, banner, badge).
 */
public class OSBannerImage implements Parcelable {

    private int id;

    private String uploadedFile;

    public OSBannerImage(ImageDetails image) {
        id = image.id();
        uploadedFile = image.uploaded_file();
    }

    public int getId() {
        return id;
    }

    public String getUploadedFile() {
        return uploadedFile;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the id first and then the file. Both methods must keep this
        // order, or the fields come back swapped or misread.
        dest.writeInt(this.id);
        dest.writeString(this.uploadedFile);
    }

    protected OSBannerImage(Parcel in) {
        this.id = in.readInt();
        this.uploadedFile = in.readString();
    }

    public static final Parcelable.Creator<OSBannerImage> CREATOR = new Parcelable.Creator<OSBannerImage>() {
        @Override
        public OSBannerImage createFromParcel(Parcel source) {
            return new OSBannerImage(source);
        }

        @Override
        public OSBannerImage[] newArray(int size) {
            return new OSBannerImage[size];
        }
    };
}
