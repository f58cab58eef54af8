package com.valvatix.outerspatial.profile;

import androidx.annotation.NonNull;

import com.valvatix.outerspatial.home.BookmarkClickListener;
import com.valvatix.outerspatial.models.base_classes.OSBookmark;

import java.util.List;

/**
 * The profile's bookmarks: each row shows the feature's name and type, and a tap goes to the
 * BookmarkClickListener.
 */
public class BookmarksAdapter extends ProfileSectionAdapter<OSBookmark> {

    private final BookmarkClickListener mListener;

    public BookmarksAdapter(List<OSBookmark> bookmarks, BookmarkClickListener listener) {
        super(bookmarks);
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OSBookmark bookmark = mItems.get(position);
        holder.mBinding.titleTv.setText(bookmark.getBookmarkDetail().getName());
        holder.mBinding.subtitleTv.setText(bookmark.getType());
        holder.mBinding.getRoot().setOnClickListener(view -> mListener.onBookmarkClicked(bookmark));
    }
}
