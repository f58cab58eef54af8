/*
 * Shows the detail page for one map feature (area, outing, point of interest or trail) that
 * arrives as a parcelable argument and is kept across recreation through the saved-state bundle.
 * onCreateView inflates the binding and runs a fixed chain of bind methods, each showing or hiding
 * one section from the feature's data, often after casting the feature to its subclass by its type
 * number. The host activity supplies all click and refresh callbacks, cast in onAttach. A small
 * embedded map preview is driven by MapManager once the map is ready, and its view receives the
 * fragment's lifecycle calls. Distance to the feature is requested from sLocationHelper, which
 * reports back through the FeatureDistanceListener methods to fill the directions row.
 */
package com.valvatix.outerspatial.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.FragmentDetailInformationBinding;
import com.valvatix.outerspatial.detail.adapters.ContactInformationAdapter;
import com.valvatix.outerspatial.detail.adapters.ContactInformationListener;
import com.valvatix.outerspatial.detail.adapters.ContentBlocksAdapter;
import com.valvatix.outerspatial.detail.adapters.DetailViewPagerAdapter;
import com.valvatix.outerspatial.detail.adapters.DocumentsRecyclerAdapter;
import com.valvatix.outerspatial.detail.adapters.PaperMapsAdapter;
import com.valvatix.outerspatial.detail.adapters.SimpleListAdapter;
import com.valvatix.outerspatial.event.EventRecyclerViewAdapter;
import com.valvatix.outerspatial.explore.OnMapLoadedListener;
import com.valvatix.outerspatial.featured_content.FeaturedContentRecyclerViewAdapter;
import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.models.base_classes.OSArea;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.base_classes.OSOuting;
import com.valvatix.outerspatial.models.base_classes.OSPointOfInterest;
import com.valvatix.outerspatial.models.base_classes.OSTrail;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;
import com.valvatix.outerspatial.organization.OrganizationListener;
import com.valvatix.outerspatial.profile.ChallengePreviewAdapter;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.display.DisplayHelper;
import com.valvatix.outerspatial.utilities.display.OSToast;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;
import com.valvatix.outerspatial.utilities.images.ImageClickListener;
import com.valvatix.outerspatial.utilities.images.ImageHelper;
import com.valvatix.outerspatial.utilities.map.FeatureDistanceListener;
import com.valvatix.outerspatial.utilities.map.MapManager;
import com.valvatix.outerspatial.utilities.map.sLocationHelper;
import com.valvatix.outerspatial.utilities.refresh.DetailRefreshListener;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.view.ViewHelper;

import java.util.Collections;
import java.util.List;

/**
 * Implements FeatureDistanceListener so it can pass itself to sLocationHelper.getDistanceToPoint
 * and receive the result in onDistanceCalculated or onDistanceCalculationFailure.
 */
public class DetailInformationFragment extends Fragment implements FeatureDistanceListener {

    /**
     * One key serves both the arguments bundle written by getInstance and the saved-state bundle,
     * so onCreate can read the feature from either source with the same lookup.
     */
    private final static String FEATURE = "feature";

    /**
     * Every bind method dereferences this, so it must be set before onCreateView runs. Its type
     * number (1 area, 2 outing, 3 point of interest, 4 trail) decides which subclass cast is valid
     * in each switch.
     */
    private OSFeature mFeature;
    /**
     * Host callbacks, all taken from the attached context in onAttach and cleared in onDetach; the
     * click handlers built in the bind methods call through them, so they hold a host only between
     * those two calls.
     */
    private OrganizationListener mOrgListener;
    private PreviewMapClickListener mPreviewMapListener;
    private PaperMapListener mPaperMapListener;
    private DocumentListener mDocumentListener;
    private ContactInformationListener mContactInformationListener;
    private UserInteractionListener mInteractionListener;
    private ImageClickListener mImageClickListener;
    private SeeMoreContentListener mSeeMoreListener;
    private DetailRefreshListener mRefreshListener;
    private ChallengePreviewClickListener mChallengeClickListener;

    /**
     * Created inside the getMapAsync callback, so it stays null until the map is ready; onStart
     * and updateMapStyleIfNecessary check it for that reason.
     */
    private MapManager mMapManager;

    /**
     * Set in onCreateView; every bind method and every map lifecycle forward reaches the views
     * through it.
     */
    private FragmentDetailInformationBinding mBinding;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the launcher is only launched later from the directions row
     * click.
     */
    private ActivityResultLauncher<String[]> locationPermissionRequest =
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                // A missing entry counts as denied. Only fine location is checked, so a grant of
                // coarse location alone still lands in the toast branch.
                Boolean fineLocationGranted = result.getOrDefault(
                    Manifest.permission.ACCESS_FINE_LOCATION, false);
                // The null check comes before unboxing the Boolean; a grant reruns
                // calculateDistance, which now takes its permission-granted path.
                if (fineLocationGranted != null && fineLocationGranted) {
                // Precise location access granted.
                    calculateDistance();
                } else {
                    // getContext() is passed as is; the toast helper receives whatever context the
                    // fragment has at callback time.
                    OSToast.Companion.toast(getContext(),
                        "Location permission is required for directions");
                }
        });

    /**
     * The framework recreates fragments through a public no-argument constructor, which is why
     * data must travel in the arguments set by getInstance rather than through constructor
     * parameters.
     */
    public DetailInformationFragment() {

    }

    /**
     * Storing the feature in the arguments bundle lets it survive recreation; onCreate reads it
     * back under FEATURE.
     */
    public static DetailInformationFragment getInstance(OSFeature feature) {
        Bundle args = new Bundle();
        args.putParcelable(FEATURE, feature);
        DetailInformationFragment fragment = new DetailInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the same context to each of the ten listener types, so a host that does not implement
     * all of them fails here with a ClassCastException rather than later on a click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getContext() != null) {
            mOrgListener = (OrganizationListener) context;
            mPreviewMapListener = (PreviewMapClickListener) context;
            mPaperMapListener = (PaperMapListener) context;
            mDocumentListener = (DocumentListener) context;
            mContactInformationListener = (ContactInformationListener) context;
            mInteractionListener = (UserInteractionListener) context;
            mImageClickListener = (ImageClickListener) context;
            mSeeMoreListener = (SeeMoreContentListener) context;
            mRefreshListener = (DetailRefreshListener) context;
            mChallengeClickListener = (ChallengePreviewClickListener) context;
        }
    }

    /**
     * Drops every host reference so the detached fragment holds none; the map view is invalidated
     * only when a binding was ever created.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mOrgListener = null;
        mPreviewMapListener = null;
        mPaperMapListener = null;
        mDocumentListener = null;
        mContactInformationListener = null;
        mInteractionListener = null;
        mImageClickListener = null;
        mSeeMoreListener = null;
        mRefreshListener = null;
        mChallengeClickListener = null;

        if (mBinding != null) {
            mBinding.detailMapView.invalidate();
        }
    }

    /**
     * Saved state takes priority over arguments, so a restored instance uses the feature it saved.
     * If both are absent mFeature stays null and the first bind method would dereference null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mFeature = savedInstanceState.getParcelable(FEATURE);
        } else if (getArguments() != null) {
            mFeature = getArguments().getParcelable(FEATURE);
        }
    }

    /**
     * The map view writes its own state into the same outState bundle before the feature is added
     * under FEATURE.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A fragment restored on the back stack may never have made its view.
        if (mBinding != null && mBinding.detailMapView != null) {
            mBinding.detailMapView.onSaveInstanceState(outState);
        }
        outState.putParcelable(FEATURE, mFeature);
    }

    /**
     * The bind order matters in places: bindAreaDistance and bindDirectionsView both style the
     * directions row before calculateDistance fills it, and the result may arrive later through
     * onDistanceCalculated. The tag and content-block binders each set the shared additional-info
     * heading visible but never hide it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent view; the fragment manager attaches the returned root to the
        // container.
        mBinding = FragmentDetailInformationBinding.inflate(inflater);
        
        setRefreshListener();
        
        bindPhotoViewPager();

        bindDescription();

        setUpMap();

        bindAreaDistance();

        bindDirectionsView();
        // Runs after bindDirectionsView so its permission prompt or a later distance result
        // overwrites the row that was just styled.
        calculateDistance();

        bindChallengesSection();

        bindPaperMapsRecycler();

        bindDocumentsRecycler();

        bindFeaturedContent();

        bindUpcomingEventsRecycler();

        bindContactInformation();

        bindActivityTags();
        bindGoodForTags();
        bindRulesTags();
        bindSeasonalityTags();
        bindAccessibilityTags();
        bindAllowedAccessTags();

        bindOrganizations();
        bindAccessibilityDetails();
        bindContentBlocksRecycler();

        return mBinding.getRoot();
    }
    
    /**
     * On pull-to-refresh the spinner is stopped at once after notifying the host, so its
     * visibility does not track when the reload actually finishes.
     */
    private void setRefreshListener() {
        mBinding.refreshLayout.setOnRefreshListener(() -> {
            HapticsHelper.provideFeedback(mBinding.getRoot());
            // Force redraw of the map
            mBinding.detailMapView.invalidate();
            // The host performs the reload; this fragment only signals that one was requested.
            mRefreshListener.onDetailRefreshRequested();
            mBinding.refreshLayout.setRefreshing(false);
        });
    }

    /**
     * The pager starts hidden and is shown only when there are images. Outings (type 2) are judged
     * by their images with stops, other types by getImages(); either way the adapter receives the
     * whole feature and the image click listener.
     */
    private void bindPhotoViewPager() {
        mBinding.detailPhotosViewPager.setVisibility(View.GONE);
        if (mFeature.getFeatureType() != null && mFeature.getFeatureTypeInt() == 2) {
            OSOuting outing = (OSOuting)mFeature;
            // Bind photos view pager
            if (outing.getOutingImagesWithStops() != null && outing.getOutingImagesWithStops().size() > 0) {
                mBinding.detailPhotosViewPager.setAdapter(new DetailViewPagerAdapter(mFeature, mImageClickListener));
                mBinding.detailPhotosViewPager.setVisibility(View.VISIBLE);
            }
        } else {
            if (mFeature != null && mFeature.getImages() != null && mFeature.getImages().size() > 0) {
                mBinding.detailPhotosViewPager.setAdapter(new DetailViewPagerAdapter(mFeature, mImageClickListener));
                mBinding.detailPhotosViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A description that is null, or empty after trimming its end, hides the whole description
     * layout; otherwise ViewHelper builds the description views inside that layout.
     */
    private void bindDescription() {
        String description = StringHelper.trimWhiteSpaceFromEnd(mFeature.getDescription());
        if (description != null && !description.equals("")){
            ViewHelper.addDescription(getContext(), mBinding.descriptionLayout,
                description, true, true);
        } else {
            mBinding.descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without a context nothing is set up and mMapManager stays null, which the lifecycle methods
     * tolerate.
     */
    private void setUpMap() {
        if (getContext() == null) return;

        MapboxMapOptions.createFromAttributes(getContext()).textureMode(true);

        // The map is ready only inside this callback. The manager applies the map style stored for
        // the user, turns off gestures so the preview cannot be panned, and routes any tap to the
        // host's full map.
        mBinding.detailMapView.getMapAsync(mapboxMap -> {
        mMapManager = new MapManager(getContext(), mapboxMap, getOnMapLoadedListener());
        mMapManager.setMapBoxStyle(getContext(), mMapManager.getCurrentMapStyle(getContext()), false);
        mMapManager.setMapBoxUISettings();
        mMapManager.setUserInteractionEnabled(false);

        mapboxMap.addOnMapClickListener(mapClickedPoint -> {
            HapticsHelper.provideFeedback(mBinding.detailMapView);
            mPreviewMapListener.onPreviewMapClicked();
            // Returning false leaves the click unconsumed, so any other map click listeners still
            // receive it.
            return false;
        });
        });

    }

    /**
     * Runs once the map reports loaded. It hides every layer first so only this feature is
     * highlighted, then either centres on a point of interest's location or fits the camera to the
     * feature's bounds. Outings also get their route symbols before the highlight.
     */
    private OnMapLoadedListener getOnMapLoadedListener() {
        return () -> {

            mMapManager.hideAllLayers();

            if (mFeature.getFeatureType() != null) {
                // Move to the feature
                if (mFeature.getFeatureTypeInt() == 3) {
                    OSPointOfInterest poi = (OSPointOfInterest)mFeature;
                    mMapManager.moveCameraToPointWithoutAnimation(poi.getLocation());
                    mMapManager.highlightFeature(poi.getFeatureId(), 3);
                } else {
                    mMapManager.moveCameraToBoundsWithoutAnimation(mFeature.getBounds());

                    // Render Route if it is an Outing
                    if (mFeature.getFeatureTypeInt() == 2) {
                        OSOuting outing = (OSOuting)mFeature;
                        mMapManager.setOutingMapSymbols(getContext(), mBinding.detailMapView,
                            outing, null);
                    }

                    mMapManager.highlightFeature(mFeature.getFeatureId(), mFeature.getFeatureTypeInt());
                }
            }
        };
    }

    /**
     * Only trails, outings and areas show a size or distance row. Other types hide it. For trails
     * and outings the title is set here; areas keep the layout's.
     */
    private void bindAreaDistance() {
        // Each case is skipped entirely when there is no context, leaving the row as inflated; any
        // unmatched type number hides it.
        switch (mFeature.getFeatureTypeInt()) {
            case 4: // Trail
                if (getContext() != null) {
                OSTrail trail = (OSTrail)mFeature;
                // An empty or missing trail length hides the row instead of showing a blank value;
                // when a length is shown the directions row is raised by 2 dp.
                if (trail.getLengthInMiles() != null && !trail.getLengthInMiles().equalsIgnoreCase("")){
                    mBinding.distanceSizeLayout.size.setText(trail.getLengthInMiles());
                    mBinding.distanceSizeLayout.titleTv.setText(getString(R.string.length));
                    mBinding.getDirectionsLayout.getRoot().setElevation(DisplayHelper.convertDpToPixel(2, getContext()));
                } else {
                    mBinding.distanceSizeLayout.getRoot().setVisibility(View.GONE);
                }
                }
                break;
            case 2: // Outing
                if (getContext() != null) {
                    OSOuting outing = (OSOuting)mFeature;

                    // The title is set before the value is known; if the value turns out empty the
                    // whole row is hidden anyway.
                    mBinding.distanceSizeLayout.titleTv.setText(R.string.distance);
                    mBinding.getDirectionsLayout.getRoot().setElevation(DisplayHelper.convertDpToPixel(2, getContext()));


                    String distance;
                    // A server display string wins; otherwise the number is joined with " Miles",
                    // so a length of 3.2 is shown as "3.2 Miles".
                    if (outing.getDisplayLength() != null) {
                        distance = outing.getDisplayLength();
                    } else {
                        // TODO: Use String Resources instead of hard-coding
                        distance = outing.getLengthMiles() + " Miles";
                    }

                    if (distance != null && !distance.equalsIgnoreCase("")){
                        mBinding.distanceSizeLayout.size.setText(distance);
                    } else {
                        mBinding.distanceSizeLayout.getRoot().setVisibility(View.GONE);
                    }
                }
                break;
            case 1: // Area
                if (getContext() != null) {
                    OSArea area = (OSArea)mFeature;
                    // Areas show their size string under the layout's own title; an empty size
                    // hides the row.
                    if (area.getSize() != null && !area.getSize().equalsIgnoreCase("")){
                        mBinding.distanceSizeLayout.size.setText(area.getSize());
                        mBinding.getDirectionsLayout.getRoot().setElevation(DisplayHelper.convertDpToPixel(2, getContext()));
                    } else {
                        mBinding.distanceSizeLayout.getRoot().setVisibility(View.GONE);
                    }
                }
                break;
            default:
                mBinding.distanceSizeLayout.getRoot().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Styles the directions row for every feature type: white background, 2 dp elevation and no
     * separator line. The contents are filled later by calculateDistance or bindDirections.
     */
    private void bindDirectionsView() {
        mBinding.getDirectionsLayout.getRoot().setBackgroundColor(getResources().getColor(R.color.white));
        if (getContext() != null) {
            mBinding.getDirectionsLayout.getRoot().setElevation(DisplayHelper.convertDpToPixel(2, getContext()));
        }
        mBinding.getDirectionsLayout.viewSeparator.setVisibility(View.GONE);
    }

    /**
     * Public so the permission result can rerun it. With location permission it asks
     * sLocationHelper for the distance to a type-specific target: trail or outing start, area
     * bounds centre, or point of interest position. A missing target hides the directions row.
     * Without permission the row becomes a prompt whose click requests fine location.
     */
    public void calculateDistance() {
        // Make sure location permissions are granted
        if (getContext() != null && PermissionsManager.areLocationPermissionsGranted(getContext())) {
            // There is no default case: with permission granted, a type other than 1 to 4 neither
            // requests a distance nor hides the row.
            switch (mFeature.getFeatureTypeInt()) {
                case 4: // Trail
                    OSTrail trail = (OSTrail)mFeature;
                    if (trail.getStartLatLng() != null) {
                        sLocationHelper.INSTANCE.getDistanceToPoint(getContext(),
                                        trail.getStartLatLng(), this);
                    } else {
                        mBinding.getDirectionsLayout.getRoot().setVisibility(View.GONE);
                    }
                    break;
                case 2: // Outing
                    OSOuting outing = (OSOuting)mFeature;
                    if (outing.getStartLatLng() != null) {
                        sLocationHelper.INSTANCE.getDistanceToPoint(getContext(),
                                outing.getStartLatLng(), this);

                    } else {
                        mBinding.getDirectionsLayout.getRoot().setVisibility(View.GONE);
                    }
                    break;
                case 1: // Area
                    if (mFeature.getBounds() != null) {
                        // The same bounds centre is later read in onDistanceCalculated, which
                        // relies on this non-null check having passed before any request was sent.
                        sLocationHelper
                            .INSTANCE
                            .getDistanceToPoint(getContext(),
                                    mFeature.getBounds().getCenter(), this);
                    } else {
                        mBinding.getDirectionsLayout.getRoot().setVisibility(View.GONE);
                    }
                    break;
                case 3: // Point of interest
                    OSPointOfInterest poi = (OSPointOfInterest)mFeature;
                    if (poi.getPoint() != null) {
                        sLocationHelper
                            .INSTANCE
                            .getDistanceToPoint(getContext(), poi.getPoint(),
                                    this);
                    } else {
                        mBinding.getDirectionsLayout.getRoot().setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // The row text asks for location access; nothing is measured until the user taps and
            // grants it.
            mBinding.getDirectionsLayout.getRoot().setBackgroundColor(getResources().getColor(R.color.white));
            mBinding.getDirectionsLayout.titleTv.setText(R.string.get_directions);
            mBinding.getDirectionsLayout.subtitleTv.setText(R.string.location_necessary);
            // Each tap launches a new permission request; the result arrives in the launcher
            // callback declared on the field.
            mBinding.getDirectionsLayout.getRoot().setOnClickListener(v -> {
                    locationPermissionRequest.launch(new String[] {
                                Manifest.permission.ACCESS_FINE_LOCATION
                    });
            });
        }
    }

    /**
     * The distance arrives asynchronously, so a result that lands while the fragment is detached
     * or not resumed is dropped and the row keeps its earlier content. The shown value is
     * truncated toward zero, so 12.9 appears as 12 in the distance string.
     */
    private void bindDirections(Double distance, double startLatitude, double startLongitude) {

        if (getActivity() == null || !isResumed()) return;

        mBinding.getDirectionsLayout.getRoot().setBackgroundColor(getResources().getColor(R.color.white));
        mBinding.getDirectionsLayout.titleTv.setText(R.string.get_directions);

        double distanceInMiles = distance;

        // The value is displayed as passed in, without unit conversion, through the
        // distance_in_miles format string.
        mBinding.getDirectionsLayout.subtitleTv.setText(getString(R.string.distance_in_miles, (int)distanceInMiles));

        // The click navigates to the coordinates the distance was measured to, not to the current
        // camera position.
        mBinding.getDirectionsLayout.getRoot().setOnClickListener(
                view -> showDirections(startLatitude, startLongitude));

    }

    /**
     * Logs the request, then builds a navigation URI from the coordinates. Doubles are
     * concatenated with their default string form, so 44.5 and -110.8 produce q=44.5,-110.8.
     */
    private void showDirections(Double startLatitude, Double startLongitude) {
        AnalyticsHelper.logDirectionsRequested(getContext(), mFeature.getFeatureId(), mFeature.getFeatureType());

        Uri navigationIntentUri =
            Uri.parse("google.navigation:q=" + startLatitude +
                "," + startLongitude);

        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
            navigationIntentUri);

        // Setting the package limits the intent to that one maps app instead of letting the system
        // offer a chooser.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);

    }

    /**
     * Takes the challenge list from whichever subclass the type number names, sorts it in place by
     * name ignoring case (so "alpine", "Bear", "canyon"), and shows it as a horizontal card row. A
     * null or empty list leaves the section exactly as inflated.
     */
    private void bindChallengesSection() {

        List<OSChallengePreview> challengePreviews = null;

        switch (mFeature.getFeatureTypeInt()) {
            case 1: // Area
                OSArea area = (OSArea)mFeature;
                challengePreviews = area.getChallengePreviews();
                break;
            case 2: // Outing
                OSOuting outing = (OSOuting)mFeature;
                challengePreviews = outing.getChallengePreviews();
                break;
            case 3: // Point of interest
                OSPointOfInterest poi = (OSPointOfInterest)mFeature;
                challengePreviews = poi.getChallengePreviews();
                break;
            case 4: // Trail
                OSTrail trail = (OSTrail)mFeature;
                challengePreviews = trail.getChallengePreviews();
                break;
        }

        // Bind here, if it's not null and not empty
        if (challengePreviews != null && challengePreviews.size() > 0) {
            // Sort the list alphabetically by challenge name
            Collections.sort(challengePreviews, (challengePreview, challengePreview2) -> challengePreview.getDetails().getName()
                    .compareToIgnoreCase(challengePreview2.getDetails().getName()));

            mBinding.challengesSection.sectionTitle.setText(
                getString(R.string.challenges));

            // Title, recycler, empty text and section root are each set explicitly so the section
            // shows correctly whatever the layout defaults are.
            mBinding.challengesSection.sectionTitle.setVisibility(View.VISIBLE);
            mBinding.challengesSection.itemsRecycler.setAdapter(new ChallengePreviewAdapter(
                    challengePreviews, mChallengeClickListener));

            mBinding.challengesSection.itemsRecycler.setLayoutManager(new LinearLayoutManager(
                    getContext(), LinearLayoutManager.HORIZONTAL, false));

            mBinding.challengesSection.itemsRecycler.setVisibility(View.VISIBLE);
            mBinding.challengesSection.emptyText.setVisibility(View.GONE);

            mBinding.challengesSection.getRoot().setVisibility(View.VISIBLE);
        }


    }

    /**
     * Title and list start hidden and appear only for a non-empty list. The see-more link is shown
     * and wired only when the count exceeds SimpleListAdapter.PREVIEW_LIMIT, so a list exactly at
     * the limit shows no link.
     */
    private void bindPaperMapsRecycler() {
        mBinding.paperMapsTitleTextView.setVisibility(View.GONE);
        mBinding.paperMapsRecycler.setVisibility(View.GONE);

        if (mFeature.getPaperMaps() != null && !mFeature.getPaperMaps().isEmpty()) {
            mBinding.paperMapsRecycler.setAdapter(new PaperMapsAdapter(mFeature.getPaperMaps(),
                    true, mPaperMapListener));
            mBinding.paperMapsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBinding.paperMapsRecycler.setVisibility(View.VISIBLE);
            mBinding.paperMapsTitleTextView.setVisibility(View.VISIBLE);
            // Make sure to give the see more button a listener
            if (mFeature.getPaperMaps().size() > SimpleListAdapter.PREVIEW_LIMIT) {
                mBinding.seeMorePaperMapsText.setVisibility(View.VISIBLE);
                mBinding.seeMorePaperMapsText.setOnClickListener(v -> {
                    mSeeMoreListener.onSeeMorePaperMapsSelected();
                });
            }
        }
    }

    /**
     * Same pattern as paper maps, applied to media files: hidden by default, shown when non-empty,
     * see-more only above PREVIEW_LIMIT.
     */
    private void bindDocumentsRecycler() {
        mBinding.documentsTitleTextView.setVisibility(View.GONE);
        mBinding.documentsRecycler.setVisibility(View.GONE);

        if (mFeature.getMediaFiles() != null && mFeature.getMediaFiles().size() > 0) {
            mBinding.documentsRecycler.setAdapter(new DocumentsRecyclerAdapter(
                mFeature.getMediaFiles(), true, mDocumentListener));
            mBinding.documentsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBinding.documentsTitleTextView.setVisibility(View.VISIBLE);
            mBinding.documentsRecycler.setVisibility(View.VISIBLE);
            // Make sure to give the see more button a listener
            if (mFeature.getMediaFiles().size() > SimpleListAdapter.PREVIEW_LIMIT) {
                mBinding.seeMoreDocsText.setVisibility(View.VISIBLE);
                mBinding.seeMoreDocsText.setOnClickListener(v -> {
                    mSeeMoreListener.onSeeMoreDocumentsSelected();
                });
            }
        }
    }

    /**
     * Featured content bundles exist only on areas and outings; any other type, or an empty bundle
     * list, hides both the heading and the horizontal list.
     */
    private void bindFeaturedContent() {

        switch (mFeature.getFeatureTypeInt()) {
            case 1: // Area
                OSArea area = (OSArea)mFeature;
                if (area.getContentBundles() != null && !area.getContentBundles().isEmpty()){
                    mBinding.featuredContentLayout.eventsRecyclerView.setBackgroundColor(
                        getResources().getColor(R.color.white));
                    mBinding.featuredContentLayout.getRoot().setVisibility(View.VISIBLE);

                    mBinding.featuredContentLayout.eventsRecyclerView.setAdapter(new FeaturedContentRecyclerViewAdapter(
                            area.getContentBundles(), mInteractionListener));

                    mBinding.featuredContentLayout.eventsRecyclerView.setLayoutManager(new LinearLayoutManager(
                            getContext(), LinearLayoutManager.HORIZONTAL, false));
                } else {
                    mBinding.featuredContentTitleTv.setVisibility(View.GONE);
                    mBinding.featuredContentLayout.getRoot().setVisibility(View.GONE);
                }
                break;
            case 2: // Outing
                OSOuting outing = (OSOuting)mFeature;
                if (outing.getContentBundles() != null && !outing.getContentBundles().isEmpty()){
                    mBinding.featuredContentLayout.eventsRecyclerView.setBackgroundColor(
                        getResources().getColor(R.color.white));
                    mBinding.featuredContentLayout.getRoot().setVisibility(View.VISIBLE);

                    mBinding.featuredContentLayout.eventsRecyclerView.setAdapter(new FeaturedContentRecyclerViewAdapter(
                            outing.getContentBundles(), mInteractionListener));

                    mBinding.featuredContentLayout.eventsRecyclerView.setLayoutManager(new LinearLayoutManager(
                            getContext(), LinearLayoutManager.HORIZONTAL, false));
                } else {
                    mBinding.featuredContentTitleTv.setVisibility(View.GONE);
                    mBinding.featuredContentLayout.getRoot().setVisibility(View.GONE);
                }
                break;
            default:
                mBinding.featuredContentTitleTv.setVisibility(View.GONE);
                mBinding.featuredContentLayout.getRoot().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Upcoming events are read from areas, points of interest and trails; outings fall to the
     * default and hide the section. Each adapter receives the type's sorted event list.
     */
    private void bindUpcomingEventsRecycler() {

        switch (mFeature.getFeatureTypeInt()) {
            case 1: // Area
                OSArea area = (OSArea)mFeature;
                if (area.getEvents() != null && !area.getEvents().isEmpty()){
                    mBinding.upcomingEventsLayout.eventsRecyclerView.setBackgroundColor(
                        getResources().getColor(R.color.white));
                    mBinding.upcomingEventsLayout.getRoot().setVisibility(View.VISIBLE);

                    mBinding.upcomingEventsLayout.eventsRecyclerView.setAdapter(new EventRecyclerViewAdapter(
                            area.getEventsSorted(), mInteractionListener, null));

                    mBinding.upcomingEventsLayout.eventsRecyclerView.setLayoutManager(new LinearLayoutManager(
                            getContext(), LinearLayoutManager.HORIZONTAL, false));
                } else {
                    mBinding.eventsTitleTv.setVisibility(View.GONE);
                    mBinding.upcomingEventsLayout.getRoot().setVisibility(View.GONE);
                }
                break;
            case 3: // Point of interest
                OSPointOfInterest poi = (OSPointOfInterest)mFeature;
                if (poi.getEvents() != null && !poi.getEvents().isEmpty()){
                    mBinding.upcomingEventsLayout.eventsRecyclerView.setBackgroundColor(
                        getResources().getColor(R.color.white));
                    mBinding.upcomingEventsLayout.getRoot().setVisibility(View.VISIBLE);

                    mBinding.upcomingEventsLayout.eventsRecyclerView.setAdapter(new EventRecyclerViewAdapter(
                            poi.getEventsSorted(), mInteractionListener, null));

                    mBinding.upcomingEventsLayout.eventsRecyclerView.setLayoutManager(new LinearLayoutManager(
                            getContext(), LinearLayoutManager.HORIZONTAL, false));
                } else {
                    mBinding.eventsTitleTv.setVisibility(View.GONE);
                    mBinding.upcomingEventsLayout.getRoot().setVisibility(View.GONE);
                }
                break;
            case 4: // Trail
                OSTrail trail = (OSTrail)mFeature;
                if (trail.getEvents() != null && !trail.getEvents().isEmpty()){
                    mBinding.upcomingEventsLayout.eventsRecyclerView.setBackgroundColor(
                        getResources().getColor(R.color.white));
                    mBinding.upcomingEventsLayout.getRoot().setVisibility(View.VISIBLE);

                    mBinding.upcomingEventsLayout.eventsRecyclerView.setAdapter(new EventRecyclerViewAdapter(
                            trail.getEventsSorted(), mInteractionListener, null));

                    mBinding.upcomingEventsLayout.eventsRecyclerView.setLayoutManager(new LinearLayoutManager(
                            getContext(), LinearLayoutManager.HORIZONTAL, false));
                } else {
                    mBinding.eventsTitleTv.setVisibility(View.GONE);
                    mBinding.upcomingEventsLayout.getRoot().setVisibility(View.GONE);
                }
                break;
            default:
                mBinding.eventsTitleTv.setVisibility(View.GONE);
                mBinding.upcomingEventsLayout.getRoot().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Contact rows appear only when the feature has at least one contact item; otherwise title and
     * list stay hidden.
     */
    private void bindContactInformation() {
        mBinding.contactInformationTextView.setVisibility(View.GONE);
        mBinding.contactInformationRecycler.setVisibility(View.GONE);

        if (mFeature.getContactItems() != null && mFeature.getContactItems().size() > 0) {
            mBinding.contactInformationRecycler.setAdapter(new ContactInformationAdapter(
                mFeature.getContactItems(), mContactInformationListener));
            mBinding.contactInformationRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBinding.contactInformationTextView.setVisibility(View.VISIBLE);
            mBinding.contactInformationRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tag row starts hidden with its separator and is shown only for a non-empty tag list,
     * joined by StringHelper from the sorted variant. Showing any row also reveals the shared
     * additional-info heading.
     */
    private void bindActivityTags() {
        mBinding.activitiesLayout.setVisibility(View.GONE);
        mBinding.activitiesSeparator.setVisibility(View.GONE);

        if (mFeature.getActivityTags() != null && !mFeature.getActivityTags().isEmpty()) {
            String activityTags = StringHelper
                    .getTagsString(mFeature.getActivityTagsSorted());
            mBinding.activityTagsTextView.setText(activityTags);
            mBinding.additionalInfoTextView.setVisibility(View.VISIBLE);
            mBinding.activitiesLayout.setVisibility(View.VISIBLE);
            mBinding.activitiesSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for good-for tags: hidden unless the list is non-empty.
     */
    private void bindGoodForTags() {
        mBinding.goodForLayout.setVisibility(View.GONE);
        mBinding.goodForSeparator.setVisibility(View.GONE);

        if (mFeature.getGoodForTags() != null && !mFeature.getGoodForTags().isEmpty()) {
            String goodForTags = StringHelper
                    .getTagsString(mFeature.getGoodForTagsSorted());
            mBinding.goodForTagsTextView.setText(goodForTags);
            mBinding.additionalInfoTextView.setVisibility(View.VISIBLE);
            mBinding.goodForLayout.setVisibility(View.VISIBLE);
            mBinding.goodForSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for rules tags; the heading is raised if this is the first visible row.
     */
    private void bindRulesTags() {
        mBinding.rulesLayout.setVisibility(View.GONE);
        mBinding.rulesSeparator.setVisibility(View.GONE);

        if (mFeature.getRulesTags() != null && !mFeature.getRulesTags().isEmpty()) {
            String rulesTags = StringHelper
                    .getTagsString(mFeature.getRulesTagsSorted());
            mBinding.rulesTagsTextView.setText(rulesTags);
            mBinding.additionalInfoTextView.setVisibility(View.VISIBLE);
            mBinding.rulesLayout.setVisibility(View.VISIBLE);
            mBinding.rulesSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for seasonality tags.
     */
    private void bindSeasonalityTags() {
        mBinding.seasonalityLayout.setVisibility(View.GONE);
        mBinding.seasonalitySeparator.setVisibility(View.GONE);

        if (mFeature.getSeasonalityTags() != null && !mFeature.getSeasonalityTags().isEmpty()) {
            String seasonalityTags = StringHelper
                    .getTagsString(mFeature.getSeasonalityTagsSorted());
            mBinding.seasonalityTagsTextView.setText(seasonalityTags);
            mBinding.additionalInfoTextView.setVisibility(View.VISIBLE);
            mBinding.seasonalityLayout.setVisibility(View.VISIBLE);
            mBinding.seasonalitySeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for accessibility tags.
     */
    private void bindAccessibilityTags() {
        mBinding.accessibilityLayout.setVisibility(View.GONE);
        mBinding.accessibilitySeparator.setVisibility(View.GONE);

        if (mFeature.getAccessibilityTags() != null && !mFeature.getAccessibilityTags().isEmpty()) {

            String accessibilityTags = StringHelper
                    .getTagsString(mFeature.getAccessibilityTagsSorted());
            mBinding.accessibilityTagsTextView.setText(accessibilityTags);
            mBinding.additionalInfoTextView.setVisibility(View.VISIBLE);
            mBinding.accessibilityLayout.setVisibility(View.VISIBLE);
            mBinding.accessibilitySeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule for allowed-access tags, the last tag row bound in onCreateView.
     */
    private void bindAllowedAccessTags() {
        mBinding.allowedAccessLayout.setVisibility(View.GONE);
        mBinding.allowedAccessSeparator.setVisibility(View.GONE);

        if (mFeature.getAllowedAccessTags() != null && !mFeature.getAllowedAccessTags().isEmpty()) {
            String allowedAccessTags = StringHelper
                .getTagsString(mFeature.getAllowedAccessTagsSorted());
            mBinding.allowedAccessTextView.setText(allowedAccessTags);
            mBinding.additionalInfoTextView.setVisibility(View.VISIBLE);
            mBinding.allowedAccessLayout.setVisibility(View.VISIBLE);
            mBinding.allowedAccessSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-outings can show owner, manager and partner banners; each needs the organization, its
     * banner image and a context. The stewardship heading is hidden only when all three
     * organizations are null, so an organization without a banner image hides its banner but keeps
     * the heading. Outings show only the owner, labelled as creator.
     */
    private void bindOrganizations() {
        OSOrganization owner;
        OSOrganization manager;
        OSOrganization partner;
        if (mFeature.getFeatureType() == null
                || mFeature.getFeatureTypeInt() != 2) {
            owner = mFeature.getOwner(getContext());
            manager = mFeature.getManager(getContext());
            partner = mFeature.getPartner(getContext());

            if (owner == null && manager == null && partner == null) {
                mBinding.stewardshipTextView.setVisibility(View.GONE);
            }

            // Bind owner, if feature is owned
            if (owner != null && owner.getBannerImage() != null && getContext() != null) {

                // The banner image id, as a string, is passed together with the uploaded file to
                // the image helper.
                ImageHelper.loadImageWithUriFitCenter(getContext(), String.valueOf(
                    owner.getBannerImage().getId()), owner.getBannerImage().getUploadedFile(),
                    mBinding.ownerBanner.organizationThumbnailImage, null);

                mBinding.ownerBanner.getRoot().setElevation(DisplayHelper.convertDpToPixel(2,
                        getContext()));
                mBinding.ownerBanner.stewardshipRole.setText(getString(R.string.owned_by));
                mBinding.ownerBanner.organizationNameTv.setText(owner.getName());
                // The click sends only the organization id to the host, which opens it.
                mBinding.ownerBanner.getRoot().setOnClickListener(v ->
                    mOrgListener.onOrganizationClicked(owner.getId()));
            } else {
                mBinding.ownerBanner.getRoot().setVisibility(View.GONE);
            }

            // Bind manager, if feature is managed
            if (manager != null && manager.getBannerImage() != null && getContext() != null) {
                ImageHelper.loadImageWithUriFitCenter(getContext(), String.valueOf(
                    manager.getBannerImage().getId()), manager.getBannerImage().getUploadedFile(),
                    mBinding.managerBanner.organizationThumbnailImage, null);
                mBinding.managerBanner.getRoot().setElevation(DisplayHelper.convertDpToPixel(2,
                        getContext()));
                mBinding.managerBanner.stewardshipRole.setText(R.string.managed_by);
                mBinding.managerBanner.organizationNameTv.setText(manager.getName());
                mBinding.managerBanner.getRoot().setOnClickListener(v ->
                    mOrgListener.onOrganizationClicked(manager.getId()));
            } else {
                mBinding.managerBanner.getRoot().setVisibility(View.GONE);
            }

            // Bind partner, if feature has partner
            if (partner != null && partner.getBannerImage() != null && getContext() != null) {
                ImageHelper.loadImageWithUriFitCenter(getContext(), String.valueOf(
                    partner.getBannerImage().getId()), partner.getBannerImage().getUploadedFile(),
                    mBinding.partnerBanner.organizationThumbnailImage, null);
                mBinding.partnerBanner.getRoot().setElevation(DisplayHelper.convertDpToPixel(2,
                        getContext()));
                mBinding.partnerBanner.stewardshipRole.setText(getString(R.string.in_partnership_with));
                mBinding.partnerBanner.organizationNameTv.setText(partner.getName());
                mBinding.partnerBanner.getRoot().setOnClickListener(v ->
                    mOrgListener.onOrganizationClicked(partner.getId()));
            } else {
                mBinding.partnerBanner.getRoot().setVisibility(View.GONE);
            }
        } else {
            // For outings the manager and partner banners are always hidden, and the heading
            // disappears together with the owner banner when no banner can be shown.
            OSOuting outing = (OSOuting)mFeature;
            owner = outing.getOwner(getContext());
            mBinding.managerBanner.getRoot().setVisibility(View.GONE);
            mBinding.partnerBanner.getRoot().setVisibility(View.GONE);
            if (owner != null && owner.getBannerImage() != null && getContext() != null) {
                ImageHelper.loadImageWithUriFitCenter(getContext(), String.valueOf(
                    owner.getBannerImage().getId()), owner.getBannerImage().getUploadedFile(),
                    mBinding.ownerBanner.organizationThumbnailImage, null);
                mBinding.ownerBanner.getRoot().setElevation(DisplayHelper.convertDpToPixel(2,
                        getContext()));
                mBinding.ownerBanner.stewardshipRole.setText(getString(R.string.created_by));
                mBinding.ownerBanner.organizationNameTv.setText(owner.getName());
                mBinding.ownerBanner.getRoot().setOnClickListener(v ->
                    mOrgListener.onOrganizationClicked(owner.getId()));
            } else {
                mBinding.stewardshipTextView.setVisibility(View.GONE);
                mBinding.ownerBanner.getRoot().setVisibility(View.GONE);
            }
        }
    }

    private void bindAccessibilityDetails() {
        
    }
    
    /**
     * Content blocks use a vertical list and, like the tag rows, reveal the shared additional-info
     * heading when present.
     */
    private void bindContentBlocksRecycler() {
        mBinding.contentBlocksRecycler.setVisibility(View.GONE);

        if (mFeature.getContentBlocks() != null && !mFeature.getContentBlocks().isEmpty()) {
            mBinding.contentBlocksRecycler.setAdapter(
                    new ContentBlocksAdapter(mFeature.getContentBlocks()));
            mBinding.contentBlocksRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false));
            mBinding.contentBlocksRecycler.setVisibility(View.VISIBLE);
            mBinding.additionalInfoTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the stored map style only when it differs from the style the manager reports as
     * active and the map object exists, so an unchanged preference costs nothing.
     */
    private void updateMapStyleIfNecessary() {
        if (getContext() == null) return;

        int currentMapStyle = SharedPreferencesManager.getCurrentMapStyle(getContext());

        if (mMapManager != null && currentMapStyle != mMapManager.getActiveMapStyle() && mMapManager.getMapBoxMap() != null) {
            mMapManager.setMapBoxStyle(getContext(), currentMapStyle, false);
        }
    }

    // Lifecycle events to ensure map lifecycle tracks activity lifecycle
    @Override
    public void onStart() {
        super.onStart();
        // The style check runs only once the map is shown, picking up a style chosen elsewhere
        // while this fragment was stopped.
        mBinding.detailMapView.onStart();
        if (mMapManager != null && mMapManager.isMapShown()) {
            updateMapStyleIfNecessary();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBinding.detailMapView != null) {
            // Paired with onPause below; the map view needs both calls to start and stop its
            // rendering.
            mBinding.detailMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBinding.detailMapView != null) {
            mBinding.detailMapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBinding.detailMapView != null) {
            // Paired with onStart, which forwards the start call to the map view.
            mBinding.detailMapView.onStop();
        }
    }

    // The map view goes with the fragment's view, which can be made again in onCreateView.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBinding.detailMapView != null) {
            // After this the map view is finished; a later onCreateView inflates a new binding and
            // a new map view.
            mBinding.detailMapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mBinding.detailMapView != null) {
            // Lets the map view release what it can when the system reports memory pressure.
            mBinding.detailMapView.onLowMemory();
        }
    }

    @Override
    public void onFeatureDistanceCalculated(long id, Double distance) {
        // The fragment only calculates one feature distance for one feature
    }

    @Override
    public void onLocationPermissionNeeded() {
        // Permission is requested from the directions view set up in calculateDistance()
    }

    /**
     * Maps the type to the same target that calculateDistance measured to and passes its
     * coordinates on for navigation. The area case reads the bounds without a check because a
     * request is sent only when the bounds are non-null.
     */
    @Override
    public void onDistanceCalculated(Double distance) {
        switch (mFeature.getFeatureTypeInt()) {
            case 4: // Trail
                OSTrail trail = (OSTrail)mFeature;
                if (trail.getStartLatLng() != null) {
                    // The start latitude and longitude is used for navigation
                    bindDirections(distance,
                            trail.getStartLatLng().getLatitude(),
                            trail.getStartLatLng().getLongitude());
                }
                break;
            case 2: // Outing
                OSOuting outing = (OSOuting)mFeature;
                if (outing.getStartLatLng() != null) {
                    bindDirections(distance,
                            outing.getStartLatLng().getLatitude(),
                            outing.getStartLatLng().getLongitude());
                }
                break;
            case 1: // Area
                bindDirections(distance, mFeature.getBounds().getCenter().getLatitude(),
                    mFeature.getBounds().getCenter().getLongitude());
                break;
            case 3: // Point of interest
                OSPointOfInterest poi = (OSPointOfInterest)mFeature;
                if (poi.getPoint() != null) {
                    bindDirections(distance,
                            poi.getPoint().getLatitude(),
                            poi.getPoint().getLongitude());
                }
                break;
        }
    }

    /**
     * When no distance can be calculated the directions row is hidden entirely rather than left
     * with stale text.
     */
    @Override
    public void onDistanceCalculationFailure() {
        mBinding.getDirectionsLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * Moves the photo pager to the given index without smooth scrolling; it needs the view to
     * exist, so it can only be called between onCreateView and onDestroyView.
     */
    public void updateViewPagerCounter (int index) {
        mBinding.detailPhotosViewPager.setCurrentItem(index, false);
    }
}
