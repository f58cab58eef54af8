/*
 * Shows one area, outing, trail or point of interest on a three-page screen (information, map and
 * social), with a toolbar that carries share and bookmark buttons. onCreate reads a feature id and
 * type name from the saved state or the launching intent, and getFeature sends the matching query.
 * The matching on...Received callback builds mFeature and asks for the feature's social posts.
 * When those posts arrive, setUpUI builds the toolbar, the pager adapter and the tab listeners.
 * The activity is the listener for the fragments, adapters and query helpers it passes `this` to,
 * and UI work in those callbacks is wrapped in runOnUiThread so they can be delivered on any
 * thread. mFeature is shared by nearly every handler and stays null until the first feature
 * response, so the tab, share, refresh and bookmark handlers only work once setUpUI has run.
 */
package com.valvatix.outerspatial.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.apollographql.apollo.api.Response;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.ContentBundleQuery;
import com.valvatix.outerspatial.EventQuery;
import com.valvatix.outerspatial.OrganizationQuery;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.challenge.ChallengeActivity;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.challenge.sChallengeHandler;
import com.valvatix.outerspatial.databinding.ActivityDetailBinding;
import com.valvatix.outerspatial.detail.adapters.ContactInformationListener;
import com.valvatix.outerspatial.detail.adapters.DetailAdapter;
import com.valvatix.outerspatial.detail.image_view.ImageViewActivity;
import com.valvatix.outerspatial.event.EventActivity;
import com.valvatix.outerspatial.explore.MapBottomSheetListener;
import com.valvatix.outerspatial.explore.MapStyleActivity;
import com.valvatix.outerspatial.featured_content.FeaturedContentActivity;
import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.home.QueriesListener;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.login.LoginListener;
import com.valvatix.outerspatial.login.UserDialogFragment;
import com.valvatix.outerspatial.models.base_classes.OSArea;
import com.valvatix.outerspatial.models.base_classes.OSBookmark;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.base_classes.OSHeroItem;
import com.valvatix.outerspatial.models.base_classes.OSImage;
import com.valvatix.outerspatial.models.base_classes.OSMediaFile;
import com.valvatix.outerspatial.models.base_classes.OSOuting;
import com.valvatix.outerspatial.models.base_classes.OSPaperMap;
import com.valvatix.outerspatial.models.base_classes.OSPointOfInterest;
import com.valvatix.outerspatial.models.base_classes.OSRelatedItem;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.models.base_classes.OSTrail;
import com.valvatix.outerspatial.models.base_classes.OSWaypoint;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.organization.OrganizationActivity;
import com.valvatix.outerspatial.organization.OrganizationListener;
import com.valvatix.outerspatial.profile.TokenedUserListener;
import com.valvatix.outerspatial.social.ShareListener;
import com.valvatix.outerspatial.social.SocialAPIListener;
import com.valvatix.outerspatial.social.SocialCommentListener;
import com.valvatix.outerspatial.social.SocialFeedListener;
import com.valvatix.outerspatial.social.create.CreatePostActivity;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.deeplink.sDeepLinkHelper;
import com.valvatix.outerspatial.utilities.display.OSToast;
import com.valvatix.outerspatial.utilities.email.MailHelper;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;
import com.valvatix.outerspatial.utilities.images.ImageClickListener;
import com.valvatix.outerspatial.utilities.images.sImageHelper;
import com.valvatix.outerspatial.utilities.map.MapManager;
import com.valvatix.outerspatial.utilities.network.APIListener;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.refresh.DetailRefreshListener;
import com.valvatix.outerspatial.utilities.refresh.sRefreshHelper;
import com.valvatix.outerspatial.utilities.reviews.ReviewHelperKt;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDB;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * One object receives every callback from the query helpers, the login dialog, the pager fragments
 * and the share button, because each of them is handed `this`. Most handlers read or replace
 * mFeature, so callbacks that arrive before the first feature response have no feature to work on.
 */
public class DetailActivity extends FragmentActivity implements
        APIListener,
        OrganizationListener,
        PreviewMapClickListener,
        PaperMapListener,
        POIListener,
        ContactInformationListener,
        StopListener,
        MapStyleListener,
        BookmarkListener,
        TokenedUserListener,
        UserInteractionListener,
        QueriesListener,
        ImageClickListener,
        DocumentListener,
        SeeMoreContentListener,
        DetailRefreshListener,
        LoginListener,
        ShareListener,
        SocialAPIListener,
        SocialFeedListener,
        SocialCommentListener,
        MapBottomSheetListener,
        ChallengePreviewClickListener,
        GetChallengeListener {

    /**
     * These positions must match the page order built by DetailAdapter. The information fragment
     * is also looked up by the tag "f" + INFO_FRAG_INDEX.
     */
    private final static int INFO_FRAG_INDEX = 0;
    private final static int MAP_FRAG_INDEX = 1;
    private final static int SOCIAL_FRAG_INDEX = 2;
    /**
     * The tab label that is currently highlighted. It is null until setActivityMenuListeners
     * points it at the information tab, and it is replaced on each call to selectMenuTab.
     * setTabColor tolerates the null value.
     */
    private TextView mCurrentTabText;
    /**
     * The underline paired with mCurrentTabText. setUnderlineVisibility dereferences it without a
     * check, so selectMenuTab is only safe after setActivityMenuListeners has run, which setUpUI
     * guarantees by calling it first.
     */
    private View mCurrentTabUnderline;
    /**
     * The loaded feature, which is null until a feature or refresh response arrives and is
     * replaced wholesale on each refresh. Its type id (1 area, 2 outing, 3 point of interest, 4
     * trail) decides which subclass casts elsewhere are valid.
     */
    private OSFeature mFeature;
    /**
     * Set by onSocialRefreshRequested so that the next setUpUI opens the social page instead of
     * revealing the information page. setUpUI clears it again.
     */
    private boolean isRefreshingSocial = false;
    /**
     * Marks a bookmark click that may need to be replayed after login. It is set on every bookmark
     * click, consumed in onTokenedUserRetrieved and dropped in onDismissLogIn.
     */
    private boolean isBookmarking = false;
    private ActivityDetailBinding mBinding;

    /**
     * Also used as the plain "id" key by the other intents built here. The type values must be one
     * of the case labels in getFeature ("Area", "Outing", "Trail", "Point Of Interest"), or
     * nothing loads.
     */
    public static final String FEATURE_ID = "id";
    public static final String FEATURE_TYPE = "type";
    /**
     * Filled asynchronously by initReviews only when the review request succeeds. While it is
     * null, launchReviewFlow does nothing.
     */
    private ReviewInfo reviewInfo;
    private ReviewManager manager;
    private Task<ReviewInfo> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the shared map instance with the application context before the layout and any
        // map page are created.
        MapManager.setMapInstance(getApplicationContext());
        mBinding = ActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The share button reports its open and close events to onShareFabOpened and
        // onShareFabClosed, which show and hide the shadow overlay.
        mBinding.shareFab.setListener(this);
        setShadowViewListener();
        // Saved state wins over the intent, so a recreated activity reloads the feature it was
        // last showing. If the feature had not loaded before saving, the bundle has no keys,
        // getInt gives 0, and getFeature sends no query.
        if(savedInstanceState != null) {
            getFeature(savedInstanceState.getInt(FEATURE_ID), savedInstanceState.getString(FEATURE_TYPE));
        } else if(getIntent().getExtras() != null){
            getFeature(getIntent().getExtras().getInt(FEATURE_ID), getIntent().getExtras().getString(FEATURE_TYPE));
        } else {
            // Without saved state or extras there is no id to query, so the screen closes at once.
            Toast.makeText(this, "Unable to find feature", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getImageViewActivityIntent puts the image list into the shared image holder before the
        // viewer opens. Clearing it here on every resume releases that list once the user comes
        // back.
        sImageHelper.getInstance().clearImages();
    }

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED. A successful post triggers a full social reload,
     * which rebuilds the pager and lands on the social page.
     */
    final private ActivityResultLauncher<Intent> mCreatePostLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Social refresh
                    onSocialRefreshRequested();
                }
            });

    /**
     * Applies the post screen's outcome to the social list in place instead of reloading it. A
     * delete removes the post at its list position, and an update passes the new like state, text,
     * comments and visibility to the social fragment.
     */
    final private ActivityResultLauncher<Intent> mViewPostLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Intent intent = result.getData();
                    final boolean isDeleted = intent.getBooleanExtra("social_post_delete", false);
                    final boolean isUpdated = intent.getBooleanExtra("update_post", false);
                    if(isDeleted) {
                        // Handle Delete
                        final String position = intent.getStringExtra("post_position");
                        // The delete position comes back as a string extra. A missing or empty
                        // value, or a social page or adapter that is not there yet, leaves the
                        // list untouched.
                        if(position != null && !position.equalsIgnoreCase("") && getSocialFrag() != null && getSocialFrag().getAdapter() != null) {
                            getSocialFrag().getAdapter().getPosts().remove(Integer.parseInt(position));
                            getSocialFrag().getAdapter().notifyDataSetChanged();
                        }
                    } else if(isUpdated){
                        // Handle Update
                        final boolean isLiked = intent.getBooleanExtra("social_post_like", false);
                        final ArrayList comments = intent.getParcelableArrayListExtra("post_comments");
                        final String postText = intent.getStringExtra("updated_post_text");
                        // In the update branch the position is read as an int extra and defaults
                        // to 0 when absent.
                        final int position = intent.getIntExtra("post_position", 0);
                        final int postVisibility = intent.getIntExtra("updated_post_visibility", 0);
                        if(getSocialFrag() != null) {
                            getSocialFrag().updatePost(isLiked, postText, comments, position, postVisibility);
                        }
                    }
                }
            });

    /**
     * Only the chosen style is stored. A result without a "map_style" extra stores 0.
     */
    final private ActivityResultLauncher<Intent> mSelectMapStyleLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // Save the map style
                    Intent intent = result.getData();
                    int mapStyle = intent.getIntExtra("map_style", 0);
                    SharedPreferencesManager.setCurrentMapStyle(getApplicationContext(), mapStyle);
                }
            });

    // Passes the image viewer's result code back to the information fragment's image pager
    final private ActivityResultLauncher<Intent> mViewImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so
                // this finds the information page while the adapter keeps the default item ids.
                DetailInformationFragment fragment = (DetailInformationFragment) getSupportFragmentManager().findFragmentByTag("f" + INFO_FRAG_INDEX);
                if (fragment != null) {
                    fragment.updateViewPagerCounter(result.getResultCode());
                }
            });

    /**
     * The type is saved as a name from StringHelper.getFeatureTypeById, so that name has to match
     * one of getFeature's case labels for the restore to reload anything.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(mFeature != null) {
            outState.putInt(FEATURE_ID, mFeature.getFeatureId());
            outState.putString(FEATURE_TYPE, StringHelper.getFeatureTypeById(mFeature.getFeatureTypeInt()));
        }
    }

    @Override
    public void onBackPressed() {
        // While the login dialog is showing, Back returns it to its start page instead of leaving
        // the screen. Otherwise the activity finishes.
        if(getSupportFragmentManager().findFragmentByTag("UserDialogFragment") != null &&
                getSupportFragmentManager().findFragmentByTag("UserDialogFragment").isVisible()) {
            UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if(fragment != null) {
                fragment.showUserStartFragment();
            }
        } else
        {
            finish();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Drops the pending review request task when the activity is destroyed.
        request = null;
    }

    /**
     * Ignores an id of 0 and a null or empty type, and any type name outside the four cases. The
     * answer comes back through onAreaReceived, onOutingReceived, onTrailReceived or
     * onPOIReceived.
     */
    private void getFeature(int id, String featureType) {
        if(id != 0 && featureType != null && !featureType.equals("")) {
            switch(featureType) {
                case "Area":
                    sQueryHelper.getInstance(this).queryForArea(getApplicationContext(), id, this);
                    break;
                case "Outing":
                    sQueryHelper.getInstance(this).queryForOuting(getApplicationContext(), id, this);
                    break;
                case "Trail":
                    sQueryHelper.getInstance(this).queryForTrail(getApplicationContext(), id, this);
                    break;
                case "Point Of Interest":
                    sQueryHelper.getInstance(this).queryForPointOfInterest(getApplicationContext(), id, this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs each time a first page of posts arrives, after the initial load, a detail refresh or a
     * social refresh. Each run rebuilds the toolbar, installs a new pager adapter, resets the tabs
     * to information and starts a new review request.
     */
    private void setUpUI(ArrayList<OSSocialPostDetails> posts) {
        runOnUiThread(() -> {
            bindToolbar();
            setUpViewPager(posts);
            setActivityMenuListeners();
            initReviews();
            // A normal load reveals the screen 100 ms later. After a social refresh the pager
            // jumps to the social page without animation, and showSocialFragment reveals the
            // screen straight away.
            if(!isRefreshingSocial) {
                showLoading(false, 100);
            } else {
                isRefreshingSocial = false;
                showSocialFragment(false);
                selectMenuTab(mBinding.socialTextView, mBinding.socialUnderline);
            }
        });
    }

    // Feature type ids: 1 = area, 2 = outing, 3 = point of interest, 4 = trail
    private void bindToolbar() {
        // Named outings always get the fixed subtitle, and other named features get a subtitle
        // from the feature index. Unnamed trails and points of interest build it from their own
        // parent area name, while unnamed areas and outings get no subtitle.
        if(mFeature.getFeatureName() != null) {
            mBinding.toolbar.setTitle(mFeature.getFeatureName());
            if(mFeature.getFeatureTypeInt() == 2) {
                mBinding.toolbar.setSubtitle("Daycation");
            } else {
                setToolbarSubtitle();
            }
        } else {
            mBinding.toolbar.setTitle("Unnamed");
            if(mFeature.getFeatureTypeInt() == 4) {
                OSTrail trail = (OSTrail) mFeature;
                if(trail.getParentAreaName() != null) {
                    mBinding.toolbar.setSubtitle(mFeature.getFeatureType() + " in " + trail.getParentAreaName());
                }
            } else if (mFeature.getFeatureTypeInt() == 3) {
                OSPointOfInterest poi = (OSPointOfInterest) mFeature;
                if(poi.getParentAreaName() != null) {
                    mBinding.toolbar.setSubtitle(mFeature.getFeatureType() + " in " + poi.getParentAreaName());
                }
            }
        }
        // Outings never show the closed badge, and neither does a feature whose type name is null.
        // For example, a closed trail shows the badge, but a closed outing does not.
        int closedVisibility = (mFeature.getFeatureType() != null &&
                (mFeature.getFeatureTypeInt() != 2 && mFeature.isClosed())) ? View.VISIBLE : View.GONE;
        mBinding.closedIndicator.setVisibility(closedVisibility);

        //Check to see if user has added this feature to bookmarks
        if(sUserManager.getInstance().getTokenedUser() != null &&
                sUserManager.getInstance().getTokenedUser().containsBookmark(mFeature.getFeatureId(),
                        StringHelper.getFeatureTypeById(mFeature.getFeatureTypeInt()))) {
            // This only ever switches the icon to the filled state. Removing a bookmark sets it
            // back in onRemoveBookmarkSuccess.
            mBinding.bookmarkButton.setImageResource(R.drawable.ic_bookmarked);
        }

        setToolbarClickListener();
    }

    // Query for Subtitle from sync service DB
    private void setToolbarSubtitle() {
        // The plain type name is shown at once, and the index lookup then refines it off the main
        // thread. If the feature is not in the index, that first subtitle stays.
        mBinding.toolbar.setSubtitle(mFeature.getFeatureType());
        // The index database is picked per community, so the lookup only finds features stored for
        // the community in preferences.
        FeatureIndexDBClient dbClient = FeatureIndexDBClient.getInstance(getApplicationContext(), SharedPreferencesManager.getCommunityId(getApplicationContext()));
        FeatureIndexDB db = dbClient.getAppDatabase();
        AsyncTask.execute(() -> {
            OSCommunityFeature feature = db.featureIndexDAO().queryForFeature(mFeature.getFeatureId(),
                    StringHelper.getFeatureTypeId(mFeature.getFeatureType()));
            runOnUiThread(() -> {
                // Trails show the type name, plus " in " and the parent area when it is known. If
                // the parent name has not been resolved yet, it is looked up and the listener sets
                // the subtitle later.
                if(feature != null && feature.getFeatureType() == 4) {
                    if(feature.isParentAreaNameSet()) {
                        mBinding.toolbar.setSubtitle((feature.getParentAreaName() != null) ? StringHelper.getFeatureTypeById(feature.getFeatureType()) +
                                " in " + feature.getParentAreaName() : StringHelper.getFeatureTypeById(feature.getFeatureType()));
                    } else {
                        feature.lookupParentAreaName(getApplicationContext(), getAreaNameListener(feature.getFeatureType(), feature.getPointType()));
                    }
                } else if(feature != null && feature.getFeatureType() == 3) {
                    // Points of interest prefer their own point type over a generic label, so a
                    // point type P with parent area A reads "P in A". Without a point type the
                    // label falls back to "Point of Interest".
                    String pointType = (feature.getPointType() == null) ? "Point of Interest" : feature.getPointType();
                    if(feature.isParentAreaNameSet()) {
                        mBinding.toolbar.setSubtitle((feature.getParentAreaName() != null) ? pointType +
                                " in " + feature.getParentAreaName() : pointType);
                    } else {
                        feature.lookupParentAreaName(getApplicationContext(), getAreaNameListener(feature.getFeatureType(), feature.getPointType()));
                    }
                } else if(feature != null) {
                    // Any other indexed type shows its type name. An id of -1 clears the subtitle
                    // to an empty string.
                    mBinding.toolbar.setSubtitle((feature.getFeatureType() != -1) ? StringHelper.getFeatureTypeById(feature.getFeatureType()) : "");
                }
            });

        });
    }

    /**
     * Builds the subtitle once the parent area name resolves, posting to the UI thread because the
     * lookup may answer elsewhere. A non-null pointType replaces the type name, and a null area
     * name leaves only the label, so a point type P with a null area name shows just P.
     */
    private OSCommunityFeature.ParentAreaNameListener getAreaNameListener(Integer featureType, String pointType) {
        return (areaName, feature) -> {
            runOnUiThread(()-> {
                if(pointType != null) {
                    mBinding.toolbar.setSubtitle((areaName != null) ? pointType +
                            " in " + areaName : pointType);
                } else {
                    mBinding.toolbar.setSubtitle((areaName != null) ? StringHelper.getFeatureTypeById(featureType) +
                            " in " + areaName : StringHelper.getFeatureTypeById(featureType));
                }
            });
        };
    }

    private void setToolbarClickListener() {
        // The navigation icon closes the screen directly rather than going through onBackPressed,
        // so it skips the login dialog handling.
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            HapticsHelper.provideFeedback(mBinding.toolbar);
            finish();
        });
    }

    /**
     * Swiping is disabled so the page changes only through the tab row, which keeps the
     * highlighted tab in step. The isDestroyed check matters because this runs from a posted task
     * after a network answer that may come after the activity is gone.
     */
    private void setUpViewPager(ArrayList<OSSocialPostDetails> posts) {
        if(!isDestroyed()) {
            mBinding.detailViewPager.setUserInputEnabled(false);
            mBinding.detailViewPager.setAdapter(new DetailAdapter(this, mFeature, posts));
        }
    }

    /**
     * Resets the highlight state to the information tab, which is the page a fresh adapter opens
     * on.
     */
    private void setActivityMenuListeners() {
        mCurrentTabText = mBinding.informationTextView;
        mCurrentTabUnderline = mBinding.informationUnderline;
        mBinding.informationLayout.setOnClickListener(v -> {
            // Taps on the tab already showing are ignored, so there is no repeated haptic feedback
            // or page reset.
            if(mBinding.detailViewPager.getCurrentItem() != DetailActivity.INFO_FRAG_INDEX) {
                HapticsHelper.provideFeedback(mBinding.informationLayout);
                showInfoFragment();
                selectMenuTab(mBinding.informationTextView, mBinding.informationUnderline);
            }
        });
        mBinding.mapLayout.setOnClickListener(v -> {
            if(mBinding.detailViewPager.getCurrentItem() != DetailActivity.MAP_FRAG_INDEX) {
                HapticsHelper.provideFeedback(mBinding.mapLayout);
                showMapFragment();
                selectMenuTab(mBinding.mapTextView, mBinding.mapUnderline);
            }
        });
        mBinding.socialLayout.setOnClickListener(v -> {
            if(mBinding.detailViewPager.getCurrentItem() != DetailActivity.SOCIAL_FRAG_INDEX) {
                HapticsHelper.provideFeedback(mBinding.socialLayout);
                showSocialFragment(true);
                selectMenuTab(mBinding.socialTextView, mBinding.socialUnderline);
            }
        });
        // Shares a deep link with one image. Outings use their banner image, and every other type
        // uses its first image. If that image is missing, the tap does nothing beyond the haptic
        // feedback.
        mBinding.shareButton.setOnClickListener(v -> {
            HapticsHelper.provideFeedback(mBinding.shareButton);
            final int communityId = SharedPreferencesManager.getCommunityId(DetailActivity.this);
            if(mFeature.getFeatureTypeInt() != 2) {
                if(mFeature.getImages() != null && !mFeature.getImages().isEmpty()) {
                    sDeepLinkHelper.shareDeepLink(DetailActivity.this, mFeature.getFeatureName(), mFeature.getDescription(),
                            mFeature.getImages().get(0).getUploadedFile(), mFeature.getImages().get(0).getId(),
                            String.valueOf(communityId), String.valueOf(mFeature.getFeatureId()), StringHelper.getFeatureTypeById(mFeature.getFeatureTypeInt()), null);
                }
            } else {
                OSOuting outing = (OSOuting) mFeature;
                if(outing.getBannerImage() != null) {
                    sDeepLinkHelper.shareDeepLink(DetailActivity.this, outing.getFeatureName(), outing.getDescription(),
                            outing.getBannerImage().getUploadedFile(), String.valueOf(outing.getBannerImage().getId()), String.valueOf(communityId),
                            String.valueOf(outing.getFeatureId()), StringHelper.getFeatureTypeById(outing.getFeatureTypeInt()), null);
                }
            }
        });
        mBinding.bookmarkButton.setOnClickListener(v -> handleBookmarkClick());
    }

    /**
     * Each page switch also hides any loading overlay at once, with no delay.
     */
    private void showInfoFragment() {
        mBinding.detailViewPager.setCurrentItem(DetailActivity.INFO_FRAG_INDEX);
        showLoading(false, 0);
    }

    private void showMapFragment() {
        mBinding.detailViewPager.setCurrentItem(DetailActivity.MAP_FRAG_INDEX);
        showLoading(false, 0);
    }

    private void showSocialFragment(boolean smoothScroll) {
        mBinding.detailViewPager.setCurrentItem(DetailActivity.SOCIAL_FRAG_INDEX, smoothScroll);
        showLoading(false, 0);
    }

    /**
     * isBookmarking is set before the login check so that a login started here can replay this
     * click in onTokenedUserRetrieved. When logged in, an existing bookmark is removed by its
     * bookmark id, and otherwise one is added.
     */
    private void handleBookmarkClick(){
        HapticsHelper.provideFeedback(mBinding.bookmarkButton);
        isBookmarking = true;
        // The click is treated as logged out if either the stored login flag is false or no user
        // has been fetched yet.
        if(!SharedPreferencesManager.isUserLoggedIn(this) || sUserManager.getInstance().getTokenedUser() == null)
            showLoginDialog();
        else
        {
            if(sUserManager.getInstance().getTokenedUser() != null &&
                    sUserManager.getInstance().getTokenedUser().containsBookmark(mFeature.getFeatureId(), mFeature.getFeatureType())) {
                sQueryHelper.removeBookmark(this, sUserManager.getInstance().getTokenedUser().getBookmark(
                        mFeature.getFeatureId(), mFeature.getFeatureType()
                ).getId(), mFeature.getFeatureId(), mFeature.getFeatureType(), this);
            }
            else
            {
                //add bookmark call
                // Only request review when adding bookmark
                sQueryHelper.addBookmark(this, StringHelper.getFeatureTypeById(mFeature.getFeatureTypeInt()), mFeature.getFeatureId(), this);
                // The review attempt is made only on the add path and right after the add request
                // is sent, before its outcome is known.
                ReviewHelperKt.attemptToRequestReview(this);
            }
        }
    }

    /**
     * Any earlier login dialog is removed in the same transaction that shows the new one, so only
     * one dialog ever carries the tag. Adding to the back stack lets Back pop the dialog.
     */
    private void showLoginDialog()	{
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        UserDialogFragment userDialogFragment = new UserDialogFragment();
        // Show the dialog.
        userDialogFragment.show(ft, "UserDialogFragment");
    }

    /**
     * Does nothing when no dialog with that tag exists.
     */
    private void dismissLoginDialog(){
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("UserDialogFragment");
        if(fragment != null)
            fragment.dismiss();
    }

    /**
     * Returns null until setUpViewPager has installed an adapter.
     */
    private DetailMapFragment getMapFragment() {
        DetailAdapter adapter = (DetailAdapter) mBinding.detailViewPager.getAdapter();
        if(adapter != null) {
            return adapter.getMapFragment();
        }
        return null;
    }

    private void showPaperMapActivity(OSPaperMap paperMap) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("paper_map", paperMap);

        final Intent intent = new Intent(this, PaperMapActivity.class);
        intent.putExtras(bundle);
        startActivityOnUIThread(intent);
    }

    /**
     * Showing the overlay is immediate and hides the toolbar, tabs and pager. Hiding is delayed by
     * time milliseconds on the main looper. For example, 1000 ms after starting another activity
     * keeps the overlay up until the new screen covers this one.
     */
    private void showLoading(boolean isLoading, int time) {

        runOnUiThread(() -> {

            if (isLoading) {
                showToolbar(false);
                mBinding.detailViewPager.setVisibility(View.INVISIBLE);
                mBinding.detailLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mBinding.detailViewPager.setVisibility(View.VISIBLE);
                    showToolbar(true);
                    mBinding.detailLoadingLayout.setVisibility(View.GONE);
                }, time);
            }
        });
    }

    /**
     * The tab row is hidden together with the toolbar, so the pages cannot be switched while
     * loading.
     */
    private void showToolbar(boolean isShowing) {
        int visibility = (isShowing) ? View.VISIBLE : View.GONE;
        mBinding.toolbar.setVisibility(visibility);
        mBinding.tabLayout.setVisibility(visibility);
    }

    /**
     * The previous tab is painted stone and the new one grass, and the underline moves to the new
     * tab. The fields are updated last so that the next call can repaint this tab.
     */
    private void selectMenuTab(TextView textView, View underline) {
        setTabColor(mCurrentTabText, mCurrentTabUnderline, R.color.os_primary_stone);
        setTabColor(textView, underline, R.color.os_primary_grass);
        setUnderlineVisibility(underline);

        mCurrentTabText = textView;
        mCurrentTabUnderline = underline;
    }

    private void setTabColor(TextView textView, View underline, int colorId) {
        if(textView != null && underline != null) {
            textView.setTextColor(getResources().getColor(colorId));
            underline.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    /**
     * The previous underline is hidden first, so when the same tab is selected again its underline
     * still ends up visible.
     */
    private void setUnderlineVisibility(View v) {
        mCurrentTabUnderline.setVisibility(View.INVISIBLE);
        if(v != null)
            v.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same "id" key as FEATURE_ID, which the target activities read their id from.
     */
    private Intent getOrganizationActivityIntent(final int orgId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", orgId);
        Intent intent = new Intent(this, OrganizationActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getEventActivityIntent(final int eventId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", eventId);
        Intent intent = new Intent(this, EventActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getFeaturedContentActivityIntent(final int contentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", contentId);
        Intent intent = new Intent(this, FeaturedContentActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The image list is handed over through the shared image holder and not through the intent.
     * Only the starting position goes in the bundle, and onResume clears the holder afterwards.
     */
    private Intent getImageViewActivityIntent(int imagePosition) {
        sImageHelper.getInstance().setImages(getImages());
        Bundle bundle = new Bundle();
        bundle.putInt("position", imagePosition);
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Starting another screen clears any loading overlay a second later, so the overlay shown
     * while the data was being fetched is gone when the user returns.
     */
    private void startActivityOnUIThread(final Intent intent) {
        runOnUiThread(() -> {

            startActivity(intent);
            showLoading(false, 1000);
        });
    }

    private void showLogin() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        UserDialogFragment loginFrag = new UserDialogFragment();
        loginFrag.show(ft, "UserDialogFragment");
    }

    @Override
    public void onOrganizationClicked(int id) {
        AnalyticsHelper.logContentView(this, String.valueOf(id), "Organization",
                "DetailInformationFragment");
        startActivityOnUIThread(getOrganizationActivityIntent(id));
    }

    /**
     * Opens only the first content bundle in the response. With no bundles, the user stays here
     * and sees the generic error dialog.
     */
    @Override
    public void onContentBundleReceived(Response<ContentBundleQuery.Data> response) {
        if (response.getData() != null && response.getData().content_bundles() != null && response.getData().content_bundles().size() > 0) {
            startActivityOnUIThread(getFeaturedContentActivityIntent(response.getData().content_bundles().get(0).fragments().contentBundleDetails().id()));
        } else {
            returnToActiveFragOnUIThread("Content not found");
        }
    }

    /**
     * Opens only the first event. A null or empty response leads to the error dialog instead.
     */
    @Override
    public void onEventReceived(Response<EventQuery.Data> response) {
        if (response != null && response.getData() !=  null && response.getData().events() != null && !response.getData().events().isEmpty()) {
            startActivityOnUIThread(getEventActivityIntent(response.getData().events().get(0).fragments().eventDetails().id()));
        } else {
            returnToActiveFragOnUIThread("Event not found");
        }
    }

    /**
     * Only the first area is used. The screen stays in its loading state until onPostsReceived
     * runs setUpUI, and an empty response closes the screen after a toast.
     */
    @Override
    public void onAreaReceived(Response<AreaQuery.Data> response) {
        if(response != null && response.getData() != null && response.getData().areas() != null && response.getData().areas().size() > 0) {
            mFeature = new OSArea(response.getData().areas().get(0));
            SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
        } else {
            runOnUiThread(() -> Toast.makeText(DetailActivity.this, "Unable to load Area", Toast.LENGTH_SHORT).show());
            finish();
        }
    }

    /**
     * Same flow as areas. The outing is built from the first result, and the posts query that
     * follows drives setUpUI.
     */
    @Override
    public void onOutingReceived(Response<OutingQuery.Data> response) {
        if (response != null && response.getData() != null && response.getData().outings() != null && response.getData().outings().size() > 0) {
            mFeature = new OSOuting(response.getData().outings().get(0));
            SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
        } else {
            runOnUiThread(() -> Toast.makeText(DetailActivity.this, "Unable to load Outing", Toast.LENGTH_SHORT).show());
            finish();
        }
    }

    @Override
    public void onPOIReceived(Response<PointsOfInterestQuery.Data> response) {
        if (response != null && response.getData() != null && response.getData().points_of_interest() != null && response.getData().points_of_interest().size() > 0) {
            // Points of interest and trails are built from the whole response data, not from the
            // first list element as areas and outings are.
            mFeature = new OSPointOfInterest(response.getData());
            SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
        } else {
            runOnUiThread(() -> Toast.makeText(DetailActivity.this, "Unable to load POI", Toast.LENGTH_SHORT).show());
            finish();
        }
    }

    @Override
    public void onTrailReceived(Response<TrailQuery.Data> response) {
        if (response != null && response.getData() != null && response.getData().trails() != null && response.getData().trails().size() > 0) {
            mFeature = new OSTrail(response.getData());
            SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
        } else {
            runOnUiThread(() -> Toast.makeText(DetailActivity.this, "Unable to load Trail", Toast.LENGTH_SHORT).show());
            finish();
        }
    }

    @Override
    public void onOrganizationReceived(Response<OrganizationQuery.Data> response) {
        // When no organization comes back, this detail screen closes, not just the organization
        // request.
        if(response != null && response.getData() != null && response.getData().organizations() != null && response.getData().organizations().size() > 0) {
            startActivityOnUIThread(getOrganizationActivityIntent(response.getData().organizations().get(0).id()));
        } else {
            runOnUiThread(() -> Toast.makeText(DetailActivity.this, "Unable to load Organization", Toast.LENGTH_SHORT).show());
            finish();
        }
    }

    /**
     * The error dialog is skipped while finishing, but the switch back to the information page
     * still happens.
     */
    @Override
    public void onOrganizationFailed() {

        runOnUiThread(() -> {
            if(!isFinishing()) {
                sQueryHelper.getRefreshErrorDialog(this).show();
            }
            showInfoFragment();
        });
    }

    /**
     * Tapping the preview map on the information page moves to the map page and highlights its
     * tab, as a tab tap would.
     */
    @Override
    public void onPreviewMapClicked() {
        showMapFragment();
        selectMenuTab(mBinding.mapTextView, mBinding.mapUnderline);
    }

    @Override
    public void onPaperMapSelected(OSPaperMap paperMap) {
        AnalyticsHelper.logContentView(this, String.valueOf(paperMap.getId()), "PaperMap",
                "DetailInformationFragment");
        showPaperMapActivity(paperMap);
    }

    /**
     * A point of interest opens in another instance of this same activity, so detail screens
     * stack.
     */
    @Override
    public void onPOIClicked(int id) {
        AnalyticsHelper.logContentView(this, String.valueOf(id), "PointOfInterest",
                "DetailMapFragment");
        startActivityOnUIThread(getPOIActivityIntent(id));
    }

    /**
     * Shown when a query helper starts a request. Whichever success or failure handler runs next
     * is what hides it.
     */
    @Override
    public void onCallBeingMade() {
        showLoading(true,0);
    }

    /**
     * The condition reads as "no user, or the user already has this bookmark". In that case the
     * button just shows as bookmarked. Otherwise the click that triggered login is replayed, and
     * with a user now present it takes the add path. The button is enabled again in any case;
     * nothing else happens unless a bookmark click set isBookmarking.
     */
    @Override
    public void onTokenedUserRetrieved(OSTokenedUser user) {
        runOnUiThread(() -> {
            // The button is enabled in every outcome, because onLoginComplete disabled it before
            // the user fetch.
            mBinding.bookmarkButton.clearColorFilter();
            mBinding.bookmarkButton.setClickable(true);
            if(isBookmarking) {
                if(!(sUserManager.getInstance().getTokenedUser() != null &&
                        !sUserManager.getInstance().getTokenedUser().containsBookmark(mFeature.getFeatureId(), mFeature.getFeatureType()))) {
                    mBinding.bookmarkButton.clearColorFilter();
                    mBinding.bookmarkButton.setImageResource(R.drawable.ic_bookmarked);
                    mBinding.bookmarkButton.setClickable(true);
                } else {
                    handleBookmarkClick();
                }
                // Cleared here so that later user fetches do not replay a bookmark click.
                isBookmarking = false;
            }
        });
    }

    @Override
    public void onTokenedUserFailed() {
        // Re-enables the button that onLoginComplete disabled. The error dialog is shown only
        // while the activity is not finishing.
        runOnUiThread(() -> { mBinding.bookmarkButton.clearColorFilter(); mBinding.bookmarkButton.setClickable(true); });
        if(!isFinishing()) {
            runOnUiThread(() -> sQueryHelper.getRefreshErrorDialog(DetailActivity.this).show());
        }
    }

    @Override
    public void onNoConnection() {
        // The helper's report is checked again against the current connection, and the dialog is
        // not shown on a closing or destroyed activity.
        if (!ConnectionChecker.isConnected(this) && !isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> ConnectionChecker.getNoConnectionDialog(this).show());
        }
    }

    @Override
    public void onPostsReceived(ArrayList<OSSocialPostDetails> posts) {
        // The only route into setUpUI, so every load and refresh ends here.
        setUpUI(posts);
    }

    @Override
    public void onAdditionalPostsReceived(List<OSSocialPostDetails> posts) {
        // Pages after the first are appended to the existing social list instead of rebuilding the
        // pager. Nothing happens if the social page does not exist yet.
        runOnUiThread(() -> {
            DetailSocialFragment socialFrag = getSocialFrag();
            if(socialFrag != null) {
                socialFrag.addAdditionalPosts(posts);
            }
        });
    }

    @Override
    public void onCommunityPostsFailed() {
        Timber.d("onCommunityPostsFailed: ");
    }

    /**
     * Any failure reported through this callback closes the screen. The toast is skipped while the
     * activity is already finishing.
     */
    @Override
    public void onFailure(String alertDescription) {
        runOnUiThread(() -> {
            if(!isFinishing()) {
                Toast.makeText(getApplicationContext(), "Unable to retrieve feature", Toast.LENGTH_SHORT).show();
            }
            finish();
        });
    }

    /**
     * Outings include the images of their stops. Areas, points of interest and trails use their
     * own image lists, and any other type id gives an empty list.
     */
    private ArrayList<OSImage> getImages() {
        if(mFeature.getFeatureTypeInt() == 2) {
            OSOuting outing = (OSOuting) mFeature;
            ArrayList<OSImage> outingImages = new ArrayList<>(outing.getOutingImagesWithStops().size());
            outingImages.addAll(outing.getOutingImagesWithStops());
            return outingImages;
        } else {
            ArrayList<OSImage> images = new ArrayList<>();
            if(mFeature.getFeatureTypeInt() == 1) {
                images.addAll(((OSArea) mFeature).getImages());
            } else if (mFeature.getFeatureTypeInt() == 3) {
                images.addAll(((OSPointOfInterest) mFeature).getImages());
            } else if (mFeature.getFeatureTypeInt() == 4) {
                images.addAll(((OSTrail) mFeature).getImages());
            }
            return images;
        }
    }

    /**
     * Hides the overlay straight away and shows the generic refresh error dialog, leaving the
     * current page as it was. The message argument is not shown to the user.
     */
    private void returnToActiveFragOnUIThread(final String errorDesc) {
        if (!isFinishing()) {
            runOnUiThread(() -> {
                showLoading(false, 0);
                sQueryHelper.getRefreshErrorDialog(this).show();
            });
        }
    }

    @Override
    public void onWebsiteClicked(String websiteUrl) {
        // The URL string is parsed as given, so it has to carry its own scheme for a browser to
        // handle it.
        startActivityOnUIThread(new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl)));
    }

    @Override
    public void onPhoneClicked(String phoneNumber) {
        // ACTION_DIAL only fills in a number when the data is a tel: URI, so the caller must pass
        // the number in that form.
        startActivityOnUIThread(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber)));
    }

    @Override
    public void onAddressClicked(String streetAddress) {
        // Builds a directions request to the maps web service, with the address as the destination
        // query parameter. Uri.Builder encodes the spaces and punctuation in the address.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("www.google.com")
                .appendPath("maps")
                .appendPath("dir")
                .appendPath("")
                .appendQueryParameter("api", "1")
                .appendQueryParameter("destination", streetAddress);
        String url = builder.build().toString();
        Intent routeLocation = new Intent(Intent.ACTION_VIEW);
        routeLocation.setData(Uri.parse(url));
        startActivityOnUIThread(routeLocation);
    }

    @Override
    public void onStopClicked(OSWaypoint wayPoint) {
        showStop(wayPoint);
    }

    /**
     * The waypoint travels as a parcelable extra to the stop screen.
     */
    private void showStop(OSWaypoint wayPoint) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("way_point", wayPoint);

        final Intent intent = new Intent(this, StopActivity.class);
        intent.putExtras(bundle);
        startActivityOnUIThread(intent);
    }

    @Override
    public void onMapFabClicked() {
        // The chosen style comes back through mSelectMapStyleLauncher and is saved in preferences.
        mSelectMapStyleLauncher.launch(new Intent(this, MapStyleActivity.class));
    }

    /**
     * The bookmark button is grayed out and disabled while the user record is fetched.
     * onTokenedUserRetrieved or onTokenedUserFailed enables it again.
     */
    @Override
    public void onLoginComplete() {
        runOnUiThread(() -> {
            mBinding.bookmarkButton.setColorFilter(getResources().getColor(R.color.os_primary_stone), PorterDuff.Mode.MULTIPLY);
            mBinding.bookmarkButton.setClickable(false);
            // Fetches the logged-in user. The answer arrives in onTokenedUserRetrieved or
            // onTokenedUserFailed, and both re-enable the button.
            sQueryHelper.getTokenedUser(this, this, null, true);
        });
    }

    /**
     * The reset is only sent while the login dialog exists, because its loading state is shown
     * there. The result comes back through onPasswordResetSuccess or onPasswordResetFailed.
     */
    @Override
    public void onPasswordResetPressed(String emailAddress) {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("UserDialogFragment");
        if(fragment != null) {
            fragment.showLoading(true);
            OuterSpatialAPI api = new OuterSpatialAPI(this);
            api.resetPassword(this, emailAddress, this);
        }
    }

    @Override
    public void onPasswordResetSuccess() {
        runOnUiThread(() -> {
            dismissLoginDialog();
            Toast.makeText(this, "Check your email to finish resetting your password.", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onPasswordResetFailed() {
        // The dialog stays open so the user can try again. Only its loading state is turned off.
        runOnUiThread(()-> {
            UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if (fragment != null) {
                fragment.showLoading(false);
            }
            Toast.makeText(this, "The password reset failed. Please try again.", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Removes the bookmark from the cached user first so that later containsBookmark checks see
     * the change, then resets the icon and enables the button.
     */
    @Override
    public void onRemoveBookmarkSuccess(int bookmarkId) {
        runOnUiThread(() -> {
            sUserManager.getInstance().getTokenedUser().removeBookmark(bookmarkId);
            mBinding.bookmarkButton.clearColorFilter();
            mBinding.bookmarkButton.setImageResource(R.drawable.ic_bookmark);
            mBinding.bookmarkButton.setClickable(true);
        });
    }

    @Override
    public void onBookmarkBeingAdded() {

    }

    /**
     * Both failure paths restore the button to its normal state. The icon keeps its previous look,
     * so it still matches the server.
     */
    @Override
    public void onAddBookmarkFailed() {
        runOnUiThread(() -> {
            mBinding.bookmarkButton.clearColorFilter();
            if (!isFinishing()) {
                sQueryHelper.getRefreshErrorDialog(DetailActivity.this).show();
            }
            mBinding.bookmarkButton.setClickable(true);
        });
    }

    @Override
    public void onRemoveBookmarkFailed() {
        runOnUiThread(() -> {
            mBinding.bookmarkButton.clearColorFilter();
            if (!isFinishing()) {
                sQueryHelper.getRefreshErrorDialog(DetailActivity.this).show();
            }
            mBinding.bookmarkButton.setClickable(true);
        });
    }

    /**
     * Besides restoring the button, a successful add opens the review flow that initReviews
     * prepared, if it is ready.
     */
    @Override
    public void onAddBookmarkSuccess(OSBookmark bookmark) {
        runOnUiThread(() -> {
            mBinding.bookmarkButton.clearColorFilter();
            mBinding.bookmarkButton.setImageResource(R.drawable.ic_bookmarked);
            mBinding.bookmarkButton.setClickable(true);
            launchReviewFlow(manager,reviewInfo);

        });
    }

    @Override
    public void onBookmarkBeingRemoved() {
        // Grays out and disables the button until the removal succeeds or fails.
        runOnUiThread(() -> {
            mBinding.bookmarkButton.setColorFilter(getResources().getColor(R.color.os_primary_stone), PorterDuff.Mode.MULTIPLY);
            mBinding.bookmarkButton.setClickable(false);
        });
    }

    @Override
    public void onGettingTokenedUser() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Map item selections on this screen are only logged. Both branches log the same text.
     */
    @Override
    public void onMapItemSelected(String type, int id) {
        if(type == null) {
            Timber.d("onMapItemSelected: ");
        } else {
            Timber.d("onMapItemSelected: ");
        }
    }

    @Override
    public void onOrganizationSelected(int id) {
        Timber.d("onOrganizationSelected: ");
    }

    /**
     * Logged with the home screen as the source, even though the selection happens on this screen.
     */
    @Override
    public void onContentBundleSelected(int id) {
        AnalyticsHelper.logContentView(this, String.valueOf(id), "ContentBundle",
                "HomeFragment");
        startActivityOnUIThread(getFeaturedContentActivityIntent(id));
    }

    @Override
    public void onEventSelected(int id) {
        AnalyticsHelper.logContentView(this, String.valueOf(id), "Event",
                "HomeFragment");
        startActivityOnUIThread(getEventActivityIntent(id));
    }

    @Override
    public void onOutingSelected(int id) {

    }

    @Override
    public void onHeroItemSelected(OSHeroItem item) {

    }

    @Override
    public void onRelatedItemSelected(OSRelatedItem item) {

    }

    /**
     * Builds the same kind of intent that opens this activity, using the constant keys and the
     * "Point Of Interest" case label that getFeature expects.
     */
    private Intent getPOIActivityIntent(final int poiId){
        Bundle bundle = new Bundle();
        bundle.putInt(DetailActivity.FEATURE_ID, poiId);
        bundle.putString(DetailActivity.FEATURE_TYPE, "Point Of Interest");
        Intent poiIntent = new Intent(this, DetailActivity.class);
        poiIntent.putExtras(bundle);
        return poiIntent;
    }

    @Override
    public void onImageClicked(int imagePosition) {
        // The image viewer's result code goes to the information page's image pager through
        // mViewImageLauncher.
        mViewImageLauncher.launch(getImageViewActivityIntent(imagePosition));
    }

    @Override
    public void onDocumentSelected(OSMediaFile file) {
        AnalyticsHelper.logContentView(this, Integer.toString(file.getId()), "MediaFile",
                "DetailInformationFragment");
        showDocument(file);
    }

    @Override
    public void onSeeMoreDocumentsSelected() {
        // Both see-more actions start without the loading overlay, since no request is made before
        // they open.
        startActivity(getAllDocumentsIntent());
    }

    @Override
    public void onSeeMorePaperMapsSelected() {
        startActivity(getAllPaperMapsIntent());
    }

    /**
     * When offline, only the dialog is shown. Otherwise the query matching the loaded type is
     * sent, and an unknown type id sends nothing. The answer comes back in the matching
     * onRefreshed...Received.
     */
    @Override
    public void onDetailRefreshRequested() {
        if(!ConnectionChecker.isConnected(this)) {
            ConnectionChecker.getNoConnectionDialog(this).show();
        } else {
            switch (mFeature.getFeatureTypeInt()) {
                case 2:
                    sRefreshHelper.getInstance().queryForOuting(this, this, mFeature.getFeatureId());
                    break;
                case 1:
                    sRefreshHelper.getInstance().queryForArea(this, this, mFeature.getFeatureId());
                    break;
                case 3:
                    sRefreshHelper.getInstance().queryForPointOfInterest(this, this, mFeature.getFeatureId());
                    break;
                case 4:
                    sRefreshHelper.getInstance().queryForTrail(this, this, mFeature.getFeatureId());
                    break;
            }
        }
    }

    @Override
    public void onSocialRefreshRequested() {
        // The flag must be set before the query so that setUpUI, which runs when the posts arrive,
        // opens the social page and clears the flag.
        isRefreshingSocial = true;
        showLoading(true, 0);
        SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
    }

    private void showDocument(OSMediaFile file) {
        // Opens the document's PDF URL, built from its id and uploaded file name, in whatever app
        // handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(StringHelper.getPDFUrl(String.valueOf(file.getId()), file.getUploadedFileName()))));
    }

    private Intent getAllDocumentsIntent(){
        Bundle bundle = new Bundle();
        // The lists are copied into the intent as parcelable extras, so the next screen gets a
        // snapshot of the current feature.
        bundle.putParcelableArrayList("all_documents", mFeature.getMediaFiles());
        Intent docIntent = new Intent(this, AllDocumentsActivity.class);
        docIntent.putExtras(bundle);
        return docIntent;
    }

    private Intent getAllPaperMapsIntent(){
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("all_paper_maps", mFeature.getPaperMaps());
        // The feature's bounds are sent along with the paper maps.
        bundle.putParcelable("bounds", mFeature.getBounds());
        Intent paperMapsIntent = new Intent(this, AllPaperMapsActivity.class);
        paperMapsIntent.putExtras(bundle);
        return paperMapsIntent;
    }

    @Override
    public void onRefreshedOutingReceived(Response<OutingQuery.Data> response) {
        // Refresh answers replace mFeature and then fetch posts again, so the whole screen is
        // rebuilt in setUpUI. An empty answer keeps the old feature and shows the error dialog
        // through onRefreshFailure.
        runOnUiThread(() -> {
            if(response != null && response.getData() != null && response.getData().outings() != null && response.getData().outings().size() > 0) {
                mFeature = new OSOuting(response.getData().outings().get(0));
                SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
            } else {
                onRefreshFailure(null);
            }
        });
    }

    @Override
    public void onRefreshedAreaReceived(Response<AreaQuery.Data> response) {
        runOnUiThread(() -> {
            if(response != null && response.getData() != null && response.getData().areas() != null && response.getData().areas().size() > 0) {
                mFeature = new OSArea(response.getData().areas().get(0));
                SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
            } else {
                onRefreshFailure(null);
            }
        });
    }

    @Override
    public void onRefreshedPOIReceived(Response<PointsOfInterestQuery.Data> response) {
        runOnUiThread(() -> {
            if(response != null && response.getData() != null && response.getData().points_of_interest() != null && response.getData().points_of_interest().size() > 0) {
                mFeature = new OSPointOfInterest(response.getData());
                SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
            } else {
                onRefreshFailure(null);
            }
        });
    }

    @Override
    public void onRefreshedTrailReceived(Response<TrailQuery.Data> response) {
        runOnUiThread(() -> {
            if(response != null && response.getData() != null && response.getData().trails() != null && response.getData().trails().size() > 0) {
                // Stops before replacing the feature when the activity is already destroyed, so no
                // posts query is sent for a screen that is gone.
                if(isDestroyed()) {
                    return;
                }
                mFeature = new OSTrail(response.getData());
                SocialQueryHelper.queryForFeaturePosts(this, this, mFeature.getFeatureId(), mFeature.getFeatureTypeInt(), null);
            } else {
                onRefreshFailure(null);
            }
        });
    }

    @Override
    public void onRefreshCallBeingMade() {
        // Refreshes cover the screen with the overlay until the posts arrive or onRefreshFailure
        // hides it.
        showLoading(true,0);
    }

    @Override
    public void onRefreshFailure(String errorDesc) {
        runOnUiThread(()-> {
            if(!isFinishing()) {
                sQueryHelper.getRefreshErrorDialog(this).show();
            }
            showLoading(false, 0);
        });
    }

    @Override
    public void onLoginPressed() {
        // Opens the same login dialog as a bookmark click, but leaves isBookmarking alone, so a
        // successful login replays a bookmark only if one started the login.
        showLogin();
    }

    @Override
    public void onCreateAccountClicked() {
        // The sign-up, help and email-confirmation steps all run inside the single dialog tagged
        // "UserDialogFragment". Each handler does nothing if that dialog is gone.
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("UserDialogFragment");
        if(fragment != null)
            fragment.showCreateAccountFragment();
    }

    @Override
    public void onDismissLogIn() {
        // A bookmark click that asked for this login is dropped with it.
        isBookmarking = false;
        dismissUserDialogFrag();
    }

    @Override
    public void onHaveAccountClicked() {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("UserDialogFragment");
        if(fragment != null) {
            fragment.showLogInFragment();
        }
    }

    @Override
    public void onNeedHelpClicked() {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("UserDialogFragment");
        if(fragment != null) {
            fragment.showNeedHelpFragment();
        }
    }

    @Override
    public void onContactSupportPressed() {
        // Opens an email composer to the support address in resources, with a fixed subject.
        MailHelper.fireMailIntent(this, "Help with OuterSpatial Account",
                getString(R.string.os_email), true);
    }

    @Override
    public void onCredentialsSubmitted() {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("UserDialogFragment");
        if(fragment != null) {
            fragment.showEmailConfirmationFragment();
        }
    }

    @Override
    public void onLoginFragBackPressed() {
        // Same check as onBackPressed, but the screen is never closed here. It only returns the
        // dialog to its start page.
        if(getSupportFragmentManager().findFragmentByTag("UserDialogFragment") != null &&
                getSupportFragmentManager().findFragmentByTag("UserDialogFragment").isVisible()) {
            UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if(fragment != null) {
                fragment.showUserStartFragment();
            }
        }
    }

    private void dismissUserDialogFrag() {
        UserDialogFragment fragment = (UserDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("UserDialogFragment");
        if(fragment != null)
            fragment.dismiss();
    }

    /**
     * Runs on every setUpUI, replacing the manager and request each time. reviewInfo is only
     * overwritten when a new request succeeds, so an earlier result stays usable.
     */
    private void initReviews(){
        manager = ReviewManagerFactory.create(this);
        request  = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {

                // We can get the ReviewInfo object
                reviewInfo = task1.getResult();
            }
        });
    }

    /**
     * Does nothing until both the manager and the review information exist. The completion
     * listener is empty because the flow's outcome is not reported back.
     */
    private void launchReviewFlow(ReviewManager manager, ReviewInfo reviewInfo){
        if(manager != null && reviewInfo != null) {
            Task flow = manager.launchReviewFlow(this,reviewInfo);
            flow.addOnCompleteListener(task -> {
                // The flow has finished. The API does not indicate whether the user
                // reviewed or not, or even whether the review dialog was shown. Thus, no
                // matter the result, we continue our app flow.
            });
        }
    }

    @Override
    public void onShareFabOpened() {
        // The overlay dims the screen while the share menu is open. Tapping it closes the menu
        // through setShadowViewListener.
        mBinding.shadowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareFabClosed() {
        mBinding.shadowView.setVisibility(View.GONE);
    }

    @Override
    public void onAddPhotoClicked() {
        // The three entry points differ only in their flags: photo is (true, false), text post is
        // (false, false) and check-in is (false, true).
        showCreatePostActivity(true, false);
    }

    @Override
    public void onAddPostClicked() {
        showCreatePostActivity(false, false);
    }

    @Override
    public void onCheckInClicked() {
        showCreatePostActivity(false, true);
    }

    @Override
    public void onPostClicked(OSSocialPostDetails post, int position) {
        showPostDetail(post, position);
    }

    @Override
    public void onLikeClicked(OSSocialPostDetails post, int position) {
        // Liking sends the whole post, while unliking resolves the feature class name and id from
        // the post's own feature, not from mFeature.
        SocialQueryHelper.likePost(DetailActivity.this, DetailActivity.this, post);
    }

    @Override
    public void onRemoveLikeClicked(OSSocialPostDetails post, int position) {
        SocialQueryHelper.unlikePost(DetailActivity.this, DetailActivity.this,
                StringHelper.getFeatureTypeClassName(post.getFeatureType()),
                OSFeature.getFeatureId(post.getFeatureType(), post.getPost().getFeature()),
                post.getId());
    }

    @Override
    public void onCommentClicked(OSSocialPostDetails post, int position) {
        showPostDetail(post, position);
    }

    @Override
    public void onPaginationLimitReached(int offset) {
        // The same posts query as the first load, but with the list offset. The first load and
        // refreshes pass a null offset instead.
        SocialQueryHelper.queryForFeaturePosts(DetailActivity.this,
                DetailActivity.this, mFeature.getFeatureId(),
                mFeature.getFeatureTypeInt(), offset);
    }

    @Override
    public void onLoginRequiredForLike(OSSocialPostDetails post) {
        // login
        showLogin();
    }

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

    @Override
    public void onRetrievingPosts() {

    }

    /**
     * The list position goes to the post screen so that mViewPostLauncher can find the post again
     * from the post_position extra in the result.
     */
    private void showPostDetail(OSSocialPostDetails post, int position) {
        Bundle args = new Bundle();
        args.putParcelable("post", post);
        args.putInt("position", position);
        final Intent intent = new Intent(this, SocialPostActivity.class);
        intent.putExtras(args);
        mViewPostLauncher.launch(intent);
    }

    private void showCreatePostActivity(boolean isPhoto, boolean isCheckIn) {
        // Creating a post needs a fetched user, and without one the login dialog opens. The stored
        // login flag is not checked here.
        if(sUserManager.getInstance().getTokenedUser() != null) {
            startCreatePostActivity(isPhoto, isCheckIn);
        } else {
            showLogin();
        }
    }

    private void startCreatePostActivity(boolean isPhoto, boolean isCheckIn) {
        Intent intent = new Intent(getApplicationContext(), CreatePostActivity.class);
        // Check-in is sent as the int 1 and anything else as 0. Feature details are added only
        // once mFeature is loaded, so the post is tied to this feature.
        Bundle displayArgs = CreatePostActivity.Companion.getPostArgs((isCheckIn ? 1 : 0), isPhoto, false, null, null, 0);
        if(mFeature == null) {
            intent.putExtras(displayArgs);
        } else {
            Bundle featureArgs = CreatePostActivity.Companion.setFeatureArgs(displayArgs, mFeature.getFeatureName(),
                    mFeature.getFeatureId(), mFeature.getFeatureType(), mFeature.getFeatureTypeInt());
            intent.putExtras(featureArgs);
        }
        mCreatePostLauncher.launch(intent);
    }

    private void setShadowViewListener() {
        mBinding.shadowView.setOnClickListener(v -> mBinding.shareFab.close());
    }

    private DetailSocialFragment getSocialFrag() {
        // Returns null until an adapter is installed, and callers check for that before touching
        // the social page.
        if(mBinding.detailViewPager != null && mBinding.detailViewPager.getAdapter() != null) {
            DetailAdapter adapter = (DetailAdapter) mBinding.detailViewPager.getAdapter();
            return adapter.getSocialFragment();
        }
        return null;
    }

    private Intent getChallengeActivityIntent(OSChallenge challenge) {
        // The challenge is handed over through the shared challenge holder, not through the
        // intent, so the holder must be set before ChallengeActivity starts.
        sChallengeHandler.INSTANCE.setChallenge(challenge);
        return new Intent(this, ChallengeActivity.class);
    }

    @Override
    public void onFeaturePreviewClicked(int id, String type) {
        Timber.d("onFeaturePreviewClicked: ");
    }

    @Override
    public void onFeaturePreviewClosed() {
        // Passes the closed preview on to the map page, if the pager exists.
        if(getMapFragment() != null) {
            getMapFragment().onFeaturePreviewClosed();
        }
    }

    @Override
    public void onChallengePreviewClicked(int id) {
        // The loading overlay comes from onChallengeCallBeingMade. The outcome arrives in
        // onChallengeReceived or onChallengeCallFailed.
        sQueryHelper.queryForChallenge(this, id, this);
    }

    @Override
    public void onChallengesReceived(ArrayList<OSChallenge> challenges) {

    }

    @Override
    public void onChallengeCallBeingMade() {
        showLoading(true, 0);
    }

    @Override
    public void onChallengeReceived(OSChallenge challenge) {
        // Two delayed reveals are scheduled here, one at 500 ms and then one at 1000 ms from
        // startActivityOnUIThread. The later one runs after the challenge screen has opened.
        showLoading(false, 500);
        startActivityOnUIThread(getChallengeActivityIntent(challenge));
    }

    @Override
    public void onChallengeCallFailed(String errorDesc) {
        // On failure the overlay is hidden at once and a toast is shown, and the user stays on the
        // current page.
        showLoading(false, 0);
        OSToast.Companion.toast(getApplicationContext(), "Unable to retrieve Challenge. Please try again");
    }

}
