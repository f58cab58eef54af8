package com.valvatix.outerspatial.home;

/**
 * Home screen data received from the server, and its loading complete.
 */
public interface HomeScreenQueryListener {

    void onHomeScreenQueryReceived();
    void onHomeScreenQueryComplete();
}
