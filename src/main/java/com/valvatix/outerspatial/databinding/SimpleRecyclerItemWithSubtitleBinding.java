/*
 * Binds simple_recycler_item_with_subtitle, a LinearLayout row with title and subtitle text and a
 * separator view, keeping each in a final field. inflate creates the row and bind finds the three
 * views. A binding exists only when all three were found.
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
 * Holds the views of simple_recycler_item_with_subtitle: a title, a subtitle and the separator
 * below them.
 */
public final class SimpleRecyclerItemWithSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Held as a plain View, so whatever class the layout uses for view_separator is accepted without
   * a cast failure.
   */
  @NonNull
  public final View viewSeparator;

  private SimpleRecyclerItemWithSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRecyclerItemWithSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleRecyclerItemWithSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the row layout params from that parent. The row is attached only
    // through addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_recycler_item_with_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRecyclerItemWithSubtitleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The order is subtitle_tv, title_tv, view_separator. A row missing title_tv and
    // view_separator reports title_tv, the first failure.
    missingId: {
      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // A root other than LinearLayout makes this cast throw ClassCastException.
      return new SimpleRecyclerItemWithSubtitleBinding((LinearLayout) rootView, subtitleTv, titleTv,
          viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
