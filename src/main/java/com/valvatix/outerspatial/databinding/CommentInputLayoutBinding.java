/*
 * Binds the comment field layout, a LinearLayout holding one EditText. It can be inflated on its
 * own, and the post detail binding also builds it by calling bind on the root of the included
 * comment_input_layout. bind throws NullPointerException naming comment_edit_text if that view is
 * absent, so a returned binding always has its text field.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the comment_input_layout layout, the comment field of the post screen (included
 * there as comment_input_layout).
 */
public final class CommentInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text field callers read the typed comment from and clear.
   */
  @NonNull
  public final EditText commentEditText;

  private CommentInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commentEditText) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's own root; attaching happens next
    // if requested.
    View root = inflater.inflate(R.layout.comment_input_layout, parent, false);
    if (attachToParent) {
      // NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentInputLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.comment_edit_text;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise ClassCastException; in the post detail screen
      // this is the include's root.
      return new CommentInputLayoutBinding((LinearLayout) rootView, commentEditText);
    }
    // The only ID checked is comment_edit_text, so any error message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
