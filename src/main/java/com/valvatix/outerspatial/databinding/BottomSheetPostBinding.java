/*
 * Binds the post actions bottom sheet: five TextViews for cancel, delete, edit, report and share
 * inside a LinearLayout root. Inflating loads the layout and calls bind, which finds the five
 * views in a fixed order and throws NullPointerException naming the first one absent. The private
 * constructor only stores what bind found, so every public field of a returned binding is
 * non-null.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the bottom_sheet_post layout, the actions on a post.
 */
public final class BottomSheetPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each action view is a TextView; callers react to taps on these fields.
   */
  @NonNull
  public final TextView cancelPost;

  @NonNull
  public final TextView deletePost;

  @NonNull
  public final TextView editPost;

  @NonNull
  public final TextView reportPost;

  /**
   * Share is only on the post sheet; the comment sheet's binding has no matching field.
   */
  @NonNull
  public final TextView sharePost;

  private BottomSheetPostBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelPost,
      @NonNull TextView deletePost, @NonNull TextView editPost, @NonNull TextView reportPost,
      @NonNull TextView sharePost) {
    this.rootView = rootView;
    this.cancelPost = cancelPost;
    this.deletePost = deletePost;
    this.editPost = editPost;
    this.reportPost = reportPost;
    this.sharePost = sharePost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached sheet with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, so bind casts the right
    // view; attaching is a separate step.
    View root = inflater.inflate(R.layout.bottom_sheet_post, parent, false);
    if (attachToParent) {
      // attachToParent true requires a parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPostBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked in the order cancel, delete, edit, report, share, so only the earliest missing ID
      // appears in the error.
      id = R.id.cancel_post;
      TextView cancelPost = ViewBindings.findChildViewById(rootView, id);
      if (cancelPost == null) {
        break missingId;
      }

      id = R.id.delete_post;
      TextView deletePost = ViewBindings.findChildViewById(rootView, id);
      if (deletePost == null) {
        break missingId;
      }

      id = R.id.edit_post;
      TextView editPost = ViewBindings.findChildViewById(rootView, id);
      if (editPost == null) {
        break missingId;
      }

      id = R.id.report_post;
      TextView reportPost = ViewBindings.findChildViewById(rootView, id);
      if (reportPost == null) {
        break missingId;
      }

      id = R.id.share_post;
      TextView sharePost = ViewBindings.findChildViewById(rootView, id);
      if (sharePost == null) {
        break missingId;
      }

      // ClassCastException if the root view is not a LinearLayout.
      return new BottomSheetPostBinding((LinearLayout) rootView, cancelPost, deletePost, editPost,
          reportPost, sharePost);
    }
    // id holds the ID whose lookup failed; getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
