/*
 * Holds a user built from one of several GraphQL results, or from just an email, and packs it into
 * a Parcel to pass it between components; the SerializedName annotations give the JSON names. Each
 * constructor fills a different set of fields, so callers must not assume that bookmarks, profile
 * or confirmedAt are set.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valvatix.outerspatial.ChallengeQuery;
import com.valvatix.outerspatial.TokenedUserQuery;
import com.valvatix.outerspatial.fragment.UserBasics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OSUser implements Serializable, Parcelable {

    /**
     * Final, so each constructor assigns it exactly once; the email-only constructor uses 0.
     */
    @SerializedName("id")
    private final int id;

    @SerializedName("email")
    private String email;

    @SerializedName("name")
    private String name;

    @SerializedName("bookmarks")
    private ArrayList<OSBookmark> bookmarks;

    @SerializedName("profile")
    private OSUserProfile profile;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("confirmed_at")
    private String confirmedAt;

    /**
     * Keeps only the id; every other field stays null.
     */
    public OSUser(ChallengeQuery.User user) {
        this.id = user.id();
    }

    public OSUser(UserBasics user) {
        this.id = user.id();
        profile = new OSUserProfile(user.profile());
        email = user.email();
    }

    /**
     * user.bookmarks() must not be null, because setBookmarks calls size() on it.
     */
    public OSUser(TokenedUserQuery.User user) {
        id = user.id();
        email = user.email();
        setBookmarks(user.bookmarks());
        profile = new OSUserProfile(user.profile());

        if (user.confirmed_at() != null) {
            confirmedAt = user.confirmed_at().toString();
        }
    }

    public OSUser(String email) {
        this.id = 0;
        this.email = email;
    }

    public int getId() {
        return id;
    }

    /**
     * Adds to an existing list instead of replacing it; when called from the constructor the list
     * is always new.
     */
    private void setBookmarks(List<TokenedUserQuery.Bookmark> bookmarks) {

        if(this.bookmarks == null){
            this.bookmarks = new ArrayList<>(bookmarks.size());
        }

        for (TokenedUserQuery.Bookmark b : bookmarks) {
            this.bookmarks.add(new OSBookmark(b));
        }
    }

    /**
     * Returns an empty string instead of null, as for a user built from a ChallengeQuery result.
     */
    public String getEmail() {
        if (email != null) {
            return email;
        } else {
            return "";
        }
    }

    public ArrayList<OSBookmark> getBookmarks() {
        return bookmarks;
    }

    public OSUserProfile getProfile() {
        return profile;
    }

    public String getConfirmedAt() {
        return confirmedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.email);
        dest.writeString(this.name);
        dest.writeTypedList(this.bookmarks);
        dest.writeParcelable(this.profile, flags);
        dest.writeString(this.confirmedAt);
    }

    protected OSUser(Parcel in) {
        this.id = in.readInt();
        this.email = in.readString();
        this.name = in.readString();
        this.bookmarks = in.createTypedArrayList(OSBookmark.CREATOR);
        this.profile = in.readParcelable(OSUserProfile.class.getClassLoader());
        this.confirmedAt = in.readString();
    }

    public static final Parcelable.Creator<OSUser> CREATOR = new Parcelable.Creator<OSUser>() {
        @Override
        public OSUser createFromParcel(Parcel source) {
            return new OSUser(source);
        }

        @Override
        public OSUser[] newArray(int size) {
            return new OSUser[size];
        }
    };
}
