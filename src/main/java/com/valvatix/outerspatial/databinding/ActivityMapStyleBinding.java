/*
 * Binds activity_map_style, a LinearLayout root holding one RadioGroup, to a typed field. inflate
 * builds the tree, and bind looks the group up by ID, returning the binding or throwing with the
 * resource name if the group is absent.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the group of activity_map_style that the map style options are added to.
 */
public final class ActivityMapStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup mapStyleGroup;

  private ActivityMapStyleBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup mapStyleGroup) {
    this.rootView = rootView;
    this.mapStyleGroup = mapStyleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself and attaches it by hand afterwards if asked; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_map_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapStyleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With a single lookup, leaving this block by break can only mean that map_style_group was not
    // found.
    missingId: {
      id = R.id.map_style_group;
      RadioGroup mapStyleGroup = ViewBindings.findChildViewById(rootView, id);
      if (mapStyleGroup == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivityMapStyleBinding((LinearLayout) rootView, mapStyleGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
