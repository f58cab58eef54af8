/*
 * Gives typed access to the fragment_challenge_tasks layout, whose root is itself the RecyclerView
 * of task cards. No child lookup takes place: bind only checks and casts the root.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatix.outerspatial.R;

/**
 * The one view of R.layout.fragment_challenge_tasks: the list of task cards, which is also the
 * root.
 */
public final class FragmentChallengeTasksBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView taskCardsRecyclerView;

  /**
   * Both parameters receive the same object from bind.
   */
  private FragmentChallengeTasksBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView taskCardsRecyclerView) {
    this.rootView = rootView;
    this.taskCardsRecyclerView = taskCardsRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout's root comes back. A non-null parent is needed whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_challenge_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeTasksBinding bind(@NonNull View rootView) {
    // Throws before the cast, with the parameter name as the message. A non-null root that is not
    // a RecyclerView fails the cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is the list itself, so both fields hold the same view.
    RecyclerView taskCardsRecyclerView = (RecyclerView) rootView;
    return new FragmentChallengeTasksBinding(taskCardsRecyclerView, taskCardsRecyclerView);
  }
}
