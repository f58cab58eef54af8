package com.valvatix.outerspatial.detail.adapters;

/**
 * Taps on the contact rows of a detail page, each with the row's value.
 */
public interface ContactInformationListener {

    void onWebsiteClicked(String websiteUrl);
    void onPhoneClicked(String phoneNumber);
    void onAddressClicked(String streetAddress);
}
