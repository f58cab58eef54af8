/*
 * Home screen fragment with a toolbar (community badge, name, search and branded buttons), a
 * horizontal view-selection row, a quick-filter row, a paged content area that cannot be swiped,
 * and pull-to-refresh. It reads its data from the sCommunityManager singleton. User actions go to
 * the host activity through five listener interfaces cast in onAttach, so that activity must
 * implement all of them. onCreateView binds what needs no loaded data. onHomeScreenQueryComplete
 * binds the quick filters, the pager and the community header, and reloads the organizations. The
 * community menu is wired in onCreateView when the list is already cached, otherwise by
 * onCommunitiesRetrieved after queryForCommunities.
 */
package com.valvatix.outerspatial.home.new_home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mapbox.android.core.permissions.PermissionsManager;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.FragmentHomeNewBinding;
import com.valvatix.outerspatial.explore.SearchListener;
import com.valvatix.outerspatial.home.CommunityMenuListener;
import com.valvatix.outerspatial.models.base_classes.OSBannerImage;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.base_classes.OSWeblink;
import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;
import com.valvatix.outerspatial.onboarding.OnboardingCommunitiesListener;
import com.valvatix.outerspatial.organization.OrganizationFragmentListener;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;
import com.valvatix.outerspatial.utilities.images.ImageHelper;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.organization.sOrganizationHelper;
import com.valvatix.outerspatial.utilities.refresh.MainActivityRefreshListener;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends Fragment implements OnboardingCommunitiesListener {

    /**
     * Kept across view recreation. onCreateView inflates only when this is null, and setViewPager
     * can also create it.
     */
    private FragmentHomeNewBinding mBinding;
    private HomeToolbarListener mHomeToolbarListener;
    private CommunityMenuListener mCommunityListener;
    private SearchListener mSearchListener;
    private OrganizationFragmentListener mBrandedButtonsListener;
    /**
     * All five come from the same context in onAttach and are nulled in onDetach. Click lambdas
     * read them at click time.
     */
    private MainActivityRefreshListener mRefreshListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the activity lacks that interface, so attaching
        // fails fast.
        mCommunityListener = (CommunityMenuListener) context;
        mSearchListener = (SearchListener) context;
        mHomeToolbarListener = (HomeToolbarListener) context;
        mBrandedButtonsListener = (OrganizationFragmentListener) context;
        mRefreshListener = (MainActivityRefreshListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCommunityListener = null;
        mSearchListener = null;
        mHomeToolbarListener = null;
        mBrandedButtonsListener = null;
        mRefreshListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call. Later calls return the same root view, with the
        // adapters below rebuilt onto it.
        if (mBinding == null) {
            mBinding = FragmentHomeNewBinding.inflate(inflater);
        }

        setViewSelectionAdapter();
        bindBrandedAppButtons();

        setSwipeToRefreshListener();

        // Wires the community menu only when the list is already cached; otherwise
        // onCommunitiesRetrieved wires it once the list arrives.
        if (sCommunityManager.getInstance().getCommunitiesList() != null && sCommunityManager.getInstance().getCommunitiesList().size() > 0) {
            bindCommunityListMenu(sCommunityManager.getInstance().getCommunitiesList());
        }

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onHomeScreenQueryComplete() {
        // The pager is built here and built again inside onCommunityLoaded, which also resets the
        // view selection and reloads the organizations.
        setQuickFilterAdapter();
        setViewPager();
        onCommunityLoaded();
    }

    public void queryForCommunities() {
        // Passes this fragment as the callback. Of the callbacks, only onCommunitiesRetrieved does
        // anything; failure and no-connection results are ignored.
        sQueryHelper.queryForCommunitiesListNoLocation(getContext(), this);
    }

    private void onCommunityLoaded() {
        // Clears the organizations before loadOrganizations so entries from a previous community
        // do not mix with the new ones.
        sCommunityManager.getInstance().clearOrganizations();
        // Resets the view selection to index 0 before the selection adapter is rebuilt below, so
        // the selector starts on the first entry.
        sCommunityManager.getInstance().setHomeScreenViewSelection(0);
        bindCommunityImageAndTitle();
        setViewPager();
        setViewSelectionAdapter();

        sCommunityManager.getInstance().loadOrganizations();
        // Must run after loadOrganizations, since it walks the freshly loaded list.
        setOrganizationDistances();

        // Logs the community id stored in shared preferences, converted to a string.
        AnalyticsHelper.logContentView(getContext(), String.valueOf(SharedPreferencesManager.getCommunityId(getContext())), "Community", "HomeFragment");
    }

    @Override
    public void onBrandedCommunityRetrieved() {
        // do nothing
    }

    @Override
    public void onFailure() {
        // do nothing
    }

    @Override
    public void onNoConnection() {
        // do nothing
    }

    @Override
    public void onNearestCommunityCalculated(OSCommunityPreview community) {
        // do nothing
    }

    private void bindBrandedAppButtons() {
        // Both links come from resources, and a null link hides its button below.
        OSWeblink newsletterWebLink = sOrganizationHelper.getNewsletterWebLinkFromResources(getContext());
        OSWeblink donateWebLink = sOrganizationHelper.getDonateWebLinkFromResources(getContext());

        mBinding.toolbar.communityMenuCaret.setVisibility(View.GONE);

        mBinding.toolbar.connectButton.setOnClickListener(v -> mBrandedButtonsListener.onConnectClicked());

        mBinding.toolbar.shareButton.setOnClickListener(v -> mBrandedButtonsListener.onShareClicked());

        // Each click lambda captures the link read above, so the listener receives the same object
        // on every tap.
        if (donateWebLink == null) mBinding.toolbar.donateButton.setVisibility(View.GONE);
        else mBinding.toolbar.donateButton.setOnClickListener(v -> mBrandedButtonsListener.onDonateClicked(donateWebLink));

        if (newsletterWebLink == null) mBinding.toolbar.newsletterButton.setVisibility(View.GONE);
        else mBinding.toolbar.newsletterButton.setOnClickListener(v -> mBrandedButtonsListener.onNewsletterClicked(newsletterWebLink));
    }

    private void setOrganizationDistances() {
        // Distances are set only with location permission; without it this method leaves the
        // organizations untouched.
        if (PermissionsManager.areLocationPermissionsGranted(getContext())) {
            for (OSOrganization organization : sCommunityManager.getInstance().getOrganizations()) {
                organization.setDistance(getContext());
            }
        }
    }

    private void bindCommunityImageAndTitle() {
        // Bails out when there is no live activity or no binding, for example when
        // onHomeScreenQueryComplete runs after the activity is destroyed.
        if (getContext() == null || getActivity() == null || getActivity().isDestroyed() || mBinding == null) return;

        OSBannerImage bannerImage = sCommunityManager.getInstance().getCommunityBadgeImage();
        if (bannerImage != null) {

            if (mBinding != null && mBinding.toolbar.communityImage != null && mBinding.toolbar.communityNameTextView != null) {

                // Sponsored communities get a different placeholder badge while the image loads or
                // if it fails.
                if (sCommunityManager.getInstance().isSponsoredCommunity()) {
                    ImageHelper.loadImageWithUriFitCenter(getContext(), String.valueOf(bannerImage.getId()), bannerImage.getUploadedFile(),
                            mBinding.toolbar.communityImage, R.drawable.placeholder_community_badge_sponsored);
                } else {
                    ImageHelper.loadImageWithUriFitCenter(getContext(), String.valueOf(bannerImage.getId()), bannerImage.getUploadedFile(),
                            mBinding.toolbar.communityImage, R.drawable.placeholder_community_badge);
                }
            }
        }

        // A null name leaves the text view unchanged, so a previous community's name would remain.
        if (sCommunityManager.getInstance().getCommunityName() != null) {
            if (mBinding != null && mBinding.toolbar.communityNameTextView != null) {
                mBinding.toolbar.communityNameTextView.setText(sCommunityManager.getInstance().getCommunityName());
            }
        }

        // The search button gets its click handler only here, so search responds only once a
        // community has been bound.
        mBinding.toolbar.searchImage.setOnClickListener(v -> mSearchListener.onSearchClicked());
    }

    private void setViewSelectionAdapter() {
        if (mBinding != null) {
            // Creates a fresh adapter on every call, so selection state is re-read from the
            // manager rather than carried over.
            mBinding.quickFilters.viewSelectorRv.setAdapter(new HomeViewSelectionAdapter(mHomeToolbarListener));
            mBinding.quickFilters.viewSelectorRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        }
    }

    /**
     * Returns null until setViewPager has run, and throws if the binding does not exist yet.
     */
    public HomeScreenViewPagerAdapter getHomeScreenViewPagerAdapter() {
        return (HomeScreenViewPagerAdapter) mBinding.homeScreenViewPager.getAdapter();
    }

    public void setQuickFilterAdapter() {
        if (mBinding != null) {
            mBinding.quickFilters.quickFilterRv.setAdapter(new QuickFilterAdapter(sCommunityManager.getInstance().getQuickFilters(), mHomeToolbarListener));
            mBinding.quickFilters.quickFilterRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    private void bindCommunityListMenu(List<OSCommunityPreview> communityList) {
        if (getActivity() != null) {
            // Posts to the UI thread so the click listener is installed on the main thread,
            // whichever thread the callback arrives on. The lambda keeps the list reference passed
            // in.
            getActivity().runOnUiThread(() -> {
                mBinding.toolbar.communityNameTextView.setOnClickListener(v -> onCommunityNameClicked(communityList, v));
            });
        }
    }

    /**
     * Gives haptic feedback, then hands the captured community list to the activity's
     * onCommunityMenuClicked.
     */
    private void onCommunityNameClicked(List communityList, View view) {
        HapticsHelper.provideFeedback(mBinding.toolbar.communityNameTextView);
        mCommunityListener.onCommunityMenuClicked(communityList);
    }

    private void onCommunityCaretClicked(List list, View view) {
        HapticsHelper.provideFeedback(mBinding.toolbar.communityMenuCaret);
        mCommunityListener.onCommunityMenuClicked(list);
    }

    private void setViewPager() {
        if (getActivity() != null) {
            if (mBinding == null) {
                // Lets this run before onCreateView by inflating the binding with the fragment's
                // own layout inflater.
                mBinding = FragmentHomeNewBinding.inflate(getLayoutInflater());
            }

            // Swiping is disabled, so pages change through setHomeViewPosition.
            mBinding.homeScreenViewPager.setUserInputEnabled(false);
            // A new adapter on every call recreates the pages, with the activity as their host.
            mBinding.homeScreenViewPager.setAdapter(new HomeScreenViewPagerAdapter(getActivity()));
        }
    }

    @Override
    public void onCommunitiesRetrieved() {
        bindCommunityListMenu(sCommunityManager.getInstance().getCommunitiesList());
    }

    public void setHomeViewPosition(int position) {
        // Position indexes the pager's pages, and the binding must already exist.
        mBinding.homeScreenViewPager.setCurrentItem(position);
    }

    public void updateSortSelection() {
        // Requires getOrganizations() to be non-null. This empty list survives only when the sort
        // selection is none of 0, 1 or 2, and in that case an empty list is sent on.
        List<OSOrganization> organizations = new ArrayList<>(sCommunityManager.getInstance().getOrganizations().size());

        // 0 sorts alphabetically, 1 by distance and 2 by recommendation; for example, a selection
        // of 1 sends the distance-sorted list to the organizations page.
        switch(sCommunityManager.getInstance().getSortSelection()) {
            case 2:
                organizations = sCommunityManager.getInstance().getOrganizationsSortedRecommended();
                break;
            case 1:
                organizations = sCommunityManager.getInstance().getOrganizationsSortedDistance();
                break;
            case 0:
                organizations = sCommunityManager.getInstance().getOrganizationsSortedAlpha();
                break;
        }
        // Skipped until the pager has an adapter, so a sort change before the home query completes
        // is not applied.
        if (mBinding.homeScreenViewPager.getAdapter() != null) {
            ((HomeScreenViewPagerAdapter) mBinding.homeScreenViewPager.getAdapter()).getOrganizationsFragment().updateAdapter(organizations);
        }
    }

    private void setSwipeToRefreshListener() {
        mBinding.refreshLayout.setOnRefreshListener(() -> {
            HapticsHelper.provideFeedback(mBinding.refreshLayout);
            // The spinner is cleared as soon as onHomeScreenRefreshRequested returns, not when the
            // refreshed data arrives.
            mRefreshListener.onHomeScreenRefreshRequested();
            mBinding.refreshLayout.setRefreshing(false);
        });
    }

}
