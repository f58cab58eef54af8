/*
 * Holds one comment of a post, built either from the server's child fragment or, for a comment
 * written on this device, from its text alone, and carried between screens as a Parcelable whose
 * write order and read order must match field for field.
 */
package com.valvatix.outerspatial.models.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.PostDetails;
import com.valvatix.outerspatial.models.base_classes.OSUser;

/**
 * A comment on a post.
 */
public class OSChildPost implements Parcelable {

    private int id;

    private String postText;

    private OSUser user;

    public OSChildPost(PostDetails.Child child) {
        id = child.id();
        postText = child.post_text();
        // A comment without an author keeps user null, and the parcel then carries a null entry
        // for it.
        if (child.user() != null) {
            user = new OSUser(child.user().fragments().userBasics());
        }
    }

    /**
     * A comment just written on this device: it has no id (0) or author until the post is loaded
     * again.
     */
    OSChildPost(String postText) {
        this.postText = postText;
    }

    public int getId() {
        return id;
    }

    public String getPostText() {
        return postText;
    }

    /**
     * Package-private, so code in the social models package, such as
     * OSSocialPostDetails.updateComment, can edit the text after loading.
     */
    void setPostText(String postText) {
        this.postText = postText;
    }

    public OSUser getUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order the Parcel constructor reads (id, text, user); changing one side without the
        // other shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.postText);
        dest.writeParcelable(this.user, flags);
    }

    protected OSChildPost(Parcel in) {
        this.id = in.readInt();
        this.postText = in.readString();
        this.user = in.readParcelable(OSUser.class.getClassLoader());
    }

    public static final Parcelable.Creator<OSChildPost> CREATOR = new Parcelable.Creator<OSChildPost>() {
        @Override
        public OSChildPost createFromParcel(Parcel source) {
            return new OSChildPost(source);
        }

        @Override
        public OSChildPost[] newArray(int size) {
            return new OSChildPost[size];
        }
    };
}
