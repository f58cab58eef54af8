/*
 * Binds fragment_explore_list: a FrameLayout root with a RecyclerView, a TextView and a
 * ProgressBar. The inflate overloads build the tree and delegate to bind. bind looks up the three
 * children by ID and constructs the holder only if none is missing, otherwise it throws with that
 * ID's resource name.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of fragment_explore_list: the feature list, its empty text and its loading spinner.
 */
public final class FragmentExploreListBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts it to FrameLayout, so any other root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyListTextView;

  @NonNull
  public final RecyclerView exploreListRecycler;

  @NonNull
  public final ProgressBar listLoadingProgress;

  /**
   * Called only from bind, after all three views have been found.
   */
  private FragmentExploreListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyListTextView, @NonNull RecyclerView exploreListRecycler,
      @NonNull ProgressBar listLoadingProgress) {
    this.rootView = rootView;
    this.emptyListTextView = emptyListTextView;
    this.exploreListRecycler = exploreListRecycler;
    this.listLoadingProgress = listLoadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is this layout's root. attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_explore_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks run as empty_list_text_view, explore_list_recycler, list_loading_progress. If the
    // first two are both absent, the first check breaks and only empty_list_text_view is reported.
    missingId: {
      id = R.id.empty_list_text_view;
      TextView emptyListTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTextView == null) {
        break missingId;
      }

      id = R.id.explore_list_recycler;
      RecyclerView exploreListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (exploreListRecycler == null) {
        break missingId;
      }

      id = R.id.list_loading_progress;
      ProgressBar listLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (listLoadingProgress == null) {
        break missingId;
      }

      return new FragmentExploreListBinding((FrameLayout) rootView, emptyListTextView,
          exploreListRecycler, listLoadingProgress);
    }
    // id keeps the value set just before the failed lookup. Its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
