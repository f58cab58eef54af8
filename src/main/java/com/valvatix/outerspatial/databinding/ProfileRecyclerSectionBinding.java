/*
 * Binds profile_recycler_section: a title, a list and an empty-state container with its text, all
 * held in final fields under a LinearLayout root. inflate builds the tree and bind finds the four
 * views, returning a binding only if all exist, so a returned binding never has a null field. The
 * binding sets no visibility; showing the list or the empty state is done by code that holds it.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of profile_recycler_section: a title, a list, and the empty message shown in
 * place of the list (empty_text is its container, empty_text_view its text).
 */
public final class ProfileRecyclerSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyText;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Both the empty_text container and its empty_text_view are kept, so a caller can hide the whole
   * empty state or change only its text.
   */
  private ProfileRecyclerSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyText, @NonNull TextView emptyTextView,
      @NonNull RecyclerView itemsRecycler, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.emptyTextView = emptyTextView;
    this.itemsRecycler = itemsRecycler;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRecyclerSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileRecyclerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so the returned and bound root is
    // the section layout itself.
    View root = inflater.inflate(R.layout.profile_recycler_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRecyclerSectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups go empty_text, empty_text_view, items_recycler, section_title. If the list and title
    // are both missing, id stops at items_recycler and that is the name reported.
    missingId: {
      id = R.id.empty_text;
      LinearLayout emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_text_view;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.items_recycler;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException when rootView is not a LinearLayout.
      return new ProfileRecyclerSectionBinding((LinearLayout) rootView, emptyText, emptyTextView,
          itemsRecycler, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
