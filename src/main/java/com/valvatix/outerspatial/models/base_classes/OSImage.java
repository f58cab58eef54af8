/*
 * Holds an image's id as text, its uploaded file and its original pixel size. It is built from the
 * image-details fragment, or from just an id and a file. It crosses a Parcel as two strings and
 * two ints, written and read in the same order.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.ImageDetails;

/**
 * An uploaded image. The id is kept as text because the image loaders and share links take it as
 * a String.
 */
public class OSImage implements Parcelable {

    private String id;

    private String uploadedFile;

    /**
     * Stays 0 when the server gave no width, and is always 0 through the id-and-file constructor.
     */
    private int originalWidth;

    private int originalHeight;

    public OSImage(ImageDetails image) {
        // Converted to text so that every constructor stores the id in the same form as the int
        // constructor does.
        id = String.valueOf(image.id());
        uploadedFile = image.uploaded_file();
        // Unknown sizes stay 0.
        if (image.original_width() != null) {
            originalWidth = image.original_width();
        }
        if (image.original_height() != null) {
            originalHeight = image.original_height();
        }
    }

    /**
     * For selections that carry only the id and the file, such as a challenge badge.
     */
    public OSImage(int id, String uploadedFile) {
        this.id = String.valueOf(id);
        this.uploadedFile = uploadedFile;
    }

    public String getId() {
        return id;
    }

    public String getUploadedFile() {
        return uploadedFile;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, file, width, height; the Parcel constructor reads them back in the same
        // order.
        dest.writeString(this.id);
        dest.writeString(this.uploadedFile);
        dest.writeInt(this.originalWidth);
        dest.writeInt(this.originalHeight);
    }

    protected OSImage(Parcel in) {
        this.id = in.readString();
        this.uploadedFile = in.readString();
        this.originalWidth = in.readInt();
        this.originalHeight = in.readInt();
    }

    public static final Parcelable.Creator<OSImage> CREATOR = new Parcelable.Creator<OSImage>() {
        @Override
        public OSImage createFromParcel(Parcel source) {
            return new OSImage(source);
        }

        @Override
        public OSImage[] newArray(int size) {
            return new OSImage[size];
        }
    };
}
