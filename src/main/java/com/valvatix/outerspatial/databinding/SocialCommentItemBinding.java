/*
 * Binds social_comment_item: one comment row whose author image, author name, menu button and
 * comment text are final fields under a LinearLayout root. inflate creates the row and passes it
 * to bind. bind resolves the four views in alphabetical order of ID name and either returns the
 * binding or throws with the first ID it failed to find.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the social_comment_item layout: one comment with its author and a menu button.
 */
public final class SocialCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentAuthorImageView;

  @NonNull
  public final TextView commentAuthorTextView;

  @NonNull
  public final ImageView commentMenuButton;

  @NonNull
  public final TextView commentTextView;

  private SocialCommentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commentAuthorImageView, @NonNull TextView commentAuthorTextView,
      @NonNull ImageView commentMenuButton, @NonNull TextView commentTextView) {
    this.rootView = rootView;
    this.commentAuthorImageView = commentAuthorImageView;
    this.commentAuthorTextView = commentAuthorTextView;
    this.commentMenuButton = commentMenuButton;
    this.commentTextView = commentTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the root returned by the inflater is the comment row
    // itself. addView attaches it afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.social_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialCommentItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If comment_text_view is the only missing view, the first three lookups succeed, id holds
    // comment_text_view at the break, and that name is reported.
    missingId: {
      id = R.id.comment_author_image_view;
      ImageView commentAuthorImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorImageView == null) {
        break missingId;
      }

      id = R.id.comment_author_text_view;
      TextView commentAuthorTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentAuthorTextView == null) {
        break missingId;
      }

      id = R.id.comment_menu_button;
      // The view under comment_menu_button must be an ImageView or a subclass; any other class
      // makes this assignment throw ClassCastException.
      ImageView commentMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (commentMenuButton == null) {
        break missingId;
      }

      id = R.id.comment_text_view;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      return new SocialCommentItemBinding((LinearLayout) rootView, commentAuthorImageView,
          commentAuthorTextView, commentMenuButton, commentTextView);
    }
    // getResourceName turns the int back into a name, such as package:id/comment_text_view, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
