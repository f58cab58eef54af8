/*
 * Wraps the inflated two-tab layout, where the "to do" tab and the "done" tab each have a
 * container, a label and an underline view. The inflate methods inflate the layout and hand its
 * root to bind, which resolves the six children by ID in a fixed order. If any is missing, bind
 * throws with that ID's resource name; otherwise it returns a binding whose fields are all
 * non-null.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

public final class ChallengeTabViewBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat doneLayout;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final View doneUnderline;

  @NonNull
  public final LinearLayout toDoLayout;

  @NonNull
  public final TextView toDoTextView;

  @NonNull
  public final View toDoUnderline;

  private ChallengeTabViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat doneLayout, @NonNull TextView doneTextView,
      @NonNull View doneUnderline, @NonNull LinearLayout toDoLayout, @NonNull TextView toDoTextView,
      @NonNull View toDoUnderline) {
    this.rootView = rootView;
    this.doneLayout = doneLayout;
    this.doneTextView = doneTextView;
    this.doneUnderline = doneUnderline;
    this.toDoLayout = toDoLayout;
    this.toDoTextView = toDoTextView;
    this.toDoUnderline = toDoUnderline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, so the bind
    // call below searches the inflated tree.
    View root = inflater.inflate(R.layout.challenge_tab_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeTabViewBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw below with id holding the failed lookup, so the error names the
    // first missing view in this order.
    missingId: {
      id = R.id.done_layout;
      // The result's type comes from the variable, so the view with this ID must be a
      // LinearLayoutCompat or a ClassCastException is raised here.
      LinearLayoutCompat doneLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.done_text_view;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.done_underline;
      View doneUnderline = ViewBindings.findChildViewById(rootView, id);
      if (doneUnderline == null) {
        break missingId;
      }

      id = R.id.to_do_layout;
      LinearLayout toDoLayout = ViewBindings.findChildViewById(rootView, id);
      if (toDoLayout == null) {
        break missingId;
      }

      id = R.id.to_do_text_view;
      TextView toDoTextView = ViewBindings.findChildViewById(rootView, id);
      if (toDoTextView == null) {
        break missingId;
      }

      id = R.id.to_do_underline;
      View toDoUnderline = ViewBindings.findChildViewById(rootView, id);
      if (toDoUnderline == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a RelativeLayout for the cast.
      return new ChallengeTabViewBinding((RelativeLayout) rootView, doneLayout, doneTextView,
          doneUnderline, toDoLayout, toDoTextView, toDoUnderline);
    }
    // Example: if done_layout and done_text_view are found but done_underline is not, id holds
    // R.id.done_underline, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
