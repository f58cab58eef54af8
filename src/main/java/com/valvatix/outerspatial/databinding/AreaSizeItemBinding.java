/*
 * Binds one area_size_item row, giving typed access to its two text views. Callers inflate the
 * row, usually into a parent, and get it back with size and titleTv resolved. bind checks size
 * before titleTv and throws naming the first that is missing, so a returned binding always holds
 * both.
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
 * Holds the views of area_size_item: a title such as length or distance, and its value.
 */
public final class AreaSizeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the view with ID size; distinct from titleTv, which is resolved from title_tv.
   */
  @NonNull
  public final TextView size;

  @NonNull
  public final TextView titleTv;

  private AreaSizeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView size,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.size = size;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaSizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached with no parent layout params; use the three-argument inflate to size
    // it against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaSizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false, so the row's own
    // LinearLayout root is what bind receives.
    View root = inflater.inflate(R.layout.area_size_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaSizeItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new AreaSizeItemBinding((LinearLayout) rootView, size, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
