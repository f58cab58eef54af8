/*
 * Binds the login dialog layout: email and password fields, a log-in button, a close button, an
 * information text and a loading overlay in a FrameLayout root. The inflate methods load the
 * layout and pass its root to bind, which resolves the six views in alphabetical ID order. The
 * first one missing stops binding with a NullPointerException carrying its resource name, so a
 * returned binding has every field set.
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
 * View binding for the dialog_fragment_login layout: the email and password form of the login page,
 * with a loading overlay.
 */
public final class DialogFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * EditText fields; callers read their text, so the views with IDs email_text_field and
   * password_text_field must be EditText or a subclass.
   */
  @NonNull
  public final EditText emailTextField;

  @NonNull
  public final TextView facebookInformationText;

  /**
   * Part of the same layout as the form, so it can be shown over the fields while a request runs.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final Button logInButton;

  /**
   * An ImageView, not a Button; callers set a click listener on it to close the dialog.
   */
  @NonNull
  public final ImageView loginCloseButton;

  @NonNull
  public final EditText passwordTextField;

  private DialogFragmentLoginBinding(@NonNull FrameLayout rootView,
      @NonNull EditText emailTextField, @NonNull TextView facebookInformationText,
      @NonNull FrameLayout loadingLayout, @NonNull Button logInButton,
      @NonNull ImageView loginCloseButton, @NonNull EditText passwordTextField) {
    this.rootView = rootView;
    this.emailTextField = emailTextField;
    this.facebookInformationText = facebookInformationText;
    this.loadingLayout = loadingLayout;
    this.logInButton = logInButton;
    this.loginCloseButton = loginCloseButton;
    this.passwordTextField = passwordTextField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the dialog's root is detached and its layout params come from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the dialog's own root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.email_text_field;
      EditText emailTextField = ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.facebook_information_text;
      TextView facebookInformationText = ViewBindings.findChildViewById(rootView, id);
      if (facebookInformationText == null) {
        break missingId;
      }

      // loading_layout is also the ID the posts screen uses for its overlay; lookups stay under
      // this rootView, so the layouts do not clash.
      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.log_in_button;
      Button logInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.login_close_button;
      ImageView loginCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCloseButton == null) {
        break missingId;
      }

      id = R.id.password_text_field;
      EditText passwordTextField = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextField == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the tree is not a FrameLayout.
      return new DialogFragmentLoginBinding((FrameLayout) rootView, emailTextField,
          facebookInformationText, loadingLayout, logInButton, loginCloseButton, passwordTextField);
    }
    // id is the ID whose lookup returned null, the last one assigned before the break, converted
    // to its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
