/*
 * Binds the four views of activity_main, whose root is a RelativeLayout rather than a FrameLayout,
 * to typed fields. Both inflate methods end in bind, which finds each view below the root in field
 * order. It returns a binding only when all four exist; otherwise it throws naming the missing ID.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvatix.outerspatial.R;

/**
 * Holds the views of activity_main: the container of the tab fragments, the bottom navigation,
 * the share button over its middle and the loading overlay.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerView;

  /**
   * Here loading_layout is a RelativeLayout, while other layouts use the same ID for a
   * FrameLayout; each binding reads it with its own layout's type.
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * Bottom navigation view from the Material Components library.
   */
  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ImageButton shareButton;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainerView, @NonNull RelativeLayout loadingLayout,
      @NonNull BottomNavigationView navView, @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.loadingLayout = loadingLayout;
    this.navView = navView;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that the returned view is the root; attaching is done
    // below when requested, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failing check breaks out past the return, so the throw below sees id set to the view that
    // was missing.
    missingId: {
      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, fragmentContainerView,
          loadingLayout, navView, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
