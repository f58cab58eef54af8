/*
 * Wraps the inflated challenge bottom-sheet layout with typed references to its four text options
 * and one separator view. The inflate methods inflate the layout and pass its root to bind. bind
 * resolves the five children by ID in a fixed order and either returns a complete binding or
 * throws, naming the first child it could not find.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

public final class ChallengeBottomSheetBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cancelSeparator;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView leaveChallengeTextView;

  @NonNull
  public final TextView submitPendingTextView;

  @NonNull
  public final TextView viewTermsTextView;

  private ChallengeBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull View cancelSeparator, @NonNull TextView cancelTextView,
      @NonNull TextView leaveChallengeTextView, @NonNull TextView submitPendingTextView,
      @NonNull TextView viewTermsTextView) {
    this.rootView = rootView;
    this.cancelSeparator = cancelSeparator;
    this.cancelTextView = cancelTextView;
    this.leaveChallengeTextView = leaveChallengeTextView;
    this.submitPendingTextView = submitPendingTextView;
    this.viewTermsTextView = viewTermsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root instead of parent, so bind searches
    // the inflated tree; attaching happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.challenge_bottom_sheet, parent, false);
    // This branch calls addView on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps out of this labelled block to the shared error path with id still set
    // to the missing view's ID; lookups after the first miss are not tried.
    missingId: {
      id = R.id.cancel_separator;
      View cancelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cancelSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_text_view;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.leave_challenge_text_view;
      TextView leaveChallengeTextView = ViewBindings.findChildViewById(rootView, id);
      if (leaveChallengeTextView == null) {
        break missingId;
      }

      id = R.id.submit_pending_text_view;
      TextView submitPendingTextView = ViewBindings.findChildViewById(rootView, id);
      if (submitPendingTextView == null) {
        break missingId;
      }

      id = R.id.view_terms_text_view;
      TextView viewTermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewTermsTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ChallengeBottomSheetBinding((RelativeLayout) rootView, cancelSeparator,
          cancelTextView, leaveChallengeTextView, submitPendingTextView, viewTermsTextView);
    }
    // Example: if only view_terms_text_view is absent, the first four lookups pass, id ends as
    // R.id.view_terms_text_view, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
