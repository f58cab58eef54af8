/*
 * Shows one organization on three pages (information, map, social) inside a view pager, and routes
 * what those pages report to other screens. onCreate takes the organization id from saved state or
 * the launching intent and queries the organization. onOrganizationReceived stores it and asks for
 * the first page of social posts, and onPostsReceived then builds the UI through setUpUI, so the
 * pages appear only after both answers have arrived. An organization refresh and a social refresh
 * both end in the same posts query, so each rebuilds the pager; the isRefreshingSocial flag
 * decides whether the rebuilt screen lands on the social tab. The class also runs the login
 * dialog, the location permission request and the results of the map style picker and post detail
 * screens, matched by request codes 101 and 105.
 */
package com.valvatix.outerspatial.organization;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.ContentBundleQuery;
import com.valvatix.outerspatial.EventQuery;
import com.valvatix.outerspatial.OrganizationQuery;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.databinding.ActivityOrganizationBinding;
import com.valvatix.outerspatial.detail.AllDocumentsActivity;
import com.valvatix.outerspatial.detail.AllPaperMapsActivity;
import com.valvatix.outerspatial.detail.DetailActivity;
import com.valvatix.outerspatial.detail.DocumentListener;
import com.valvatix.outerspatial.detail.MapStyleListener;
import com.valvatix.outerspatial.detail.POIListener;
import com.valvatix.outerspatial.detail.PaperMapActivity;
import com.valvatix.outerspatial.detail.PaperMapListener;
import com.valvatix.outerspatial.detail.PreviewMapClickListener;
import com.valvatix.outerspatial.detail.SeeMoreContentListener;
import com.valvatix.outerspatial.detail.StopActivity;
import com.valvatix.outerspatial.detail.StopListener;
import com.valvatix.outerspatial.event.EventActivity;
import com.valvatix.outerspatial.explore.MapBottomSheetListener;
import com.valvatix.outerspatial.explore.MapStyleActivity;
import com.valvatix.outerspatial.featured_content.FeaturedContentActivity;
import com.valvatix.outerspatial.home.QueriesListener;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.login.LoginListener;
import com.valvatix.outerspatial.login.UserDialogFragment;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.base_classes.OSHeroItem;
import com.valvatix.outerspatial.models.base_classes.OSMediaFile;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.base_classes.OSPaperMap;
import com.valvatix.outerspatial.models.base_classes.OSRelatedItem;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.models.base_classes.OSWaypoint;
import com.valvatix.outerspatial.models.base_classes.OSWeblink;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.profile.TokenedUserListener;
import com.valvatix.outerspatial.social.SocialAPIListener;
import com.valvatix.outerspatial.social.SocialCommentListener;
import com.valvatix.outerspatial.social.SocialFeedListener;
import com.valvatix.outerspatial.social.SocialFragment;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.deeplink.sDeepLinkHelper;
import com.valvatix.outerspatial.utilities.display.OSToast;
import com.valvatix.outerspatial.utilities.email.MailHelper;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;
import com.valvatix.outerspatial.utilities.map.MapManager;
import com.valvatix.outerspatial.utilities.network.APIListener;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.permissions.LocationRequestListener;
import com.valvatix.outerspatial.utilities.refresh.MainActivityRefreshListener;
import com.valvatix.outerspatial.utilities.refresh.OrganizationActivityRefreshListener;
import com.valvatix.outerspatial.utilities.refresh.sRefreshHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener interfaces that its fragments, dialogs and query helpers call back into.
 * Callbacks this screen has no work for keep empty bodies at the end of the class.
 */
public class OrganizationActivity extends AppCompatActivity implements APIListener, OrganizationFragmentListener, QueriesListener,
        UserInteractionListener, PreviewMapClickListener, POIListener, StopListener, MapStyleListener,
        SeeMoreContentListener, PaperMapListener, DocumentListener, OrganizationActivityRefreshListener,
        SocialAPIListener, SocialFeedListener, MainActivityRefreshListener, LoginListener, TokenedUserListener,
        SocialCommentListener, MapBottomSheetListener, LocationRequestListener {

    //-----------------------------------------
    // Constants
    //-----------------------------------------

    public static final String ORGANIZATION_ID = "id";
    /**
     * Page positions in the pager, passed to setCurrentItem. The tab handlers compare them with
     * the current item so that tapping the tab already shown does nothing.
     */
    private static final int INFO_FRAG_INDEX = 0;
    private static final int MAP_FRAG_INDEX = 1;
    private static final int SOCIAL_FRAG_INDEX = 2;

    //-----------------------------------------
    // UI
    //-----------------------------------------

    private ActivityOrganizationBinding mBinding;
    /**
     * The tab now highlighted. selectMenuTab reads these to recolor and hide the old tab before it
     * stores the new one. setActivityMenuListeners resets them to the information tab.
     */
    private TextView mCurrentTabText;
    private View mCurrentTabUnderline;

    //-----------------------------------------
    // Data
    //-----------------------------------------

    private OSOrganization mOrganization;
    /**
     * Zero means no organization was given; onCreate then finishes. The id is written to saved
     * state so a recreated activity queries the same organization.
     */
    private int mOrganizationId;
    /**
     * While true, back press, toolbar navigation and the connect action are ignored. onFailedQuery
     * clears it.
     */
    private boolean isLoading = false;
    /**
     * Set by onSocialRefreshRequested. setUpUI reads it to open the rebuilt pager on the social
     * tab instead of hiding the overlay normally, and then clears it.
     */
    private boolean isRefreshingSocial = false;

    //-----------------------------------------
    // Permissions
    //-----------------------------------------

    private final ActivityResultLauncher<String[]> locationPermissionRequest =
            registerForActivityResult(new ActivityResultContracts
                            .RequestMultiplePermissions(), result -> {
                        // A result map without the fine location key counts as denied.
                        Boolean fineLocationGranted = result.getOrDefault(
                                Manifest.permission.ACCESS_FINE_LOCATION,false);
                        // The map fragment is reached through the pager's adapter. If no adapter
                        // is set yet, this branch is skipped and the toast shows.
                        if (fineLocationGranted != null && fineLocationGranted && getMapFragment() != null) {
                            // Precise location access granted.
                            getMapFragment().onLocationPermissionGranted();
                        } else {
                            // Reached when fine location is denied or the map page is not
                            // available.
                            OSToast.Companion.toast(getApplicationContext(),
                                    "Location permission is required for map features");
                        }
                    }
            );

    //-----------------------------------------
    // Activity Lifecycle
    //-----------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the map manager the application context before the binding is inflated and before
        // any map work can start.
        MapManager.setMapInstance(getApplicationContext());
        mBinding = ActivityOrganizationBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Saved state wins over the intent. After recreation the id comes from
        // onSaveInstanceState; for example, an intent id of 42 is saved as 42 and read back as 42.
        if (savedInstanceState != null) {
            mOrganizationId = savedInstanceState.getInt(ORGANIZATION_ID);
        } else if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, which the check below treats as "no
            // organization".
            mOrganizationId = getIntent().getExtras().getInt(ORGANIZATION_ID);
        }

        if (mOrganizationId != 0) {
            // The answer comes back through this class's APIListener callbacks,
            // onOrganizationReceived on success or onFailure and onFailedQuery on error.
            sQueryHelper.getInstance(this).queryForOrganization(this, mOrganizationId, this);
        } else {
            // The toast is shown after finish() is called; the activity closes either way.
            finish();
            Toast.makeText(this, "Unable to find organization", Toast.LENGTH_SHORT).show();
        }

        // Bound before the organization has loaded. The click handler reads mOrganization only
        // when the button is tapped.
        bindShareButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When coming back to an already loaded screen, for example returning from a detail
        // activity, the loading overlay is hidden at once with no delay.
        if(mOrganization != null) {
            showLoading(false, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // If the login dialog is showing, back moves it to its start page instead of closing the
        // screen. Otherwise the screen closes unless isLoading is set.
        if (getSupportFragmentManager().findFragmentByTag("UserDialogFragment")
                != null && getSupportFragmentManager().findFragmentByTag("UserDialogFragment").isVisible()) {
            UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if (frag != null) {
                frag.showUserStartFragment();
            }
        } else if (!isLoading) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the id is saved. The organization and posts are fetched again in onCreate.
        savedInstanceState.putInt(ORGANIZATION_ID, mOrganizationId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Request code 103, used by
        // onSeeMorePaperMapsSelected, has no case below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Map style picked
                case 101:
                    // Code 101 comes from onMapFabClicked. A missing extra stores style 0.
                    int mapStyle = data.getIntExtra("map_style", 0);
                    SharedPreferencesManager.setCurrentMapStyle(getApplicationContext(), mapStyle);
                    break;
                // Returned from a social post detail
                case 105:
                    // Code 105 comes from showPostDetail. For a deleted post, post_position is
                    // read as a string and parsed. The entry is removed from the adapter's list,
                    // the list is redrawn, and the update path below is skipped.
                    if (data.getBooleanExtra("social_post_delete", false)) {
                        getSocialFrag().getAdapter().getPosts().remove(Integer.parseInt(data.getStringExtra("post_position")));
                        getSocialFrag().getAdapter().notifyDataSetChanged();
                        break;
                    }
                    // For a post that was not deleted, these values are passed to the social
                    // fragment as one update. The position defaults to 0 and the visibility to 0
                    // when the extras are missing.
                    String updatedText = data.getStringExtra("updated_post_text");
                    boolean isSocialPostLiked = data.getBooleanExtra("social_post_like",false);
                    ArrayList updatedComments = data.getParcelableArrayListExtra("post_comments");
                    int position = data.getIntExtra("post_position",0);
                    int updatedVisibility = data.getIntExtra("updated_post_visibility", 0);
                    // The update is dropped when the pager has no adapter yet.
                    if(getSocialFrag() != null) {
                        getSocialFrag().updatePost(updatedText, isSocialPostLiked, updatedComments, position, updatedVisibility);
                    }
                    break;
            }
        }
    }

    //-----------------------------------------
    // UI
    //-----------------------------------------

    private void setUpUI(ArrayList<OSSocialPostDetails> posts) {
        // Runs on the UI thread. It is reached from onPostsReceived for every first page of posts:
        // the initial load, an organization refresh and a social refresh. The order matters: the
        // adapter must exist before the tab listeners and the tab selection act on the pager.
        runOnUiThread(() -> {
            bindToolbar();
            setUpViewPager(posts);
            // This resets the tracked tab to information, so the selectMenuTab call below recolors
            // information as inactive and social as active.
            setActivityMenuListeners();
            if(!isRefreshingSocial) {
                // A normal load hides the overlay and shows the toolbar after 500 ms.
                showLoading(false, 500);
            } else {
                // Cleared before switching so that a later rebuild, such as an organization
                // refresh, goes back to the normal path.
                isRefreshingSocial = false;
                // showSocialFragment also hides the overlay after 500 ms, so this branch does not
                // call showLoading itself.
                showSocialFragment();
                selectMenuTab(mBinding.socialTextView, mBinding.socialUnderline);
            }
        });

    }

    private void bindToolbar() {
        // The title is set only when a name is present. The subtitle and the back handler are set
        // every time.
        if(mOrganization != null && mOrganization.getName() != null) {
            mBinding.toolbar.setTitle(mOrganization.getName());
        }
        mBinding.toolbar.setSubtitle(R.string.organization);
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (!isLoading) {
                finish();
            }
        });
    }

    private void bindShareButton() {
        mBinding.shareButton.setOnClickListener(v -> {
            HapticsHelper.provideFeedback(mBinding.shareButton);

            // The community id comes from shared preferences, not from the organization, and is
            // sent as a string along with the organization id and slug.
            int communityId = SharedPreferencesManager.getCommunityId(this);

            // Reads the name, description, banner image and slug from mOrganization when tapped.
            sDeepLinkHelper.shareDeepLink(this, mOrganization.getName(), mOrganization.getDescription(),
                    mOrganization.getBannerImage().getUploadedFile(), String.valueOf(mOrganization.getBannerImage().getId()),
                    String.valueOf(communityId), String.valueOf(mOrganizationId), "Organization", mOrganization.getSlug());
        });
    }

    private void setActivityMenuListeners() {
        // Assumes the information tab is the one highlighted when the listeners are bound.
        mCurrentTabText = mBinding.informationTextView;
        mCurrentTabUnderline = mBinding.informationUnderline;

        mBinding.informationLayout.setOnClickListener(view -> {
            // Each handler acts only when its page is not the current one, so a repeated tap gives
            // no haptic feedback and no recolor.
            if (mBinding.detailViewPager.getCurrentItem() != INFO_FRAG_INDEX) {
                HapticsHelper.provideFeedback(mBinding.informationLayout);
                showInfoFragment();
                selectMenuTab(mBinding.informationTextView, mBinding.informationUnderline);
            }
        });

        mBinding.mapLayout.setOnClickListener(view -> {
            if (mBinding.detailViewPager.getCurrentItem() != MAP_FRAG_INDEX) {
                HapticsHelper.provideFeedback(mBinding.mapLayout);
                showMapFragment();
                selectMenuTab(mBinding.mapTextView, mBinding.mapUnderline);
            }
        });

        mBinding.socialLayout.setOnClickListener(view -> {
            if (mBinding.detailViewPager.getCurrentItem() != SOCIAL_FRAG_INDEX) {
                HapticsHelper.provideFeedback(mBinding.mapLayout);
                showSocialFragment();
                selectMenuTab(mBinding.socialTextView, mBinding.socialUnderline);
            }
        });
    }

    private void setUpViewPager(ArrayList<OSSocialPostDetails> posts) {
        // Guards the case where the posts callback arrives after the activity has been destroyed.
        if (!isDestroyed()) {
            // Swiping is off, so the page changes only through the tab handlers and
            // onPreviewMapClicked, which keeps the highlighted tab in step with the page shown.
            mBinding.detailViewPager.setUserInputEnabled(false);
            // A new adapter is built from the current mOrganization and posts on every call.
            // getSocialFrag and getMapFragment read fragments through this adapter.
            OrganizationAdapter adapter = new OrganizationAdapter(
                    this,
                    mOrganization,
                    posts);
            mBinding.detailViewPager.setAdapter(adapter);
        }
    }

    private void showInfoFragment() {
        mBinding.detailViewPager.setCurrentItem(INFO_FRAG_INDEX);
    }

    private void showMapFragment() {
        mBinding.detailViewPager.setCurrentItem(MAP_FRAG_INDEX);
    }

    private void showSocialFragment() {
        mBinding.detailViewPager.setCurrentItem(SOCIAL_FRAG_INDEX);
        // Hides the overlay after 500 ms. The social refresh path in setUpUI relies on this.
        showLoading(false,500);
    }

    private void selectMenuTab(TextView selectedText, View selectedUnderline) {
        // The old tab is painted inactive first and the new one active second. If the same tab is
        // passed again, the second call wins and it stays active.
        setTabColor(mCurrentTabText, mCurrentTabUnderline, R.color.os_primary_stone);
        setTabColor(selectedText, selectedUnderline, R.color.os_primary_grass);

        // Must run before the fields below change, because it hides the underline still stored in
        // mCurrentTabUnderline. selectMenuTab therefore needs setActivityMenuListeners to have run
        // first.
        setUnderlineVisibility(selectedUnderline);

        mCurrentTabText = selectedText;
        mCurrentTabUnderline = selectedUnderline;
    }

    private void setTabColor(TextView textView, View underline, int colorId) {
        // A null text view or underline skips both color changes.
        if (textView != null && underline != null) {
            textView.setTextColor(getResources().getColor(colorId));
            underline.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    private void setUnderlineVisibility(View selectedUnderline) {
        // mCurrentTabUnderline must be non-null here. setActivityMenuListeners sets it.
        mCurrentTabUnderline.setVisibility(View.INVISIBLE);
        if(selectedUnderline != null) {
            selectedUnderline.setVisibility(View.VISIBLE);
        }
    }

    //-----------------------------------------
    // Connect Screen
    //-----------------------------------------

    private void  showConnectActivity() {
        startActivityOnUIThread(getConnectActivityIntent());
    }

    /**
     * The connect screen gets the whole organization as a parcelable under "organization".
     */
    private Intent getConnectActivityIntent() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("organization", mOrganization);
        Intent intent = new Intent(this, OrganizationConnectActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    //-----------------------------------------
    // User Interactions
    //-----------------------------------------

    @Override
    public void onConnectClicked() {
        // Ignored while isLoading is set.
        if(!isLoading) {
            showConnectActivity();
        }
    }

    @Override
    public void onDonateClicked(OSWeblink weblink) {
        // The tap is logged before the link is checked. If no installed app can handle the URL,
        // nothing opens, but the analytics event has already been sent.
        AnalyticsHelper.logCallToActionTapped(this,
                "Donate", mOrganization.getId(), "organization", "OrganizationFragment");
        Uri webpage = Uri.parse(weblink.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW,webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityOnUIThread(intent);
        }
    }

    @Override
    public void onNewsletterClicked(OSWeblink weblink) {
        // Same flow as onDonateClicked, with the "Newsletter" label in analytics.
        AnalyticsHelper.logCallToActionTapped(this,
                "Newsletter", mOrganization.getId(), "organization", "OrganizationFragment");
        Uri webpage = Uri.parse(weblink.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW,webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityOnUIThread(intent);
        }
    }

    //-----------------------------------------
    // Networking
    //-----------------------------------------

    @Override
    public void onFailedQuery() {
        // Does nothing if the activity is finishing. Otherwise it shows the refresh error dialog,
        // moves to the information page, hides the overlay at once and clears isLoading, all on
        // the UI thread.
        if(!isFinishing()) {
            runOnUiThread(() -> {
                sQueryHelper.getRefreshErrorDialog(this).show();
                showInfoFragment();
                showLoading(false, 0);
                isLoading = false;
            });
        }
    }

    @Override
    public void onOrganizationReceived(@NotNull Response<OrganizationQuery.Data> response) {
        // Only the first organization in the response is used. With null data or an empty list
        // nothing more is started, so setUpUI does not run for that response.
        if ((response.getData() != null) && (response.getData().organizations() != null) && (response.getData().organizations().size() > 0)) {
            mOrganization = new OSOrganization(response.getData().organizations().get(0));
            // A null cursor asks for the first page. The answer arrives in onPostsReceived, which
            // builds the UI from the mOrganization set just above.
            SocialQueryHelper.queryForOrganizationPosts(this, this, mOrganizationId, null);
        }
    }

    @Override
    public void onPOIClicked(int poiId) {
        startActivityOnUIThread(getDetailActivityIntent(poiId, "Point Of Interest"));
    }

    @Override
    public void onCallBeingMade() {
        // Showing the overlay ignores the delay argument and happens as soon as the UI thread runs
        // it.
        showLoading(true, 0);
    }

    @Override
    public void onFailure(String errorDescription) {
        // onFailedQuery posts its own work to the UI thread as well, so the dialog appears after
        // two hops.
        runOnUiThread(this::onFailedQuery);
    }

    /**
     * Query callbacks can arrive off the main thread, so activity starts from callbacks go through
     * this method.
     */
    private void startActivityOnUIThread(final Intent intent) {
        runOnUiThread(() -> startActivity(intent));
    }

    /**
     * DetailActivity gets the id and a type label. Points of interest always use the spelling
     * "Point Of Interest", whatever spelling the caller used.
     */
    private Intent getDetailActivityIntent(int id, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("type", type);
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getFeaturedContentActivityIntent(final int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        Intent intent = new Intent(this, FeaturedContentActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getEventActivityIntent(final int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        Intent intent = new Intent(this, EventActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Opens another instance of this screen for a different organization, with the id under the
     * same key onCreate reads.
     */
    private Intent getOrganizationActivityIntent(final int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(ORGANIZATION_ID, id);
        Intent intent = new Intent(this, OrganizationActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private void showUrlInBrowser(String url) {
        startActivityOnUIThread(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onHeroItemSelected(OSHeroItem heroItem) {
        // A known link type opens its screen with the linked id; for example, type "Area" with id
        // 7 opens DetailActivity with id 7 and type "Area". An unknown or null link type falls
        // back to the link URL when it is non-empty. The hero tap is logged in every case, even
        // when nothing opens.
        if (heroItem.getLinkType() != null) {
            switch (heroItem.getLinkType()) {
                case "Outing":
                    startActivityOnUIThread(getDetailActivityIntent(heroItem.getLinkId(), "Outing"));
                    break;
                case "ContentBundle":
                    startActivityOnUIThread(getFeaturedContentActivityIntent(heroItem.getLinkId()));
                    break;
                case "Area":
                    startActivityOnUIThread(getDetailActivityIntent(heroItem.getLinkId(), "Area"));
                    break;
                case "Event":
                    startActivityOnUIThread(getEventActivityIntent(heroItem.getLinkId()));
                    break;
                case "Trail":
                    startActivityOnUIThread(getDetailActivityIntent(heroItem.getLinkId(), "Trail"));
                    break;
                case "PointOfInterest":
                    startActivityOnUIThread(getDetailActivityIntent(heroItem.getLinkId(), "Point Of Interest"));
                    break;
                default:
                    if(heroItem.getLinkUrl() != null && !heroItem.getLinkUrl().equals("")) {
                        showUrlInBrowser(heroItem.getLinkUrl());
                    }
                    break;
            }
        } else if(heroItem.getLinkUrl() != null && !heroItem.getLinkUrl().equals("")) {
            showUrlInBrowser(heroItem.getLinkUrl());
        }
        AnalyticsHelper.logHeroItemTapped(this, heroItem.getId(), "OrganizationFragment");
    }

    @Override
    public void onMapItemSelected(String type, int id) {

        // type must not be null, because a switch on a null string throws. The four spellings of a
        // point of interest all open DetailActivity with "Point Of Interest". Unknown types open
        // nothing but are still logged below.
        switch (type) {
            case "Point Of Interest":
            case "PointOfInterest":
            case "POI":
            case "Point of Interest":
                startActivityOnUIThread(getDetailActivityIntent(id, "Point Of Interest"));
                break;
            case "Outing":
                startActivityOnUIThread(getDetailActivityIntent(id, "Outing"));
                break;
            case "ContentBundle":
                startActivityOnUIThread(getFeaturedContentActivityIntent(id));
                break;
            case "Area":
                startActivityOnUIThread(getDetailActivityIntent(id, "Area"));
                break;
            case "Event":
                startActivityOnUIThread(getEventActivityIntent(id));
                break;
            case "Trail":
                startActivityOnUIThread(getDetailActivityIntent(id, "Trail"));
                break;
        }

        // Only the analytics label is normalized, and the match ignores case. For example, "poi"
        // is logged as "PointOfInterest" and "Trail" stays "Trail". The switch above is
        // case-sensitive, so "poi" opens nothing.
        String featureType = type.equalsIgnoreCase("POI") || type.equalsIgnoreCase("Point of Interest")
                ? "PointOfInterest" : type;

        // Analytics
        AnalyticsHelper.logContentView(this, String.valueOf(id), featureType, "OrganizationMapFragment");
    }

    @Override
    public void onOutingSelected(int outingId) {
        startActivityOnUIThread(getDetailActivityIntent(outingId, "Outing"));
    }

    @Override
    public void onContentBundleSelected(int contentBundleId) {
        startActivityOnUIThread(getFeaturedContentActivityIntent(contentBundleId));
    }

    @Override
    public void onEventSelected(int eventId) {
        startActivityOnUIThread(getEventActivityIntent(eventId));
    }

    @Override
    public void onOrganizationSelected(int organizationId) {
        startActivityOnUIThread(getOrganizationActivityIntent(organizationId));
    }

    //-----------------------------------------
    // Map, Stops and Loading
    //-----------------------------------------

    @Override
    public void onPreviewMapClicked() {
        // Changes the page and the tab highlight together. The pager cannot be swiped, so nothing
        // else would move the highlight.
        mBinding.detailViewPager.setCurrentItem(MAP_FRAG_INDEX);
        selectMenuTab(mBinding.mapTextView, mBinding.mapUnderline);
    }

    @Override
    public void onMapFabClicked() {
        Intent intent = new Intent(this,MapStyleActivity.class);
        // The chosen style comes back under request code 101 and is stored in onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onStopClicked(OSWaypoint wayPoint) {
        showStop(wayPoint);
    }

    private void showStop(OSWaypoint wayPoint) {
        Bundle bundle = new Bundle();
        // StopActivity gets the waypoint as a parcelable under "way_point".
        bundle.putParcelable("way_point", wayPoint);

        Intent intent = new Intent(this, StopActivity.class);
        intent.putExtras(bundle);
        startActivityOnUIThread(intent);
    }

    /**
     * Showing takes effect at once. Hiding waits for delay milliseconds on the main looper and
     * then also shows the toolbar and tab bar, which the first load needs before the pages become
     * visible.
     */
    private void showLoading(boolean showLoading, int delay) {
        runOnUiThread(() -> {
            if(showLoading) {
                mBinding.loadingLayout.setVisibility(View.VISIBLE);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    showToolbar(true);
                    mBinding.loadingLayout.setVisibility(View.GONE);
                }, delay);
            }
        });
    }

    private void showToolbar(boolean show) {
        // The toolbar and the tab bar always share the same visibility.
        int visibility = View.GONE;
        if(show) {
            visibility = View.VISIBLE;
        }
        mBinding.toolbar.setVisibility(visibility);
        mBinding.tabLayout.setVisibility(visibility);
    }

    private Intent getAllDocumentsIntent() {
        Bundle bundle = new Bundle();
        // Both see-more screens receive data straight from mOrganization, so they need the
        // organization to have loaded.
        bundle.putParcelableArrayList("all_documents", mOrganization.getMediaFiles());

        Intent intent = new Intent(this, AllDocumentsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent getAllPaperMapsIntent() {
        Bundle bundle = new Bundle();
        // Paper maps also receive the organization's bounds under "bounds".
        bundle.putParcelableArrayList("all_paper_maps", mOrganization.getPaperMaps());
        bundle.putParcelable("bounds", mOrganization.getBounds());

        Intent intent = new Intent(this, AllPaperMapsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    //-----------------------------------------
    // Document/Paper Map Listeners
    //-----------------------------------------

    private void showPaperMapActivity(OSPaperMap paperMap) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("paper_map", paperMap);

        Intent intent = new Intent(this, PaperMapActivity.class);
        intent.putExtras(bundle);
        // Calls startActivity directly, not through startActivityOnUIThread, so callers must
        // already be on the UI thread.
        startActivity(intent);
    }

    private void showDocument(OSMediaFile document) {
        // The PDF address is built by StringHelper from the document id and its uploaded file
        // name, and opened with whatever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(StringHelper.getPDFUrl(String.valueOf(document.getId()), document.getUploadedFileName()))));
    }

    @Override
    public void onSeeMoreDocumentsSelected() {
        startActivity(getAllDocumentsIntent());
    }

    @Override
    public void onSeeMorePaperMapsSelected() {
        Intent intent = getAllPaperMapsIntent();
        // Started for a result under code 103.
        startActivityForResult(intent, 103);
    }

    @Override
    public void onPaperMapSelected(OSPaperMap paperMap) {
        showPaperMapActivity(paperMap);
    }

    @Override
    public void onDocumentSelected(OSMediaFile document) {
        showDocument(document);
    }

    //-----------------------------------------
    // OrganizationActivity Refresh Helper
    //-----------------------------------------

    @Override
    public void onRefreshedOrganizationRequested() {
        // When there is no connection, a dialog is shown and no query is made.
        if(!ConnectionChecker.isConnected(this)) {
            ConnectionChecker.getNoConnectionDialog(this).show();
        } else {
            // Reads the id from mOrganization, so a refresh needs the organization to have loaded.
            // The result comes back through onRefreshCallBeingMade, then
            // onRefreshedOrganizationReceived or onRefreshFailure.
            sRefreshHelper.getInstance().queryForOrganization(this, this, mOrganization.getId());
        }
    }

    @Override
    public void onRefreshedOrganizationReceived(@NotNull Response<OrganizationQuery.Data> response) {
        // The refreshed organization replaces mOrganization, then the posts are queried again.
        // When they arrive, setUpUI rebuilds the pages from mOrganization.
        runOnUiThread(() -> {
            if ((response.getData() != null) && (response.getData().organizations() != null) && (response.getData().organizations().size() > 0)) {
                mOrganization = new OSOrganization(response.getData().organizations().get(0));
            }
            // The posts are queried even when the response has no organization, so the pages are
            // rebuilt from the previous mOrganization.
            SocialQueryHelper.queryForOrganizationPosts(this, this, mOrganizationId, null);
        });
    }

    @Override
    public void onRefreshCallBeingMade() {
        // The overlay stays up until setUpUI or onRefreshFailure hides it.
        showLoading(true, 0);
    }

    @Override
    public void onRefreshFailure(String errorDescription) {
        runOnUiThread(() -> {
            // The dialog is skipped while the activity is finishing, but the overlay is hidden in
            // every case.
            if(!isFinishing()) {
                sQueryHelper.getRefreshErrorDialog(this).show();
            }
            showLoading(false, 0);
        });
    }

    //-----------------------------------------
    // Social Listeners
    //-----------------------------------------

    @Override
    public void onPostsReceived(ArrayList<OSSocialPostDetails> posts) {
        // Every first page of posts rebuilds the whole pager. setUpUI posts to the UI thread
        // again, which is harmless when already on it.
        runOnUiThread(() -> setUpUI(posts));
    }

    @Override
    public void onAdditionalPostsReceived(List<OSSocialPostDetails> posts) {
        // Later pages are appended to the existing social fragment. They are dropped if the pager
        // has no adapter.
        runOnUiThread(() -> {
            SocialFragment frag = getSocialFrag();
            if(frag != null) {
                frag.addAdditionalPosts(posts);
            }
        });
    }

    private SocialFragment getSocialFrag() {
        // Returns null until setUpViewPager has set an adapter. The cast holds because
        // OrganizationAdapter is the only adapter this class sets.
        OrganizationAdapter adapter = (OrganizationAdapter) mBinding.detailViewPager.getAdapter();
        if (adapter != null) {
            return adapter.getSocialFragment();
        }

        return null;
    }

    private OrganizationMapFragment getMapFragment() {
        OrganizationAdapter adapter = (OrganizationAdapter) mBinding.detailViewPager.getAdapter();
        if (adapter != null) {
            return adapter.getMapFragment();
        }

        return null;
    }

    private void showLogin() {
        // Any earlier login dialog is removed in the same transaction. Adding to the back stack
        // lets back close the dialog. show() commits the transaction under the tag that every
        // other login handler looks up.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment newFragment = new UserDialogFragment();
        newFragment.show(ft, "UserDialogFragment");
    }

    private void dismissUserDialogFrag() {
        // Does nothing when the dialog is not present.
        UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (frag != null) {
            frag.dismiss();
        }
    }

    //-----------------------------------------
    // Social Post Listeners
    //-----------------------------------------

    @Override
    public void onPostClicked(OSSocialPostDetails post, int position) {
        // Opening a post and tapping comment both lead to the same detail screen.
        showPostDetail(post, position);
    }

    @Override
    public void onLikeClicked(OSSocialPostDetails post, int position) {
        SocialQueryHelper.likePost(this, this, post);
    }

    @Override
    public void onRemoveLikeClicked(OSSocialPostDetails post, int position) {
        // Unliking needs the server class name of the feature type, the feature id taken from the
        // post's feature, and the post id.
        SocialQueryHelper.unlikePost(this,this, StringHelper.getFeatureTypeClassName(post.getFeatureType()),
                OSFeature.getFeatureId(post.getFeatureType(), post.getPost().getFeature()), post.getId());
    }

    @Override
    public void onCommentClicked(OSSocialPostDetails post, int position) {
        showPostDetail(post, position);
    }

    @Override
    public void onPaginationLimitReached(int lastPostId) {
        // lastPostId asks for the next page. Those posts come back through
        // onAdditionalPostsReceived and are appended, not rebuilt.
        SocialQueryHelper.queryForOrganizationPosts(this, this, mOrganizationId, lastPostId);
    }

    @Override
    public void onLoginRequiredForLike(OSSocialPostDetails post) {
        // Liking needs a logged-in user, so the login dialog opens instead.
        showLogin();
    }

    @Override
    public void onSocialRefreshRequested() {
        // The flag must be set before the query so that setUpUI, run from onPostsReceived, opens
        // the rebuilt pager on the social tab.
        isRefreshingSocial = true;
        showLoading(true, 0);
        SocialQueryHelper.queryForOrganizationPosts(this, this, mOrganizationId, null);
    }

    //-----------------------------------------
    // Login/Create Account Listeners
    //-----------------------------------------

    @Override
    public void onLoginPressed() {
        showLogin();
    }

    @Override
    public void onLoginComplete() {
        // The user is fetched only when preferences show a login. The result comes back through
        // onGettingTokenedUser, then onTokenedUserRetrieved or onTokenedUserFailed.
        if(SharedPreferencesManager.isUserLoggedIn(this)) {
            sQueryHelper.getTokenedUser(this, this,
                    null, true);
        }
    }

    @Override
    public void onPasswordResetPressed(String email) {
        // The reset starts only when the login dialog exists. Its spinner stays on until
        // onPasswordResetSuccess or onPasswordResetFailed.
        UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (frag != null) {
            frag.showLoading(true);
            OuterSpatialAPI api = new OuterSpatialAPI(this);
            api.resetPassword(this, email, this);
        }
    }

    @Override
    public void onPasswordResetSuccess() {
        runOnUiThread(() -> {
            // On success the dialog closes before the toast appears.
            dismissUserDialogFrag();
            Toast.makeText(this, "Check your email to finish resetting your password.", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onPasswordResetFailed() {
        runOnUiThread(() -> {
            // On failure the dialog stays open with its spinner off, so the user can try again.
            UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if (frag != null) {
                frag.showLoading(false);
            }
            Toast.makeText(this, "The password reset failed. Please try again.", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onCreateAccountClicked() {
        // Like the handlers below, this switches the login dialog to another page and does nothing
        // if the dialog is gone.
        UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (frag != null) {
            frag.showCreateAccountFragment();
        }
    }

    @Override
    public void onDismissLogIn() {
        dismissUserDialogFrag();
    }

    @Override
    public void onHaveAccountClicked() {
        UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (frag != null) {
            frag.showLogInFragment();
        }
    }

    @Override
    public void onNeedHelpClicked() {
        UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (frag != null) {
            frag.showNeedHelpFragment();
        }
    }

    @Override
    public void onContactSupportPressed() {
        // Opens a mail app addressed to the support address from resources.
        MailHelper.fireMailIntent(this,"Help with OuterSpatial Account",
                getString(R.string.os_email), true);
    }

    @Override
    public void onCredentialsSubmitted() {
        UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
        if (frag != null) {
            frag.showEmailConfirmationFragment();
        }
    }

    @Override
    public void onLoginFragBackPressed() {
        // Same dialog check as onBackPressed, but it never closes the screen.
        if (getSupportFragmentManager().findFragmentByTag("UserDialogFragment")
                != null && getSupportFragmentManager().findFragmentByTag("UserDialogFragment").isVisible()) {
            UserDialogFragment frag = (UserDialogFragment) getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
            if (frag != null) {
                frag.showUserStartFragment();
            }
        }
    }

    @Override
    public void onGettingTokenedUser() {
        // While the user is fetched after login, the full loading overlay covers the screen.
        showLoading(true, 0);
    }

    @Override
    public void onTokenedUserRetrieved(OSTokenedUser tokenedUser) {
        showLoading(false, 0);
    }

    @Override
    public void onTokenedUserFailed() {
        Toast.makeText(this, "Error logging in", Toast.LENGTH_SHORT).show();
        // The overlay is hidden after the error toast.
        showLoading(false, 0);
    }

    //-----------------------------------------
    // Social Post Detail
    //-----------------------------------------

    public void showPostDetail(OSSocialPostDetails post, int position) {
        // The detail screen's result comes back under code 105 in onActivityResult, which reads
        // post_position back to find the list entry to change or remove.
        Bundle bundle = new Bundle();
        bundle.putParcelable("post", post);
        bundle.putInt("position", position);

        Intent intent = new Intent(this, SocialPostActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 105);
    }

    //-----------------------------------------
    // Preview Item Events
    //-----------------------------------------

    @Override
    public void onFeaturePreviewClicked(int itemId, String itemType) {
        // The arguments are swapped into onMapItemSelected's order: type first, then id.
        onMapItemSelected(itemType,itemId);
    }

    @Override
    public void onFeaturePreviewClosed() {
        // Does nothing until the pager has an adapter.
        if(getMapFragment() != null) {
            getMapFragment().onFeaturePreviewClosed();
        }
    }

    //-----------------------------------------
    // Map Bottom Sheet Events
    //-----------------------------------------

    @Override
    public void onLocationAccessRequested() {
        // Only fine location is requested. The answer goes to the locationPermissionRequest
        // callback.
        locationPermissionRequest.launch(new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public void onLocationComponentStarted() {
        // Pans only when the map page exists.
        if(getMapFragment() != null) {
            getMapFragment().panToUserLocation();
        }
    }

    //-----------------------------------------
    // Other
    //-----------------------------------------

    @Override
    public void onNoConnection() {
    }

    //-----------------------------------------
    // Protocol Stubs
    //-----------------------------------------
    @Override
    public void onShareClicked() {}
    /**
     * The organization arrives through onOrganizationReceived; the other query results below have
     * no work on this screen and keep empty bodies.
     */
    @Override
    public void onPOIReceived(@NotNull Response<PointsOfInterestQuery.Data> response) {}
    @Override
    public void onContentBundleReceived(@NotNull Response<ContentBundleQuery.Data> response) {}
    @Override
    public void onEventReceived(@NotNull Response<EventQuery.Data> response) {}
    @Override
    public void onOrganizationItemClicked(boolean isDistanceSort) {}
    @Override
    public void onRelatedItemSelected(OSRelatedItem relatedItem) {}
    @Override
    public void onProfileRefreshRequested() {}
    @Override
    public void onHomeScreenRefreshRequested() {}
    @Override
    public void onOutingReceived(@NotNull Response<OutingQuery.Data> response) {}
    @Override
    public void onAreaReceived(@NotNull Response<AreaQuery.Data> response) {}
    @Override
    public void onTrailReceived(@NotNull Response<TrailQuery.Data> response) {}
    @Override
    public void onConnectBackPressed() {}
    @Override
    public void onConnectItemClicked(OSWeblink weblink) {}
    @Override
    public void onPostComment(int postId, String commentText) {}
    @Override
    public void onPostingComment() {}
    @Override
    public void onPostCommentFailed() {}
    @Override
    public void onPostCommentSuccess() {}
    @Override
    public void onRetrievingPosts() {}
    @Override
    public void onCommunityPostsFailed() {}
}
