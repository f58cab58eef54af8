package com.valvatix.outerspatial.home.new_home;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of buttons in the home toolbar whose taps go to the HomeToolbarListener.
 */
abstract class HomeToolbarButtonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final HomeToolbarListener mListener;

    HomeToolbarButtonsAdapter(HomeToolbarListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new Button(parent.getContext())) {};
    }
}
