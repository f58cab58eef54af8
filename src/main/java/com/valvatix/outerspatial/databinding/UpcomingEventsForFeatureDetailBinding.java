/*
 * Binds upcoming_events_for_feature_detail, which exposes a single RecyclerView under a
 * LinearLayout root. inflate builds the tree and bind finds the list by ID, returning a binding
 * only if the list exists.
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
 * Holds the list of upcoming_events_for_feature_detail, used for both events and featured content.
 */
public final class UpcomingEventsForFeatureDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  /**
   * Called only from bind, with a list already checked for null.
   */
  private UpcomingEventsForFeatureDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView eventsRecyclerView) {
    this.rootView = rootView;
    this.eventsRecyclerView = eventsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingEventsForFeatureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingEventsForFeatureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives this layout's own root. The root is added to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.upcoming_events_for_feature_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingEventsForFeatureDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With only one lookup, any failure leaves id at events_recycler_view, so that is the only
    // name the exception can carry.
    missingId: {
      id = R.id.events_recycler_view;
      RecyclerView eventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout.
      return new UpcomingEventsForFeatureDetailBinding((LinearLayout) rootView, eventsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
