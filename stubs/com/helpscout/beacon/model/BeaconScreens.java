// Stand-in for com.helpscout:beacon (BeaconScreens): the Help Scout Beacon SDK is not served by any registry reachable here.
// The screens BeaconActivity.open can be asked to show.
package com.helpscout.beacon.model;

public enum BeaconScreens {
    ARTICLE_SCREEN,
    CONTACT_FORM_SCREEN
}
