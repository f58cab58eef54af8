package com.valvatix.outerspatial.explore;

/**
 * Tells the explore map whether its tab is the one on screen, since hidden tabs stay alive.
 */
public interface LocationComponentListener {

    void onMapInView();
    void onMapNotInView();
}
