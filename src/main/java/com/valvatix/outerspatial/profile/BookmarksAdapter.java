package com.valvatix.outerspatial.profile;

import com.valvatix.outerspatial.detail.adapters.SimpleListAdapter;
import com.valvatix.outerspatial.home.BookmarkClickListener;
import com.valvatix.outerspatial.models.base_classes.OSBookmark;
import com.valvatix.outerspatial.utilities.StringHelper;

import java.util.List;

/**
 * The profile's bookmarks: each row shows the feature's name and type, and a tap goes to the
 * BookmarkClickListener.
 */
public class BookmarksAdapter extends SimpleListAdapter<OSBookmark> {

    public BookmarksAdapter(List<OSBookmark> bookmarks, BookmarkClickListener listener) {
        super(bookmarks, Integer.MAX_VALUE, (row, bookmark) -> {
            row.titleTv.setText(bookmark.getBookmarkDetail().getName());
            row.subtitleTv.setText(StringHelper.getFeatureTypeById(StringHelper.getFeatureTypeId(bookmark.getType())));
            row.getRoot().setOnClickListener(view -> listener.onBookmarkClicked(bookmark));
        });
    }
}
