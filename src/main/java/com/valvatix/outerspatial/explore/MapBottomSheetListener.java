package com.valvatix.outerspatial.explore;

/**
 * Events of the feature preview bottom sheet shown over a map.
 */
public interface MapBottomSheetListener {

    void onFeaturePreviewClicked(int id, String type);
    void onFeaturePreviewClosed();
}
