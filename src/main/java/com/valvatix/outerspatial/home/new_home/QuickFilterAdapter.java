/*
 * Shows each quick filter as a button made by HomeToolbarButtonsAdapter, labelled with its super
 * category's name. A tap hands that filter to the HomeToolbarListener.
 */
package com.valvatix.outerspatial.home.new_home;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.models.home.OSQuickFilter;

import java.util.List;

/**
 * The home toolbar's quick filters, one button each; a tap hands the filter to the listener.
 */
public class QuickFilterAdapter extends HomeToolbarButtonsAdapter {

    /**
     * Held as given, not copied. RecyclerView shows changes to this list only after the adapter is
     * notified of them.
     */
    private final List<OSQuickFilter> mFilters;

    public QuickFilterAdapter(List<OSQuickFilter> filters, HomeToolbarListener listener) {
        super(listener);
        mFilters = filters;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OSQuickFilter filter = mFilters.get(position);
        ((Button) holder.itemView).setText(filter.getSuperCategory().getName());
        // Captures the filter bound at this position, so a reused button hands on the filter it
        // currently shows.
        holder.itemView.setOnClickListener(v -> mListener.onQuickFilterSelected(filter));
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }
}
