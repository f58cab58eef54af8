/*
 * Gives the detail screen typed access to the eighteen views of activity_detail, found once
 * instead of through scattered lookups. Either inflate overload builds the tree and hands its root
 * to bind. bind checks each ID in field order and returns a binding only when all eighteen are
 * present; otherwise it throws an exception naming the first absent ID. The information, map and
 * social tabs each appear as a layout, a text view and an underline view, so code that switches
 * tabs can reach all three parts of each.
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
import com.valvatix.outerspatial.detail.ShareFab;

/**
 * Holds the views of activity_detail: the toolbar with its closed badge, bookmark and share
 * buttons, the tab row, the pager of the three tabs, the share menu with its shade and the loading
 * overlay.
 */
public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Root of the layout, reachable from outside only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton bookmarkButton;

  @NonNull
  public final TextView closedIndicator;

  @NonNull
  public final FrameLayout detailLoadingLayout;

  @NonNull
  public final ViewPager2 detailViewPager;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final TextView informationTextView;

  /**
   * Typed as plain View, so the lookup accepts whatever widget the layout uses for the underline;
   * the same holds for the map and social underlines.
   */
  @NonNull
  public final View informationUnderline;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final TextView mapTextView;

  @NonNull
  public final View mapUnderline;

  @NonNull
  public final View shadowView;

  @NonNull
  public final ImageButton shareButton;

  /**
   * A view class of this project; the layout must declare share_fab as this type or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ShareFab shareFab;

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
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageButton bookmarkButton,
      @NonNull TextView closedIndicator, @NonNull FrameLayout detailLoadingLayout,
      @NonNull ViewPager2 detailViewPager, @NonNull LinearLayout informationLayout,
      @NonNull TextView informationTextView, @NonNull View informationUnderline,
      @NonNull LinearLayout mapLayout, @NonNull TextView mapTextView, @NonNull View mapUnderline,
      @NonNull View shadowView, @NonNull ImageButton shareButton, @NonNull ShareFab shareFab,
      @NonNull LinearLayout socialLayout, @NonNull TextView socialTextView,
      @NonNull View socialUnderline, @NonNull LinearLayout tabLayout, @NonNull Toolbar toolbar) {
    // The fields are final, so the views are fixed for the binding's life; a new tree needs a new
    // binding.
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.closedIndicator = closedIndicator;
    this.detailLoadingLayout = detailLoadingLayout;
    this.detailViewPager = detailViewPager;
    this.informationLayout = informationLayout;
    this.informationTextView = informationTextView;
    this.informationUnderline = informationUnderline;
    this.mapLayout = mapLayout;
    this.mapTextView = mapTextView;
    this.mapUnderline = mapUnderline;
    this.shadowView = shadowView;
    this.shareButton = shareButton;
    this.shareFab = shareFab;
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
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the inflater returns the inflated root itself;
    // attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this block, skipping the return, and id then holds the ID of
    // the first view not found. Checks run in field-name order, so with both share_button and
    // toolbar missing the message names share_button.
    missingId: {
      id = R.id.bookmark_button;
      ImageButton bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R.id.closed_indicator;
      TextView closedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (closedIndicator == null) {
        break missingId;
      }

      id = R.id.detail_loading_layout;
      FrameLayout detailLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLoadingLayout == null) {
        break missingId;
      }

      id = R.id.detail_view_pager;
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

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_fab;
      // findChildViewById is generic, so a view found under share_fab that is not a ShareFab fails
      // with a ClassCastException on this assignment rather than taking the null branch below.
      ShareFab shareFab = ViewBindings.findChildViewById(rootView, id);
      if (shareFab == null) {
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

      // Casting the root to FrameLayout ties bind to the layout's top element; a different root
      // type throws a ClassCastException even after all eighteen views were found.
      return new ActivityDetailBinding((FrameLayout) rootView, bookmarkButton, closedIndicator,
          detailLoadingLayout, detailViewPager, informationLayout, informationTextView,
          informationUnderline, mapLayout, mapTextView, mapUnderline, shadowView, shareButton,
          shareFab, socialLayout, socialTextView, socialUnderline, tabLayout, toolbar);
    }
    // getResourceName gives the full package:type/name form, for example package:id/tab_layout,
    // and itself throws if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
