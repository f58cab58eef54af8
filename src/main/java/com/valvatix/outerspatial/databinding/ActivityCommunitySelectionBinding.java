/*
 * Gives typed access to the two child views of the community selection layout and to its
 * LinearLayout root. Both inflate overloads build the layout and hand it to bind. bind resolves
 * the views by ID and fails on the first one absent, so the final fields are set once, together,
 * and never hold null.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of activity_community_selection: the gallery's toolbar and the container of the
 * gallery and list fragments.
 */
public final class ActivityCommunitySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar communityGalleryToolbar;

  @NonNull
  public final FrameLayout communitySelectionContainer;

  private ActivityCommunitySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar communityGalleryToolbar, @NonNull FrameLayout communitySelectionContainer) {
    this.rootView = rootView;
    this.communityGalleryToolbar = communityGalleryToolbar;
    this.communitySelectionContainer = communitySelectionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, and attaching happens separately below, because inflating with
    // attach set to true would return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_community_selection, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunitySelectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves the block with id still holding the ID that failed, and the code after the
    // block turns that ID into the error message.
    missingId: {
      id = R.id.community_gallery_toolbar;
      Toolbar communityGalleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (communityGalleryToolbar == null) {
        break missingId;
      }

      id = R.id.community_selection_container;
      FrameLayout communitySelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (communitySelectionContainer == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout, otherwise this
      // throws ClassCastException.
      return new ActivityCommunitySelectionBinding((LinearLayout) rootView,
          communityGalleryToolbar, communitySelectionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException that names the missing view's resource,
    // for example com.valvatix.outerspatial:id/community_gallery_toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
