/*
 * Shows the profile tab. When a user is held, it shows their card with community image, name,
 * email and avatar; otherwise it shows a login card. Below that come the email-verification banner
 * and the bookmarks, challenges, posts and check-ins sections. All of it reads the tokened user
 * held by sUserManager, and most sections also check the logged-in flag in preferences. The host
 * activity must implement all six listener interfaces: they are cast in onAttach and dropped in
 * onDetach. setView runs on start and again from onUpdatedUserReceived. onResume asks for the
 * tokened user when preferences say the user is logged in but none is held yet.
 */
package com.valvatix.outerspatial.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvatix.outerspatial.MainActivity;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.FragmentProfileBinding;
import com.valvatix.outerspatial.home.BookmarkClickListener;
import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.login.LoginListener;
import com.valvatix.outerspatial.models.base_classes.OSBookmark;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;
import com.valvatix.outerspatial.settings.SettingsActivity;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;
import com.valvatix.outerspatial.utilities.images.ImageHelper;
import com.valvatix.outerspatial.utilities.images.sImageHelper;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.refresh.MainActivityRefreshListener;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.util.Collections;
import java.util.List;

public class ProfileFragment extends Fragment {

	private FragmentProfileBinding mBinding;

	private BookmarkClickListener mBookmarkClickListener;
	private ChallengePreviewClickListener mChallengeClickListener;
	private MainActivityRefreshListener mRefreshListener;
	private LoginListener mLoginListener;
	private EmailVerificationListener mEmailListener;
	private ProfileListener mProfileListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mBinding = FragmentProfileBinding.inflate(inflater);

		bindSettingsButton();

		bindEditProfileButton();

		setSwipeToRefreshListener();

		return mBinding.getRoot();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Each cast throws ClassCastException at attach time if the host activity lacks that
		// interface.
		mBookmarkClickListener = (BookmarkClickListener) context;
		mChallengeClickListener = (ChallengePreviewClickListener) context;
		mRefreshListener = (MainActivityRefreshListener) context;
		mLoginListener = (LoginListener) context;
		mEmailListener = (EmailVerificationListener) context;
		mProfileListener = (ProfileListener) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops every reference to the host activity once the fragment leaves it.
		this.mBookmarkClickListener = null;
		this.mChallengeClickListener = null;
		this.mRefreshListener = null;
		this.mLoginListener = null;
		this.mEmailListener = null;
		this.mProfileListener = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passes false, so the avatar comes from the stored photo URI and never from a pending
		// bitmap.
		setView(sUserManager.getInstance().getTokenedUser() != null, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		//first check to see if the user is logged in but tokened user
		//has not been retrieved yet.
		if(getContext() != null && SharedPreferencesManager.isUserLoggedIn(getContext()) && sUserManager.getInstance().getTokenedUser() == null) {
			//retrieve the tokened user.
			MainActivity activity = (MainActivity) getActivity();
			if(activity != null) {
				// The activity is handed in as the receiver of the result. This method does not
				// redraw, so the screen changes only when setView runs again.
				sQueryHelper.getTokenedUser(getContext(), activity, null, false);
			}
		}
	}

	/**
	 * userExists is combined with a fresh read of the tokened user, so the profile branch needs
	 * both to hold. userImageJustChanged makes a bitmap waiting in sImageHelper take priority over
	 * the photo URI.
	 */
	public void setView(boolean userExists, boolean userImageJustChanged) {

		OSTokenedUser tokenedUser = sUserManager.getInstance().getTokenedUser();

		if(userExists && tokenedUser != null) {
			if(getContext() != null && tokenedUser.getCommunityImage() != null) {
				ImageHelper.loadImageWithUriCenterCrop(getContext(), tokenedUser.getCommunityImage().getId(),
						tokenedUser.getCommunityImage().getUploadedFile(), mBinding.communityImageView, R.drawable.placeholder_landscape);
			}

			//set the name.
			if(getContext() != null && tokenedUser.getUser() != null) {
				// First and last name joined by a space. Java string concatenation would render a
				// null part as the text "null".
				String name = tokenedUser.getUser().getProfile().getFirstName() + " " + tokenedUser.getUser().getProfile().getLastName();
				mBinding.nameTextView.setText(name);
				mBinding.emailTextView.setText(tokenedUser.getUser().getEmail());

				if(userImageJustChanged) {
					// The waiting bitmap is used once and then cleared, so later binds fall back
					// to the stored photo URI.
					Bitmap bitmap = sImageHelper.getInstance().getBitmap();
					if(bitmap != null) {
						ImageHelper.loadImageWithBitmapCenterCrop(getActivity().getApplicationContext(), bitmap, mBinding.userImageView, R.drawable.placeholder_landscape);
						sImageHelper.getInstance().setBitmap(null);
					} else {
						ImageHelper.loadProfileImageWithUriCenterCrop(getContext(), tokenedUser.getUser().getProfile().getId(),
								tokenedUser.getUser().getProfile().getPhotoFile(), mBinding.userImageView, R.drawable.empty_avatar);
					}
				} else {
					ImageHelper.loadProfileImageWithUriCenterCrop(getContext(), tokenedUser.getUser().getProfile().getId(),
							tokenedUser.getUser().getProfile().getPhotoFile(), mBinding.userImageView, R.drawable.empty_avatar);
				}
			}

			//update the views.
			mBinding.mainLayout.setBackground(getResources().getDrawable(R.drawable.topo_background));
			// Shows the profile block and hides the login card; the other branch does the opposite
			// through bindLogInButton.
			mBinding.profileLayout.setVisibility(View.VISIBLE);
			mBinding.loginCard.setVisibility(View.GONE);
			// Logged-in state tints the settings icon white, while the logged-out branch tints it
			// light stone.
			mBinding.settingsImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);

		} else {
			// The transparent color is immediately replaced by the topographic drawable, so both
			// branches end up with the same background.
			mBinding.mainLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mBinding.mainLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.topo_background, null));
			} else {
				mBinding.mainLayout.setBackground(getResources().getDrawable(R.drawable.topo_background));
			}
			if(getContext() != null) {
				mBinding.settingsImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.os_primary_stone_light), PorterDuff.Mode.MULTIPLY);
			}
			mBinding.profileLayout.setVisibility(View.GONE);
			bindLogInButton();
		}

		// These run in both branches. The bookmarks, challenges, posts and check-ins binders each
		// check the logged-in flag themselves and leave their views unchanged when it is false.
		setEmailVerificationView();
		bindBookmarksSection();
		bindChallengesSection();
		bindPostsSection();
		bindCheckInsSection();
	}

	private void bindSettingsButton() {
		mBinding.settingsImage.setOnClickListener((view) -> {
			Intent settingsIntent = new Intent(getContext(), SettingsActivity.class);
			startActivity(settingsIntent);
		});
	}

	private void bindEditProfileButton() {
		// The avatar area and the edit button both open profile editing.
		mBinding.userImageViewLayout.setOnClickListener((view) -> mProfileListener.onEditProfilePressed());
		mBinding.editProfileButton.setOnClickListener((view) -> mProfileListener.onEditProfilePressed());
	}

	private void bindLogInButton() {
		mBinding.loginCard.setVisibility(View.VISIBLE);
		mBinding.logInButton.setOnClickListener((view -> mLoginListener.onLoginPressed()));
	}

	private void bindBookmarksSection() {
		if (getContext() != null && SharedPreferencesManager.isUserLoggedIn(getContext())) {
			mBinding.bookmarksSection.sectionTitle.setText(R.string.bookmarks);
			// Bookmarks are filtered by the string form of the stored community id, e.g. 7 becomes
			// "7".
			Integer communityId = SharedPreferencesManager.getCommunityId(getContext());

			// With no tokened user or a null bookmark list, neither the list nor the empty state
			// is touched.
			if (sUserManager.getInstance().getTokenedUser() != null && sUserManager.getInstance().getTokenedUser().getBookmarks() != null) {
				List<OSBookmark> bookmarks = sUserManager.getInstance().getTokenedUser().getBookmarksInCommunity(String.valueOf(communityId));
				if (bookmarks != null && !bookmarks.isEmpty()) {
					// Sorts by detail name, ignoring case, so "alpine" comes before "Beach".
					Collections.sort(bookmarks, (bookmark, t1) -> bookmark.getBookmarkDetail().
							getName().compareToIgnoreCase(t1.getBookmarkDetail().getName()));

					mBinding.bookmarksSection.sectionTitle.setVisibility(View.VISIBLE);
					// A new adapter and horizontal layout manager are created on every bind.
					mBinding.bookmarksSection.itemsRecycler.setAdapter(new BookmarksAdapter(bookmarks, mBookmarkClickListener));
					mBinding.bookmarksSection.itemsRecycler.setLayoutManager(new LinearLayoutManager(this.getContext(),
							LinearLayoutManager.HORIZONTAL, false));
					mBinding.bookmarksSection.itemsRecycler.setVisibility(View.VISIBLE);
					mBinding.bookmarksSection.emptyText.setVisibility(View.GONE);

				} else {
					//the user has no bookmarks, show the empty state.
					mBinding.bookmarksSection.itemsRecycler.setVisibility(View.GONE);
					mBinding.bookmarksSection.emptyTextView.setText(R.string.no_bookmarks);
					mBinding.bookmarksSection.emptyText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void bindChallengesSection() {
		if (getContext() != null && SharedPreferencesManager.isUserLoggedIn(getContext())) {
			mBinding.challengesSection.sectionTitle.setText(R.string.challenges);

			// The section shows the list only when the community challenges are non-null and
			// non-empty; otherwise it shows the empty text.
			if (sUserManager.getInstance().getTokenedUser() != null &&
					sUserManager.getInstance().getTokenedUser().getChallengesInCommunity() != null && !sUserManager.getInstance().getTokenedUser().getChallengesInCommunity().isEmpty()) {
				List<OSChallengePreview> challengePreviews = sUserManager.getInstance().getTokenedUser().getChallengesInCommunity();

				Collections.sort(challengePreviews, (preview, t1) -> preview.getDetails().
						getName().compareToIgnoreCase(t1.getDetails().getName()));

				mBinding.challengesSection.sectionTitle.setVisibility(View.VISIBLE);
				mBinding.challengesSection.itemsRecycler.setAdapter(new ChallengePreviewAdapter(challengePreviews, mChallengeClickListener));
				mBinding.challengesSection.itemsRecycler.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
				mBinding.challengesSection.itemsRecycler.setVisibility(View.VISIBLE);
				mBinding.challengesSection.emptyText.setVisibility(View.GONE);
			} else {
				//the user has no challenges, show the empty state.
				mBinding.challengesSection.itemsRecycler.setVisibility(View.GONE);
				mBinding.challengesSection.emptyTextView.setText(R.string.no_challenges);
				mBinding.challengesSection.emptyText.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setSwipeToRefreshListener() {

		// The spinner is stopped right after handing the refresh to the host, so it does not wait
		// for new data to arrive.
		mBinding.refreshLayout.setOnRefreshListener(() -> {
			//give haptic feedback
			HapticsHelper.provideFeedback(mBinding.refreshLayout);

			mRefreshListener.onProfileRefreshRequested();
			mBinding.refreshLayout.setRefreshing(false);
		});

	}

	/**
	 * Passes true so a bitmap just picked for the avatar is shown ahead of the stored URI.
	 */
	public void onUpdatedUserReceived() {
		setView(sUserManager.getInstance().getTokenedUser() != null, true);
	}

	private void setEmailVerificationView() {
		//check if we have a tokened user and that tokenedUser.user is not empty.
		if(sUserManager.getInstance().getTokenedUser() != null && sUserManager.getInstance().getTokenedUser().getUser() != null) {
			// A null confirmation time means the email is unconfirmed, so the banner is shown.
			// Tapping it sends a confirmation email when online and shows the refresh error dialog
			// otherwise.
			if(sUserManager.getInstance().getTokenedUser().getUser().getConfirmedAt() == null) {
				mBinding.checkEmailBanner.setVisibility(View.VISIBLE);
				mBinding.checkEmailBanner.setOnClickListener((view) -> {
					if(getContext() != null && ConnectionChecker.isConnected(getContext())) {
						OuterSpatialAPI api = new OuterSpatialAPI(getContext());
						// Reads the user's email at tap time rather than at bind time, and reports
						// the result to the host through mEmailListener.
						api.sendEmailConfirmation(getContext(), sUserManager.getInstance().getTokenedUser().getUser().getEmail(), mEmailListener);
					} else {
						sQueryHelper.getRefreshErrorDialog(getContext()).show();
					}
				});
			} else {
				mBinding.checkEmailBanner.setVisibility(View.GONE);
			}
		} else {
			mBinding.checkEmailBanner.setVisibility(View.GONE);
		}
	}

	private void bindPostsSection() {
		if(SharedPreferencesManager.isUserLoggedIn(getContext()) && sUserManager.getInstance().getTokenedUser() != null) {
			// Fills the post count into a formatted string resource. Logged-out views keep their
			// previous text and click handler.
			mBinding.postsTitleTv.setText(getString(R.string.posts_with_number, sUserManager.getInstance().getTokenedUser().getPostCount()));
			mBinding.postsLayout.setOnClickListener(view -> {
				// The host receives only a type string, "post" here and "check-in" in the
				// check-ins section, to tell the two lists apart.
				mProfileListener.onPostItemPressed("post");
			});
		}
	}

	private void bindCheckInsSection() {
		if(SharedPreferencesManager.isUserLoggedIn(getContext()) && sUserManager.getInstance().getTokenedUser() != null) {
			mBinding.checkInTitleTv.setText(getString(R.string.check_ins_with_number, sUserManager.getInstance().getTokenedUser().getCheckInCount()));
			mBinding.checkInLayout.setOnClickListener(view -> {
				mProfileListener.onPostItemPressed("check-in");
			});
		}
	}

}
