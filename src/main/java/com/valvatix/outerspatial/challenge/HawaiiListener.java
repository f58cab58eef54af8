package com.valvatix.outerspatial.challenge;

/**
 * Press of the Hawaii challenge button.
 */
public interface HawaiiListener {

    void onHawaiiButtonPressed();
}
