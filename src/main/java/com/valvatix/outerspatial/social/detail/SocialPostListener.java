package com.valvatix.outerspatial.social.detail;

/**
 * Taps in the post menu of a post's page.
 */
public interface SocialPostListener {

    void onSharePostPressed();
    void onAddPhotoPressed();
    void onReportPostPressed();
    void onPostMenuCancelPressed();
    void onDeletePostPressed();
    void onEditPressed();
}
