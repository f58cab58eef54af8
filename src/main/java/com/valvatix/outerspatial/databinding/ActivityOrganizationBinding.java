/*
 * Binds the fourteen views of activity_organization to typed final fields. They are laid out like
 * the detail screen's tabs, but without the bookmark button, closed badge, share menu or shade.
 * inflate builds the tree and passes its root to bind, which looks each view up in field order and
 * either returns the filled binding or throws naming the first ID it could not find. Each of the
 * information, map and social tabs is given a layout, a text view and an underline view, so code
 * that switches tabs can reach all three parts of each.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of activity_organization: the toolbar with its share button, the tab row, the
 * pager of the three tabs and the loading overlay.
 */
public final class ActivityOrganizationBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the same detail_view_pager ID as activity_detail; the two bindings resolve it in their
   * own layouts.
   */
  @NonNull
  public final ViewPager2 detailViewPager;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final TextView informationTextView;

  /**
   * Typed as plain View, so any widget under this ID satisfies the lookup.
   */
  @NonNull
  public final View informationUnderline;

  /**
   * Read as a FrameLayout here, while activity_main gives the same ID to a RelativeLayout.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final TextView mapTextView;

  @NonNull
  public final View mapUnderline;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final LinearLayout socialLayout;

  @NonNull
  public final TextView socialTextView;

  @NonNull
  public final View socialUnderline;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind constructs instances, passing views it has already found.
   */
  private ActivityOrganizationBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 detailViewPager, @NonNull LinearLayout informationLayout,
      @NonNull TextView informationTextView, @NonNull View informationUnderline,
      @NonNull FrameLayout loadingLayout, @NonNull LinearLayout mapLayout,
      @NonNull TextView mapTextView, @NonNull View mapUnderline, @NonNull ImageButton shareButton,
      @NonNull LinearLayout socialLayout, @NonNull TextView socialTextView,
      @NonNull View socialUnderline, @NonNull LinearLayout tabLayout, @NonNull Toolbar toolbar) {
    // Final fields fix these views for the binding's life; inflating again gives a new binding.
    this.rootView = rootView;
    this.detailViewPager = detailViewPager;
    this.informationLayout = informationLayout;
    this.informationTextView = informationTextView;
    this.informationUnderline = informationUnderline;
    this.loadingLayout = loadingLayout;
    this.mapLayout = mapLayout;
    this.mapTextView = mapTextView;
    this.mapUnderline = mapUnderline;
    this.shareButton = shareButton;
    this.socialLayout = socialLayout;
    this.socialTextView = socialTextView;
    this.socialUnderline = socialUnderline;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root rather than parent; parent still supplies
    // layout parameters when it is given.
    View root = inflater.inflate(R.layout.activity_organization, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup leaves this block by break, skipping the constructor, and id then names
    // that view. Lookups run in field order, so if both map_layout and toolbar were missing, the
    // message would name map_layout.
    missingId: {
      id = R.id.detail_view_pager;
      // The lookup is generic, so a view under this ID that is not a ViewPager2 fails with a
      // ClassCastException at this assignment, not through the null check.
      ViewPager2 detailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (detailViewPager == null) {
        break missingId;
      }

      id = R.id.information_layout;
      LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.information_text_view;
      TextView informationTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationTextView == null) {
        break missingId;
      }

      id = R.id.information_underline;
      View informationUnderline = ViewBindings.findChildViewById(rootView, id);
      if (informationUnderline == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.map_layout;
      LinearLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.map_text_view;
      TextView mapTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapTextView == null) {
        break missingId;
      }

      id = R.id.map_underline;
      View mapUnderline = ViewBindings.findChildViewById(rootView, id);
      if (mapUnderline == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.social_layout;
      LinearLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      id = R.id.social_text_view;
      TextView socialTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialTextView == null) {
        break missingId;
      }

      id = R.id.social_underline;
      View socialUnderline = ViewBindings.findChildViewById(rootView, id);
      if (socialUnderline == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a FrameLayout and throws a
      // ClassCastException otherwise.
      return new ActivityOrganizationBinding((FrameLayout) rootView, detailViewPager,
          informationLayout, informationTextView, informationUnderline, loadingLayout, mapLayout,
          mapTextView, mapUnderline, shareButton, socialLayout, socialTextView, socialUnderline,
          tabLayout, toolbar);
    }
    // Resolves the ID to a name such as package:id/tab_layout; getResourceName throws if the ID is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
