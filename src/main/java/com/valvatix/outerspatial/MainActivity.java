package com.valvatix.outerspatial;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.valvatix.outerspatial.challenge.ChallengeActivity;
import com.valvatix.outerspatial.challenge.HawaiiListener;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.challenge.sChallengeHandler;
import com.valvatix.outerspatial.community_gallery.CommunityGalleryActivity;
import com.valvatix.outerspatial.databinding.ActivityMainBinding;
import com.valvatix.outerspatial.detail.DetailActivity;
import com.valvatix.outerspatial.event.EventActivity;
import com.valvatix.outerspatial.explore.ExploreFragment;
import com.valvatix.outerspatial.explore.ExploreListFragment;
import com.valvatix.outerspatial.explore.ExploreMapFragment;
import com.valvatix.outerspatial.explore.LocationComponentListener;
import com.valvatix.outerspatial.explore.SearchListener;
import com.valvatix.outerspatial.explore.filters.ExploreListListener;
import com.valvatix.outerspatial.explore.filters.MapFilterListener;
import com.valvatix.outerspatial.explore.filters.sMapFilterManager;
import com.valvatix.outerspatial.featured_content.FeaturedContentActivity;
import com.valvatix.outerspatial.home.BookmarkClickListener;
import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.home.CommunityMenuListener;
import com.valvatix.outerspatial.home.ConnectFragment;
import com.valvatix.outerspatial.home.HomeScreenQueryListener;
import com.valvatix.outerspatial.home.ShareBottomSheet;
import com.valvatix.outerspatial.home.ShareBottomSheetListener;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.home.new_home.HomeScreenViewPagerAdapter;
import com.valvatix.outerspatial.home.new_home.HomeToolbarListener;
import com.valvatix.outerspatial.home.new_home.NewHomeFragment;
import com.valvatix.outerspatial.login.LoginListener;
import com.valvatix.outerspatial.login.LogoutListener;
import com.valvatix.outerspatial.login.UserDialogFragment;
import com.valvatix.outerspatial.models.base_classes.OSBookmark;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.base_classes.OSHeroItem;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.base_classes.OSRelatedItem;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.models.base_classes.OSWeblink;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.explore_filters.OSFeatureDistance;
import com.valvatix.outerspatial.models.helper_models.OSDeeplink;
import com.valvatix.outerspatial.models.home.OSQuickFilter;
import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.organization.OrganizationActivity;
import com.valvatix.outerspatial.organization.OrganizationFragmentListener;
import com.valvatix.outerspatial.profile.EditProfileActivity;
import com.valvatix.outerspatial.profile.EmailVerificationListener;
import com.valvatix.outerspatial.profile.ProfileFragment;
import com.valvatix.outerspatial.profile.ProfileListener;
import com.valvatix.outerspatial.profile.TokenedUserListener;
import com.valvatix.outerspatial.search.ExploreSearchDialogFragment;
import com.valvatix.outerspatial.search.ExploreSearchListener;
import com.valvatix.outerspatial.social.SocialAPIListener;
import com.valvatix.outerspatial.social.SocialCommentListener;
import com.valvatix.outerspatial.social.SocialFeedListener;
import com.valvatix.outerspatial.social.SocialFragment;
import com.valvatix.outerspatial.social.SocialPostsActivity;
import com.valvatix.outerspatial.social.create.CreatePostActivity;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;
import com.valvatix.outerspatial.social.detail.SocialPostCallbacks;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.classes.OSActivity;
import com.valvatix.outerspatial.utilities.community.LocationCallbacks;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;
import com.valvatix.outerspatial.utilities.deeplink.sDeepLinkHelper;
import com.valvatix.outerspatial.utilities.display.DisplayHelper;
import com.valvatix.outerspatial.utilities.display.OSToast;
import com.valvatix.outerspatial.utilities.email.MailHelper;
import com.valvatix.outerspatial.utilities.help_scout.BeaconHelper;
import com.valvatix.outerspatial.utilities.map.MapManager;
import com.valvatix.outerspatial.utilities.map.sLocationHelper;
import com.valvatix.outerspatial.utilities.network.APIListener;
import com.valvatix.outerspatial.utilities.network.CommunityFeatureIndexAPI;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.network.ConnectionListener;
import com.valvatix.outerspatial.utilities.network.NoConnectionFragment;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.organization.sOrganizationHelper;
import com.valvatix.outerspatial.utilities.permissions.LocationRequestListener;
import com.valvatix.outerspatial.utilities.refresh.MainActivityRefreshListener;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.challenge.ChallengeTaskGeofenceDBClient;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureDistanceLoadListener;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDAO;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexHelper;
import com.valvatix.outerspatial.utilities.storage.feature_index.MainActivityFeatureIndexListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The class implements each listener interface itself, so fragments, dialogs and query helpers are
 * handed `this` as their callback. Many handlers wrap their work in runOnUiThread because they
 * touch views and fragments and may be invoked from helper callbacks.
 */
public class MainActivity extends OSActivity implements APIListener, ConnectionListener, CommunityMenuListener, UserInteractionListener, HomeScreenQueryListener, GetChallengeListener, OrganizationFragmentListener, TokenedUserListener, BookmarkClickListener, ChallengePreviewClickListener, HawaiiListener, MainActivityRefreshListener, LoginListener, EmailVerificationListener, SocialAPIListener, SocialFeedListener, SocialCommentListener, SocialPostCallbacks, ExploreSearchListener, MapFilterListener, ExploreListListener, FeatureDistanceLoadListener, MainActivityFeatureIndexListener, SearchListener, HomeToolbarListener, LogoutListener, ProfileListener, ShareBottomSheetListener, NavigationBarView.OnItemSelectedListener, LocationRequestListener, LocationCallbacks {

    /**
     * Created in onCreate; every view, including the nav bar, share button, loading overlay and
     * fragment container, is reached through it.
     */
    private ActivityMainBinding mBinding;

    /**
     * Each index is also the fragment's tag, via String.valueOf, so the profile tab is found under
     * tag "4". Home, explore, social and profile are added in setUpFragments; the connect (0) and
     * no-connection (5) fragments are only added when first needed.
     */
    private static final int CONNECT_FRAGMENT_INDEX = 0,
            HOME_FRAG_INDEX = 1,
            EXPLORE_FRAG_INDEX = 2,
            SOCIAL_FRAG_INDEX = 3,
            PROFILE_FRAG_INDEX = 4,
            NO_CONNECTION_FRAG_INDEX = 5;
    /**
     * Request code passed when asking for the CALL_PHONE permission in onConnectItemClicked.
     */
    private static final int CALL_PHONE_PERMISSION = 10;

    /**
     * Holds the state the activity shares across its callbacks: the active fragment index, the
     * home-query "calling" flag, the current community id, the deep-link flag and the social posts
     * list.
     */
    private MainActivityViewModel mViewModel;

    /**
     * Taken from the explore map fragment once it is added; it stays null until then, and
     * setLocationComponentActivity keeps retrying to fill it.
     */
    private LocationComponentListener mLocationComponentListener;

    /**
     * Obtained in onCreate before any onStart runs, because startLocationListener and onStop both
     * use it.
     */
    private LocationManager locationManager;

    /**
     * Created lazily by getLocationListener and kept, so removeUpdates in onStop receives the very
     * instance that requestLocationUpdates registered.
     */
    private LocationListener mLocationListener;

    /**
     * Must be registered while the activity is being constructed, which is why it is a field
     * initializer; it is launched from onLocationAccessRequested.
     */
    private final ActivityResultLauncher<String[]> locationPermissionRequest = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                // Only fine location decides the outcome; getOrDefault yields false when the key
                // is missing, and the null check guards the boxed Boolean.
                Boolean fineLocationGranted = result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false);
                if (fineLocationGranted != null && fineLocationGranted) {
                    // The map manager may not exist yet if the explore map has not been created,
                    // in which case a grant enables nothing here.
                    if (mViewModel != null && mViewModel.getMapManager() != null) {
                        mViewModel.getMapManager().enableLocationComponent(getApplicationContext(), true, this);
                    }
                } else {
                    // A denial only shows a toast; the request is not repeated.
                    OSToast.Companion.toast(getApplicationContext(), "Location permission is required for map features");
                }
            }
    );

    /**
     * The profile is re-fetched only when the edit screen reports RESULT_OK; a cancelled edit
     * leaves the cached profile as is.
     */
    private final ActivityResultLauncher<Intent> mEditProfileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result.getResultCode() == Activity.RESULT_OK){
                    onProfileRefreshRequested();
                }
            }
    );

    /**
     * A refresh happens only when the result is RESULT_OK and the "social_post_refresh" extra is
     * true; the social tab is shown first so the reloaded feed is what the user sees.
     */
    private final ActivityResultLauncher<Intent> mCreatePostLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result.getResultCode() == Activity.RESULT_OK) {
                    if(result.getData() != null && result.getData().getBooleanExtra("social_post_refresh", false)) {
                        switchToSocialFragment();
                        onSocialRefreshRequested();
                    }
                }
            }
    );

    /**
     * The post detail screen reports one of two outcomes in its result extras: a deletion, which
     * is checked first, or an update of the post's text, like, comments and visibility.
     */
    private final ActivityResultLauncher<Intent> mEditPostLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if(data != null) {
                        boolean delete = data.getBooleanExtra("social_post_delete", false);
                        boolean updatePost = data.getBooleanExtra("update_post", false);
                        if(delete) {
                            // For deletion the position arrives as a string; null or empty removes
                            // nothing, while "2" removes the item at index 2 of the adapter's
                            // list.
                            String postPositionString = data.getStringExtra("post_position");
                            if(postPositionString != null && !postPositionString.equalsIgnoreCase("")) {
                                // The whole adapter is redrawn because removing one post shifts
                                // the positions of every post after it.
                                getSocialFrag().getAdapter().getPosts().remove(Integer.parseInt(postPositionString));
                                getSocialFrag().getAdapter().notifyDataSetChanged();
                            }
                        } else if (updatePost) {
                            boolean isLiked = data.getBooleanExtra("social_post_like", false);
                            // Comments come back as an untyped list of parcelables and are handed
                            // straight to the fragment.
                            ArrayList comments = data.getParcelableArrayListExtra("post_comments");
                            String description = data.getStringExtra("updated_post_text");
                            // For updates the same key is read as an int extra, defaulting to 0
                            // when absent.
                            int position = data.getIntExtra("post_position",0);
                            int visibility = data.getIntExtra("updated_post_visibility", 0);
                            SocialFragment fragment = getSocialFrag();
                            // The social fragment may not be found by its tag, in which case the
                            // update is dropped.
                            if(fragment != null) {
                                fragment.updatePost(description, isLiked, comments, position, visibility);
                            }
                        }
                    }
                }
            }
    );

    /**
     * Refreshes the feed only on RESULT_OK with "update_post" set; the if without braces governs
     * just the refresh call below it.
     */
    private final ActivityResultLauncher<Intent> mShowPostsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if(result.getResultCode() == Activity.RESULT_OK) {
                    if(result.getData() != null && result.getData().getBooleanExtra("update_post", false))
                    onSocialRefreshRequested();
                }
            }
    );

    /**
     * Order matters here: the view model must exist before setUpFragmentsIfNecessary reads the
     * active index, and the content view must be set before fragments are added to its container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesManager.setInitialInstance(this, false);
        BeaconHelper.Companion.buildBeacon(this);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        mViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        View view = mBinding.getRoot();
        setContentView(view);
        // After recreation the FragmentManager restores the tagged fragments itself, so they are
        // only built on a fresh start.
        setUpFragmentsIfNecessary();
        mBinding.navView.setOnItemSelectedListener(this);
        bindShareButton();
        // Must be set before onStart calls startLocationListener.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only a fresh launch feeds its launch intent through onNewIntent; on recreation the same
        // intent would otherwise be processed a second time.
        if (savedInstanceState == null) onNewIntent(getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start and removed in onStop, so updates only arrive while the
        // activity is visible.
        startLocationListener();
        queryForHomeScreenIfNecessary();
        refreshChallengesIfNecessary();
        // While the home query is outstanding, deep links wait for onHomeScreenQueryReceived;
        // otherwise a pending link (in the singleton or saved in preferences) is opened now, or
        // the loading overlay is hidden.
        if(!mViewModel.isCalling()) {
            if (sDeepLinkHelper.getInstance().getDeepLink() != null || sDeepLinkHelper.isSavedDeeplinkAvailable(this)) {
                handleDeepLink();
            } else {
                showLoading(false, 0);
            }
        }
        // A persisted flag lets another screen request a feed reload that happens the next time
        // this activity starts.
        if(SharedPreferencesManager.getSocialUpdateNeeded(this)) {
            onSocialRefreshRequested();
        }

        // Runs a database check on a background thread and computes distances only if none are
        // stored yet.
        setFeatureLocationsIfNecessary();

        // Filter buttons depend on home-screen data, so they are refreshed only once that data has
        // been retrieved.
        ExploreFragment ef = getExploreFrag();
        if(ef != null && sCommunityManager.getInstance().isHomeScreenRetrieved()) {
            ef.updateFilterButtons();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the map whether it is visible, since returning to the activity may put it back on
        // screen.
        setLocationComponentActivity();
        // During the home query the loading overlay stays up, so no tab is shown yet.
        if(!mViewModel.isCalling()) {
            switchToActiveFragment();
        }
        // Participation in a challenge may have changed on another screen, so the profile is
        // redrawn.
        if(sUserManager.getInstance().isChallengeParticipationChange()) {
            updateProfileScreen();
        }
        // The flag is set in consumeGeofenceNotification; while it is set, the geofence saved in
        // the challenge handler is processed again on resume.
        if(SharedPreferencesManager.getGeofenceNotificationClicked(this)) {
            consumeGeofenceNotification(sChallengeHandler.INSTANCE.getConsumedGeofence());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        OSToast.Companion.toast(getApplicationContext(), "Low device memory");
    }

    /**
     * Also called directly from onCreate with the launch intent. Extras are copied into the
     * deep-link helper first, before the checks below.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sDeepLinkHelper.putDeeplinkExtras(intent);
        if (intent != null && intent.getExtras() != null) {
            // A geofence notification takes precedence over any deep-link extras on the same
            // intent.
            OSChallengeGeofence geofence = intent.getExtras().getParcelable("geofence");
            // A geofence without a challenge id is not treated as a notification and falls through
            // to the deep-link check.
            if (geofence != null && geofence.getChallengeId() != null) {
                consumeGeofenceNotification(geofence);
            } else if (intent.getExtras().getString("community_id") != null &&
                    intent.getExtras().getString("entity_type") != null &&
                    intent.getExtras().getString("entity_id") != null) {
                // All three of community, entity type and entity id must be present; they are
                // saved to preferences, and handleDeepLink then reads the saved link.
                sDeepLinkHelper.setSavedDeeplinkFromIntent(this, intent.getExtras());
                handleDeepLink();
            }
        } else {
            // With no extras at all, only a link already held by the singleton is opened, and only
            // when no home query is in flight.
            if(!mViewModel.isCalling()) {
                if (sDeepLinkHelper.getInstance().getDeepLink() != null) {
                    handleDeepLink();
                }
            }
        }
    }

    /**
     * Any existing login dialog is removed in the same transaction before a new one is shown, so
     * at most one exists under the tag; the back-stack entry lets back dismiss it.
     */
    private void showLogin() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        UserDialogFragment udf = new UserDialogFragment();
        udf.show(transaction, "UserDialogFragment");
    }

    @Override
    public void onLoginPressed() {
        showLogin();
    }

    @Override
    public void onLoginComplete() {
        // The profile is re-fetched only if the user is really logged in and the profile fragment
        // exists; the result arrives in onTokenedUserRetrieved.
        if (SharedPreferencesManager.isUserLoggedIn(this)) {
            runOnUiThread(() -> {
                ProfileFragment pf = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(PROFILE_FRAG_INDEX));
                if (pf != null) {
                    sQueryHelper.getTokenedUser(this, this, null, true);
                }
            });
        }
    }

    @Override
    public void onPasswordResetPressed(String username) {
        // Does nothing unless the login dialog is present; success and failure come back to
        // onPasswordResetSuccess and onPasswordResetFailed.
        UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (udf != null) {
            udf.showLoading(true);
            OuterSpatialAPI api = new OuterSpatialAPI(this);
            api.resetPassword(this, username, this);
        }
    }

    @Override
    public void onPasswordResetSuccess() {
        // The dialog is dismissed before the toast, so the user ends up back on the current tab.
        runOnUiThread(() -> {
            dismissUserDialogFrag();
            OSToast.Companion.toast(getApplicationContext(), "Check your email to finish resetting your password.");
        });
    }

    @Override
    public void onPasswordResetFailed() {
        runOnUiThread(() -> {
            // On failure the dialog stays open and only its spinner is stopped, so the user can
            // retry.
            UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if (udf != null) {
                udf.showLoading(false);
            }
            OSToast.Companion.toast(getApplicationContext(), "The password reset failed. Please try again.");
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: the connect screen returns to home; a visible login
        // dialog goes back to its start page; an open explore search closes; any other tab returns
        // to home (menu position 0); only the home tab finishes the activity.
        if (mViewModel.getActiveFragment() == CONNECT_FRAGMENT_INDEX) {
            switchToHomeFragment();
        } else if (getSupportFragmentManager().findFragmentByTag("UserDialogFragment") != null &&
                getSupportFragmentManager().findFragmentByTag("UserDialogFragment").isVisible()) {
            //close the previous frag
            UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if (udf != null) {
                udf.showUserStartFragment();
            }
        } else if(getSupportFragmentManager().findFragmentByTag("ExploreSearchDialogFragment") != null) {
            // Closing the search dialog also clears the explore search bar and restores the nav
            // bar.
            showExploreSearchDialog(false);
        } else if (mViewModel.getActiveFragment() != HOME_FRAG_INDEX){
            // menu position 0 is the home tab
            selectNavItem(0);
        } else {
            finish();
        }
    }

    @Override
    public void onCreateAccountClicked() {
        // Each of these dialog-navigation handlers does nothing if the login dialog has already
        // been dismissed.
        UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (udf != null) {
            udf.showCreateAccountFragment();
        }
    }

    @Override
    public void onDismissLogIn() {
        dismissUserDialogFrag();
    }

    @Override
    public void onHaveAccountClicked() {
        UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (udf != null) {
            udf.showLogInFragment();
        }
    }

    @Override
    public void onNeedHelpClicked() {
        UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (udf != null) {
            udf.showNeedHelpFragment();
        }
    }

    @Override
    public void onContactSupportPressed() {
        // Opens an email to support with the account-help subject from resources.
        MailHelper.sendEmailWithBeacon(this, getString(R.string.help_with_account));
    }

    @Override
    public void onCredentialsSubmitted() {
        UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (udf != null) {
            udf.showEmailConfirmationFragment();
        }
    }

    @Override
    public void onLoginFragBackPressed() {
        // Mirrors the login-dialog branch of onBackPressed, for back presses the dialog reports
        // itself.
        if (getSupportFragmentManager().findFragmentByTag("UserDialogFragment") != null &&
                getSupportFragmentManager().findFragmentByTag("UserDialogFragment").isVisible()) {
            //close the previous frag
            UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if (udf != null) {
                udf.showUserStartFragment();
            }
        }
    }

    private void dismissUserDialogFrag() {
        UserDialogFragment udf = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (udf != null) {
            udf.dismiss();
        }
    }

    /**
     * Re-queries in four cases: the stored community differs from the last one loaded and no query
     * is running (stored 12 against loaded 7); the community manager asks for an update; challenge
     * participation changed; or home data was never retrieved. Otherwise the home fragment redraws
     * from cached data. Each flag is reset so it triggers only one query.
     */
    private void queryForHomeScreenIfNecessary() {
        if ((!mViewModel.isCalling() && SharedPreferencesManager.getCommunityId(this) != mViewModel.getCurrentCommunity()) || sCommunityManager.getInstance().getNeedsUpdate()) {
            sCommunityManager.getInstance().setNeedsUpdate(false);
            queryForHomeScreen();
        } else if (sChallengeHandler.INSTANCE.isParticipationChange()){
            queryForHomeScreen();
            sChallengeHandler.INSTANCE.setParticipationChange(false);
        } else if (!sCommunityManager.getInstance().isHomeScreenRetrieved()) {
            queryForHomeScreen();
        } else {
            ((NewHomeFragment) getHomeFrag()).onHomeScreenQueryComplete();
        }
    }

    /**
     * The calling flag is set before the query starts; it is cleared in onHomeScreenQueryReceived,
     * onFailure and onChallengeCallFailed.
     */
    private void queryForHomeScreen() {
        mViewModel.setCalling(true);
        sQueryHelper.getInstance(this).queryForHomeScreenData(this, this);
    }

    private void setUpFragmentsIfNecessary() {
        // Only the home tag is checked here; setUpFragments then checks every tab tag on its own.
        if (getSupportFragmentManager().findFragmentByTag(String.valueOf(HOME_FRAG_INDEX)) == null) {
            setUpFragments();
        }
    }

    /**
     * Each tab fragment is added hidden in its own commit; none is visible until
     * switchToActiveFragment shows the one whose index the view model holds.
     */
    private void setUpFragments() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(String.valueOf(HOME_FRAG_INDEX)) == null) {
            Fragment frag = new NewHomeFragment();
            fm.beginTransaction()
                    .add(mBinding.fragmentContainerView.getId(), frag, String.valueOf(HOME_FRAG_INDEX))
                    .hide(frag)
                    .commit();
        }

        if (fm.findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX)) == null) {
            Fragment frag = new ExploreFragment();
            fm.beginTransaction()
                    .add(mBinding.fragmentContainerView.getId(), frag, String.valueOf(EXPLORE_FRAG_INDEX))
                    .hide(frag)
                    .commit();
        }

        if (fm.findFragmentByTag(String.valueOf(SOCIAL_FRAG_INDEX)) == null) {
            Fragment frag = new SocialFragment();
            fm.beginTransaction()
                    .add(mBinding.fragmentContainerView.getId(), frag, String.valueOf(SOCIAL_FRAG_INDEX))
                    .hide(frag)
                    .commit();
        }

        if (fm.findFragmentByTag(String.valueOf(PROFILE_FRAG_INDEX)) == null) {
            Fragment frag = new ProfileFragment();
            fm.beginTransaction()
                    .add(mBinding.fragmentContainerView.getId(), frag, String.valueOf(PROFILE_FRAG_INDEX))
                    .hide(frag)
                    .commit();
        }

        // Offline, the no-connection fragment replaces the tab; online, the loading overlay stays
        // up while the query helper is busy, and the active tab is shown otherwise.
        if (ConnectionChecker.isConnected(MainActivity.this)) {
            if (sQueryHelper.getInstance(this).isMakingNetworkCall()) {
                //loading fragment is shown in xml layout
                showLoading(true, 0);
            } else {
                switchToActiveFragment();
            }
        } else {
            showNoConnectionFragment();
        }
    }

    /**
     * Taps are ignored while a network call is running, and tapping the tab already shown returns
     * false. Returning false tells the BottomNavigationView not to mark the item as selected, so
     * the selection only changes when the fragment switch succeeds.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if(!sQueryHelper.getInstance(this).isMakingNetworkCall()){
            if (item.getItemId() == R.id.navigation_home) {
                if(mViewModel.getActiveFragment() != HOME_FRAG_INDEX) {
                    // Resets the icons of the other tabs before this one gets its selected icon;
                    // the constants passed here double as menu positions.
                    clearNavMenuSelection(new int[]{HOME_FRAG_INDEX, SOCIAL_FRAG_INDEX, PROFILE_FRAG_INDEX}, mBinding.navView);
                    item.setIcon(R.drawable.ic_tab_home_selected);
                    return switchToHomeFragment();
                }
            } else if (item.getItemId() == R.id.navigation_explore) {
                if(mViewModel.getActiveFragment() != EXPLORE_FRAG_INDEX) {
                    clearNavMenuSelection(new int[]{CONNECT_FRAGMENT_INDEX, SOCIAL_FRAG_INDEX, PROFILE_FRAG_INDEX}, mBinding.navView);
                    item.setIcon(R.drawable.ic_tab_explore_selected);
                    return switchToExploreFragment();
                }
            } else if (item.getItemId() == R.id.navigation_social) {
                if(mViewModel.getActiveFragment() != SOCIAL_FRAG_INDEX) {
                    clearNavMenuSelection(new int[]{CONNECT_FRAGMENT_INDEX, HOME_FRAG_INDEX, PROFILE_FRAG_INDEX}, mBinding.navView);
                    item.setIcon(R.drawable.ic_tab_social_selected);
                    return switchToSocialFragment();
                }
            } else if (item.getItemId() == R.id.navigation_profile) {
                if(mViewModel.getActiveFragment() != PROFILE_FRAG_INDEX) {
                    clearNavMenuSelection(new int[]{CONNECT_FRAGMENT_INDEX, HOME_FRAG_INDEX, SOCIAL_FRAG_INDEX}, mBinding.navView);
                    item.setIcon(R.drawable.ic_tab_me_selected);
                    return switchToProfileFragment();
                }
            }
        }
        return false;
    }

    // Indices are positions in the bottom navigation menu
    private void clearNavMenuSelection(int[] indices, BottomNavigationView view) {
        // For example, choosing home passes {1, 3, 4}, which resets the explore, social and me
        // icons; positions with no case, such as 2, are left alone.
        for(int i : indices) {
            switch (i) {
                case 0:
                    view.getMenu().getItem(i).setIcon(R.drawable.ic_tab_home);
                    break;
                case 1:
                    view.getMenu().getItem(i).setIcon(R.drawable.ic_tab_explore);
                    break;
                case 4:
                    view.getMenu().getItem(i).setIcon(R.drawable.ic_tab_me);
                    break;
                case 3:
                    view.getMenu().getItem(i).setIcon(R.drawable.ic_tab_social);
                    break;
                default:
                    break;
            }
        }
    }

    private void selectNavItem(int navItemPosition) {
        // The item is checked, and the selection handler is then called directly, so the icon
        // change and fragment switch run as if the user had tapped the item.
        mBinding.navView.getMenu().getItem(navItemPosition).setChecked(true);
        onNavigationItemSelected(mBinding.navView.getMenu().getItem(navItemPosition));
    }

    private boolean switchToHomeFragment(){
        FragmentManager fm = getSupportFragmentManager();
        // The currently shown fragment is found through the active index in the view model, so
        // that index must always match the visible fragment.
        Fragment currentFrag = fm.findFragmentByTag(String.valueOf(mViewModel.getActiveFragment()));
        Fragment homeFrag = fm.findFragmentByTag(String.valueOf(HOME_FRAG_INDEX));
        if (currentFrag != null && homeFrag != null) {
            // commitAllowingStateLoss lets this switch run from back presses and query callbacks
            // that may arrive after the state has been saved.
            fm.beginTransaction()
                    .hide(currentFrag)
                    .show(homeFrag)
                    .commitAllowingStateLoss();
            // The active index is updated only after a successful switch; if either fragment is
            // missing, nothing changes and false is returned.
            mViewModel.setActiveFragment(HOME_FRAG_INDEX);
            setLocationComponentActivity();
            return true;
        } else {
            return false;
        }
    }

    private boolean switchToExploreFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFrag = fm.findFragmentByTag(String.valueOf(mViewModel.getActiveFragment()));
        Fragment exploreFrag = fm.findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX));
        if (currentFrag != null && exploreFrag != null) {
            // Unlike the home switch, this uses commit, so it is meant for calls made while the
            // activity's state is not yet saved.
            fm.beginTransaction()
                    .hide(currentFrag)
                    .show(exploreFrag)
                    .commit();
            mViewModel.setActiveFragment(EXPLORE_FRAG_INDEX);
            Fragment frag = getExploreFrag();
            // Hide and show do not re-run the fragment's onResume, so it is called by hand to
            // refresh the explore content each time the tab is shown.
            frag.onResume();
            // After the active index changes to explore, this tells the map listener it is now in
            // view.
            setLocationComponentActivity();
            return true;
        }
        return false;
    }

    /**
     * Same hide-then-show steps as the other tab switches, ending with the map listener being told
     * the map is out of view.
     */
    private boolean switchToSocialFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFrag = fm.findFragmentByTag(String.valueOf(mViewModel.getActiveFragment()));
        Fragment socialFrag = fm.findFragmentByTag(String.valueOf(SOCIAL_FRAG_INDEX));
        if (currentFrag != null && socialFrag != null) {
            fm.beginTransaction()
                    .hide(currentFrag)
                    .show(socialFrag)
                    .commit();
            mViewModel.setActiveFragment(SOCIAL_FRAG_INDEX);
            setLocationComponentActivity();
            return true;
        }
        return false;
    }

    private boolean switchToProfileFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFrag = fm.findFragmentByTag(String.valueOf(mViewModel.getActiveFragment()));
        Fragment profileFrag = fm.findFragmentByTag(String.valueOf(PROFILE_FRAG_INDEX));
        if (currentFrag != null && profileFrag != null) {
            fm.beginTransaction()
                    .hide(currentFrag)
                    .show(profileFrag)
                    .commit();
            mViewModel.setActiveFragment(PROFILE_FRAG_INDEX);
            setLocationComponentActivity();
            return true;
        }
        return false;
    }

    /**
     * Only shows the fragment for the active index and hides nothing, which relies on every other
     * tab already being hidden.
     */
    private void switchToActiveFragment(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag(String.valueOf(mViewModel.getActiveFragment()));
        if(frag != null) {
            fm.beginTransaction()
                    .show(frag)
                    .commitAllowingStateLoss();
        }
        setLocationComponentActivity();
    }

    private void bindShareButton() {
        // The share button opens the bottom sheet whose actions come back to onAddPhotoSelected,
        // onAddPostSelected and onCheckInSelected.
        mBinding.shareButton.setOnClickListener(v -> showShareButtonBottomSheet());
    }

    private void showShareButtonBottomSheet() {
        ShareBottomSheet sbs = new ShareBottomSheet();
        sbs.show(getSupportFragmentManager(), ShareBottomSheet.SHARE_BOTTOM_SHEET);
    }

    /**
     * Showing is immediate and hides the nav bar; hiding is posted with a delay of navDelay
     * milliseconds (500 for posts, 2000 after a failed profile fetch) before the nav bar returns.
     * The map listener is updated at once either way.
     */
    public void showLoading(boolean show, int navDelay) {
        if (!isFinishing()) {
            runOnUiThread(() -> {
                if (show) {
                    showNavView(false);
                    mBinding.loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        showNavView(true);
                        mBinding.loadingLayout.setVisibility(View.GONE);
                    }, navDelay);
                }
            });
            setLocationComponentActivity();
        }
    }

    /**
     * The fragment is created only once and put on the back stack; each call then hides the
     * current tab and shows it.
     */
    private void showNoConnectionFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFrag = fm.findFragmentByTag(String.valueOf(mViewModel.getActiveFragment()));
        Fragment noConnectionFrag = fm.findFragmentByTag(String.valueOf(NO_CONNECTION_FRAG_INDEX));
        if (noConnectionFrag == null) {
            noConnectionFrag = new NoConnectionFragment();
            fm.beginTransaction()
                    .add(mBinding.fragmentContainerView.getId(), noConnectionFrag, String.valueOf(NO_CONNECTION_FRAG_INDEX))
                    .addToBackStack(null)
                    .commit();
        }

        if(currentFrag != null) {
            fm.beginTransaction()
                    .hide(currentFrag)
                    .show(noConnectionFrag)
                    .commit();
        }
        setLocationComponentActivity();
        // Setting index 5 makes the next tab switch hide this fragment as the "current" one.
        mViewModel.setActiveFragment(NO_CONNECTION_FRAG_INDEX);
    }

    /**
     * The share button is always shown or hidden together with the nav bar.
     */
    private void showNavView(boolean show){
        if(show){
            mBinding.navView.setVisibility(View.VISIBLE);
            mBinding.shareButton.setVisibility(View.VISIBLE);
        } else {
            mBinding.navView.setVisibility(View.GONE);
            mBinding.shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped once the activity is finishing. Selecting the home item in the nav bar also runs the
     * selection listener; the home fragment is then shown explicitly and told to reload its
     * communities and redraw.
     */
    private void updateHomeScreen() {
        if(!isFinishing()){
            runOnUiThread(() -> {
                mBinding.navView.setSelectedItemId(R.id.navigation_home);
                if(mViewModel.getActiveFragment() == HOME_FRAG_INDEX) {
                    switchToActiveFragment();
                } else {
                    switchToHomeFragment();
                }
                Fragment frag = getSupportFragmentManager().findFragmentByTag(String.valueOf(HOME_FRAG_INDEX));
                if(frag != null) {
                    NewHomeFragment homeFragment = (NewHomeFragment) frag;
                    homeFragment.queryForCommunities();
                    homeFragment.onHomeScreenQueryComplete();
                }
            });
        }
    }

    /**
     * A null intent, as getCommunitySwitcherActivityIntent returns for a null list, is silently
     * ignored, as is any call once the activity is finishing.
     */
    private void startActivityOnUIThread(final Intent intent){
        if(intent != null && !isFinishing()){
            runOnUiThread(() -> startActivity(intent));
        }
    }

    /**
     * Hides the loading overlay and shows the refresh error dialog; the tab shown underneath stays
     * as it is.
     */
    private void returnToActiveFragOnUIThread(){
        if(!isFinishing()){
            runOnUiThread(() -> {
                showLoading(false, 0);
                sQueryHelper.getRefreshErrorDialog(this).show();
            });
        }
    }

    /**
     * Detail screens read the feature id from "id" and its kind from "type"; the type strings used
     * are "Point Of Interest", "Area", "Trail" and "Outing".
     */
    private Intent getFeatureDetailActivityIntent(final int featureId, final String type){
        Bundle bundle = new Bundle();
        bundle.putInt("id", featureId);
        bundle.putString("type", type);
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getFeaturedContentActivityIntent(final int featuredContentId){
        Bundle bundle = new Bundle();
        bundle.putInt("id", featuredContentId);
        Intent intent = new Intent(this, FeaturedContentActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getEventActivityIntent(final int eventId){
        Bundle bundle = new Bundle();
        bundle.putInt("id", eventId);
        Intent intent = new Intent(this, EventActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getOrganizationActivityIntent(final int orgId){
        Bundle bundle = new Bundle();
        bundle.putInt("id", orgId);
        Intent intent = new Intent(this, OrganizationActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getChallengeActivityIntent(OSChallenge challenge){
        // The challenge travels to the challenge screen through the shared handler rather than as
        // an intent extra.
        sChallengeHandler.INSTANCE.setChallenge(challenge);
        return new Intent(this, ChallengeActivity.class);
    }

    private Intent getCommunitySwitcherActivityIntent(final ArrayList<OSCommunityPreview> previews){
        // Returns null for a null list, which startActivityOnUIThread then skips.
        if (previews != null){
            Bundle b = new Bundle();
            b.putParcelableArrayList(CommunityGalleryActivity.COMMUNITIES, previews);
            Intent intent = new Intent(MainActivity.this, CommunityGalleryActivity.class);
            intent.putExtras(b);
            return intent;
        } else {
            return null;
        }
    }

    // Handle conditional access of map fragment by providing a listener to receive state changes.
    // When not in view, the fragment is hidden rather than replaced.
    public void setLocationComponentActivity() {
        // The listener is fetched lazily because the map fragment may not be added yet when this
        // first runs.
        if (mLocationComponentListener == null) {
            setExploreMapFragLocationComponentListener();
        }
        if (mLocationComponentListener != null && getExploreMapFrag() != null) {
            ExploreMapFragment frag = getExploreMapFrag();
            // Calls are made only once the map fragment is added; before that they are skipped and
            // retried on the next call.
            if (frag.isAdded()) {
                if (mViewModel.getActiveFragment() != EXPLORE_FRAG_INDEX) {
                    mLocationComponentListener.onMapNotInView();
                } else {
                    mLocationComponentListener.onMapInView();
                }
            }
        }
    }

    private void setExploreMapFragLocationComponentListener() {
        // The map fragment is nested inside the explore fragment and may be absent or not yet
        // added.
        ExploreMapFragment frag = getExploreMapFrag();
        if (frag != null) {
            if (frag.isAdded()) {
                mLocationComponentListener = frag.getLocationComponentListener();
            }
        }
    }

    private Fragment getHomeFrag(){
        return getSupportFragmentManager().findFragmentByTag(String.valueOf(HOME_FRAG_INDEX));
    }

    private ExploreFragment getExploreFrag() {
        return (ExploreFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX));
    }

    private ExploreMapFragment getExploreMapFrag() {
        // Returns null when the explore fragment is missing; callers null-check the result.
        ExploreFragment frag = (ExploreFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX));
        if (frag != null) {
            return frag.getExploreMapFragment();
        } else {
            return null;
        }
    }

    private SocialFragment getSocialFrag() {
        return (SocialFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(SOCIAL_FRAG_INDEX));
    }

    private ProfileFragment getProfileFrag() {
        return (ProfileFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(PROFILE_FRAG_INDEX));
    }

    private void showUrlInBrowser(String url){
        // No intent is started once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location request codes come from an integer resource. After the dialog, the camera moves
        // to the user at zoom 10 and GPS updates are started.
        if (requestCode == getResources().getInteger(R.integer.LOCATION_PERMISSION)) {
            ExploreFragment frag = getExploreFrag();
            if (frag != null) {
                ExploreMapFragment emf = frag.getExploreMapFragment();
                if (emf != null) {
                    MapManager manager = emf.getMapManager();
                    if (manager != null) {
                        manager.moveCameraToUserLocation(10, getApplicationContext());
                    }
                }
            }
            startLocationListener();
        } else if (requestCode == getResources().getInteger(R.integer.CALL_PHONE_PERMISSION)) {
            // On a grant the phone link from resources is passed back into onConnectItemClicked,
            // which can now place the call.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                OSWeblink phoneLink = sOrganizationHelper.getPhoneWebLinkFromResources(this);
                onConnectItemClicked(phoneLink);
            } else {
                OSToast.Companion.toast(getApplicationContext(),"Phone permission required");
            }
        }
    }

    @Override
    public void onCommunityMenuClicked(List<OSCommunityPreview> previews) {
        // A null or empty list starts no activity; the error dialog is shown instead and the user
        // stays on the current tab.
        if (previews != null && previews.size() > 0) {
            Intent intent = getCommunitySwitcherActivityIntent((ArrayList) previews);
            startActivityOnUIThread(intent);
        } else {
            // Inflate error dialog to let users know that no fragment switch is coming
            // and resume their place in active fragment
            returnToActiveFragOnUIThread();
        }

    }

    @Override
    public void onCommunitySelected(int communityId) {
        // Reloads home data for the new selection and clears filters in both the filter manager
        // and the explore fragment, so none carry over between communities.
        sQueryHelper.getInstance(this).queryForHomeScreenData(this, this);
        sMapFilterManager.INSTANCE.clearMapFilterManager(this);
        getExploreFrag().clearAllFilters();
    }

    @Override
    public void onHeroItemSelected(OSHeroItem item) {
        // A null link type falls back to the plain URL, if any.
        if (item.getLinkType() != null) {
            switch (item.getLinkType()) {
                // The POI spellings are normalised to the "Point Of Interest" type the detail
                // screen expects.
                case "POI":
                case "PointOfInterest":
                    startActivityOnUIThread(getFeatureDetailActivityIntent(item.getLinkId(), "Point Of Interest"));
                    AnalyticsHelper.logContentView(this, String.valueOf(item.getId()), item.getLinkType(), "HomeFragment");
                    break;
                case "Area":
                    startActivityOnUIThread(getFeatureDetailActivityIntent(item.getLinkId(), "Area"));
                    AnalyticsHelper.logContentView(this, String.valueOf(item.getId()), item.getLinkType(), "HomeFragment");
                    break;
                case "Trail":
                    startActivityOnUIThread(getFeatureDetailActivityIntent(item.getLinkId(), "Trail"));
                    AnalyticsHelper.logContentView(this, String.valueOf(item.getId()), item.getLinkType(), "HomeFragment");
                    break;
                case "Outing":
                case "Daycation":
                    startActivityOnUIThread(getFeatureDetailActivityIntent(item.getLinkId(), "Outing"));
                    AnalyticsHelper.logContentView(this, String.valueOf(item.getId()), item.getLinkType(), "HomeFragment");
                    break;
                case "Event":
                    startActivityOnUIThread(getEventActivityIntent(item.getLinkId()));
                    AnalyticsHelper.logContentView(this, String.valueOf(item.getId()), item.getLinkType(), "HomeFragment");
                    break;
                case "ContentBundle":
                    startActivityOnUIThread(getFeaturedContentActivityIntent(item.getLinkId()));
                    AnalyticsHelper.logContentView(this, String.valueOf(item.getId()), item.getLinkType(), "HomeFragment");
                    break;
                // A post is fetched first; the result arrives in onPostReceived, which opens it.
                case "Post":
                    SocialQueryHelper.queryForPost(this, item.getLinkId(), this);
                    AnalyticsHelper.logContentView(this, String.valueOf(item.getId()), item.getLinkType(), "HomeFragment");
                    break;
                // Unknown link types open the item's URL in a browser when one is set; an empty
                // URL opens nothing.
                default:
                    if (item.getLinkUrl() != null && !item.getLinkUrl().equals("")) {
                        showUrlInBrowser(item.getLinkUrl());
                    }
            }
        } else {
            if (item.getLinkUrl() != null && !item.getLinkUrl().equals("")) {
                showUrlInBrowser(item.getLinkUrl());
            }
        }
        // The hero tap is logged for any item with a non-zero id, whatever branch ran above.
        if(item.getId() != 0) {
            AnalyticsHelper.logHeroItemTapped(this, item.getId(), "HomeFragment");
        }
    }

    @Override
    public void onMapItemSelected(String featureType, int id) {
        // Three spellings of point of interest are accepted; unknown types open nothing but are
        // still logged below.
        switch(featureType){
            case "Point of Interest":
            case "Point Of Interest":
            case "POI":
                startActivityOnUIThread(getFeatureDetailActivityIntent(id, "Point Of Interest"));
                break;
            case "Outing":
            case "Daycation":
                startActivityOnUIThread(getFeatureDetailActivityIntent(id, "Outing"));
                break;
            case "Area":
                startActivityOnUIThread(getFeatureDetailActivityIntent(id, "Area"));
                break;
            case "ContentBundle":
                startActivityOnUIThread(getFeaturedContentActivityIntent(id));
                break;
            case "Event":
                startActivityOnUIThread(getEventActivityIntent(id));
                break;
            case "Trail":
                startActivityOnUIThread(getFeatureDetailActivityIntent(id, "Trail"));
                break;
            default:
                break;
        }
        String analyticsFeatureType;
        // The check ignores case, so "POI", "Point of Interest" and "Point Of Interest" are all
        // logged as "PointOfInterest"; other types, such as "Daycation", are logged unchanged.
        if(featureType.equalsIgnoreCase("POI") || featureType.equalsIgnoreCase("Point of Interest")){
            analyticsFeatureType = "PointOfInterest";
        } else {
            analyticsFeatureType = featureType;
        }
        AnalyticsHelper.logContentView(this, String.valueOf(id), analyticsFeatureType, "ExploreFragment");
    }

    @Override
    public void onOutingSelected(int id) {
        AnalyticsHelper.logContentView(this, String.valueOf(id), "Outing", "HomeFragment");
        startActivityOnUIThread(getFeatureDetailActivityIntent(id, "Outing"));
    }

    @Override
    public void onContentBundleSelected(int id) {
        AnalyticsHelper.logContentView(this, String.valueOf(id), "ContentBundle", "HomeFragment");
        startActivityOnUIThread(getFeaturedContentActivityIntent(id));
    }

    @Override
    public void onEventSelected(int id) {
        AnalyticsHelper.logContentView(this, String.valueOf(id), "Event", "HomeFragment");
        startActivityOnUIThread(getEventActivityIntent(id));
    }

    @Override
    public void onOrganizationSelected(int orgId) {
        AnalyticsHelper.logContentView(this, String.valueOf(orgId), "Organization", "fragment");
        startActivityOnUIThread(getOrganizationActivityIntent(orgId));
    }

    @Override
    public void onExploreListItemSelected(int featureType, int featureId) {
        // Numeric feature types from the explore list map as 1 area, 2 outing, 3 point of interest
        // and 4 trail; any other code opens nothing.
        switch (featureType) {
            case 2:
                startActivityOnUIThread(getFeatureDetailActivityIntent(featureId, "Outing"));
                break;
            case 4:
                startActivityOnUIThread(getFeatureDetailActivityIntent(featureId, "Trail"));
                break;
            case 1:
                startActivityOnUIThread(getFeatureDetailActivityIntent(featureId, "Area"));
                break;
            case 3:
                startActivityOnUIThread(getFeatureDetailActivityIntent(featureId, "Point Of Interest"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHomeScreenQueryReceived() {
        runOnUiThread(() -> {
            // Clearing the flag and recording the loaded community first means
            // queryForHomeScreenIfNecessary will not re-query this community, and handleDeepLink
            // below can run.
            mViewModel.setCalling(false);
            mViewModel.setCurrentCommunity(SharedPreferencesManager.getCommunityId(this));
            Fragment frag = getSupportFragmentManager().findFragmentByTag(String.valueOf(HOME_FRAG_INDEX));
            if (frag != null){
                // The home fragment is normally added already, so this switch is only a fallback;
                // updateHomeScreen then refreshes it.
                if (!frag.isAdded()){
                    switchToHomeFragment();
                }
                updateHomeScreen();
            }

            // Show deeplink content if available.
            handleDeepLink();

            // Explore filters, the cached feature index and the map are refreshed only when both
            // the explore fragment and its map fragment exist.
            ExploreFragment exploreFragment = getExploreFrag();
            ExploreMapFragment emf = getExploreMapFrag();
            if (exploreFragment != null && emf != null){
                exploreFragment.updateFilterButtons();
                checkIfFeatureIndexDataAvailable();
                emf.onCommunityChanged();
            }
            // A logged-in user's profile is re-fetched for the new community.
            if(SharedPreferencesManager.isUserLoggedIn(this)){
                sQueryHelper.getTokenedUser(this, this, null, false);
            }
            // The filter selections are cleared and the social and community-feature data reloaded
            // for the newly loaded community.
            sMapFilterManager.INSTANCE.clearAllFilters(this);
            updateSocialTab();
            getCommunityFeatures();
        });
    }

    public void getCommunityFeatures() {
        CommunityFeatureIndexAPI api = new CommunityFeatureIndexAPI(this);
        // Uses the community id that onHomeScreenQueryReceived has just stored in the view model.
        api.getCommunityFeatures(this, mViewModel.getCurrentCommunity(), this);
    }

    private void checkIfFeatureIndexDataAvailable() {
        ExploreFragment frag = getExploreFrag();
        ExploreListFragment elf = frag.getExploreListFragment();
        if (frag != null && elf != null) {
            // List loading is shown and search disabled while the count runs; an empty index
            // leaves search disabled until onFeatureIndexUpdatedInRoom or onDistancesLoaded
            // re-enables it.
            elf.showLoading(true, 0);
            frag.setSearchEnabled(false);
        }
        // The feature index database is opened for the stored community id.
        FeatureIndexDAO dao = FeatureIndexDBClient.getInstance(getApplicationContext(), SharedPreferencesManager.getCommunityId(this)).getAppDatabase().featureIndexDAO();
        // The row count is read off the main thread, and the features are only loaded back on the
        // UI thread when the count is non-zero.
        AsyncTask.execute(() -> {
            int featureCount = dao.getCountOfCommunityFeatures();
            if(featureCount != 0){
                runOnUiThread(() -> {
                    if(frag != null){
                        frag.getExistingCommunityFeatures();
                    }
                });
            }
        });
    }

    private void handleDeepLink() {
        OSDeeplink deeplink = null;
        // A link saved in preferences takes precedence over one held in the singleton.
        if(sDeepLinkHelper.isSavedDeeplinkAvailable(this)){
            Timber.d("saved deeplink available");
            deeplink = sDeepLinkHelper.getSavedDeeplinkFromSharedPreferences(this);
        } else if(sDeepLinkHelper.getInstance().getDeepLink() != null) {
            deeplink = sDeepLinkHelper.getInstance().getDeepLink();
            Timber.d("deeplink retrieved from singleton");
        }
        if(deeplink != null && deeplink.getEntityType() != null){
            Timber.d("deeplink not null");
            try {
                // Entity types must match these lower-case names exactly; other types are only
                // logged.
                switch(deeplink.getEntityType()){
                    case "pointofinterest":
                        // The entity id must be a decimal integer string; Integer.parseInt throws on
                        // any other value, and the link is then dropped below.
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "PointOfInterest");
                        startActivityOnUIThread(getFeatureDetailActivityIntent(Integer.parseInt(deeplink.getEntityId()), "Point Of Interest"));
                        break;
                    case "outing":
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "Outing");
                        startActivityOnUIThread(getFeatureDetailActivityIntent(Integer.parseInt(deeplink.getEntityId()), "Outing"));
                        break;
                    case "area":
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "Area");
                        startActivityOnUIThread(getFeatureDetailActivityIntent(Integer.parseInt(deeplink.getEntityId()), "Area"));
                        break;
                    case "trail":
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "Trail");
                        startActivityOnUIThread(getFeatureDetailActivityIntent(Integer.parseInt(deeplink.getEntityId()), "Trail"));
                        break;
                    case "organization":
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "Organization");
                        startActivityOnUIThread(getOrganizationActivityIntent(Integer.parseInt(deeplink.getEntityId())));
                        break;
                    case "featuredcontent":
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "FeaturedContent");
                        startActivityOnUIThread(getFeaturedContentActivityIntent(Integer.parseInt(deeplink.getEntityId())));
                        break;
                    case "event":
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "Event");
                        startActivityOnUIThread(getEventActivityIntent(Integer.parseInt(deeplink.getEntityId())));
                        break;
                    case "post":
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "Post");
                        SocialQueryHelper.queryForPost(this, Integer.parseInt(deeplink.getEntityId()), this);
                        // The flag is read and reset by showPost, so the post screen knows it was
                        // opened from a link.
                        mViewModel.setHandlingDeepLink(true);
                        break;
                    case "challenge":
                        AnalyticsHelper.logDeepLinkHandled(this, deeplink.getReferringLink(), Integer.parseInt(deeplink.getEntityId()), "Challenge");
                        // The fetched challenge arrives in onChallengeReceived, which opens the
                        // challenge screen.
                        sQueryHelper.queryForChallenge(this,  Integer.parseInt(deeplink.getEntityId()), this);
                        break;
                    default:
                        Timber.d("handleDeepLink: default hit - %s", deeplink.getEntityType());
                        break;
                }
            } catch (NumberFormatException e) {
                // A link whose entity id is not a number opens nothing.
            }
            // Both copies are cleared whatever the outcome, so each link is acted on at most once.
            sDeepLinkHelper.getInstance().removeDeepLink();
            sDeepLinkHelper.clearSavedDeeplinkFromSharedPreferences(this);
            // The link's community becomes the stored one; for "12" the stored id becomes 12, and
            // if that differs from the loaded community the next onStart re-queries the home
            // screen.
            if (deeplink.getCommunityId() != null && !deeplink.getCommunityId().equals("")){
                SharedPreferencesManager.setCommunityId(this, Integer.parseInt(deeplink.getCommunityId()));
            }
            Timber.d("Deeplink cleared");
        } else {
            Timber.d("deeplink null");
        }
    }

    @Override
    public void onChallengeCallBeingMade() {
        // Shows the loading overlay while a challenge request is in flight.
        showLoading(true, 0);
    }

    @Override
    public void onChallengeReceived(OSChallenge challenge) {
        // The challenge is handed to the challenge screen through the shared handler inside
        // getChallengeActivityIntent.
        startActivityOnUIThread(getChallengeActivityIntent(challenge));
    }

    @Override
    public void onChallengeCallFailed(String errorMessage) {
        // Clears the calling flag so deep links and tab switches are no longer held back, then
        // shows the error dialog.
        mViewModel.setCalling(false);
        returnToActiveFragOnUIThread();
    }

    @Override
    public void onChallengesReceived(ArrayList<OSChallenge> challenges) {
        runOnUiThread(() -> {
            // The list is stored in the community manager first, and the challenges page is
            // refreshed only if the pager has created it.
            sCommunityManager.getInstance().setChallenges(challenges);
            if (getHomeFrag() != null) {
                NewHomeFragment frag = (NewHomeFragment) getHomeFrag();
                HomeScreenViewPagerAdapter adapter = frag.getHomeScreenViewPagerAdapter();
                if (adapter != null && adapter.getChallengesFrag() != null) {
                    adapter.getChallengesFrag().updateDataSet();
                }
            }
        });
    }

    @Override
    public void onCallBeingMade() {
        showLoading(true, 0);
    }

    @Override
    public void onFailure(String errorMessage) {
        // Any failed home-screen call releases the calling flag and shows the refresh error dialog
        // over the current tab.
        mViewModel.setCalling(false);
        returnToActiveFragOnUIThread();
    }

    @Override
    public void onGettingTokenedUser() {
        showLoading(true, 0);
    }

    @Override
    public void onTokenedUserRetrieved(OSTokenedUser tokenedUser) {
        runOnUiThread(() -> {
            // The overlay is hidden only if no other network call is still running, and challenges
            // are then fetched for this user.
            updateProfileScreen();
            if (!sQueryHelper.getInstance(this).isMakingNetworkCall()) {
                showLoading(false, 0);
            }
            sQueryHelper.queryForChallenges(this, this);
        });
    }

    @Override
    public void onTokenedUserFailed() {
        runOnUiThread(() -> {
            // The nav bar comes back after 2000 ms; the profile is still redrawn with what is
            // cached.
            showLoading(false, 2000);
            if (!isFinishing()) {
                updateProfileScreen();
            }
        });
    }

    @Override
    public void onRetrievingPost() {
        runOnUiThread(() -> {
            showLoading(true, 0);
        });
    }

    @Override
    public void onPostReceived(OSSocialPostDetails post) {
        runOnUiThread(() -> {
            showLoading(false, 0);
            // A post opened this way has no position, so none is put in the detail screen's
            // extras.
            showPost(post, null);
        });
    }

    @Override
    public void onPostCallFailed() {
        runOnUiThread(() -> {
            showLoading(false, 0);
        });
    }

    @Override
    public void onNoConnection() {
        runOnUiThread(() -> {
            // Hides the loading overlay and, unless finishing, shows the refresh error dialog.
            showLoading(false, 0);
            if (!isFinishing()) {
                sQueryHelper.getRefreshErrorDialog(this).show();
            }
        });
    }

    @Override
    public void onPostsReceived(ArrayList<OSSocialPostDetails> posts) {
        runOnUiThread(() -> {
            SocialFragment sf = getSocialFrag();
            // The posts are stored in the view model only when the social fragment exists, and the
            // fragment is then told to refresh its adapter.
            if (sf != null) {
                mViewModel.setPosts(posts);
                sf.updateAdapter();
            }
            // The overlay is hidden after 500 ms, whether or not the fragment was found.
            showLoading(false, 500);
        });
    }

    @Override
    public void onAdditionalPostsReceived(List<OSSocialPostDetails> posts) {
        runOnUiThread(() -> {
            SocialFragment sf = getSocialFrag();
            if (sf != null) {
                // Later pages are appended through the fragment; the list in the view model is
                // left as it is.
                sf.addAdditionalPosts(posts);
            }
        });
    }

    @Override
    public void onCommunityPostsFailed() {
        showLoading(false, 500);
    }

    @Override
    public void onRetrievingPosts() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the registration made in onStart, so no GPS updates arrive while the activity
        // is stopped.
        locationManager.removeUpdates(getLocationListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRetrievingLocation() {
    }

    @Override
    public void onConnectionRestored() {
        // Re-queries only if the home screen was never loaded; otherwise the cached data is kept.
        if (!sCommunityManager.getInstance().isHomeScreenRetrieved()) {
            queryForHomeScreen();
        }
    }

    @Override
    public void onRefreshAttempted() {
        queryForHomeScreen();
    }

    @Override
    public void onConnectClicked() {
        Fragment frag = getSupportFragmentManager().findFragmentByTag(String.valueOf(HOME_FRAG_INDEX));
        // The connect screen opens only when the home fragment exists; it is created once, hiding
        // home, and later just shown again.
        if (frag != null) {
            ConnectFragment cf = (ConnectFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(CONNECT_FRAGMENT_INDEX));
            if (cf == null) {
                cf = new ConnectFragment(sOrganizationHelper.getConnectWebLinksFromStringResources(this), true);
                getSupportFragmentManager().beginTransaction()
                        .add(mBinding.fragmentContainerView.getId(), cf, String.valueOf(CONNECT_FRAGMENT_INDEX))
                        .hide(frag)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .show(cf)
                        .hide(frag)
                        .commit();
            }
            // With index 0 active, back and onConnectBackPressed both return to the home tab.
            mViewModel.setActiveFragment(CONNECT_FRAGMENT_INDEX);
        }
    }

    @Override
    public void onConnectItemClicked(OSWeblink item) {
        AnalyticsHelper.logCallToActionTapped(this, "Connect", 7, "Community", "HomeFragment");
        // Platforms are compared ignoring case; a URL opens only if some activity can handle it.
        if (item.getPlatform().equalsIgnoreCase("url")) {
            Uri website = Uri.parse(item.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, website);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        if (item.getPlatform().equalsIgnoreCase("email")) {
            // For email, the item's name is passed to the mail helper.
            MailHelper.fireMailIntent(this, null, item.getName(), false);
        }

        if (item.getPlatform().equalsIgnoreCase("phone")) {
            // Without CALL_PHONE, the permission is requested and onRequestPermissionsResult calls
            // back here with the phone link after a grant; with it, ACTION_CALL places the call
            // directly.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE}, CALL_PHONE_PERMISSION);
            } else {
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getUrl()));
                startActivity(dialIntent);
            }
        }
    }

    @Override
    public void onDonateClicked(OSWeblink donate) {
        AnalyticsHelper.logCallToActionTapped(this, "Donate", 7, "Community", "HomeFragment");
        // Opens the link only if some activity can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(donate.getUrl()));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onNewsletterClicked(OSWeblink newsletter) {
        AnalyticsHelper.logCallToActionTapped(this, "Newsletter", 7, "Community", "HomeFragment");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsletter.getUrl()));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onShareClicked() {
        AnalyticsHelper.logCallToActionTapped(this, "Share", 7, "Community", "HomeFragment");
        // The share action goes through the deep-link helper.
        sDeepLinkHelper.shareApp(this);
    }

    @Override
    public void onConnectBackPressed() {
        switchToHomeFragment();
    }

    @Override
    public void onFailedQuery() {
        runOnUiThread(() -> {
            showLoading(false, 0);
            if (!isFinishing()) {
                sQueryHelper.getRefreshErrorDialog(this).show();
            }
        });
    }

    @Override
    public void onBookmarkClicked(OSBookmark bookmark) {
        // Bookmark types use the joined "PointOfInterest" spelling; any other type opens nothing.
        switch (bookmark.getType()){
            case "Outing":
                startActivityOnUIThread(getFeatureDetailActivityIntent(bookmark.getBookmarkDetail().getId(), "Outing"));
                break;
            case "PointOfInterest":
                startActivityOnUIThread(getFeatureDetailActivityIntent(bookmark.getBookmarkDetail().getId(), "Point Of Interest"));
                break;
            case "Area":
                startActivityOnUIThread(getFeatureDetailActivityIntent(bookmark.getBookmarkDetail().getId(), "Area"));
                break;
            case "Trail":
                startActivityOnUIThread(getFeatureDetailActivityIntent(bookmark.getBookmarkDetail().getId(), "Trail"));
                break;
        }
    }

    @Override
    public void onChallengePreviewClicked(int challengeId) {
        // The fetched challenge arrives in onChallengeReceived.
        sQueryHelper.queryForChallenge(MainActivity.this,  challengeId, this);
    }

    public void updateProfileScreen() {
        ProfileFragment pf = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(PROFILE_FRAG_INDEX));
        // Does nothing if the profile fragment is not found.
        if (pf != null) {
            pf.onUpdatedUserReceived();
        }
    }

    @Override
    public void onHawaiiButtonPressed() {
        // Fetches the challenge with the fixed id 3; the result arrives in onChallengeReceived.
        sQueryHelper.queryForChallenge(this, 3, this);
    }

    @Override
    public void onHomeScreenRefreshRequested() {
        queryForHomeScreen();
    }

    @Override
    public void onProfileRefreshRequested() {
        // Re-fetches the user; the result arrives in onTokenedUserRetrieved or
        // onTokenedUserFailed.
        sQueryHelper.getTokenedUser(this, this, null, false);
    }

    @Override
    public void onSocialRefreshRequested() {
        // The persisted refresh flag is cleared here, so onStart does not repeat this reload.
        showLoading(true, 0);
        SocialQueryHelper.queryForCommunityPosts(this, this, null);
        SharedPreferencesManager.setSocialUpdateNeeded(this, false);
    }

    @Override
    public void onVerificationEmailSent() {
        runOnUiThread(() -> {
            OSToast.Companion.toast(getApplicationContext(), "A new confirmation email has been sent");
        });
    }

    @Override
    public void onVerificationEmailFailed() {
        runOnUiThread(() -> {
            OSToast.Companion.toast(getApplicationContext(), "The new confirmation email could not be sent. Please check your network connection and try again.");
        });
    }

    @Override
    public void onPostClicked(OSSocialPostDetails post, int positionInGroup) {
        showPost(post, positionInGroup);
    }

    @Override
    public void onLikeClicked(OSSocialPostDetails post, int positionInGroup) {
        SocialQueryHelper.likePost(this, this, post);
    }

    @Override
    public void onRemoveLikeClicked(OSSocialPostDetails post, int positionInGroup) {
        // Unliking needs the feature's class name and id, both derived from the post's feature
        // type.
        SocialQueryHelper.unlikePost(this, this, StringHelper.getFeatureTypeClassName(post.getFeatureType()),
                OSFeature.getFeatureId(post.getFeatureType(), post.getPost().getFeature()), post.getId());
    }

    @Override
    public void onCommentClicked(OSSocialPostDetails post, int positionInGroup) {
        showPost(post, positionInGroup);
    }

    @Override
    public void onPaginationLimitReached(int offset) {
        // Passes the offset reached, where refreshes pass null.
        SocialQueryHelper.queryForCommunityPosts(this, this, offset);
    }

    @Override
    public void onLoginRequiredForLike(OSSocialPostDetails post) {
        showLogin();
    }

    /**
     * The comment callbacks below have empty bodies, so these events cause no change in this
     * activity.
     */
    @Override
    public void onPostComment(int postId, String comment) {

    }

    @Override
    public void onPostingComment() {

    }

    @Override
    public void onPostCommentSuccess() {

    }

    @Override
    public void onPostCommentFailed() {

    }

    private void updateSocialTab() {
        // Fetches the feed starting from a null offset, the same call onSocialRefreshRequested
        // makes.
        SocialQueryHelper.queryForCommunityPosts(this, this, null);
    }

    private void showPost(OSSocialPostDetails postDetails, Integer positionInGroup) {
        Bundle b = new Bundle();
        b.putParcelable("post", postDetails);
        // The deep-link flag is copied into the extras and reset just below, so only the first
        // post opened after a "post" deep link is marked with it.
        b.putBoolean("is_from_deep_link", mViewModel.isHandlingDeepLink());
        // Position is only sent when known; the detail screen's result is handled by
        // mEditPostLauncher.
        if (positionInGroup != null) {
            b.putInt("position", positionInGroup);
        }
        Intent intent = new Intent(this, SocialPostActivity.class);
        intent.putExtras(b);
        mEditPostLauncher.launch(intent);
        mViewModel.setHandlingDeepLink(false);
    }

    @Override
    public void onSearchClicked(boolean openSearch) {
        showExploreSearchDialog(openSearch);
    }

    @Override
    public void onSearch(String s) {
        // The database is opened for the stored community, and the search runs off the main
        // thread.
        FeatureIndexDAO dao = FeatureIndexDBClient.getInstance(getApplicationContext(), SharedPreferencesManager.getCommunityId(getApplicationContext())).getAppDatabase().featureIndexDAO();
        AsyncTask.execute(() -> {
            List<OSCommunityFeature> features = null;
            if (s != null && !s.equalsIgnoreCase("")){
                // Terms under four characters use a LIKE match capped at 70 results, so "oak"
                // becomes "%oak%"; longer terms use full-text matching, so "creek" becomes
                // "*creek*".
                if (s.length() < 4){
                    features = dao.searchForFeaturesLimited("%" + s + "%", 70);
                }else {
                    features = dao.searchForFeaturesWithFTS("*"+ s + "*");
                    Timber.d("onSearch: ");
                }
            }
            // A null or empty term leaves the result null, which is still passed on to the dialog.
            List<OSCommunityFeature> finalFeatures = features;
            runOnUiThread(() -> showSearchResults(s, finalFeatures));
        });
    }

    @Override
    public void onFeatureSelected(String searchString, OSCommunityFeature feature) {
        AnalyticsHelper.logSearchResultSelected(getApplicationContext(), searchString, feature.getFeatureId(), feature.getFeatureTypeString());
        // The keyboard closes and the search dialog is removed before the map is moved to the
        // chosen feature.
        DisplayHelper.closeKeyboard(getCurrentFocus(), this);
        showExploreSearchDialog(false);
        ExploreFragment fragment = getExploreFrag();
        fragment.clearSearchBar();
        selectMapFeature(feature);
    }

    private void selectMapFeature(OSCommunityFeature feature) {
        // Switches explore to its map and highlights and frames the feature; the bottom sheet
        // waits 1000 ms, so it opens after the camera move.
        ExploreFragment frag = (ExploreFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX));
        if(frag != null){
            frag.showMapFragment();
            frag.showExploreListImage(true);
            ExploreMapFragment mapFragment = frag.getExploreMapFragment();
            if(mapFragment != null && mapFragment.getMapManager() != null){
                mapFragment.getMapManager().highlightFeature(feature.getFeatureId(), feature.getFeatureType());
                mapFragment.getMapManager().moveCameraToFeatureBoundsWithoutAnimation(feature);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> mapFragment.showBottomSheet(feature), 1000);
            }
        }
    }

    private void showExploreSearchDialog(boolean openSearch) {
        // Opening is skipped if the dialog is already present; the dialog is added over the whole
        // root view with a back-stack entry, and the nav bar is hidden.
        if (openSearch && getSupportFragmentManager().findFragmentByTag("ExploreSearchDialogFragment") == null) {
            ExploreSearchDialogFragment fragment = ExploreSearchDialogFragment.getInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(mBinding.getRoot().getId(), fragment, "ExploreSearchDialogFragment").addToBackStack(null).commit();
            showNavView(false);
        } else if (!openSearch) {
            // Closing clears the explore search bar, removes the dialog and pops its back-stack
            // entry, then restores the nav bar.
            if (getSupportFragmentManager().findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX)) != null) {
                ExploreFragment exploreFrag = (ExploreFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX));
                exploreFrag.clearSearchBar();
            }
            ExploreSearchDialogFragment fragment = (ExploreSearchDialogFragment) getSupportFragmentManager().findFragmentByTag("ExploreSearchDialogFragment");
            if(fragment != null){
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                getSupportFragmentManager().popBackStack();
                showNavView(true);
            }
        }
    }

    private void showSearchResults(String searchTerm, List<OSCommunityFeature> features) {
        // The search is logged even when the dialog is gone and the results are dropped.
        AnalyticsHelper.logSearchSubmitted(getApplicationContext(), searchTerm);
        ExploreSearchDialogFragment fragment = (ExploreSearchDialogFragment) getSupportFragmentManager().findFragmentByTag("ExploreSearchDialogFragment");
        if(fragment != null){
            fragment.updateSearchAdapter(searchTerm, features);
        }
    }

    @Override
    public void onFiltersSelected() {
        // Selecting filters here clears every explore filter.
        runOnUiThread(() -> getExploreFrag().clearAllFilters());
    }

    @Override
    public void onSortBySelected() {
        getExploreFrag().showSortByBottomSheet();
    }

    @Override
    public void onLocationTypeSelected() {
        getExploreFrag().showFeatureTypeBottomSheet();
    }

    @Override
    public void onOtherCategoryFilterSelected(int categoryId) {
        // A group holding exactly one super category is toggled directly: if its category is
        // already a custom filter it is removed, otherwise added, and the sheet-closed step then
        // applies the change. Groups with zero or several categories open a picker instead.
        if(sCommunityManager.getInstance().getSuperCategoriesByGroupId(categoryId) != null && sCommunityManager.getInstance().getSuperCategoriesByGroupId(categoryId).size() == 1){
            if(sMapFilterManager.INSTANCE.getCustomFilters() != null && sMapFilterManager.INSTANCE.getCustomFilters().contains(sCommunityManager.getInstance().getSuperCategoriesByGroupId(categoryId).get(0))){
                sMapFilterManager.INSTANCE.unsetGroupSelected(categoryId);
                sMapFilterManager.INSTANCE.removeCustomFilter(this, sCommunityManager.getInstance().getSuperCategoriesByGroupId(categoryId).get(0).getId());
            } else {
                sMapFilterManager.INSTANCE.setGroupSelected(categoryId);
                sMapFilterManager.INSTANCE.addCustomFilters(sCommunityManager.getInstance().getSuperCategoriesByGroupId(categoryId).get(0), categoryId);
            }
            onBottomSheetClosed(categoryId);
        } else {
            getExploreFrag().showOtherCategoryBottomSheet(categoryId);
        }
    }

    @Override
    public void onBottomSheetClosed(Integer categoryId) {
        // Passes the category so the explore fragment can update the filter button it belongs to.
        getExploreFrag().onFilterBottomSheetClosed(categoryId);
    }

    @Override
    public void onDistancesLoaded() {
        // Ends the loading that loadDistances started: explore is re-enabled and its list
        // reloaded, then the last known location is requested, which arrives in
        // onLocationReceived.
        runOnUiThread(() -> {
            ExploreFragment exploreFragment = (ExploreFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX));
            if (exploreFragment != null){
                exploreFragment.showLoading(false, 0);
                exploreFragment.setSearchEnabled(true);
                exploreFragment.setFilterButtonsEnabled(true);
                ExploreListFragment explore = exploreFragment.getExploreListFragment();
                if(explore != null) {
                    explore.retrieveInitialFeatures();
                }
            }
            sLocationHelper.INSTANCE.getLastKnownLocation(getApplicationContext(), this);
        });
    }

    @Override
    public void onLocationReceived(Location location) {
        // The location becomes the base for community distances, and onboarding distances are
        // recomputed from it.
        SharedPreferencesManager.setCommunityLocationBase(getApplicationContext(), location);
        sCommunityManager.getInstance().setOnboardingCommunityDistances(location);
    }

    @Override
    public void onFeatureIndexUpdatedInRoom(String message) {
        runOnUiThread(() -> {
            // Distances are recomputed where possible, the map is redrawn with the new index, and
            // search is re-enabled after the feature index is written.
            sLocationHelper.setDistancesIfPossible(MainActivity.this);
            ExploreMapFragment emf = getExploreMapFrag();
            if (emf != null) {
                emf.onCommunityChanged();
            }
            ExploreFragment exploreFragment = (ExploreFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(EXPLORE_FRAG_INDEX));
            if (exploreFragment != null) {
                exploreFragment.setSearchEnabled(true);
                ExploreListFragment explore = exploreFragment.getExploreListFragment();
                if(explore != null) {
                    explore.retrieveInitialFeatures();
                }
            }
        });
    }

    private void startLocationListener() {
        // Updates are requested only when GPS is on and location permission is held, at most every
        // 20000 ms and only after moving 250 metres.
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && PermissionsManager.areLocationPermissionsGranted(this)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 20000, 250f, getLocationListener());
        }
    }

    // The same listener instance is reused so it can be removed again in onStop
    private LocationListener getLocationListener() {
        if (mLocationListener == null) {
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    // Distances are recomputed only when the helper judges the new fix a real
                    // change of location.
                    if(sLocationHelper.isLocationChange(getApplicationContext(), location)) {
                        sLocationHelper.setDistancesIfPossible(MainActivity.this);
                    }
                }

                // The status and provider callbacks below are left empty.
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(@NonNull String provider) {

                }

                @Override
                public void onProviderDisabled(@NonNull String provider) {

                }
            };
        }
        return mLocationListener;
    }

    @Override
    public void onSearchClicked() {
        ExploreFragment exploreFragment = getExploreFrag();
        if(exploreFragment != null){
            // Opens explore search only once the view model says search is ready; setting the nav
            // item runs the selection listener, which switches tabs.
            if (mViewModel.isSearchReady()) {
                mBinding.navView.setSelectedItemId(R.id.navigation_explore);
                exploreFragment.searchClickedFromHomeScreen();
            }
        }
    }

    @Override
    public void onQuickFilterSelected(OSQuickFilter filter) {
        // Switches to explore and applies the chosen quick filter there.
        mBinding.navView.setSelectedItemId(R.id.navigation_explore);
        getExploreFrag().setQuickFilterSelected(filter);
    }

    @Override
    public void onSegmentedControlSelected(int index) {
        ((NewHomeFragment) getHomeFrag()).setHomeViewPosition(index);
    }

    public AdapterView.OnItemSelectedListener getSpinnerClickListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //1 = Sort by distance
                if (i == 1) {
                    // Without permission, the permission is requested and the sort choice is not
                    // stored, so the current sort stays in effect.
                    if(!PermissionsManager.areLocationPermissionsGranted(MainActivity.this)) {
                        new PermissionsManager(getLocationPermissionListener()).requestLocationPermissions(MainActivity.this);
                    } else {
                        sCommunityManager.getInstance().setSortSelection(i);
                        ((NewHomeFragment) getHomeFrag()).updateSortSelection();
                    }
                } else {
                    sCommunityManager.getInstance().setSortSelection(i);
                    ((NewHomeFragment) getHomeFrag()).updateSortSelection();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    private PermissionsListener getLocationPermissionListener() {
        return new PermissionsListener() {
            @Override
            public void onExplanationNeeded(List<String> permissionsToExplain) {

            }

            @Override
            public void onPermissionResult(boolean granted) {
                // The listener shows this toast for whichever result arrives.
                OSToast.Companion.toast(getApplicationContext(), "Location Permission Added");
            }
        };
    }

    @Override
    public void onUserLoggedOut() {
        // Resets the profile view after logout and hides the overlay after 500 ms.
        getProfileFrag().setView(false, false);
        showLoading(false, 500);
    }

    @Override
    public void onEditProfilePressed() {
        Intent intent = new Intent(this, EditProfileActivity.class);
        // A successful edit re-fetches the profile through mEditProfileLauncher.
        mEditProfileLauncher.launch(intent);
    }

    @Override
    public void onAddPhotoSelected() {
        startCreatePostActivity(true, false);
    }

    @Override
    public void onAddPostSelected() {
        startCreatePostActivity(false,false);
    }

    private void startCreatePostActivity(boolean isPhoto, boolean forCheckIn) {
        // The share sheet is dismissed first so it is not left open behind the create screen.
        Fragment bottomSheet = getSupportFragmentManager().findFragmentByTag(ShareBottomSheet.SHARE_BOTTOM_SHEET);
        if(bottomSheet != null) {
            ShareBottomSheet sb = (ShareBottomSheet) bottomSheet;
            sb.dismiss();
        }
        // The first argument is 1 for a check-in and 0 otherwise; the result comes back through
        // mCreatePostLauncher.
        Bundle b = CreatePostActivity.Companion.getPostArgs(forCheckIn ? 1 : 0, isPhoto, false,  null, null, 0);
        Intent intent = new Intent(getApplicationContext(), CreatePostActivity.class);
        intent.putExtras(b);
        mCreatePostLauncher.launch(intent);
    }

    @Override
    public void onLoginNeededForPost() {
        showLogin();
    }

    @Override
    public void onCheckInSelected() {
        startCreatePostActivity(false, true);
    }

    @Override
    public void onPostItemPressed(String type) {
        Bundle b = new Bundle();
        b.putString("type", type);
        // Reads the id of the stored logged-in user, so a tokened user must be present.
        b.putInt("user_id", sUserManager.getInstance().getTokenedUser().getId());
        Intent intent = new Intent(getApplicationContext(), SocialPostsActivity.class);
        intent.putExtras(b);
        mShowPostsLauncher.launch(intent);
    }

    private void setFeatureLocationsIfNecessary() {
        FeatureIndexDAO dao = FeatureIndexDBClient.getInstance(this, SharedPreferencesManager.getCommunityId(this)).getAppDatabase().featureIndexDAO();
        AsyncTask.execute(() -> {
            // Distances are computed only when permission is held and no stored distance row
            // exists yet; completion comes back through this activity's listeners.
            OSFeatureDistance distances = dao.queryForFirstDistance();
            if(PermissionsManager.areLocationPermissionsGranted(this)) {
                if(distances == null) {
                    FeatureIndexHelper.setAndInsertOrUpdateDistances(this, this);
                }
            }
        });
    }

    private void refreshChallengesIfNecessary() {
        // After a login change the challenge list is fetched once and the flag cleared.
        if(sUserManager.getInstance().isLogInChange()) {
            sQueryHelper.queryForChallenges(this, this);
            sUserManager.getInstance().setLogInChange(false);
        }
    }

    @Override
    public void onLocationAccessRequested() {
        // Only fine location is requested; the outcome is handled by the launcher field.
        locationPermissionRequest.launch(
                new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION
                }
        );
    }

    @Override
    public void onLocationFailed() {}

    @Override
    public void onLocationPermissionNeeded() {}

    private void loadDistances() {
        // Disables search and filters and shows list loading until onDistancesLoaded re-enables
        // them, and recomputes each organization's distance.
        OSToast.Companion.toast(getApplicationContext(), "Calculating distances, please wait");
        FeatureIndexHelper.setAndInsertOrUpdateDistances(getApplicationContext(), this);
        ExploreFragment frag = getExploreFrag();
        if(frag != null) {
            frag.setSearchEnabled(false);
            frag.setFilterButtonsEnabled(false);
            ExploreListFragment elf = frag.getExploreListFragment();
            if(elf != null) {
                elf.showLoading(true, 0);
            }
        }
        for(OSOrganization organization : sCommunityManager.getInstance().getOrganizations()){
            organization.setDistance(this);
        }
        // Sort selection 1 is sort-by-distance, so the organizations list is refreshed with the
        // new distances (a page not made yet sorts itself when its spinner is laid out).
        if(sCommunityManager.getInstance().getSortSelection() == 1){
            NewHomeFragment homeFrag = (NewHomeFragment) getHomeFrag();
            HomeScreenViewPagerAdapter adapter = homeFrag.getHomeScreenViewPagerAdapter();
            if (adapter != null && adapter.getOrganizationsFragment() != null) {
                adapter.getOrganizationsFragment().updateAdapter(sCommunityManager.getInstance().getOrganizationsSortedDistance());
            }
        }
    }

    @Override
    public void onLocationComponentStarted() {
        // Once the map's location component starts, distances are recalculated.
        loadDistances();
    }

    @Override
    public void onHomeScreenQueryComplete() {
    }

    @Override
    public void onRelatedItemSelected(OSRelatedItem item) {}

    @Override
    public void onOrganizationItemClicked(boolean isDistanceSort) {}

    private void consumeGeofenceNotification(OSChallengeGeofence geofence) {
        // The geofence row is deleted off the main thread first; the follow-up then runs on the UI
        // thread.
        AsyncTask.execute(() -> {
            if (geofence != null) {
                ChallengeTaskGeofenceDBClient.Companion.getDBInstanceForGeofences(getApplicationContext())
                        .challengeTaskGeofenceDAO().removeGeofence(geofence.getGeofenceId());
            }
            runOnUiThread(() -> {
                // A complete geofence switches the stored community, records itself as consumed,
                // asks for geofences to be reloaded, sets the clicked flag that onResume checks,
                // and fetches its challenge.
                if (geofence != null && geofence.getCommunityId() != null && geofence.getChallengeId() != null) {
                    SharedPreferencesManager.setCommunityId(getApplicationContext(), geofence.getCommunityId());
                    sChallengeHandler.INSTANCE.setConsumedGeofence(geofence);
                    sChallengeHandler.INSTANCE.setReloadGeofences(true);
                    SharedPreferencesManager.setGeofenceNotificationClicked(this, true);
                    sQueryHelper.queryForChallenge(getApplicationContext(), geofence.getChallengeId(),this);
                }
            });
        });
    }
}
