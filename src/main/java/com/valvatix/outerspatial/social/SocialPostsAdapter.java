/*
 * Binds social posts into RecyclerView rows. The author is shown as the organization for admin
 * posts and as the user's profile otherwise, followed by the feature name, banners, text, date,
 * first image and like and comment counts. The adapter holds the caller's list directly, so
 * addPosts appends to that same list. A like changes the post object at once, redraws the row, and
 * leaves the server call to the listener. Binding the last row asks for the next page, keyed by
 * that post's id and remembered in mRequestedAfterPostId, so rebinding the same last row asks only
 * once.
 */
package com.valvatix.outerspatial.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.SocialPostItemBinding;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;
import com.valvatix.outerspatial.utilities.images.ImageHelper;
import com.valvatix.outerspatial.utilities.sUserManager;

import java.util.List;

/**
 * Rows of social posts. Taps on a post, its comment button and its like button go to the
 * SocialFeedListener; a like without a signed-in user asks for the login instead. Showing the last
 * post asks the listener for the page after it, once per last post.
 */
public class SocialPostsAdapter extends RecyclerView.Adapter<SocialPostsAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy.
     */
    private List<OSSocialPostDetails> mPosts;
    private final SocialFeedListener mListener;
    /**
     * Id of the last post whose next page has already been requested. It starts at 0, so a last
     * post with id 0 never triggers a request.
     */
    private int mRequestedAfterPostId;

    public SocialPostsAdapter(List<OSSocialPostDetails> posts, SocialFeedListener listener) {
        mPosts = posts;
        mListener = listener;
    }

    public List<OSSocialPostDetails> getPosts() {
        return mPosts;
    }

    public void setPosts(List<OSSocialPostDetails> posts) {
        mPosts = posts;
        // Resetting lets the new list's last row request its next page even if it has the same id
        // as before.
        mRequestedAfterPostId = 0;
    }

    public void addPosts(List<OSSocialPostDetails> posts) {
        int start = mPosts.size();
        mPosts.addAll(posts);
        // Notifies only the new range. With 20 posts and 10 added, it inserts positions 20 to 29,
        // and binding position 29 then asks for the page after it.
        notifyItemRangeInserted(start, posts.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(SocialPostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OSSocialPostDetails post = mPosts.get(position);
        SocialPostItemBinding b = holder.mBinding;
        Context context = b.getRoot().getContext();

        // Admin posts are credited to the organization, with its banner image or the placeholder.
        if (post.isAdmin()) {
            b.authorTextView.setText(post.getOrganization().getName());
            if (post.getOrganization().getBannerImage() != null) {
                ImageHelper.loadImageWithUriFitCenter(context, String.valueOf(post.getOrganization().getBannerImage().getId()),
                        post.getOrganization().getBannerImage().getUploadedFile(), b.authorImageView, R.drawable.profile_placeholder);
            } else {
                b.authorImageView.setImageResource(R.drawable.profile_placeholder);
            }
        } else if (post.getUser() != null && post.getUser().getProfile() != null) {
            b.authorTextView.setText(post.getUser().getProfile().getName());
            ImageHelper.loadProfileImageWithUriCircular(context, post.getUser().getProfile().getId(),
                    post.getUser().getProfile().getPhotoFile(), b.authorImageView, R.drawable.placeholder_avatar);
        }
        // Either the post body or its feature may be missing; both cases leave the subtitle empty.
        OSFeature feature = post.getPost() != null ? post.getPost().getFeature() : null;
        b.authorSubTextView.setText(feature != null ? feature.getFeatureName() : "");

        // The banner shows only for an admin alert. The alert text and colour are applied to any
        // alert, even when the banner stays hidden.
        b.alertBanner.setVisibility(post.isAdmin() && post.isAlert() ? View.VISIBLE : View.GONE);
        if (post.isAlert()) {
            b.alertBanner.setText(R.string.official_alert);
            b.alertBanner.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.os_primary_coral_light, null));
        }
        // Case-insensitive, so "Check-In" also shows the banner.
        b.checkInBanner.setVisibility("check-in".equalsIgnoreCase(post.getPostType()) ? View.VISIBLE : View.GONE);

        b.bodyTextView.setText(post.getPostText());
        b.dateTextView.setText(post.getCreatedAt() != null ? DateTimeHelper.getPostDateAndTime(post.getCreatedAt()) : "");

        // Only the first of several images is shown. With no images, the view is hidden so a
        // recycled row does not keep an earlier post's picture.
        if (post.getImages() != null && !post.getImages().isEmpty()) {
            b.postImageView.setVisibility(View.VISIBLE);
            ImageHelper.loadImageWithUriFitCenter(context, post.getImages().get(0).getId(),
                    post.getImages().get(0).getUploadedFile(), b.postImageView, R.drawable.placeholder_landscape);
        } else {
            b.postImageView.setVisibility(View.GONE);
        }

        b.likeButton.setImageResource(post.isLikedByUser() ? R.drawable.ic_like_button_selected : R.drawable.ic_like_button);
        // Any count other than 1, 0 included, uses the plural string. For example, 0 gives
        // number_of_likes and 1 gives just_one_like.
        b.likesTextView.setText(post.getNumberOfLikes() != 1 ?
                context.getString(R.string.number_of_likes, post.getNumberOfLikes()) :
                context.getString(R.string.just_one_like, 1));
        b.commentsTextView.setText(post.getNumberOfComments() != 1 ?
                context.getString(R.string.number_of_comments, post.getNumberOfComments()) :
                context.getString(R.string.just_one_comment, 1));

        // The position is read when tapped, not when bound, so the listener gets the row's current
        // index even if rows have moved since.
        b.getRoot().setOnClickListener(view -> mListener.onPostClicked(post, holder.getBindingAdapterPosition()));
        b.commentButton.setOnClickListener(view -> mListener.onCommentClicked(post, holder.getBindingAdapterPosition()));
        b.likeButton.setOnClickListener(view -> onLikePressed(post, holder.getBindingAdapterPosition()));

        // Only the last row triggers paging, and only once per last post id. A new page moves the
        // last row, so the next request uses a different id.
        if (position == mPosts.size() - 1 && post.getId() != mRequestedAfterPostId) {
            mRequestedAfterPostId = post.getId();
            mListener.onPaginationLimitReached(post.getId());
        }
    }

    /**
     * The like is changed here at once and the listener sends it to the server.
     */
    private void onLikePressed(OSSocialPostDetails post, int position) {
        // Without a signed-in user, the like is not changed and the listener asks for a login
        // instead.
        if (sUserManager.getInstance().getTokenedUser() == null) {
            mListener.onLoginRequiredForLike(post);
        } else if (post.isLikedByUser()) {
            // The post object is updated before the listener call, so the listener already sees
            // the new like state.
            post.removeLike();
            mListener.onRemoveLikeClicked(post, position);
        } else {
            post.addLike();
            mListener.onLikeClicked(post, position);
        }
        // Rebinding the row redraws the like icon and count from the updated post.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mPosts != null ? mPosts.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final SocialPostItemBinding mBinding;

        ViewHolder(SocialPostItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
