/*
 * Binds the quick_filters layout, holding its two RecyclerViews in final fields under a
 * LinearLayout root. inflate creates the tree and bind resolves both lists. bind returns a binding
 * only when both are present and otherwise throws with the missing ID.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the two horizontal lists of quick_filters: the home view selector and the quick filters.
 */
public final class QuickFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView quickFilterRv;

  @NonNull
  public final RecyclerView viewSelectorRv;

  /**
   * The constructor only stores; every check happens in bind.
   */
  private QuickFiltersBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView quickFilterRv,
      @NonNull RecyclerView viewSelectorRv) {
    this.rootView = rootView;
    this.quickFilterRv = quickFilterRv;
    this.viewSelectorRv = viewSelectorRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets this layout's root. With attachToParent
    // set, it is added to parent here.
    View root = inflater.inflate(R.layout.quick_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickFiltersBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // quick_filter_rv is tried first, so if both lists are absent the message names
    // quick_filter_rv and view_selector_rv is never looked up.
    missingId: {
      id = R.id.quick_filter_rv;
      RecyclerView quickFilterRv = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterRv == null) {
        break missingId;
      }

      id = R.id.view_selector_rv;
      RecyclerView viewSelectorRv = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectorRv == null) {
        break missingId;
      }

      return new QuickFiltersBinding((LinearLayout) rootView, quickFilterRv, viewSelectorRv);
    }
    // The ID number becomes a resource name such as package:id/view_selector_rv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
