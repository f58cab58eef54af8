/*
 * Turns a dialog_fragment_sign_up view tree into an object whose final fields hold its root
 * FrameLayout and six child views: two text fields, a button, a close image, a text view and a
 * nested FrameLayout. The inflate overloads create the tree and delegate to bind. bind resolves
 * every child by ID before the private constructor runs, so callers either get a fully populated
 * binding or an exception naming a missing view.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the dialog_fragment_sign_up layout: the sign-up form with its terms text and a
 * loading overlay.
 */
public final class DialogFragmentSignUpBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to FrameLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText emailTextField;

  /**
   * A FrameLayout distinct from the root, found by its own ID.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final EditText passwordTextField;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final ImageView signUpCloseButton;

  @NonNull
  public final TextView termsDisclaimer;

  /**
   * Reached only from bind, once every lookup has produced a non-null view.
   */
  private DialogFragmentSignUpBinding(@NonNull FrameLayout rootView,
      @NonNull EditText emailTextField, @NonNull FrameLayout loadingLayout,
      @NonNull EditText passwordTextField, @NonNull Button signUpButton,
      @NonNull ImageView signUpCloseButton, @NonNull TextView termsDisclaimer) {
    this.rootView = rootView;
    this.emailTextField = emailTextField;
    this.loadingLayout = loadingLayout;
    this.passwordTextField = passwordTextField;
    this.signUpButton = signUpButton;
    this.signUpCloseButton = signUpCloseButton;
    this.termsDisclaimer = termsDisclaimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's root rather than
    // the parent. Attaching is done separately, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSignUpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in the order shown. For example, if both loading_layout and sign_up_button
    // are absent, the break happens at loading_layout, the second check, so only that ID is
    // reported.
    missingId: {
      id = R.id.email_text_field;
      EditText emailTextField = ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.password_text_field;
      EditText passwordTextField = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextField == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_close_button;
      ImageView signUpCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpCloseButton == null) {
        break missingId;
      }

      id = R.id.terms_disclaimer;
      TextView termsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (termsDisclaimer == null) {
        break missingId;
      }

      return new DialogFragmentSignUpBinding((FrameLayout) rootView, emailTextField, loadingLayout,
          passwordTextField, signUpButton, signUpCloseButton, termsDisclaimer);
    }
    // id still holds the ID whose lookup failed, and getResourceName gives its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
