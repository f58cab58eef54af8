package com.valvatix.outerspatial.explore;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.SimpleRecyclerItemWithSubtitleBinding;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.explore_filters.OSExploreFeature;

import java.util.List;

/**
 * Lists features of the index, for the explore list and the search results: the name, and below
 * it the type with the distance when one is stored (e.g. "Trail · 0.6 mi").
 */
public class ExploreFeatureAdapter extends RecyclerView.Adapter<ExploreFeatureAdapter.ViewHolder> {

    public interface FeatureClickListener {
        void onFeatureClicked(OSCommunityFeature feature);
    }

    private final List<OSExploreFeature> mFeatures;
    private final FeatureClickListener mListener;

    public ExploreFeatureAdapter(List<OSExploreFeature> features, FeatureClickListener listener) {
        mFeatures = features;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(SimpleRecyclerItemWithSubtitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OSExploreFeature item = mFeatures.get(position);
        OSCommunityFeature feature = item.getFeature();
        holder.mBinding.titleTv.setText(feature.getName());
        if (item.getDistance() != null) {
            holder.mBinding.subtitleTv.setText(holder.itemView.getContext().getString(R.string.explore_feature_distance,
                    feature.getFeatureTypeString(), item.getDistance()));
        } else {
            holder.mBinding.subtitleTv.setText(feature.getFeatureTypeString());
        }
        holder.itemView.setOnClickListener(v -> mListener.onFeatureClicked(feature));
    }

    @Override
    public int getItemCount() {
        return mFeatures.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleRecyclerItemWithSubtitleBinding mBinding;

        ViewHolder(SimpleRecyclerItemWithSubtitleBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
