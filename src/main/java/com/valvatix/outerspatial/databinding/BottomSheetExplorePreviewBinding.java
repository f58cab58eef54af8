/*
 * Binds the explore preview bottom sheet, exposing its action button and the two text views above
 * it. The inflate methods load the layout and call bind; bind checks the button, then the
 * subtitle, then the title, and throws naming the first one it cannot find. A returned binding
 * therefore has all three fields set, and its LinearLayout root is what getRoot hands back.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvatix.outerspatial.R;

/**
 * Holds the views of bottom_sheet_explore_preview: the title, the subtitle and the button of a
 * preview.
 */
public final class BottomSheetExplorePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so the view with ID preview_button must be a Button or a subclass at runtime.
   */
  @NonNull
  public final Button previewButton;

  @NonNull
  public final TextView previewSubtitleTextView;

  @NonNull
  public final TextView previewTitleTextView;

  private BottomSheetExplorePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button previewButton, @NonNull TextView previewSubtitleTextView,
      @NonNull TextView previewTitleTextView) {
    this.rootView = rootView;
    this.previewButton = previewButton;
    this.previewSubtitleTextView = previewSubtitleTextView;
    this.previewTitleTextView = previewTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExplorePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExplorePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the sheet's own root; attaching to parent, if asked,
    // happens in the next step.
    View root = inflater.inflate(R.layout.bottom_sheet_explore_preview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExplorePreviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The button is checked first, so a layout missing both the button and a text view reports
      // preview_button.
      id = R.id.preview_button;
      Button previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.preview_subtitle_text_view;
      TextView previewSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.preview_title_text_view;
      TextView previewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewTitleTextView == null) {
        break missingId;
      }

      // ClassCastException here if the root view is not a LinearLayout.
      return new BottomSheetExplorePreviewBinding((LinearLayout) rootView, previewButton,
          previewSubtitleTextView, previewTitleTextView);
    }
    // id is the last ID assigned, the one that returned null, converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
