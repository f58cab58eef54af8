/*
 * Holds a title and its body text, filled either directly or from the content-block details
 * fragment, whose body becomes the text. It crosses a Parcel as two strings, written and read in
 * the same order.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.ContentBlockDetails;

/**
 * A titled block of text shown in a feature's additional information.
 */
public class OSContentBlock implements Parcelable {

    private String title;

    private String text;

    public OSContentBlock(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public OSContentBlock(ContentBlockDetails contentBlock) {
        title = contentBlock.title();
        // The fragment's body field is stored as the text, so getText returns the server's body.
        text = contentBlock.body();
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title, then text; the Parcel constructor must read them in this order.
        dest.writeString(this.title);
        dest.writeString(this.text);
    }

    protected OSContentBlock(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<OSContentBlock> CREATOR = new Parcelable.Creator<OSContentBlock>() {
        @Override
        public OSContentBlock createFromParcel(Parcel source) {
            return new OSContentBlock(source);
        }

        @Override
        public OSContentBlock[] newArray(int size) {
            return new OSContentBlock[size];
        }
    };
}
