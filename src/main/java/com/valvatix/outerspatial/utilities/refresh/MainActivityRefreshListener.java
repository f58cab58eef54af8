package com.valvatix.outerspatial.utilities.refresh;

/**
 * Pull to refresh of the home, profile and social tabs.
 */
public interface MainActivityRefreshListener {

    void onHomeScreenRefreshRequested();
    void onProfileRefreshRequested();
    void onSocialRefreshRequested();
}
