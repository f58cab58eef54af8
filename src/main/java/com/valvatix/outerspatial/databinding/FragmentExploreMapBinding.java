/*
 * Binds fragment_explore_map, a FrameLayout root with a single Mapbox MapView child. bind checks
 * for that one view by ID before building the holder, and throws with the ID's resource name if it
 * is absent.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;
import com.valvatix.outerspatial.R;

/**
 * Holds the map view of fragment_explore_map.
 */
public final class FragmentExploreMapBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to FrameLayout, so another root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView exploreMapView;

  /**
   * Invoked only by bind, once the MapView lookup has returned non-null.
   */
  private FragmentExploreMapBinding(@NonNull FrameLayout rootView,
      @NonNull MapView exploreMapView) {
    this.rootView = rootView;
    this.exploreMapView = exploreMapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's root, and a parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_explore_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreMapBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With a single lookup the break can only fire for explore_map_view.
    missingId: {
      id = R.id.explore_map_view;
      MapView exploreMapView = ViewBindings.findChildViewById(rootView, id);
      if (exploreMapView == null) {
        break missingId;
      }

      return new FragmentExploreMapBinding((FrameLayout) rootView, exploreMapView);
    }
    // getResourceName converts the ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
