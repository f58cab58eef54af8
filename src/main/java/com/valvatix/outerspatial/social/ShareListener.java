package com.valvatix.outerspatial.social;

/**
 * Events of the share button menu on a detail page.
 */
public interface ShareListener {

    void onShareFabOpened();
    void onShareFabClosed();
    void onAddPhotoClicked();
    void onAddPostClicked();
    void onCheckInClicked();
}
