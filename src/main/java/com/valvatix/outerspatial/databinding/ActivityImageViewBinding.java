/*
 * Binds the three views of activity_image_view to typed fields so that the image-viewing screen
 * can use them without lookups. inflate builds the tree and calls bind, which checks close_button,
 * images_view_pager and position_text_view in that order and throws naming the first one absent.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvatix.outerspatial.R;

/**
 * View binding for the activity_image_view layout: the pager of full-screen images, the position
 * text and the close button.
 */
public final class ActivityImageViewBinding implements ViewBinding {
  /**
   * The root, a FrameLayout, is kept private and handed out by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ViewPager2 imagesViewPager;

  @NonNull
  public final TextView positionTextView;

  private ActivityImageViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull ViewPager2 imagesViewPager, @NonNull TextView positionTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imagesViewPager = imagesViewPager;
    this.positionTextView = positionTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not parent, is returned; parent only informs its
    // layout parameters, and addView attaches it when asked.
    View root = inflater.inflate(R.layout.activity_image_view, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out here, skipping the constructor call and leaving id at that view's
    // ID; if only the pager is absent, id is R.id.images_view_pager.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.images_view_pager;
      ViewPager2 imagesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imagesViewPager == null) {
        break missingId;
      }

      id = R.id.position_text_view;
      TextView positionTextView = ViewBindings.findChildViewById(rootView, id);
      if (positionTextView == null) {
        break missingId;
      }

      return new ActivityImageViewBinding((FrameLayout) rootView, closeButton, imagesViewPager,
          positionTextView);
    }
    // Resource names take the form package:id/name, which makes the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
