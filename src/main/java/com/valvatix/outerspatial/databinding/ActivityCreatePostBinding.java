/*
 * Wraps the activity_create_post layout so that callers reach its seven named views through typed
 * final fields rather than repeated lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by ID and either returns a complete binding or throws
 * naming the first ID it could not find. A change to a view's ID or type in the layout has to be
 * matched here.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the activity_create_post layout: the post text, the feature it is about, its
 * visibility, the photo, the toolbar's post button and a loading overlay.
 */
public final class ActivityCreatePostBinding implements ViewBinding {
  /**
   * Top-level view, kept private and reached through getRoot, whose narrowed return type spares
   * callers a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView featureTextView;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final TextView postButton;

  @NonNull
  public final EditText postEditText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Spinner visibilitySpinner;

  /**
   * Private so that instances come only from bind, after every argument has been found non-null.
   */
  private ActivityCreatePostBinding(@NonNull FrameLayout rootView,
      @NonNull TextView featureTextView, @NonNull FrameLayout loadingLayout,
      @NonNull ImageView photoImageView, @NonNull TextView postButton,
      @NonNull EditText postEditText, @NonNull Toolbar toolbar, @NonNull Spinner visibilitySpinner)
      {
    this.rootView = rootView;
    this.featureTextView = featureTextView;
    this.loadingLayout = loadingLayout;
    this.photoImageView = photoImageView;
    this.postButton = postButton;
    this.postEditText = postEditText;
    this.toolbar = toolbar;
    this.visibilitySpinner = visibilitySpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned view is the layout's own root, not the
    // parent; the parent, when given, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return below and reaches the throw with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.feature_text_view;
      TextView featureTextView = ViewBindings.findChildViewById(rootView, id);
      if (featureTextView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.post_button;
      TextView postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.post_edit_text;
      EditText postEditText = ViewBindings.findChildViewById(rootView, id);
      if (postEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.visibility_spinner;
      Spinner visibilitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySpinner == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; another root type fails here
      // with a ClassCastException.
      return new ActivityCreatePostBinding((FrameLayout) rootView, featureTextView, loadingLayout,
          photoImageView, postButton, postEditText, toolbar, visibilitySpinner);
    }
    // Gives the full name, such as package:id/visibility_spinner, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
