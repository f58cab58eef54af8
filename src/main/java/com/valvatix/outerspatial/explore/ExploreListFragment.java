/*
 * Loads and shows the explore list when the host calls retrieveInitialFeatures. That method reads
 * the filter state on the main thread, then queries and filters on a background thread, then posts
 * showFeatures back to the main thread. showFeatures swaps in a new adapter, toggles the empty
 * message and hides the spinner. The binding and the listener are set by lifecycle callbacks and
 * the listener is cleared on detach, so the posted work and the item taps check them first.
 */
package com.valvatix.outerspatial.explore;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvatix.outerspatial.databinding.FragmentExploreListBinding;
import com.valvatix.outerspatial.explore.filters.ExploreListListener;
import com.valvatix.outerspatial.explore.filters.sMapFilterManager;
import com.valvatix.outerspatial.models.explore_filters.OSExploreFeature;
import com.valvatix.outerspatial.models.explore_filters.OSSuperCategory;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDAO;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The explore tab's list: the current community's features from the feature index, with their
 * distances, through the filters of sMapFilterManager (the types, and the categories the features
 * carry). The host must implement ExploreListListener, which hears the taps on the features.
 */
public class ExploreListFragment extends Fragment {

    private FragmentExploreListBinding mBinding;
    private ExploreListListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement ExploreListListener,
        // so a wrong host fails at attach rather than on the first tap.
        mListener = (ExploreListListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap arriving after detach is dropped by the null check in
        // showFeatures' click lambda.
        mListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container because the fragment manager adds the returned
        // root itself.
        mBinding = FragmentExploreListBinding.inflate(inflater, container, false);
        mBinding.exploreListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        return mBinding.getRoot();
    }

    /**
     * Reads the features from the index off the main thread and shows them, nearest first unless
     * the list is sorted by name.
     */
    public void retrieveInitialFeatures() {
        // The application context and the filter values are taken here on the main thread, so the
        // background task holds no activity and works on one snapshot.
        Context context = requireContext().getApplicationContext();
        FeatureIndexDAO dao = FeatureIndexDBClient.getInstance(context, SharedPreferencesManager.getCommunityId(context)).getAppDatabase().featureIndexDAO();
        List<Integer> featureTypes = sMapFilterManager.INSTANCE.getShownFeatureTypes();
        boolean sortByName = sMapFilterManager.INSTANCE.getSortSelection() == sMapFilterManager.SORT_BY_NAME;
        // A copy, so changes made to the manager's filters while the query runs do not reach the
        // removeIf below.
        List<OSSuperCategory> categories = new ArrayList<>(sMapFilterManager.INSTANCE.getCustomFilters());
        AsyncTask.execute(() -> {
            List<OSExploreFeature> features = dao.getExploreFeatures(featureTypes, sortByName);
            // Keeps only the features whose underlying feature passes hasCategory against the
            // snapshot of categories.
            features.removeIf(feature -> !feature.getFeature().hasCategory(categories));
            // Views may only be touched on the main thread, so the result is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> showFeatures(features));
        });
    }

    private void showFeatures(List<OSExploreFeature> features) {
        // The binding is null until onCreateView has run, and the result may arrive before that.
        if (mBinding == null) return;
        // A new adapter replaces the whole list on each call rather than updating the old one.
        mBinding.exploreListRecycler.setAdapter(new ExploreFeatureAdapter(features, feature -> {
            if (mListener != null) {
                mListener.onExploreListItemSelected(feature.getFeatureType(), feature.getFeatureId());
            }
        }));
        mBinding.emptyListTextView.setVisibility(features.isEmpty() ? View.VISIBLE : View.GONE);
        // Hides the spinner with no delay once the list is in place.
        showLoading(false, 0);
    }

    /**
     * Showing takes effect at once; hiding comes delay milliseconds later.
     */
    public void showLoading(boolean show, int delay) {
        if (mBinding == null) return;
        if (show) {
            mBinding.listLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            // An earlier hide that is still pending still runs: showLoading(false, 500) followed
            // by showLoading(true, 0) 200 ms later leaves the spinner hidden at 500 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> mBinding.listLoadingProgress.setVisibility(View.GONE), delay);
        }
    }
}
