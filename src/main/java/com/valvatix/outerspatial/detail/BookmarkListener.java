package com.valvatix.outerspatial.detail;

import com.valvatix.outerspatial.models.base_classes.OSBookmark;

/**
 * Callbacks for adding and removing a bookmark, each a started, success and failure set.
 */
public interface BookmarkListener {

    void onBookmarkBeingAdded();
    void onAddBookmarkSuccess(OSBookmark bookmark);
    void onAddBookmarkFailed();
    void onBookmarkBeingRemoved();
    void onRemoveBookmarkSuccess(int bookmarkId);
    void onRemoveBookmarkFailed();
}
