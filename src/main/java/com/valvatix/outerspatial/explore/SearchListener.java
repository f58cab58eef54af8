package com.valvatix.outerspatial.explore;

/**
 * Tap on the search button of the home toolbar.
 */
public interface SearchListener {

    void onSearchClicked();
}
