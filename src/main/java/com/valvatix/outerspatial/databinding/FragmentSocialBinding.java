/*
 * Turns the fragment_social layout into one object whose final fields are its no-posts text,
 * refresh layout and posts list. Both inflate overloads build the tree and pass its root to bind.
 * bind finds each child, casts the root to FrameLayout, and throws an exception naming the first
 * view it could not find.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the fragment_social layout: the pull-to-refresh list of posts and the text shown
 * when there are none.
 */
public final class FragmentSocialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noPostsTextView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView socialPostsRecycler;

  private FragmentSocialBinding(@NonNull FrameLayout rootView, @NonNull TextView noPostsTextView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView socialPostsRecycler) {
    this.rootView = rootView;
    this.noPostsTextView = noPostsTextView;
    this.refreshLayout = refreshLayout;
    this.socialPostsRecycler = socialPostsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater give the root matching layout params, while attachment stays
    // off so that the layout's own root is what reaches bind; addView then attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup leaves this block with id still set to the ID just tried. Lookups go in
    // alphabetical order of ID names, so if refresh_layout and social_posts_recycler are both
    // absent, the message names refresh_layout.
    missingId: {
      id = R.id.no_posts_text_view;
      TextView noPostsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPostsTextView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.social_posts_recycler;
      RecyclerView socialPostsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (socialPostsRecycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a FrameLayout.
      return new FragmentSocialBinding((FrameLayout) rootView, noPostsTextView, refreshLayout,
          socialPostsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
