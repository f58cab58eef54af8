/*
 * Binds the social posts screen: a RecyclerView for the entries, a text view for the empty case, a
 * loading overlay and a toolbar, all held in a FrameLayout root. The inflate methods load the
 * layout and call bind, which resolves the four views in a fixed order and throws on the first one
 * it cannot find. The fields are final and set once in the private constructor, so a binding
 * either has every view or is never created.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * View binding for the activity_social_posts layout: a user's posts or check-ins under a toolbar,
 * the text shown when there are none and a loading overlay.
 */
public final class ActivitySocialPostsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a FrameLayout; bind fails if the view with ID loading_layout has a different type at
   * runtime, since the lookup result is assigned to this type.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView noPostsTextView;

  @NonNull
  public final RecyclerView socialPostsRecycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySocialPostsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingLayout, @NonNull TextView noPostsTextView,
      @NonNull RecyclerView socialPostsRecycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.noPostsTextView = noPostsTextView;
    this.socialPostsRecycler = socialPostsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; attaching happens below
    // when requested.
    View root = inflater.inflate(R.layout.activity_social_posts, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialPostsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.no_posts_text_view;
      TextView noPostsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPostsTextView == null) {
        break missingId;
      }

      id = R.id.social_posts_recycler;
      RecyclerView socialPostsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (socialPostsRecycler == null) {
        break missingId;
      }

      // R.id.toolbar is also the ID the settings binding uses; the search runs only under this
      // rootView, so the two layouts do not clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the root is not a FrameLayout.
      return new ActivitySocialPostsBinding((FrameLayout) rootView, loadingLayout, noPostsTextView,
          socialPostsRecycler, toolbar);
    }
    // The failed ID is turned into its resource name for the message, for example the entry name
    // toolbar when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
