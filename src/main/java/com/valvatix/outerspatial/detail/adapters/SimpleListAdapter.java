package com.valvatix.outerspatial.detail.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.databinding.SimpleRecyclerItemWithSubtitleBinding;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * A list of title and subtitle rows, one an item, the rows the detail lists share (documents,
 * paper maps, contact information, content blocks, events, featured content) and the profile's
 * bookmarks and challenges and the explore features. Only the first items up to the limit are
 * shown; the binder fills a row from its item.
 */
public class SimpleListAdapter<T> extends RecyclerView.Adapter<SimpleListAdapter.ViewHolder> {

    /**
     * How many items a preview list shows; the screen offers "see more" beyond it.
     */
    public static final int PREVIEW_LIMIT = 5;

    private final List<T> mItems;
    private final int mLimit;
    private final BiConsumer<SimpleRecyclerItemWithSubtitleBinding, T> mBinder;

    protected SimpleListAdapter(List<T> items, int limit, BiConsumer<SimpleRecyclerItemWithSubtitleBinding, T> binder) {
        mItems = items;
        mLimit = limit;
        mBinder = binder;
    }

    /**
     * A row of a title alone; a tap does the action.
     */
    protected static void bindTitle(SimpleRecyclerItemWithSubtitleBinding row, String title, View.OnClickListener action) {
        row.titleTv.setText(title);
        row.subtitleTv.setVisibility(View.GONE);
        row.getRoot().setOnClickListener(action);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleRecyclerItemWithSubtitleBinding row = SimpleRecyclerItemWithSubtitleBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // A sideways list's rows are narrower than the screen, so the next one shows at the edge.
        if (((RecyclerView) parent).getLayoutManager().canScrollHorizontally()) {
            row.getRoot().getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        }
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mBinder.accept(holder.row, mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return Math.min(mItems.size(), mLimit);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final SimpleRecyclerItemWithSubtitleBinding row;

        ViewHolder(SimpleRecyclerItemWithSubtitleBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}
