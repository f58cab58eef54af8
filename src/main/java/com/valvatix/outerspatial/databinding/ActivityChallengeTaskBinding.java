/*
 * View binding for the challenge task screen. inflate creates the layout without a parent, and
 * bind looks up each required child by ID, returning a binding whose public final fields give
 * typed access to those views. bind checks the views in a fixed order and throws on the first one
 * absent. A layout edit that drops or renames one of these IDs therefore fails as soon as the
 * screen is inflated, not later when the view is used.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valvatix.outerspatial.R;

/**
 * Holds the five views of R.layout.activity_challenge_task. All of them are non-null once bind
 * returns.
 */
public final class ActivityChallengeTaskBinding implements ViewBinding {
  /**
   * The inflated root; the cast in bind requires the layout's top element to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The task screen makes this visible while a submission is being attempted.
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * The task screen adds each question's title and answer view here at run time.
   */
  @NonNull
  public final LinearLayout questionsLayout;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView taskDescriptionTextView;

  @NonNull
  public final TextView taskTitleTextView;

  private ActivityChallengeTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingLayout, @NonNull LinearLayout questionsLayout,
      @NonNull MaterialButton submitButton, @NonNull TextView taskDescriptionTextView,
      @NonNull TextView taskTitleTextView) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.questionsLayout = questionsLayout;
    this.submitButton = submitButton;
    this.taskDescriptionTextView = taskDescriptionTextView;
    this.taskTitleTextView = taskTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root's own layout params are not applied;
    // the caller then passes the root to setContentView.
    View root = inflater.inflate(R.layout.activity_challenge_task, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeTaskBinding bind(@NonNull View rootView) {
    // id names the first view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID; the return inside runs only when all five views are found.
    missingId: {
      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.questions_layout;
      LinearLayout questionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionsLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.task_description_text_view;
      TextView taskDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (taskDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.task_title_text_view;
      TextView taskTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityChallengeTaskBinding((RelativeLayout) rootView, loadingLayout,
          questionsLayout, submitButton, taskDescriptionTextView, taskTitleTextView);
    }
    // getResourceName turns the numeric ID into its full name, for example
    // com.valvatix.outerspatial:id/submit_button, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that names the resource, not as a null
    // field left for later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
