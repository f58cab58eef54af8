/*
 * Copies a content bundle's id, name, description and optional image out of its details fragment,
 * and lets the bundle cross a Parcel. The image is a nested Parcelable, so writeToParcel hands it
 * to writeParcelable and the Parcel constructor reads it back with OSImage's class loader. The
 * field order on the two sides must stay the same.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.ContentBundleDetails;

/**
 * Featured content attached to a feature or a community.
 */
public class OSContentBundle implements Parcelable {

    private int id;

    private String name;

    private String description;

    private OSImage image;

    public OSContentBundle(ContentBundleDetails contentBundle) {
        id = contentBundle.id();
        name = contentBundle.name();
        description = contentBundle.description();
        // A bundle without an image leaves image null, so callers of getImage must allow for null.
        if (contentBundle.image() != null) {
            image = new OSImage(contentBundle.image().fragments().imageDetails());
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public OSImage getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // writeParcelable accepts null and readParcelable then returns null, so a bundle without
        // an image comes back with a null image.
        dest.writeParcelable(this.image, flags);
    }

    protected OSContentBundle(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.image = in.readParcelable(OSImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<OSContentBundle> CREATOR = new Parcelable.Creator<OSContentBundle>() {
        @Override
        public OSContentBundle createFromParcel(Parcel source) {
            return new OSContentBundle(source);
        }

        @Override
        public OSContentBundle[] newArray(int size) {
            return new OSContentBundle[size];
        }
    };
}
