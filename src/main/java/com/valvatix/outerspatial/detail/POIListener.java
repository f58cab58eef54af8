package com.valvatix.outerspatial.detail;

/**
 * Tap on a point of interest, by id.
 */
public interface POIListener {

    void onPOIClicked(int id);
}
