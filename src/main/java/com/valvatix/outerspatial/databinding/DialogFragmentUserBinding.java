/*
 * Binds the dialog_fragment_user layout: a FrameLayout root and nine child views, namely four
 * buttons, a close image, two LinearLayouts and two FrameLayouts. Callers inflate through one of
 * the inflate overloads or hand an existing tree to bind. bind looks up every child and only then
 * builds the immutable holder. Any absent ID stops construction with an exception, so code using
 * the fields can rely on all of them being non-null.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the dialog_fragment_user layout: the start page, the email confirmation page,
 * the container the login, sign-up and help pages go in, and a loading overlay.
 */
public final class DialogFragmentUserBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to FrameLayout, so a root of another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final LinearLayout emailConfirmationLayout;

  @NonNull
  public final Button emailDoneButton;

  /**
   * A FrameLayout found by ID under the root, separate from both the root and userDialogContainer.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final Button needHelpButton;

  @NonNull
  public final Button startLogInButton;

  @NonNull
  public final ImageView userCloseButton;

  /**
   * Another FrameLayout child, looked up by its own ID. It is distinct from loadingLayout even
   * though both share a type.
   */
  @NonNull
  public final FrameLayout userDialogContainer;

  @NonNull
  public final LinearLayout userStartLayout;

  /**
   * Called only from bind, after all nine lookups have succeeded. The root and the children are
   * passed separately, so getRoot never returns one of the child fields.
   */
  private DialogFragmentUserBinding(@NonNull FrameLayout rootView,
      @NonNull Button createAccountButton, @NonNull LinearLayout emailConfirmationLayout,
      @NonNull Button emailDoneButton, @NonNull FrameLayout loadingLayout,
      @NonNull Button needHelpButton, @NonNull Button startLogInButton,
      @NonNull ImageView userCloseButton, @NonNull FrameLayout userDialogContainer,
      @NonNull LinearLayout userStartLayout) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.emailConfirmationLayout = emailConfirmationLayout;
    this.emailDoneButton = emailDoneButton;
    this.loadingLayout = loadingLayout;
    this.needHelpButton = needHelpButton;
    this.startLogInButton = startLogInButton;
    this.userCloseButton = userCloseButton;
    this.userDialogContainer = userDialogContainer;
    this.userStartLayout = userStartLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the return value is this layout's root. A passed
    // parent only shapes layout params. attachToParent true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentUserBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The nine lookups run from create_account_button to user_start_layout in the order shown. If,
    // say, need_help_button and user_close_button are both missing, the fifth check breaks first
    // and need_help_button is the one reported. A break skips the return and reaches the throw
    // with id unchanged.
    missingId: {
      id = R.id.create_account_button;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.email_confirmation_layout;
      LinearLayout emailConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmationLayout == null) {
        break missingId;
      }

      id = R.id.email_done_button;
      Button emailDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (emailDoneButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.need_help_button;
      Button needHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (needHelpButton == null) {
        break missingId;
      }

      id = R.id.start_log_in_button;
      Button startLogInButton = ViewBindings.findChildViewById(rootView, id);
      if (startLogInButton == null) {
        break missingId;
      }

      id = R.id.user_close_button;
      ImageView userCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (userCloseButton == null) {
        break missingId;
      }

      id = R.id.user_dialog_container;
      FrameLayout userDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDialogContainer == null) {
        break missingId;
      }

      id = R.id.user_start_layout;
      LinearLayout userStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (userStartLayout == null) {
        break missingId;
      }

      return new DialogFragmentUserBinding((FrameLayout) rootView, createAccountButton,
          emailConfirmationLayout, emailDoneButton, loadingLayout, needHelpButton, startLogInButton,
          userCloseButton, userDialogContainer, userStartLayout);
    }
    // Converts the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
