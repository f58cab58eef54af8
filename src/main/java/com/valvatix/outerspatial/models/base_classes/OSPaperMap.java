/*
 * Holds one printable map's id, name and uploaded-file reference, copied from a PaperMapDetails
 * fragment, and carries them across Android parcels. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.PaperMapDetails;

/**
 * A printable map of a feature or an organization.
 */
public class OSPaperMap implements Parcelable {

    private int id;

    private String name;

    private String uploadedFile;

    public OSPaperMap(PaperMapDetails paperMap) {
        id = paperMap.id();
        name = paperMap.name();
        uploadedFile = paperMap.uploaded_file();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * An image file or a PDF document.
     */
    public String getUploadedFile() {
        return uploadedFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, name, file; OSPaperMap(Parcel) reads them in that order, so a
        // new field must go in the same place in both methods.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.uploadedFile);
    }

    protected OSPaperMap(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.uploadedFile = in.readString();
    }

    public static final Parcelable.Creator<OSPaperMap> CREATOR = new Parcelable.Creator<OSPaperMap>() {
        @Override
        public OSPaperMap createFromParcel(Parcel source) {
            return new OSPaperMap(source);
        }

        @Override
        public OSPaperMap[] newArray(int size) {
            return new OSPaperMap[size];
        }
    };
}
