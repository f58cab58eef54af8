/*
 * Binds the challenge screen's layout, whose root is a SwipeRefreshLayout, to typed references for
 * its header, description, button, tabs, task area, loading and connection views. inflate builds
 * the view tree and hands it to bind. bind looks up each required child by ID in a fixed order,
 * binds the bottom-sheet and tab includes through their own binding classes, and throws on the
 * first ID it cannot find. The public fields are final, so a binding always refers to the one tree
 * it was built from.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valvatix.outerspatial.R;

/**
 * Instances come only from bind, through inflate or directly, because the constructor is private.
 */
public final class ActivityChallengeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Toolbar challengeActivityToolbar;

  /**
   * A nested binding for the included bottom-sheet layout, not a plain View.
   */
  @NonNull
  public final ChallengeBottomSheetBinding challengeBottomSheet;

  @NonNull
  public final MaterialButton challengeButton;

  @NonNull
  public final TextView challengeDescMoreTextView;

  @NonNull
  public final TextView challengeDescTextView;

  @NonNull
  public final FragmentContainerView challengeFragmentContainer;

  @NonNull
  public final LinearLayout challengeHeaderLayout;

  @NonNull
  public final RelativeLayout challengeHeaderView;

  @NonNull
  public final ImageView challengeImageView;

  @NonNull
  public final TextView challengeTitleTextView;

  @NonNull
  public final TextView connectionCheckTextView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A nested binding for the included tab layout.
   */
  @NonNull
  public final ChallengeTabViewBinding tabLayout;

  @NonNull
  public final NestedScrollView tasksFragmentsLayout;

  private ActivityChallengeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Toolbar challengeActivityToolbar,
      @NonNull ChallengeBottomSheetBinding challengeBottomSheet,
      @NonNull MaterialButton challengeButton, @NonNull TextView challengeDescMoreTextView,
      @NonNull TextView challengeDescTextView,
      @NonNull FragmentContainerView challengeFragmentContainer,
      @NonNull LinearLayout challengeHeaderLayout, @NonNull RelativeLayout challengeHeaderView,
      @NonNull ImageView challengeImageView, @NonNull TextView challengeTitleTextView,
      @NonNull TextView connectionCheckTextView, @NonNull RelativeLayout loadingLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ChallengeTabViewBinding tabLayout,
      @NonNull NestedScrollView tasksFragmentsLayout) {
    this.rootView = rootView;
    this.challengeActivityToolbar = challengeActivityToolbar;
    this.challengeBottomSheet = challengeBottomSheet;
    this.challengeButton = challengeButton;
    this.challengeDescMoreTextView = challengeDescMoreTextView;
    this.challengeDescTextView = challengeDescTextView;
    this.challengeFragmentContainer = challengeFragmentContainer;
    this.challengeHeaderLayout = challengeHeaderLayout;
    this.challengeHeaderView = challengeHeaderView;
    this.challengeImageView = challengeImageView;
    this.challengeTitleTextView = challengeTitleTextView;
    this.connectionCheckTextView = connectionCheckTextView;
    this.loadingLayout = loadingLayout;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.tasksFragmentsLayout = tasksFragmentsLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by hand. Passing attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required child exists under rootView.
   */
  @NonNull
  public static ActivityChallengeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that was
    // missing. Success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.challenge_activity_toolbar;
      Toolbar challengeActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (challengeActivityToolbar == null) {
        break missingId;
      }

      id = R.id.challenge_bottom_sheet;
      View challengeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (challengeBottomSheet == null) {
        break missingId;
      }
      // Binding the include checks its own children as well, so a child missing inside it throws
      // from that binding instead.
      ChallengeBottomSheetBinding binding_challengeBottomSheet = ChallengeBottomSheetBinding.bind(challengeBottomSheet);

      id = R.id.challenge_button;
      MaterialButton challengeButton = ViewBindings.findChildViewById(rootView, id);
      if (challengeButton == null) {
        break missingId;
      }

      id = R.id.challenge_desc_more_text_view;
      TextView challengeDescMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (challengeDescMoreTextView == null) {
        break missingId;
      }

      id = R.id.challenge_desc_text_view;
      TextView challengeDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (challengeDescTextView == null) {
        break missingId;
      }

      id = R.id.challenge_fragment_container;
      FragmentContainerView challengeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (challengeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.challenge_header_layout;
      LinearLayout challengeHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeHeaderLayout == null) {
        break missingId;
      }

      id = R.id.challenge_header_view;
      RelativeLayout challengeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (challengeHeaderView == null) {
        break missingId;
      }

      id = R.id.challenge_image_view;
      ImageView challengeImageView = ViewBindings.findChildViewById(rootView, id);
      if (challengeImageView == null) {
        break missingId;
      }

      id = R.id.challenge_title_text_view;
      TextView challengeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (challengeTitleTextView == null) {
        break missingId;
      }

      id = R.id.connection_check_text_view;
      TextView connectionCheckTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionCheckTextView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The refresh layout is the root itself, not a child lookup. The cast throws
      // ClassCastException if the layout's root is another type.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tab_layout;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      ChallengeTabViewBinding binding_tabLayout = ChallengeTabViewBinding.bind(tabLayout);

      id = R.id.tasks_fragments_layout;
      NestedScrollView tasksFragmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tasksFragmentsLayout == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as refreshLayout.
      return new ActivityChallengeBinding((SwipeRefreshLayout) rootView, challengeActivityToolbar,
          binding_challengeBottomSheet, challengeButton, challengeDescMoreTextView,
          challengeDescTextView, challengeFragmentContainer, challengeHeaderLayout,
          challengeHeaderView, challengeImageView, challengeTitleTextView, connectionCheckTextView,
          loadingLayout, refreshLayout, binding_tabLayout, tasksFragmentsLayout);
    }
    // getResourceName returns the full "package:type/entry" name, which makes the error message
    // identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
