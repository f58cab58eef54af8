package com.valvatix.outerspatial.utilities.refresh;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.ContentBundleQuery;

/**
 * Refresh of the featured content screen: a started callback and one result.
 */
public interface FeaturedContentActivityRefreshListener {

    void onRefreshCallBeingMade();
    void onRefreshedContentBundleReceived(Response<ContentBundleQuery.Data> response);
    void onRefreshFailure(String errorDescription);
}
