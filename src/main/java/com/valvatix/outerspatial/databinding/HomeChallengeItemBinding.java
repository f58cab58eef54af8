/*
 * Wraps one challenge item layout in typed references to its five child views: the caret, image,
 * title, subtitle and dates. inflate builds the item from its layout resource and passes the root
 * to bind. bind finds each child by ID and either returns a filled holder or throws, naming the
 * first missing one.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

public final class HomeChallengeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final TextView challengeDates;

  @NonNull
  public final ImageView challengeImage;

  @NonNull
  public final TextView challengeSubtitle;

  @NonNull
  public final TextView challengeTitle;

  /**
   * Private, so instances come only from bind after all five lookups succeed.
   */
  private HomeChallengeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView caret,
      @NonNull TextView challengeDates, @NonNull ImageView challengeImage,
      @NonNull TextView challengeSubtitle, @NonNull TextView challengeTitle) {
    this.rootView = rootView;
    this.caret = caret;
    this.challengeDates = challengeDates;
    this.challengeImage = challengeImage;
    this.challengeSubtitle = challengeSubtitle;
    this.challengeTitle = challengeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChallengeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not built from a container; the
    // three-argument form with a parent lets that container supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChallengeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root rather than parent. parent must be
    // non-null when attachToParent is true, because addView runs on it.
    View root = inflater.inflate(R.layout.home_challenge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChallengeItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the failed lookup. If challenge_image is missing, caret and
    // challenge_dates were already found, the subtitle and title are never searched, and the
    // message names challenge_image.
    missingId: {
      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.challenge_dates;
      TextView challengeDates = ViewBindings.findChildViewById(rootView, id);
      if (challengeDates == null) {
        break missingId;
      }

      id = R.id.challenge_image;
      ImageView challengeImage = ViewBindings.findChildViewById(rootView, id);
      if (challengeImage == null) {
        break missingId;
      }

      id = R.id.challenge_subtitle;
      TextView challengeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeSubtitle == null) {
        break missingId;
      }

      id = R.id.challenge_title;
      TextView challengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, only after every
      // child was found.
      return new HomeChallengeItemBinding((ConstraintLayout) rootView, caret, challengeDates,
          challengeImage, challengeSubtitle, challengeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
