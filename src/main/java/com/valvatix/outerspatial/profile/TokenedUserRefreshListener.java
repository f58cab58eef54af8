package com.valvatix.outerspatial.profile;

/**
 * Callbacks for fetching the logged in user again, used when no TokenedUserListener is given.
 */
public interface TokenedUserRefreshListener {

    void onRefreshingTokenedUser();
    void onRefreshedTokenedUserRetrieved();
    void onRefreshedTokenedUserFailed();
}
