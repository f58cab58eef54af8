package com.valvatix.outerspatial.profile;

import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;

/**
 * Callbacks for fetching the logged in user: started, then one success or failure.
 */
public interface TokenedUserListener {

    void onGettingTokenedUser();
    void onTokenedUserRetrieved(OSTokenedUser tokenedUser);
    void onTokenedUserFailed();
}
