package com.valvatix.outerspatial.home.new_home;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;

/**
 * The home view selector: one button per page of the home pager (featured, organizations,
 * challenges). A tap tells the listener the page's index.
 */
public class HomeViewSelectionAdapter extends HomeToolbarButtonsAdapter {

    private static final int[] PAGE_TITLES = {R.string.featured, R.string.organizations, R.string.challenges};

    public HomeViewSelectionAdapter(HomeToolbarListener listener) {
        super(listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Button) holder.itemView).setText(PAGE_TITLES[position]);
        holder.itemView.setOnClickListener(v -> mListener.onSegmentedControlSelected(position));
    }

    @Override
    public int getItemCount() {
        return PAGE_TITLES.length;
    }
}
