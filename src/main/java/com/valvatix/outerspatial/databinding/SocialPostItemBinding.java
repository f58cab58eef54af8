/*
 * Binds social_post_item into one object holding fourteen typed views of a post under a
 * FrameLayout root. These cover the author image and names, date, body, image, like and comment
 * controls with their counts, the two banners and the inner layouts. Both inflate overloads build
 * the tree and give it to bind, which looks up every view in alphabetical order of ID name. bind
 * constructs the binding only when all fourteen are found; a missing view ends binding with a
 * NullPointerException naming its ID. No field of a returned binding is null.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the social_post_item layout: one post, as a row of a feed and as the head of the
 * post screen (included there as post_layout). The post image and the author image sit directly in
 * parentConstraintLayout.
 */
public final class SocialPostItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alertBanner;

  @NonNull
  public final ImageView authorImageView;

  @NonNull
  public final TextView authorSubTextView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final LinearLayout bodyTextLayout;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final TextView checkInBanner;

  @NonNull
  public final ImageView commentButton;

  @NonNull
  public final TextView commentsTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView likesTextView;

  /**
   * An inner layout found by ID among the root's descendants, distinct from the FrameLayout root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout parentConstraintLayout;

  @NonNull
  public final ImageView postImageView;

  /**
   * Parameter order follows bind's alphabetical lookups. Adding a view means a field, a parameter,
   * an assignment and a lookup, kept in that same order.
   */
  private SocialPostItemBinding(@NonNull FrameLayout rootView, @NonNull TextView alertBanner,
      @NonNull ImageView authorImageView, @NonNull TextView authorSubTextView,
      @NonNull TextView authorTextView, @NonNull LinearLayout bodyTextLayout,
      @NonNull TextView bodyTextView, @NonNull TextView checkInBanner,
      @NonNull ImageView commentButton, @NonNull TextView commentsTextView,
      @NonNull TextView dateTextView, @NonNull ImageView likeButton,
      @NonNull TextView likesTextView, @NonNull ConstraintLayout parentConstraintLayout,
      @NonNull ImageView postImageView) {
    this.rootView = rootView;
    this.alertBanner = alertBanner;
    this.authorImageView = authorImageView;
    this.authorSubTextView = authorSubTextView;
    this.authorTextView = authorTextView;
    this.bodyTextLayout = bodyTextLayout;
    this.bodyTextView = bodyTextView;
    this.checkInBanner = checkInBanner;
    this.commentButton = commentButton;
    this.commentsTextView = commentsTextView;
    this.dateTextView = dateTextView;
    this.likeButton = likeButton;
    this.likesTextView = likesTextView;
    this.parentConstraintLayout = parentConstraintLayout;
    this.postImageView = postImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation, so this layout's root, not parent, is returned and
    // bound. addView attaches it afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.social_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialPostItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id at the failing ID. A post layout lacking both like_button and
    // post_image_view stops at like_button, the eleventh lookup, reports it and skips the rest.
    missingId: {
      id = R.id.alert_banner;
      TextView alertBanner = ViewBindings.findChildViewById(rootView, id);
      if (alertBanner == null) {
        break missingId;
      }

      id = R.id.author_image_view;
      ImageView authorImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorImageView == null) {
        break missingId;
      }

      id = R.id.author_sub_text_view;
      TextView authorSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorSubTextView == null) {
        break missingId;
      }

      id = R.id.author_text_view;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.body_text_layout;
      LinearLayout bodyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextLayout == null) {
        break missingId;
      }

      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.check_in_banner;
      TextView checkInBanner = ViewBindings.findChildViewById(rootView, id);
      if (checkInBanner == null) {
        break missingId;
      }

      id = R.id.comment_button;
      ImageView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comments_text_view;
      TextView commentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentsTextView == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likes_text_view;
      TextView likesTextView = ViewBindings.findChildViewById(rootView, id);
      if (likesTextView == null) {
        break missingId;
      }

      id = R.id.parent_constraint_layout;
      // The found view must be a ConstraintLayout or a subclass; any other class under this ID
      // makes the assignment throw ClassCastException.
      ConstraintLayout parentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.post_image_view;
      ImageView postImageView = ViewBindings.findChildViewById(rootView, id);
      if (postImageView == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a FrameLayout, for example when bind is
      // given another layout's root.
      return new SocialPostItemBinding((FrameLayout) rootView, alertBanner, authorImageView,
          authorSubTextView, authorTextView, bodyTextLayout, bodyTextView, checkInBanner,
          commentButton, commentsTextView, dateTextView, likeButton, likesTextView,
          parentConstraintLayout, postImageView);
    }
    // getResourceName gives a form like package:id/like_button, which concat appends to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
