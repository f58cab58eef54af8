/*
 * Binds the home_toolbar layout into one object with eight typed view fields under a LinearLayout
 * root. The inflate overloads create the tree and pass it to bind. bind checks each field's view
 * in alphabetical order of its ID name and builds the object only when all eight are present, so
 * no field of a returned binding is null. A missing view ends binding with a NullPointerException
 * that carries the resource name of the first absent ID.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of home_toolbar that the home screen reads: the community badge, name and caret,
 * the search image and the four branded buttons.
 */
public final class HomeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView communityImage;

  @NonNull
  public final ImageView communityMenuCaret;

  @NonNull
  public final TextView communityNameTextView;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final Button donateButton;

  @NonNull
  public final Button newsletterButton;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final Button shareButton;

  /**
   * Takes the views in the same alphabetical order bind finds them. A new field means a new
   * parameter here, an assignment and a lookup in bind.
   */
  private HomeToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView communityImage,
      @NonNull ImageView communityMenuCaret, @NonNull TextView communityNameTextView,
      @NonNull Button connectButton, @NonNull Button donateButton, @NonNull Button newsletterButton,
      @NonNull ImageView searchImage, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.communityImage = communityImage;
    this.communityMenuCaret = communityMenuCaret;
    this.communityNameTextView = communityNameTextView;
    this.connectButton = connectButton;
    this.donateButton = donateButton;
    this.newsletterButton = newsletterButton;
    this.searchImage = searchImage;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root keeps no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation, so the toolbar's own root, not parent, is returned
    // and bound; addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.home_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id at the ID that failed. With eight lookups, a tree missing only
    // share_button passes seven checks and the message names share_button.
    missingId: {
      id = R.id.community_image;
      ImageView communityImage = ViewBindings.findChildViewById(rootView, id);
      if (communityImage == null) {
        break missingId;
      }

      id = R.id.community_menu_caret;
      ImageView communityMenuCaret = ViewBindings.findChildViewById(rootView, id);
      if (communityMenuCaret == null) {
        break missingId;
      }

      id = R.id.community_name_text_view;
      TextView communityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityNameTextView == null) {
        break missingId;
      }

      id = R.id.connect_button;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.donate_button;
      Button donateButton = ViewBindings.findChildViewById(rootView, id);
      if (donateButton == null) {
        break missingId;
      }

      id = R.id.newsletter_button;
      Button newsletterButton = ViewBindings.findChildViewById(rootView, id);
      if (newsletterButton == null) {
        break missingId;
      }

      id = R.id.search_image;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException, even when
      // all eight children were found.
      return new HomeToolbarBinding((LinearLayout) rootView, communityImage, communityMenuCaret,
          communityNameTextView, connectButton, donateButton, newsletterButton, searchImage,
          shareButton);
    }
    // getResourceName yields a form like package:id/share_button, which concat appends to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
