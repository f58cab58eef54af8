/*
 * Wraps the inflated dialog_fragment_login_need_help layout so that callers reach its root
 * LinearLayout and four child views through typed final fields instead of repeated lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by ID and calls
 * the private constructor only after every lookup succeeds, so an instance never holds a null
 * view.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the dialog_fragment_login_need_help layout: the password reset form and the
 * support button.
 */
public final class DialogFragmentLoginNeedHelpBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the given root to LinearLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contactSupportButton;

  @NonNull
  public final EditText emailTextField;

  @NonNull
  public final ImageView needHelpCloseButton;

  @NonNull
  public final Button resetButton;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private DialogFragmentLoginNeedHelpBinding(@NonNull LinearLayout rootView,
      @NonNull Button contactSupportButton, @NonNull EditText emailTextField,
      @NonNull ImageView needHelpCloseButton, @NonNull Button resetButton) {
    this.rootView = rootView;
    this.contactSupportButton = contactSupportButton;
    this.emailTextField = emailTextField;
    this.needHelpCloseButton = needHelpCloseButton;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoginNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLoginNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the call returns the layout's own root rather than the parent.
    // A given parent only supplies layout params. With attachToParent true the parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_fragment_login_need_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoginNeedHelpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block ends either in the return, with all views found, or in a break that skips
    // the return and falls to the throw below, with id still holding the ID that failed.
    missingId: {
      id = R.id.contact_support_button;
      Button contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.email_text_field;
      EditText emailTextField = ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.need_help_close_button;
      ImageView needHelpCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (needHelpCloseButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      return new DialogFragmentLoginNeedHelpBinding((LinearLayout) rootView, contactSupportButton,
          emailTextField, needHelpCloseButton, resetButton);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // exact layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
