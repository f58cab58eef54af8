/*
 * Holds the host listener from attach to detach. Every text edit goes to the host as the field's
 * full current text. Results come back through updateSearchAdapter, which replaces the recycler's
 * adapter on each call. The no-results line shows only for an empty, non-null list.
 */
package com.valvatix.outerspatial.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.FragmentExploreSearchBinding;
import com.valvatix.outerspatial.explore.ExploreFeatureAdapter;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.explore_filters.OSExploreFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * The explore search over the whole screen: a search field and the features found. The host must
 * implement ExploreSearchListener: it hears each search text, searches the feature index and hands
 * the results back through updateSearchAdapter; it also hears the chosen result and the close
 * button.
 */
public class ExploreSearchDialogFragment extends Fragment {

    private FragmentExploreSearchBinding mBinding;
    private ExploreSearchListener mListener;

    public static ExploreSearchDialogFragment getInstance() {
        return new ExploreSearchDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast happens at attach, so a host that does not implement ExploreSearchListener
        // fails with ClassCastException.
        mListener = (ExploreSearchListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach, so the fragment keeps no reference to the host.
        mListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentExploreSearchBinding.inflate(inflater, container, false);
        mBinding.searchResultsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing false to the call that opens the search asks the host to close it.
        mBinding.closeSearchButton.setOnClickListener(v -> mListener.onSearchClicked(false));
        mBinding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including one that clears the field, and always with the
                // whole text rather than the change.
                mListener.onSearch(s.toString());
            }
        });
        // Focus goes to the search field as soon as the view is created.
        mBinding.searchEditText.requestFocus();
        return mBinding.getRoot();
    }

    /**
     * Shows the features found for the search text; features is null when nothing was searched.
     */
    public void updateSearchAdapter(String searchString, List<OSCommunityFeature> features) {
        // Each feature is wrapped in an OSExploreFeature with a null second argument, the type
        // ExploreFeatureAdapter takes.
        List<OSExploreFeature> results = new ArrayList<>();
        if (features != null) {
            for (OSCommunityFeature feature : features) {
                results.add(new OSExploreFeature(feature, null));
            }
        }
        // The selection callback captures this call's searchString, so a tap reports the text
        // these results were found for.
        mBinding.searchResultsRecycler.setAdapter(new ExploreFeatureAdapter(results,
                feature -> mListener.onFeatureSelected(searchString, feature)));
        // The message is rebuilt on each call with the search text inserted into the
        // no_search_results string.
        mBinding.noResultsTextView.setText(getString(R.string.no_search_results, searchString));
        // Features null hides the message, an empty list shows it, and three features hide it
        // again.
        mBinding.noResultsTextView.setVisibility(features != null && features.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
