/*
 * Binds a post's comments into rows showing text, author name and avatar, and a menu button. The
 * menu button sends the comment and its current row position to UserCommentListener. A comment
 * with no user has its author views blanked and the menu hidden.
 */
package com.valvatix.outerspatial.social.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.SocialCommentItemBinding;
import com.valvatix.outerspatial.models.social.OSChildPost;
import com.valvatix.outerspatial.utilities.images.ImageHelper;

import java.util.ArrayList;

/**
 * The comments of a post. A comment's menu button opens the comment menu through the listener;
 * a comment written on this device has no author until the post is loaded again, and no menu.
 */
public class SocialCommentsAdapter extends RecyclerView.Adapter<SocialCommentsAdapter.ViewHolder> {

    private ArrayList<OSChildPost> mComments;
    private final UserCommentListener mListener;

    public SocialCommentsAdapter(ArrayList<OSChildPost> comments, UserCommentListener listener) {
        mComments = comments;
        mListener = listener;
    }

    /**
     * Only swaps the list reference; no change is announced to the RecyclerView.
     */
    public void updateDataSet(ArrayList<OSChildPost> comments) {
        mComments = comments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(SocialCommentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OSChildPost comment = mComments.get(position);
        SocialCommentItemBinding b = holder.mBinding;

        b.commentTextView.setText(comment.getPostText());
        // The else branch clears the name and sets the placeholder avatar, so a recycled row does
        // not keep the previous comment's author.
        if (comment.getUser() != null && comment.getUser().getProfile() != null) {
            b.commentAuthorTextView.setText(comment.getUser().getProfile().getName());
            ImageHelper.loadProfileImageWithUriCircular(b.getRoot().getContext(), comment.getUser().getProfile().getId(),
                    comment.getUser().getProfile().getPhotoFile(), b.commentAuthorImageView, R.drawable.placeholder_avatar);
        } else {
            b.commentAuthorTextView.setText("");
            b.commentAuthorImageView.setImageResource(R.drawable.placeholder_avatar);
        }

        // The menu depends only on a user being present, even if that user has no profile.
        b.commentMenuButton.setVisibility(comment.getUser() != null ? View.VISIBLE : View.GONE);
        // The position is read when tapped, so it follows rows that have moved since binding.
        b.commentMenuButton.setOnClickListener(view ->
                mListener.onOpenCommentMenu(comment, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mComments != null ? mComments.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final SocialCommentItemBinding mBinding;

        ViewHolder(SocialCommentItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
