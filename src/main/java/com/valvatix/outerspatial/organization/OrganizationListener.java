package com.valvatix.outerspatial.organization;

/**
 * Tap on an organization banner, by organization id, and a failed organization lookup.
 */
public interface OrganizationListener {

    void onOrganizationClicked(int id);
    void onOrganizationFailed();
}
