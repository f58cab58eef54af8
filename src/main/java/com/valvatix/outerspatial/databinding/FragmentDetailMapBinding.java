/*
 * Binds fragment_detail_map: a FrameLayout root holding a Mapbox MapView and three ImageButtons.
 * The inflate overloads create the tree and pass it to bind. bind finds the four children by ID
 * and builds the holder only when all exist, otherwise it throws with the missing view's resource
 * name.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;
import com.valvatix.outerspatial.R;

/**
 * Holds the views of fragment_detail_map: the map and its map style, home and user location
 * buttons.
 */
public final class FragmentDetailMapBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts it to FrameLayout, so another root type fails with
   * a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The MapView is looked up first, so its absence is reported before any button's.
   */
  @NonNull
  public final MapView featureMapView;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final ImageButton mapStyleButton;

  @NonNull
  public final ImageButton userLocationButton;

  /**
   * Reached only after bind has confirmed the MapView and all three buttons are present.
   */
  private FragmentDetailMapBinding(@NonNull FrameLayout rootView, @NonNull MapView featureMapView,
      @NonNull ImageButton homeButton, @NonNull ImageButton mapStyleButton,
      @NonNull ImageButton userLocationButton) {
    this.rootView = rootView;
    this.featureMapView = featureMapView;
    this.homeButton = homeButton;
    this.mapStyleButton = mapStyleButton;
    this.userLocationButton = userLocationButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root. The parent, if any, contributes only
    // layout params, and must be non-null for attachToParent true.
    View root = inflater.inflate(R.layout.fragment_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailMapBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Order of checks: feature_map_view, home_button, map_style_button, user_location_button. A
    // break leaves the block with id set to the first absent one, skipping the return.
    missingId: {
      id = R.id.feature_map_view;
      MapView featureMapView = ViewBindings.findChildViewById(rootView, id);
      if (featureMapView == null) {
        break missingId;
      }

      id = R.id.home_button;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.map_style_button;
      ImageButton mapStyleButton = ViewBindings.findChildViewById(rootView, id);
      if (mapStyleButton == null) {
        break missingId;
      }

      id = R.id.user_location_button;
      ImageButton userLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (userLocationButton == null) {
        break missingId;
      }

      return new FragmentDetailMapBinding((FrameLayout) rootView, featureMapView, homeButton,
          mapStyleButton, userLocationButton);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
