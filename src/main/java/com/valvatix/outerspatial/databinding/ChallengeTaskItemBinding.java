/*
 * Wraps only the LinearLayout root of the challenge task card; no child views are looked up here,
 * so binding cannot fail for a missing ID. Only the three-argument inflate is offered.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatix.outerspatial.R;

/**
 * The root of R.layout.challenge_task_item. ChallengeTaskCardsAdapter finds the card's views by
 * their IDs.
 */
public final class ChallengeTaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChallengeTaskItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false; the card is added to it
    // below when asked.
    View root = inflater.inflate(R.layout.challenge_task_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeTaskItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the layout root is a LinearLayout.
    return new ChallengeTaskItemBinding((LinearLayout) rootView);
  }
}
