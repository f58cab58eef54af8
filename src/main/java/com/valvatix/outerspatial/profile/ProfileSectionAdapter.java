package com.valvatix.outerspatial.profile;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.databinding.SimpleRecyclerItemWithSubtitleBinding;

import java.util.List;

/**
 * The rows of a profile section (bookmarks, challenges): a title and a subtitle for each item.
 */
abstract class ProfileSectionAdapter<T> extends RecyclerView.Adapter<ProfileSectionAdapter.ViewHolder> {

    protected final List<T> mItems;

    ProfileSectionAdapter(List<T> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(SimpleRecyclerItemWithSubtitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final SimpleRecyclerItemWithSubtitleBinding mBinding;

        ViewHolder(SimpleRecyclerItemWithSubtitleBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
