/*
 * Binds fragment_explore_search: a LinearLayout root with an ImageView, a TextView, an EditText
 * and a RecyclerView. Both inflate overloads produce the tree and call bind. bind looks up the
 * four children in a fixed order and builds the holder only when every one exists, otherwise it
 * throws naming the first absent ID.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of fragment_explore_search: the close button, the search field, the no-results
 * text and the results list.
 */
public final class FragmentExploreSearchBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to LinearLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeSearchButton;

  @NonNull
  public final TextView noResultsTextView;

  @NonNull
  public final EditText searchEditText;

  /**
   * Looked up last, so its absence is reported only when the other three views are present.
   */
  @NonNull
  public final RecyclerView searchResultsRecycler;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentExploreSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeSearchButton, @NonNull TextView noResultsTextView,
      @NonNull EditText searchEditText, @NonNull RecyclerView searchResultsRecycler) {
    this.rootView = rootView;
    this.closeSearchButton = closeSearchButton;
    this.noResultsTextView = noResultsTextView;
    this.searchEditText = searchEditText;
    this.searchResultsRecycler = searchResultsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's own root is returned. A given parent only
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_explore_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Order of checks: close_search_button, no_results_text_view, search_edit_text,
    // search_results_recycler. If both search_edit_text and search_results_recycler are absent,
    // the third check breaks and search_edit_text is named. The break bypasses the return.
    missingId: {
      id = R.id.close_search_button;
      ImageView closeSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchButton == null) {
        break missingId;
      }

      id = R.id.no_results_text_view;
      TextView noResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_results_recycler;
      RecyclerView searchResultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecycler == null) {
        break missingId;
      }

      return new FragmentExploreSearchBinding((LinearLayout) rootView, closeSearchButton,
          noResultsTextView, searchEditText, searchResultsRecycler);
    }
    // Turns the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
