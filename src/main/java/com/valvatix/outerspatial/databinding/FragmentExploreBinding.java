/*
 * Collects the six child views of fragment_explore under a FrameLayout root: three TextViews, a
 * FrameLayout container, an ImageView and an EditText. Inflating or binding an existing tree both
 * end in bind, which resolves each child by ID. The private constructor runs only when all six are
 * found, so a caller gets either a complete holder or an exception naming the absent ID.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of fragment_explore: the search bar, the three filter buttons, the container of
 * the map and list fragments and the button switching between them.
 */
public final class FragmentExploreBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to FrameLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so the layout's view with this ID must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView clearFiltersButton;

  /**
   * A FrameLayout child separate from the root, which other views can be placed into.
   */
  @NonNull
  public final FrameLayout exploreFragmentContainer;

  @NonNull
  public final TextView featureTypeButton;

  @NonNull
  public final ImageView listMapToggle;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final TextView sortByButton;

  /**
   * Only bind calls this, once every lookup has produced a non-null view.
   */
  private FragmentExploreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clearFiltersButton, @NonNull FrameLayout exploreFragmentContainer,
      @NonNull TextView featureTypeButton, @NonNull ImageView listMapToggle,
      @NonNull EditText searchBar, @NonNull TextView sortByButton) {
    this.rootView = rootView;
    this.clearFiltersButton = clearFiltersButton;
    this.exploreFragmentContainer = exploreFragmentContainer;
    this.featureTypeButton = featureTypeButton;
    this.listMapToggle = listMapToggle;
    this.searchBar = searchBar;
    this.sortByButton = sortByButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that its own root is returned. A non-null parent
    // is required when attachToParent is true, because addView is then called.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in this order: clear_filters_button, explore_fragment_container,
    // feature_type_button, list_map_toggle, search_bar, sort_by_button. For example, with both
    // list_map_toggle and sort_by_button absent, the fourth check breaks first and list_map_toggle
    // is named. The break jumps straight to the throw.
    missingId: {
      id = R.id.clear_filters_button;
      TextView clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.explore_fragment_container;
      FrameLayout exploreFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreFragmentContainer == null) {
        break missingId;
      }

      id = R.id.feature_type_button;
      TextView featureTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (featureTypeButton == null) {
        break missingId;
      }

      id = R.id.list_map_toggle;
      ImageView listMapToggle = ViewBindings.findChildViewById(rootView, id);
      if (listMapToggle == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.sort_by_button;
      TextView sortByButton = ViewBindings.findChildViewById(rootView, id);
      if (sortByButton == null) {
        break missingId;
      }

      return new FragmentExploreBinding((FrameLayout) rootView, clearFiltersButton,
          exploreFragmentContainer, featureTypeButton, listMapToggle, searchBar, sortByButton);
    }
    // getResourceName maps the failing ID to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
