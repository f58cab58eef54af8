/*
 * Wraps the home screen layout in typed references. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind finds the pager, the refresh layout and two included
 * sections by ID, and stores them in an immutable holder. Callers reach the top view through
 * getRoot and everything else through the public final fields.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvatix.outerspatial.R;

public final class FragmentHomeNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 homeScreenViewPager;

  /**
   * Holds a nested binding rather than a raw view, so the included section's own children are
   * reached through that binding's fields; toolbar is handled the same way.
   */
  @NonNull
  public final QuickFiltersBinding quickFilters;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final HomeToolbarBinding toolbar;

  private FragmentHomeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 homeScreenViewPager, @NonNull QuickFiltersBinding quickFilters,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull HomeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.homeScreenViewPager = homeScreenViewPager;
    this.quickFilters = quickFilters;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply layout params, yet still
    // returns the new root rather than parent, which bind needs. Attaching is then done by hand,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and lands on the throw, with id holding the ID that failed. For
    // example, if quick_filters is absent, the pager was already found, refresh_layout and toolbar
    // are never searched, and the message ends with a name of the form package:id/quick_filters.
    missingId: {
      id = R.id.home_screen_view_pager;
      ViewPager2 homeScreenViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenViewPager == null) {
        break missingId;
      }

      id = R.id.quick_filters;
      View quickFilters = ViewBindings.findChildViewById(rootView, id);
      if (quickFilters == null) {
        break missingId;
      }
      QuickFiltersBinding binding_quickFilters = QuickFiltersBinding.bind(quickFilters);

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HomeToolbarBinding binding_toolbar = HomeToolbarBinding.bind(toolbar);

      return new FragmentHomeNewBinding((ConstraintLayout) rootView, homeScreenViewPager,
          binding_quickFilters, refreshLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
