package com.valvatix.outerspatial.utilities.refresh;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.OrganizationQuery;

/**
 * Pull to refresh of the organization screen: the request, then a started callback and one result.
 */
public interface OrganizationActivityRefreshListener {

    void onRefreshedOrganizationRequested();
    void onRefreshCallBeingMade();
    void onRefreshedOrganizationReceived(Response<OrganizationQuery.Data> response);
    void onRefreshFailure(String errorDescription);
}
