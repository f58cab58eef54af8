/*
 * Collects the nine views of activity_edit_profile that the profile-editing code works with, so
 * they are looked up once and held as typed final fields. Inflation goes through one of the two
 * inflate methods, both of which end in bind. bind either returns a binding whose fields are all
 * non-null or throws naming the first missing ID, so no half-filled binding is ever returned.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the activity_edit_profile layout: the photo, email and name fields, the
 * toolbar's save and more buttons and a loading overlay.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * Declared as ImageView, so the layout may use an ImageView or an ImageButton for more_button,
   * since ImageButton extends ImageView.
   */
  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView userImageView;

  /**
   * Container of the photo view; it and the photo view are looked up and required separately.
   */
  @NonNull
  public final FrameLayout userImageViewLayout;

  /**
   * Only bind calls this, after each lookup has succeeded.
   */
  private ActivityEditProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView emailTextView,
      @NonNull EditText firstNameEditText, @NonNull EditText lastNameEditText,
      @NonNull FrameLayout loadingLayout, @NonNull ImageView moreButton,
      @NonNull TextView saveTextView, @NonNull Toolbar toolbar, @NonNull ImageView userImageView,
      @NonNull FrameLayout userImageViewLayout) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.loadingLayout = loadingLayout;
    this.moreButton = moreButton;
    this.saveTextView = saveTextView;
    this.toolbar = toolbar;
    this.userImageView = userImageView;
    this.userImageViewLayout = userImageViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters suited to parent while
    // still returning the root; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On any failed lookup, break leaves this block with id naming that view; the throw after it
    // is reached only this way, since the block otherwise ends in a return.
    missingId: {
      id = R.id.email_text_view;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      // activity_main gives the same loading_layout ID to a RelativeLayout; here it is read as a
      // FrameLayout.
      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.save_text_view;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_image_view;
      ImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.user_image_view_layout;
      FrameLayout userImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (userImageViewLayout == null) {
        break missingId;
      }

      // The root cast to FrameLayout throws a ClassCastException if the layout's top element is
      // another type.
      return new ActivityEditProfileBinding((FrameLayout) rootView, emailTextView,
          firstNameEditText, lastNameEditText, loadingLayout, moreButton, saveTextView, toolbar,
          userImageView, userImageViewLayout);
    }
    // Resolves the int ID to a readable name such as package:id/save_text_view for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
