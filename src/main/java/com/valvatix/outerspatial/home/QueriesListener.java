package com.valvatix.outerspatial.home;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.ContentBundleQuery;
import com.valvatix.outerspatial.EventQuery;
import com.valvatix.outerspatial.OrganizationQuery;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.TrailQuery;

/**
 * Responses of the single item queries, handed over as received, so their data may be null.
 * Network failures go to the APIListener instead.
 */
public interface QueriesListener {

    void onAreaReceived(Response<AreaQuery.Data> response);
    void onContentBundleReceived(Response<ContentBundleQuery.Data> response);
    void onEventReceived(Response<EventQuery.Data> response);
    void onOrganizationReceived(Response<OrganizationQuery.Data> response);
    void onOutingReceived(Response<OutingQuery.Data> response);
    void onPOIReceived(Response<PointsOfInterestQuery.Data> response);
    void onTrailReceived(Response<TrailQuery.Data> response);
}
