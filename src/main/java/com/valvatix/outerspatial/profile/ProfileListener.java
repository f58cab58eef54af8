package com.valvatix.outerspatial.profile;

/**
 * Taps on the profile page that open the profile editor or the user's posts or check-ins.
 */
public interface ProfileListener {

    void onEditProfilePressed();
    void onPostItemPressed(String type);
}
