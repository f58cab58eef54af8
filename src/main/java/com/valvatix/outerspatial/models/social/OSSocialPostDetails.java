/*
 * Gathers one social post from the shared PostDetails fragment, whichever of six feed queries
 * fetched it, into mutable fields that screens edit in place. The public constructors unwrap their
 * query's post and delegate to the private one, which copies the plain values and wraps author,
 * organization, images, comments and feature into model objects. Likes, comments, text and
 * visibility then change only this object, with no server call here. Parcel writing and reading
 * must keep the same field order.
 */
package com.valvatix.outerspatial.models.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.CommunityPostsQuery;
import com.valvatix.outerspatial.FeaturePostsQuery;
import com.valvatix.outerspatial.OrganizationPostsQuery;
import com.valvatix.outerspatial.PostQuery;
import com.valvatix.outerspatial.UserCheckInsQuery;
import com.valvatix.outerspatial.UserPostsQuery;
import com.valvatix.outerspatial.fragment.PostDetails;
import com.valvatix.outerspatial.models.base_classes.OSImage;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.base_classes.OSUser;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;

/**
 * A post of a social feed with its author (a user, or an organization for official posts), the
 * feature it was made at, its images, likes and comments. Likes, comments, text and visibility can
 * change on the device after it was loaded.
 */
public class OSSocialPostDetails implements Parcelable {

    private int id;

    private String postText;

    private String postType;

    /**
     * Kept as the server's word ("private", "organizations" or anything else for public);
     * getVisibilityInt and setVisibility convert to and from numbers.
     */
    private String visibility;

    private LocalDateTime createdAt;

    private String featureType;

    private boolean isAlert;

    private boolean isLikedByUser;

    private int numberOfLikes;

    private OSUser user;

    private OSOrganization organization;

    private ArrayList<OSImage> images;

    private ArrayList<OSChildPost> childPosts;

    private OSSocialPost post;

    /**
     * Each overload unwraps its query's post to the shared PostDetails fragment and hands it to
     * the private constructor, so all six feeds build identical objects.
     */
    public OSSocialPostDetails(CommunityPostsQuery.Post post) {
        this(post.fragments().postDetails());
    }

    public OSSocialPostDetails(FeaturePostsQuery.Post post) {
        this(post.fragments().postDetails());
    }

    public OSSocialPostDetails(OrganizationPostsQuery.Organization_all_post post) {
        this(post.fragments().postDetails());
    }

    public OSSocialPostDetails(PostQuery.Post post) {
        this(post.fragments().postDetails());
    }

    public OSSocialPostDetails(UserPostsQuery.Post post) {
        this(post.fragments().postDetails());
    }

    public OSSocialPostDetails(UserCheckInsQuery.Post post) {
        this(post.fragments().postDetails());
    }

    private OSSocialPostDetails(PostDetails details) {
        id = details.id();
        postText = details.post_text();
        postType = details.post_type();
        visibility = details.visibility();
        createdAt = details.created_at();
        featureType = details.feature_type();
        // Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing.
        isAlert = Boolean.TRUE.equals(details.is_alert());
        isLikedByUser = Boolean.TRUE.equals(details.liked_by_user());
        // Without an aggregate the count stays at its default 0.
        if (details.likes_aggregate().aggregate() != null) {
            numberOfLikes = details.likes_aggregate().aggregate().count();
        }
        if (details.user() != null) {
            user = new OSUser(details.user().fragments().userBasics());
        }
        if (details.organization() != null) {
            organization = new OSOrganization(details.organization());
        }
        // Sized to the attachment count, but attachments without an image are skipped, so 3
        // attachments with one missing image give a list of 2.
        images = new ArrayList<>(details.image_attachments().size());
        for (PostDetails.Image_attachment attachment : details.image_attachments()) {
            if (attachment.image() != null) {
                images.add(new OSImage(attachment.image().fragments().imageDetails()));
            }
        }
        // Comments keep the server's order, and each one is converted even when it has no author.
        childPosts = new ArrayList<>(details.children().size());
        for (PostDetails.Child child : details.children()) {
            childPosts.add(new OSChildPost(child));
        }
        // Built from the same fragment; its feature stays null when the feature type is unknown or
        // its matching field is missing.
        post = new OSSocialPost(details);
    }

    public int getId() {
        return id;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    /**
     * "post" or "check-in".
     */
    public String getPostType() {
        return postType;
    }

    /**
     * 0 public, 1 private, 2 organizations: the numbers SocialQueryHelper.getVisibility turns back
     * into the server's words.
     */
    public int getVisibilityInt() {
        // Any other value, null included, maps to 0; for example "organizations" gives 2.
        if ("private".equals(visibility)) {
            return 1;
        } else if ("organizations".equals(visibility)) {
            return 2;
        }
        return 0;
    }

    public void setVisibility(int visibility) {
        // Stored back as the server's word, so getVisibilityInt and the parcel keep a single
        // representation.
        this.visibility = SocialQueryHelper.getVisibility(visibility);
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    /**
     * The class name of the post's feature: "Area", "Outing", "PointOfInterest" or "Trail".
     */
    public String getFeatureType() {
        return featureType;
    }

    public OSSocialPost getPost() {
        return post;
    }

    public OSUser getUser() {
        return user;
    }

    /**
     * The organization an official post speaks for; null for a user's post.
     */
    public OSOrganization getOrganization() {
        return organization;
    }

    /**
     * An official post: one made for an organization.
     */
    public boolean isAdmin() {
        return organization != null;
    }

    public boolean isAlert() {
        return isAlert;
    }

    public ArrayList<OSImage> getImages() {
        return images;
    }

    public boolean isLikedByUser() {
        return isLikedByUser;
    }

    public int getNumberOfLikes() {
        return numberOfLikes;
    }

    public void addLike() {
        // Does not check isLikedByUser, so each call counts one more like: 4 becomes 5, and a
        // second call makes 6.
        isLikedByUser = true;
        numberOfLikes++;
    }

    /**
     * The count never goes below 0.
     */
    public void removeLike() {
        isLikedByUser = false;
        // The flag is cleared even when the count is already 0.
        if (numberOfLikes > 0) {
            numberOfLikes--;
        }
    }

    public ArrayList<OSChildPost> getChildPosts() {
        return childPosts;
    }

    public int getNumberOfComments() {
        // Null-safe, because updateComments may have stored a null list.
        return childPosts != null ? childPosts.size() : 0;
    }

    public void updateComments(ArrayList<OSChildPost> comments) {
        // Keeps the caller's list itself, not a copy, so later edits through either reference
        // affect both.
        childPosts = comments;
    }

    /**
     * Appends a comment written on this device.
     */
    public void addComment(String text) {
        if (childPosts == null) {
            childPosts = new ArrayList<>();
        }
        // The new comment lands after the loaded ones, with id 0 and no author.
        childPosts.add(new OSChildPost(text));
    }

    /**
     * Changes the text of the comment with the same id.
     */
    public void updateComment(OSChildPost comment, String text) {
        if (childPosts != null) {
            for (OSChildPost childPost : childPosts) {
                // Every comment whose id matches is changed, not only the first.
                if (childPost.getId() == comment.getId()) {
                    childPost.setPostText(text);
                }
            }
        }
    }

    /**
     * Removes the comment with the same id.
     */
    public void removeComment(OSChildPost comment) {
        if (childPosts != null) {
            // removeIf drops every comment with a matching id.
            childPosts.removeIf(childPost -> childPost.getId() == comment.getId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The date travels as its ISO text.
        dest.writeInt(this.id);
        // Each write here must match the read at the same position in the Parcel constructor.
        dest.writeString(this.postText);
        dest.writeString(this.postType);
        dest.writeString(this.visibility);
        dest.writeString(this.createdAt != null ? this.createdAt.toString() : null);
        dest.writeString(this.featureType);
        dest.writeByte(this.isAlert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLikedByUser ? (byte) 1 : (byte) 0);
        dest.writeInt(this.numberOfLikes);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.organization, flags);
        // A null list is written so that createTypedArrayList gives null back on reading.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.childPosts);
        dest.writeParcelable(this.post, flags);
    }

    protected OSSocialPostDetails(Parcel in) {
        this.id = in.readInt();
        this.postText = in.readString();
        this.postType = in.readString();
        this.visibility = in.readString();
        String created = in.readString();
        // LocalDateTime.parse reads exactly the text toString wrote, so a null string means no
        // date.
        this.createdAt = created != null ? LocalDateTime.parse(created) : null;
        this.featureType = in.readString();
        this.isAlert = in.readByte() != 0;
        this.isLikedByUser = in.readByte() != 0;
        this.numberOfLikes = in.readInt();
        this.user = in.readParcelable(OSUser.class.getClassLoader());
        this.organization = in.readParcelable(OSOrganization.class.getClassLoader());
        // createTypedArrayList rebuilds each element through its class's CREATOR.
        this.images = in.createTypedArrayList(OSImage.CREATOR);
        this.childPosts = in.createTypedArrayList(OSChildPost.CREATOR);
        this.post = in.readParcelable(OSSocialPost.class.getClassLoader());
    }

    public static final Parcelable.Creator<OSSocialPostDetails> CREATOR = new Parcelable.Creator<OSSocialPostDetails>() {
        @Override
        public OSSocialPostDetails createFromParcel(Parcel source) {
            return new OSSocialPostDetails(source);
        }

        @Override
        public OSSocialPostDetails[] newArray(int size) {
            return new OSSocialPostDetails[size];
        }
    };
}
