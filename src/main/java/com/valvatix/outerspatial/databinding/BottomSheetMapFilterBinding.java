/*
 * Binds the map filter bottom sheet, a LinearLayout root with a title TextView and a RadioGroup.
 * Callers inflate the sheet, set the title and fill filterOptionsGroup at runtime. bind resolves
 * the group first and then the title, throwing NullPointerException with the resource name of the
 * first view it cannot find, so a returned binding has both fields set.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of bottom_sheet_map_filter: the title and the group the options are added to.
 */
public final class BottomSheetMapFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a RadioGroup, so buttons added to it get single-choice checking from the platform.
   */
  @NonNull
  public final RadioGroup filterOptionsGroup;

  @NonNull
  public final TextView filterTitleTextView;

  private BottomSheetMapFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup filterOptionsGroup, @NonNull TextView filterTitleTextView) {
    this.rootView = rootView;
    this.filterOptionsGroup = filterOptionsGroup;
    this.filterTitleTextView = filterTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // The sheet is inflated without a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root, not the parent; attaching is done
    // below.
    View root = inflater.inflate(R.layout.bottom_sheet_map_filter, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.filter_options_group;
      RadioGroup filterOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionsGroup == null) {
        break missingId;
      }

      id = R.id.filter_title_text_view;
      TextView filterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new BottomSheetMapFilterBinding((LinearLayout) rootView, filterOptionsGroup,
          filterTitleTextView);
    }
    // Builds the exception message from the name of the ID that failed, the last value given to
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
