package com.valvatix.outerspatial.utilities.refresh;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.TrailQuery;

/**
 * Pull to refresh of the detail screen's information and social tabs, and the refreshed feature
 * query results.
 */
public interface DetailRefreshListener {

    void onDetailRefreshRequested();
    void onSocialRefreshRequested();
    void onRefreshCallBeingMade();
    void onRefreshedAreaReceived(Response<AreaQuery.Data> response);
    void onRefreshedOutingReceived(Response<OutingQuery.Data> response);
    void onRefreshedPOIReceived(Response<PointsOfInterestQuery.Data> response);
    void onRefreshedTrailReceived(Response<TrailQuery.Data> response);
    void onRefreshFailure(String errorDescription);
}
