package com.valvatix.outerspatial.models.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.fragment.PostDetails;
import com.valvatix.outerspatial.models.base_classes.OSArea;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.base_classes.OSOuting;
import com.valvatix.outerspatial.models.base_classes.OSPointOfInterest;
import com.valvatix.outerspatial.models.base_classes.OSTrail;

/**
 * The feature a post was made at: an OSArea, OSOuting, OSPointOfInterest or OSTrail as the post's
 * feature type names it ("Area", "Outing", "PointOfInterest", "Trail"), holding its id and name.
 */
public class OSSocialPost implements Parcelable {

    /**
     * Kinds of post, with the label the server and analytics use.
     */
    public enum PostType {
        POST("post"),
        COMMENT("comment");

        public final String label;

        PostType(String label) {
            this.label = label;
        }
    }

    private OSFeature feature;

    OSSocialPost(PostDetails post) {
        if (post.feature_type() == null) {
            return;
        }
        switch (post.feature_type()) {
            case "Area":
                if (post.area() != null) feature = new OSArea(post.area());
                break;
            case "Outing":
                if (post.outing() != null) feature = new OSOuting(post.outing());
                break;
            case "PointOfInterest":
                if (post.point_of_interest() != null) feature = new OSPointOfInterest(post.point_of_interest());
                break;
            case "Trail":
                if (post.trail() != null) feature = new OSTrail(post.trail());
                break;
            default:
                break;
        }
    }

    /**
     * Null when the post names no known feature.
     */
    public OSFeature getFeature() {
        return feature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.feature, flags);
    }

    protected OSSocialPost(Parcel in) {
        this.feature = in.readParcelable(OSFeature.class.getClassLoader());
    }

    public static final Parcelable.Creator<OSSocialPost> CREATOR = new Parcelable.Creator<OSSocialPost>() {
        @Override
        public OSSocialPost createFromParcel(Parcel source) {
            return new OSSocialPost(source);
        }

        @Override
        public OSSocialPost[] newArray(int size) {
            return new OSSocialPost[size];
        }
    };
}
