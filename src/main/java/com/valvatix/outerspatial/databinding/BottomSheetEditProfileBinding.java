/*
 * Binds the edit-profile bottom sheet layout, whose root is a ConstraintLayout, to typed
 * references for four text actions and three separators. inflate creates the tree and passes it to
 * bind. bind resolves each child by ID in order and throws NullPointerException naming the first
 * ID it cannot find.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * The constructor is private, so instances come only from bind.
 */
public final class BottomSheetEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final TextView resetPassword;

  /**
   * The separators are typed as plain View because only their presence is needed.
   */
  @NonNull
  public final View separator0;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView updateEmail;

  private BottomSheetEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteAccount, @NonNull TextView logOut, @NonNull TextView resetPassword,
      @NonNull View separator0, @NonNull View separator1, @NonNull View separator2,
      @NonNull TextView updateEmail) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.logOut = logOut;
    this.resetPassword = resetPassword;
    this.separator0 = separator0;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.updateEmail = updateEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added manually. Attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the error path, with id set to the ID that failed.
    missingId: {
      id = R.id.delete_account;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.log_out;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.separator_0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.separator_1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.update_email;
      TextView updateEmail = ViewBindings.findChildViewById(rootView, id);
      if (updateEmail == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new BottomSheetEditProfileBinding((ConstraintLayout) rootView, deleteAccount, logOut,
          resetPassword, separator0, separator1, separator2, updateEmail);
    }
    // The message carries the full resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
