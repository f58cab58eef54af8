/*
 * Holds typed references to the seven required child views of the fragment_home_challenges layout,
 * whose root is a ConstraintLayout. Both inflate overloads create the tree and delegate to bind.
 * bind looks up each id in field order and builds the instance only when all are found; otherwise
 * it throws, naming the first missing id.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valvatix.outerspatial.R;

public final class FragmentHomeChallengesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView challengesRecycler;

  @NonNull
  public final TextView challengesSubtitle;

  @NonNull
  public final TextView challengesTitle;

  @NonNull
  public final MaterialButton emptyButton;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ScrollView emptyView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentHomeChallengesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView challengesRecycler, @NonNull TextView challengesSubtitle,
      @NonNull TextView challengesTitle, @NonNull MaterialButton emptyButton,
      @NonNull ImageView emptyImage, @NonNull TextView emptyText, @NonNull ScrollView emptyView) {
    this.rootView = rootView;
    this.challengesRecycler = challengesRecycler;
    this.challengesSubtitle = challengesSubtitle;
    this.challengesTitle = challengesTitle;
    this.emptyButton = emptyButton;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params. A true
    // attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeChallengesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id".
    int id;
    // Same labeled-block pattern: each lookup assigns id first, so a break leaves the missing
    // view's id for the error message.
    missingId: {
      id = R.id.challenges_recycler;
      RecyclerView challengesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (challengesRecycler == null) {
        break missingId;
      }

      id = R.id.challenges_subtitle;
      TextView challengesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (challengesSubtitle == null) {
        break missingId;
      }

      id = R.id.challenges_title;
      TextView challengesTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengesTitle == null) {
        break missingId;
      }

      id = R.id.empty_button;
      // A view of another class found under this id, such as a plain Button instead of
      // MaterialButton, fails here with ClassCastException, not with the missing-view error.
      MaterialButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ScrollView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // There is no field for the root itself, so getRoot is the only way to reach the
      // ConstraintLayout. The cast throws ClassCastException for any other root type.
      return new FragmentHomeChallengesBinding((ConstraintLayout) rootView, challengesRecycler,
          challengesSubtitle, challengesTitle, emptyButton, emptyImage, emptyText, emptyView);
    }
    // getResourceName gives the full resource name of the missing id for the message; a break is
    // the only way to get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
