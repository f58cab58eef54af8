/*
 * Binds the bottom sheet of comment actions, four TextViews for cancel, delete, edit and report
 * inside a LinearLayout root. Inflating goes through the three-argument inflate, which loads the
 * layout and passes its root to bind. bind resolves the four views in alphabetical ID order and
 * throws NullPointerException naming the first absent one, so callers never receive a binding with
 * a missing action.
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

import com.valvatix.outerspatial.R;

/**
 * View binding for the bottom_sheet_comment layout, the actions on a comment.
 */
public final class BottomSheetCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each action is a TextView rather than a Button; callers attach click listeners to these fields
   * directly.
   */
  @NonNull
  public final TextView cancelComment;

  @NonNull
  public final TextView deleteComment;

  @NonNull
  public final TextView editComment;

  @NonNull
  public final TextView reportComment;

  private BottomSheetCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelComment,
      @NonNull TextView deleteComment, @NonNull TextView editComment,
      @NonNull TextView reportComment) {
    this.rootView = rootView;
    this.cancelComment = cancelComment;
    this.deleteComment = deleteComment;
    this.editComment = editComment;
    this.reportComment = reportComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the sheet's root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; the optional attach
    // happens below.
    View root = inflater.inflate(R.layout.bottom_sheet_comment, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCommentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The check order is cancel, delete, edit, report, so if several are missing only
      // cancel_comment would be named.
      id = R.id.cancel_comment;
      TextView cancelComment = ViewBindings.findChildViewById(rootView, id);
      if (cancelComment == null) {
        break missingId;
      }

      id = R.id.delete_comment;
      TextView deleteComment = ViewBindings.findChildViewById(rootView, id);
      if (deleteComment == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      TextView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.report_comment;
      TextView reportComment = ViewBindings.findChildViewById(rootView, id);
      if (reportComment == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new BottomSheetCommentBinding((LinearLayout) rootView, cancelComment, deleteComment,
          editComment, reportComment);
    }
    // id holds the ID of the failed lookup, which getResourceName turns into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
