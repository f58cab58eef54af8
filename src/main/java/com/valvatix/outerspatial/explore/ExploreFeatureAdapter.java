package com.valvatix.outerspatial.explore;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.detail.adapters.SimpleListAdapter;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.explore_filters.OSExploreFeature;

import java.util.List;

/**
 * Lists features of the index, for the explore list and the search results: the name, and below
 * it the type with the distance when one is stored (e.g. "Trail · 0.6 mi").
 */
public class ExploreFeatureAdapter extends SimpleListAdapter<OSExploreFeature> {

    public interface FeatureClickListener {
        void onFeatureClicked(OSCommunityFeature feature);
    }

    public ExploreFeatureAdapter(List<OSExploreFeature> features, FeatureClickListener listener) {
        super(features, Integer.MAX_VALUE, (row, item) -> {
            OSCommunityFeature feature = item.getFeature();
            row.titleTv.setText(feature.getName());
            if (item.getDistance() != null) {
                row.subtitleTv.setText(row.getRoot().getContext().getString(R.string.explore_feature_distance,
                        feature.getFeatureTypeString(), item.getDistance()));
            } else {
                row.subtitleTv.setText(feature.getFeatureTypeString());
            }
            row.getRoot().setOnClickListener(v -> listener.onFeatureClicked(feature));
        });
    }
}
