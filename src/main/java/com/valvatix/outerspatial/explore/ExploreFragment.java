/*
 * The Explore tab, which holds a map and a list as child fragments in one container, with exactly
 * one hidden at a time; the toggle swaps them, and its icon offers the hidden one. onAttach casts
 * the host activity to both listener types. Taps on the search bar and the fixed filter buttons
 * only forward to the host, which calls back into the public methods here to show bottom sheets or
 * report changed filters. Filter state lives in the sMapFilterManager singleton. Each change runs
 * onFilterBottomSheetClosed, which re-marks the buttons, reloads the list and refilters the map.
 * Methods that reach the binding or the child fragments need the view to have been created first.
 */
package com.valvatix.outerspatial.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valvatix.outerspatial.MainActivityViewModel;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.FragmentExploreBinding;
import com.valvatix.outerspatial.explore.filters.MapFilterBottomSheet;
import com.valvatix.outerspatial.explore.filters.MapFilterListener;
import com.valvatix.outerspatial.explore.filters.sMapFilterManager;
import com.valvatix.outerspatial.models.home.OSQuickFilter;
import com.valvatix.outerspatial.search.ExploreSearchListener;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;

import java.util.Collections;
import java.util.Map;

/**
 * The Explore tab: a search bar, the filter buttons, and the map and the list of the community's
 * features, one of them on screen at a time. The host must implement ExploreSearchListener and
 * MapFilterListener (and what the map and list fragments ask for), which hear the taps on the
 * search bar and filter buttons.
 */
public class ExploreFragment extends Fragment {

    /**
     * Tags of the two child fragments, by which they are found again, including after the child
     * fragment manager restores them.
     */
    private static final String MAP_FRAG = "explore_map";
    private static final String LIST_FRAG = "explore_list";

    private FragmentExploreBinding mBinding;
    private ExploreSearchListener mSearchListener;
    private MapFilterListener mFilterListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement both interfaces fails here with a ClassCastException.
        mSearchListener = (ExploreSearchListener) context;
        mFilterListener = (MapFilterListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached host.
        mSearchListener = null;
        mFilterListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentExploreBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map starts on screen. Both fragments are added at once, so the host finds them as
        // soon as this view exists.
        if (getChildFragmentManager().findFragmentByTag(MAP_FRAG) == null) {
            // Reached only when no map fragment exists yet; after a recreation the restored pair
            // is reused instead of a second pair being stacked in the container.
            ExploreListFragment listFragment = new ExploreListFragment();
            // commitNow rather than commit, so the lookups by tag just below already find both
            // fragments.
            getChildFragmentManager().beginTransaction()
                    .add(mBinding.exploreFragmentContainer.getId(), new ExploreMapFragment(), MAP_FRAG)
                    .add(mBinding.exploreFragmentContainer.getId(), listFragment, LIST_FRAG)
                    .hide(listFragment)
                    .commitNow();
        }
        // The icon follows whichever child is visible, which after a restore need not be the map.
        showExploreListImage(getExploreListFragment().isHidden());
        mBinding.searchBar.setOnClickListener(v -> mSearchListener.onSearchClicked(true));
        mBinding.clearFiltersButton.setOnClickListener(v -> mFilterListener.onFiltersSelected());
        mBinding.sortByButton.setOnClickListener(v -> mFilterListener.onSortBySelected());
        mBinding.featureTypeButton.setOnClickListener(v -> mFilterListener.onLocationTypeSelected());
        // A hidden list means the map is showing, so the tap brings up the list. Otherwise the tap
        // brings back the map and sets the icon to offer the list again, a step that
        // showMapFragment leaves to its callers.
        mBinding.listMapToggle.setOnClickListener(v -> {
            if (getExploreListFragment().isHidden()) {
                showListFragment();
            } else {
                showMapFragment();
                showExploreListImage(true);
            }
        });
        updateFilterButtons();
    }

    public ExploreMapFragment getExploreMapFragment() {
        return (ExploreMapFragment) getChildFragmentManager().findFragmentByTag(MAP_FRAG);
    }

    public ExploreListFragment getExploreListFragment() {
        return (ExploreListFragment) getChildFragmentManager().findFragmentByTag(LIST_FRAG);
    }

    /**
     * Marks the filter buttons whose filter is set. After the three fixed buttons comes one per
     * filter group of the community's tag categories.
     */
    public void updateFilterButtons() {
        // Skipped until onCreateView has made the binding, so earlier calls from the host do
        // nothing.
        if (mBinding == null) return;
        // The sort button is marked whenever the sort is anything other than distance.
        mBinding.sortByButton.setSelected(sMapFilterManager.INSTANCE.getSortSelection() != sMapFilterManager.SORT_BY_DISTANCE);
        mBinding.featureTypeButton.setSelected(!sMapFilterManager.INSTANCE.getFeatureTypes().isEmpty());
        // The fixed buttons and the group buttons share the parent of the feature-type button,
        // whose first three children are taken to be the fixed ones.
        ViewGroup buttons = (ViewGroup) mBinding.featureTypeButton.getParent();
        // Drops the group buttons from the previous call so they are not duplicated. With 3 fixed
        // and 4 group buttons there are 7 children, and the 4 views from index 3 on are removed.
        buttons.removeViews(3, buttons.getChildCount() - 3);
        for (Map.Entry<Integer, String> group : sCommunityManager.getInstance().getCategoryGroups().entrySet()) {
            TextView button = (TextView) getLayoutInflater().inflate(R.layout.explore_filter_button, buttons, false);
            button.setText(group.getValue());
            // A group's button is marked when any chosen custom filter is one of that group's
            // super categories; disjoint returns false as soon as the two share an element.
            button.setSelected(!Collections.disjoint(sMapFilterManager.INSTANCE.getCustomFilters(),
                    sCommunityManager.getInstance().getSuperCategoriesByGroupId(group.getKey())));
            // The host hears the group key of the tapped button.
            button.setOnClickListener(v -> mFilterListener.onOtherCategoryFilterSelected(group.getKey()));
            buttons.addView(button);
        }
    }

    /**
     * Only the three fixed buttons change; the group buttons and the search bar keep their state.
     */
    public void setFilterButtonsEnabled(boolean enabled) {
        mBinding.clearFiltersButton.setEnabled(enabled);
        mBinding.sortByButton.setEnabled(enabled);
        mBinding.featureTypeButton.setEnabled(enabled);
    }

    public void setSearchEnabled(boolean enabled) {
        mBinding.searchBar.setEnabled(enabled);
        // The view model is scoped to the activity, so other fragments of the same activity see
        // the search readiness too.
        new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class).setSearchReady(enabled);
    }

    public void clearSearchBar() {
        mBinding.searchBar.setText(null);
    }

    public void searchClickedFromHomeScreen() {
        // Same callback as a tap on the search bar, so both entries open search the same way.
        mSearchListener.onSearchClicked(true);
    }

    /**
     * Shows the features already in the feature index.
     */
    public void getExistingCommunityFeatures() {
        // Search is enabled before the list starts loading the features.
        setSearchEnabled(true);
        getExploreListFragment().retrieveInitialFeatures();
    }

    /**
     * The loading state is the list's.
     */
    public void showLoading(boolean show, int delay) {
        getExploreListFragment().showLoading(show, delay);
    }

    /**
     * Leaves the toggle icon as it is; the caller sets it with showExploreListImage.
     */
    public void showMapFragment() {
        getChildFragmentManager().beginTransaction()
                .hide(getExploreListFragment())
                .show(getExploreMapFragment())
                .commitNow();
    }

    private void showListFragment() {
        getChildFragmentManager().beginTransaction()
                .hide(getExploreMapFragment())
                .show(getExploreListFragment())
                .commitNow();
        showExploreListImage(false);
    }

    /**
     * With show, the toggle offers the list (the map is on screen); otherwise the map.
     */
    public void showExploreListImage(boolean show) {
        // For example, show is true while the map is visible, which puts the list icon on the
        // toggle.
        mBinding.listMapToggle.setImageResource(show ? android.R.drawable.ic_menu_sort_by_size : android.R.drawable.ic_dialog_map);
    }

    /**
     * Shows the list with the quick filter's category as the one category chosen.
     */
    public void setQuickFilterSelected(OSQuickFilter filter) {
        // Clearing first makes the quick filter's category the only custom filter; the sort and
        // feature-type choices are left untouched.
        sMapFilterManager.INSTANCE.getCustomFilters().clear();
        sMapFilterManager.INSTANCE.addCustomFilters(filter.getSuperCategory(), filter.getGroupId());
        // Runs after the filter is set, so the buttons, list and map refresh with it before the
        // list is brought on screen.
        onFilterBottomSheetClosed(filter.getGroupId());
        showListFragment();
    }

    public void showSortByBottomSheet() {
        showFilterBottomSheet(MapFilterBottomSheet.SORT_BY, null);
    }

    public void showFeatureTypeBottomSheet() {
        showFilterBottomSheet(MapFilterBottomSheet.FEATURE_TYPE, null);
    }

    public void showOtherCategoryBottomSheet(int categoryId) {
        showFilterBottomSheet(MapFilterBottomSheet.OTHER_CATEGORY, categoryId);
    }

    private void showFilterBottomSheet(int mode, Integer categoryId) {
        // Shown on the activity's fragment manager under MapFilterBottomSheet.TAG; sort and
        // feature type pass no category id.
        MapFilterBottomSheet.getInstance(mode, categoryId).show(requireActivity().getSupportFragmentManager(), MapFilterBottomSheet.TAG);
    }

    /**
     * The filters changed: the buttons, the list and the map follow them.
     */
    public void onFilterBottomSheetClosed(Integer categoryId) {
        updateFilterButtons();
        getExploreListFragment().retrieveInitialFeatures();
        getExploreMapFragment().filterFeatures();
    }

    public void clearAllFilters() {
        // The manager clears its filters, and then the same refresh runs with no category.
        sMapFilterManager.INSTANCE.clearAllFilters(requireContext());
        onFilterBottomSheetClosed(null);
    }
}
