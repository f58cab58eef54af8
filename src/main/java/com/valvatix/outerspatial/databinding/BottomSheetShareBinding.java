/*
 * Wraps the inflated share bottom-sheet layout and holds typed references to its views: three
 * option rows, their three icons, three separator views and a prompt text. Callers either inflate
 * the layout with one of the two inflate methods, which both end in bind, or call bind on a view
 * tree that already exists. bind looks up each child by resource ID in a fixed order and builds
 * the object only when every lookup succeeds; otherwise it throws, so a constructed binding never
 * holds a null field.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

public final class BottomSheetShareBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; every public field is found by searching
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addPhotoLayout;

  @NonNull
  public final RelativeLayout addPostLayout;

  @NonNull
  public final ImageView checkInImageView;

  @NonNull
  public final RelativeLayout checkInLayout;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final ImageView postImageView;

  @NonNull
  public final View separator0;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView shareSomethingText;

  private BottomSheetShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addPhotoLayout, @NonNull RelativeLayout addPostLayout,
      @NonNull ImageView checkInImageView, @NonNull RelativeLayout checkInLayout,
      @NonNull ImageView photoImageView, @NonNull ImageView postImageView,
      @NonNull View separator0, @NonNull View separator1, @NonNull View separator2,
      @NonNull TextView shareSomethingText) {
    this.rootView = rootView;
    this.addPhotoLayout = addPhotoLayout;
    this.addPostLayout = addPostLayout;
    this.checkInImageView = checkInImageView;
    this.checkInLayout = checkInLayout;
    this.photoImageView = photoImageView;
    this.postImageView = postImageView;
    this.separator0 = separator0;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.shareSomethingText = shareSomethingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent, and the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, so bind
    // searches the inflated tree, while a non-null parent still supplies layout params; attaching
    // is done by hand below only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_share, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block straight to the throw below, skipping the
    // remaining lookups; the return inside runs only when all ten views are found.
    missingId: {
      id = R.id.add_photo_layout;
      RelativeLayout addPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      id = R.id.add_post_layout;
      RelativeLayout addPostLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPostLayout == null) {
        break missingId;
      }

      id = R.id.check_in_image_view;
      ImageView checkInImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkInImageView == null) {
        break missingId;
      }

      id = R.id.check_in_layout;
      RelativeLayout checkInLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.post_image_view;
      ImageView postImageView = ViewBindings.findChildViewById(rootView, id);
      if (postImageView == null) {
        break missingId;
      }

      id = R.id.separator_0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.separator_1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.share_something_text;
      TextView shareSomethingText = ViewBindings.findChildViewById(rootView, id);
      if (shareSomethingText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other view type
      // raises ClassCastException here.
      return new BottomSheetShareBinding((RelativeLayout) rootView, addPhotoLayout, addPostLayout,
          checkInImageView, checkInLayout, photoImageView, postImageView, separator0, separator1,
          separator2, shareSomethingText);
    }
    // Example: if add_photo_layout is found but add_post_layout is not, id still holds
    // R.id.add_post_layout, and the message carries that ID's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
