/*
 * Turns a bookmark from either the insert-bookmark mutation result or the user query's bookmark
 * entry into one model. Both public constructors unwrap the same bookmark-details fragment and
 * hand it to the private constructor, so both sources fill the fields the same way. The object can
 * travel in a Parcel, where writeToParcel and the Parcel constructor must keep the same field
 * order. It is also Serializable, together with its nested detail.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.InsertBookmarkMutation;
import com.valvatix.outerspatial.TokenedUserQuery;
import com.valvatix.outerspatial.fragment.BookmarkDetails;

import java.io.Serializable;

/**
 * A feature the user bookmarked. It is Serializable because OSUser, which holds the list, is.
 */
public class OSBookmark implements Parcelable, Serializable {

    private int id;

    /**
     * Boxed so that a bookmark without a community keeps null rather than 0; it crosses the Parcel
     * through writeValue and readValue for the same reason.
     */
    private Integer communityId;

    private String featureType;

    private BookmarkDetail bookmarkDetail;

    public OSBookmark(InsertBookmarkMutation.Returning bookmark) {
        this(bookmark.fragments().bookmarkDetails());
    }

    public OSBookmark(TokenedUserQuery.Bookmark bookmark) {
        this(bookmark.fragments().bookmarkDetails());
    }

    private OSBookmark(BookmarkDetails bookmark) {
        id = bookmark.id();
        communityId = bookmark.community_id();
        featureType = bookmark.feature_type();
        // A missing feature id becomes 0, so the detail is never null and writeToParcel can read
        // its fields without a check.
        bookmarkDetail = new BookmarkDetail(bookmark.feature_id() != null ? bookmark.feature_id() : 0, bookmark.name());
    }

    public int getId() {
        return id;
    }

    Integer getCommunityId() {
        return communityId;
    }

    /**
     * The feature type without spaces, as the bookmark list switches on it ("PointOfInterest",
     * "Outing", "Area", "Trail"). Bookmarks are added with the spaced display name ("Point Of
     * Interest"), so both spellings give the same type.
     */
    public String getType() {
        return featureType != null ? featureType.replace(" ", "") : null;
    }

    public BookmarkDetail getBookmarkDetail() {
        return bookmarkDetail;
    }

    /**
     * The bookmarked feature: its id and name.
     */
    public static class BookmarkDetail implements Serializable {

        private final int id;

        private final String name;

        BookmarkDetail(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor: id, community id, feature type,
        // detail id, detail name.
        dest.writeInt(this.id);
        dest.writeValue(this.communityId);
        dest.writeString(this.featureType);
        dest.writeInt(this.bookmarkDetail.id);
        dest.writeString(this.bookmarkDetail.name);
    }

    protected OSBookmark(Parcel in) {
        this.id = in.readInt();
        this.communityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.featureType = in.readString();
        // Java evaluates the two reads left to right, so the detail id is read before the name,
        // matching the order they were written in.
        this.bookmarkDetail = new BookmarkDetail(in.readInt(), in.readString());
    }

    public static final Parcelable.Creator<OSBookmark> CREATOR = new Parcelable.Creator<OSBookmark>() {
        @Override
        public OSBookmark createFromParcel(Parcel source) {
            return new OSBookmark(source);
        }

        @Override
        public OSBookmark[] newArray(int size) {
            return new OSBookmark[size];
        }
    };
}
