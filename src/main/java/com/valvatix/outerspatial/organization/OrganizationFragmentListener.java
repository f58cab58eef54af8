package com.valvatix.outerspatial.organization;

import com.valvatix.outerspatial.models.base_classes.OSWeblink;

/**
 * Events of the branded toolbar buttons and the connect screen, a failed query and an organization
 * item tap.
 */
public interface OrganizationFragmentListener {

    void onConnectClicked();
    void onConnectItemClicked(OSWeblink item);
    void onConnectBackPressed();
    void onDonateClicked(OSWeblink donate);
    void onNewsletterClicked(OSWeblink newsletter);
    void onShareClicked();
    void onFailedQuery();
    void onOrganizationItemClicked(boolean isDistanceSort);
}
