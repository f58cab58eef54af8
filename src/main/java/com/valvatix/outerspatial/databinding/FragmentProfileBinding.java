/*
 * Wraps the profile screen layout in typed references. inflate builds the tree from the profile
 * layout resource and passes its root to bind. bind looks up twenty-five descendants by ID, turns
 * the bookmarks and challenges views into nested section bindings, and hands all of them, plus the
 * root itself, to the private constructor. The result is an immutable holder whose fields are
 * fixed once bind returns; callers read the top view through getRoot and the rest through the
 * public fields.
 */
package com.valvatix.outerspatial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valvatix.outerspatial.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Also stored in mainLayout, since bind passes the same root object for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the view found under bookmarks_section. challengesSection has the same binding
   * type, so both expose the same inner field names and differ only in which subtree they wrap.
   */
  @NonNull
  public final ProfileRecyclerSectionBinding bookmarksSection;

  /**
   * Typed as plain View, like the other separators and userDetailView, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View bookmarksSeparator;

  @NonNull
  public final ProfileRecyclerSectionBinding challengesSection;

  @NonNull
  public final TextView checkEmailBanner;

  @NonNull
  public final ImageView checkInCaret;

  @NonNull
  public final RelativeLayout checkInLayout;

  @NonNull
  public final TextView checkInTitleTv;

  @NonNull
  public final View checkInViewSeparator;

  @NonNull
  public final AppCompatImageView communityImageView;

  @NonNull
  public final AppCompatImageView editProfileButton;

  @NonNull
  public final AppCompatTextView emailTextView;

  @NonNull
  public final MaterialButton logInButton;

  @NonNull
  public final CardView loginCard;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final ImageView postsCaret;

  @NonNull
  public final RelativeLayout postsLayout;

  @NonNull
  public final View postsSeparator;

  @NonNull
  public final TextView postsTitleTv;

  @NonNull
  public final View postsViewSeparator;

  @NonNull
  public final NestedScrollView profileLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final View userDetailView;

  @NonNull
  public final AppCompatImageView userImageView;

  @NonNull
  public final CardView userImageViewLayout;

  /**
   * Reached only from bind, which null-checks every looked-up view before calling, so the NonNull
   * marks hold for the views passed here.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ProfileRecyclerSectionBinding bookmarksSection, @NonNull View bookmarksSeparator,
      @NonNull ProfileRecyclerSectionBinding challengesSection,
      @NonNull TextView checkEmailBanner, @NonNull ImageView checkInCaret,
      @NonNull RelativeLayout checkInLayout, @NonNull TextView checkInTitleTv,
      @NonNull View checkInViewSeparator, @NonNull AppCompatImageView communityImageView,
      @NonNull AppCompatImageView editProfileButton, @NonNull AppCompatTextView emailTextView,
      @NonNull MaterialButton logInButton, @NonNull CardView loginCard,
      @NonNull RelativeLayout mainLayout, @NonNull AppCompatTextView nameTextView,
      @NonNull ImageView postsCaret, @NonNull RelativeLayout postsLayout,
      @NonNull View postsSeparator, @NonNull TextView postsTitleTv,
      @NonNull View postsViewSeparator, @NonNull NestedScrollView profileLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageView settingsImage,
      @NonNull View userDetailView, @NonNull AppCompatImageView userImageView,
      @NonNull CardView userImageViewLayout) {
    this.rootView = rootView;
    this.bookmarksSection = bookmarksSection;
    this.bookmarksSeparator = bookmarksSeparator;
    this.challengesSection = challengesSection;
    this.checkEmailBanner = checkEmailBanner;
    this.checkInCaret = checkInCaret;
    this.checkInLayout = checkInLayout;
    this.checkInTitleTv = checkInTitleTv;
    this.checkInViewSeparator = checkInViewSeparator;
    this.communityImageView = communityImageView;
    this.editProfileButton = editProfileButton;
    this.emailTextView = emailTextView;
    this.logInButton = logInButton;
    this.loginCard = loginCard;
    this.mainLayout = mainLayout;
    this.nameTextView = nameTextView;
    this.postsCaret = postsCaret;
    this.postsLayout = postsLayout;
    this.postsSeparator = postsSeparator;
    this.postsTitleTv = postsTitleTv;
    this.postsViewSeparator = postsViewSeparator;
    this.profileLayout = profileLayout;
    this.refreshLayout = refreshLayout;
    this.settingsImage = settingsImage;
    this.userDetailView = userDetailView;
    this.userImageView = userImageView;
    this.userImageViewLayout = userImageViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so they
    // stay unset until the root is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the inflated root itself, which bind requires. parent must be non-null when
    // attachToParent is true, as addView is called on it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order and stop at the first gap. If log_in_button is missing, the
    // eleven earlier IDs were found, the thirteen after it are never searched, and the throw below
    // reports log_in_button.
    missingId: {
      id = R.id.bookmarks_section;
      View bookmarksSection = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksSection == null) {
        break missingId;
      }
      // The section view is null-checked before ProfileRecyclerSectionBinding.bind sees it, so a
      // missing section is reported here under its own ID.
      ProfileRecyclerSectionBinding binding_bookmarksSection = ProfileRecyclerSectionBinding.bind(bookmarksSection);

      id = R.id.bookmarks_separator;
      View bookmarksSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksSeparator == null) {
        break missingId;
      }

      id = R.id.challenges_section;
      View challengesSection = ViewBindings.findChildViewById(rootView, id);
      if (challengesSection == null) {
        break missingId;
      }
      // Same nested binding type as the bookmarks section, but built from the challenges_section
      // subtree.
      ProfileRecyclerSectionBinding binding_challengesSection = ProfileRecyclerSectionBinding.bind(challengesSection);

      id = R.id.check_email_banner;
      TextView checkEmailBanner = ViewBindings.findChildViewById(rootView, id);
      if (checkEmailBanner == null) {
        break missingId;
      }

      id = R.id.check_in_caret;
      ImageView checkInCaret = ViewBindings.findChildViewById(rootView, id);
      if (checkInCaret == null) {
        break missingId;
      }

      id = R.id.check_in_layout;
      RelativeLayout checkInLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.check_in_title_tv;
      TextView checkInTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (checkInTitleTv == null) {
        break missingId;
      }

      id = R.id.check_in_view_separator;
      View checkInViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (checkInViewSeparator == null) {
        break missingId;
      }

      id = R.id.community_image_view;
      AppCompatImageView communityImageView = ViewBindings.findChildViewById(rootView, id);
      if (communityImageView == null) {
        break missingId;
      }

      id = R.id.edit_profile_button;
      AppCompatImageView editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      AppCompatTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.log_in_button;
      MaterialButton logInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.login_card;
      CardView loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }

      // The root is cast here, between the login_card and name_text_view lookups. A root that is
      // not a RelativeLayout therefore throws ClassCastException before the later IDs are
      // searched, instead of the missing-view exception.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.name_text_view;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.posts_caret;
      ImageView postsCaret = ViewBindings.findChildViewById(rootView, id);
      if (postsCaret == null) {
        break missingId;
      }

      id = R.id.posts_layout;
      RelativeLayout postsLayout = ViewBindings.findChildViewById(rootView, id);
      if (postsLayout == null) {
        break missingId;
      }

      id = R.id.posts_separator;
      View postsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (postsSeparator == null) {
        break missingId;
      }

      id = R.id.posts_title_tv;
      TextView postsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (postsTitleTv == null) {
        break missingId;
      }

      id = R.id.posts_view_separator;
      View postsViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (postsViewSeparator == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      NestedScrollView profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      // The same ID appears in the home layout binding. findChildViewById searches only under this
      // rootView, so a view from another layout is not picked up.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.settings_image;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      id = R.id.user_detail_view;
      View userDetailView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailView == null) {
        break missingId;
      }

      id = R.id.user_image_view;
      AppCompatImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.user_image_view_layout;
      CardView userImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (userImageViewLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as the View separators and the TextView titles, so a swap would still compile yet put
      // the wrong view in a field.
      return new FragmentProfileBinding((RelativeLayout) rootView, binding_bookmarksSection,
          bookmarksSeparator, binding_challengesSection, checkEmailBanner, checkInCaret,
          checkInLayout, checkInTitleTv, checkInViewSeparator, communityImageView, editProfileButton,
          emailTextView, logInButton, loginCard, mainLayout, nameTextView, postsCaret, postsLayout,
          postsSeparator, postsTitleTv, postsViewSeparator, profileLayout, refreshLayout,
          settingsImage, userDetailView, userImageView, userImageViewLayout);
    }
    // id still holds the failed lookup, so the message carries its full resource name, for example
    // package:id/settings_image when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
