package com.valvatix.outerspatial.utilities.refresh;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.EventQuery;

/**
 * Refresh of the event screen: a started callback and one result.
 */
public interface EventActivityRefreshListener {

    void onRefreshCallBeingMade();
    void onRefreshedEventReceived(Response<EventQuery.Data> response);
    void onRefreshFailure(String errorDescription);
}
