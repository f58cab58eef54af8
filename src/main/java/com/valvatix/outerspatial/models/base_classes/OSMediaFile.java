/*
 * Copies a media file's id, name and uploaded file name from its details fragment, and lets it
 * cross a Parcel. writeToParcel and the Parcel constructor use the same order: id, name, file
 * name. OSOrganization carries lists of these through writeTypedList and createTypedArrayList with
 * this CREATOR.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.MediaFileDetails;

/**
 * A document (PDF) of a feature or an organization. Its URL is built from the id and the uploaded
 * file name.
 */
public class OSMediaFile implements Parcelable {

    private int id;

    private String name;

    private String uploadedFileName;

    public OSMediaFile(MediaFileDetails mediaFile) {
        id = mediaFile.id();
        name = mediaFile.name();
        // Stored as given; a null name stays null through the Parcel, since writeString and
        // readString accept null.
        uploadedFileName = mediaFile.uploaded_file();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUploadedFileName() {
        return uploadedFileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.uploadedFileName);
    }

    protected OSMediaFile(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.uploadedFileName = in.readString();
    }

    public static final Parcelable.Creator<OSMediaFile> CREATOR = new Parcelable.Creator<OSMediaFile>() {
        @Override
        public OSMediaFile createFromParcel(Parcel source) {
            return new OSMediaFile(source);
        }

        @Override
        public OSMediaFile[] newArray(int size) {
            return new OSMediaFile[size];
        }
    };
}
