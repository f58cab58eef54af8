package com.valvatix.outerspatial.home;

import com.valvatix.outerspatial.models.base_classes.OSBookmark;

/**
 * Tap on a bookmark in a bookmarks list.
 */
public interface BookmarkClickListener {

    void onBookmarkClicked(OSBookmark bookmark);
}
