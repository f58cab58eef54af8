/*
 * Binds the post detail screen, which nests two included layouts inside its own views. bind looks
 * up each required ID in a fixed order. For the two includes it finds the include's root view and
 * at once builds that layout's own binding, so the outer object holds SocialPostItemBinding and
 * CommentInputLayoutBinding rather than raw views. Any view missing at either level stops
 * construction with an exception naming that view, so a returned binding always has every field
 * non-null.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the activity_social_post_detail layout: the post (postLayout), its comments, the
 * comment field (commentInputLayout), the toolbar with the post menu button and a loading overlay.
 */
public final class ActivitySocialPostDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built from the view with ID comment_input_layout, so the text field is reached as
   * commentInputLayout.commentEditText rather than by a second lookup.
   */
  @NonNull
  public final CommentInputLayoutBinding commentInputLayout;

  @NonNull
  public final RecyclerView commentsRecycler;

  @NonNull
  public final ImageView overflowButton;

  /**
   * Built by SocialPostItemBinding.bind on the view with ID post_layout, so the post's own views
   * are reached through postLayout.
   */
  @NonNull
  public final SocialPostItemBinding postLayout;

  @NonNull
  public final FrameLayout socialLoadingLayout;

  @NonNull
  public final Toolbar socialPostToolbar;

  private ActivitySocialPostDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CommentInputLayoutBinding commentInputLayout, @NonNull RecyclerView commentsRecycler,
      @NonNull ImageView overflowButton, @NonNull SocialPostItemBinding postLayout,
      @NonNull FrameLayout socialLoadingLayout, @NonNull Toolbar socialPostToolbar) {
    this.rootView = rootView;
    this.commentInputLayout = commentInputLayout;
    this.commentsRecycler = commentsRecycler;
    this.overflowButton = overflowButton;
    this.postLayout = postLayout;
    this.socialLoadingLayout = socialLoadingLayout;
    this.socialPostToolbar = socialPostToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the root is attached separately below
    // so bind always receives this layout's root.
    View root = inflater.inflate(R.layout.activity_social_post_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialPostDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.comment_input_layout;
      // Found as a plain View because the include's root is handed straight to its own binding
      // class on the next line.
      View commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }
      // Binding the include right after finding it means a view missing inside the comment field
      // throws from CommentInputLayoutBinding.bind before comments_recycler and the later IDs are
      // checked, so the first error reported may name a view of the nested layout.
      CommentInputLayoutBinding binding_commentInputLayout = CommentInputLayoutBinding.bind(commentInputLayout);

      id = R.id.comments_recycler;
      RecyclerView commentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecycler == null) {
        break missingId;
      }

      id = R.id.overflow_button;
      ImageView overflowButton = ViewBindings.findChildViewById(rootView, id);
      if (overflowButton == null) {
        break missingId;
      }

      id = R.id.post_layout;
      View postLayout = ViewBindings.findChildViewById(rootView, id);
      if (postLayout == null) {
        break missingId;
      }
      // Same ordering as the comment field: a view missing inside the post item is reported before
      // social_loading_layout and social_post_toolbar are looked up.
      SocialPostItemBinding binding_postLayout = SocialPostItemBinding.bind(postLayout);

      id = R.id.social_loading_layout;
      FrameLayout socialLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLoadingLayout == null) {
        break missingId;
      }

      id = R.id.social_post_toolbar;
      Toolbar socialPostToolbar = ViewBindings.findChildViewById(rootView, id);
      if (socialPostToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the tree is not a FrameLayout.
      return new ActivitySocialPostDetailBinding((FrameLayout) rootView, binding_commentInputLayout,
          commentsRecycler, overflowButton, binding_postLayout, socialLoadingLayout,
          socialPostToolbar);
    }
    // id is the last value assigned above, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
