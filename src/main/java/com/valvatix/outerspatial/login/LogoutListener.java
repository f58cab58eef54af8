package com.valvatix.outerspatial.login;

/**
 * Called after the user has logged out.
 */
public interface LogoutListener {

    void onUserLoggedOut();
}
