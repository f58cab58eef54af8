/*
 * Binds the fragment_terms layout: its accept button and two text views become final fields of one
 * object whose root is a LinearLayout. Only the inflate overload that takes a parent is offered
 * here, so a detached tree needs null and false passed explicitly.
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

import com.google.android.material.button.MaterialButton;
import com.valvatix.outerspatial.R;

/**
 * Holds the three views of R.layout.fragment_terms. All of them are non-null once bind returns.
 */
public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final TextView closeTextView;

  @NonNull
  public final TextView termsTextView;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private FragmentTermsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull TextView closeTextView,
      @NonNull TextView termsTextView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeTextView = closeTextView;
    this.termsTextView = termsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the terms layout itself. With
    // attachToParent set, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // id names the first view that was not found.
    int id;
    // On a missing view, control jumps past the return to the throw. For a tree lacking both
    // close_text_view and terms_text_view, close_text_view is the one reported, since lookups
    // follow the order shown.
    missingId: {
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.close_text_view;
      TextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.terms_text_view;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      return new FragmentTermsBinding((LinearLayout) rootView, acceptButton, closeTextView,
          termsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
