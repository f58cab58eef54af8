/*
 * Runs single-record GraphQL refresh queries through Apollo for detail screens and reports the
 * outcome to listener callbacks. A shared instance keeps one busy flag. Each instance method sets
 * the flag before enqueueing and clears it in both callbacks, so while one query is in flight,
 * later calls to any of them return without calling the listener. Every call builds a fresh client
 * from OuterSpatialAPI and uses the NETWORK_FIRST fetcher. The static challenge query skips the
 * flag, adds the stored user id, and turns the data into an OSChallenge itself, while the other
 * methods forward the raw Response.
 */
package com.valvatix.outerspatial.utilities.refresh;

import android.content.Context;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.ChallengeQuery;
import com.valvatix.outerspatial.ContentBundleQuery;
import com.valvatix.outerspatial.EventQuery;
import com.valvatix.outerspatial.OrganizationQuery;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import timber.log.Timber;

/**
 * The single instance is obtained through getInstance; all the instance query methods share its
 * busy flag.
 */
public class sRefreshHelper {
    /**
     * Created lazily on the first getInstance call and reused for the life of the process.
     */
    private static sRefreshHelper refreshHelper;


    /**
     * Shared by all seven instance query methods. It is set to true just before enqueueing and set
     * back to false only in onResponse or onFailure, so it stays true until one of them runs.
     */
    private boolean isMakingNetworkCall = false;

    /**
     * The instance is created on the first call, and every later call returns that same instance.
     */
    public static sRefreshHelper getInstance() {
        if (refreshHelper == null) {
            refreshHelper = new sRefreshHelper();
        }
        return refreshHelper;
    }

    /**
     * Example: if queryForArea is called and queryForTrail follows before the area reply arrives,
     * the trail call does nothing and its listener gets no callback at all.
     */
    public void queryForArea(Context context, DetailRefreshListener refreshListener, int id) {
        if (!isMakingNetworkCall) {
            Timber.i("queryForArea: called");
            // The listener hears about the call before it is enqueued, so it can show a loading
            // state first.
            refreshListener.onRefreshCallBeingMade();
            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            // NETWORK_FIRST asks the server first and falls back to Apollo's cache only if the
            // network request fails.
            apolloClient.query(AreaQuery.builder()
                    .areaId(id)
                    .build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<AreaQuery.Data>() {
                @Override
                public void onResponse(Response<AreaQuery.Data> response) {
                    // The flag is cleared before the listener runs, so the listener can start
                    // another refresh from inside its callback.
                    isMakingNetworkCall = false;
                    // The response is forwarded as is, even when it carries GraphQL errors or null
                    // data; the listener has to check.
                    refreshListener.onRefreshedAreaReceived(response);
                }

                @Override
                public void onFailure(ApolloException e) {
                    isMakingNetworkCall = false;
                    // Only a fixed message reaches the listener; the ApolloException is dropped.
                    refreshListener.onRefreshFailure("Area not found");
                }
            });
        }
    }

    /**
     * Follows the same guard, notify, enqueue and clear sequence as queryForArea, keyed by
     * outingId.
     */
    public void queryForOuting(Context context, DetailRefreshListener refreshListener, int outingId) {
        if (!isMakingNetworkCall) {
            Timber.i("queryForOuting: called");
            refreshListener.onRefreshCallBeingMade();
            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            apolloClient.query(OutingQuery.builder()
                    .outingId(outingId)
                    .build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<OutingQuery.Data>() {
                @Override
                public void onResponse(Response<OutingQuery.Data> response) {

                    // Only logs whether GraphQL errors came back; the response is forwarded either
                    // way.
                    Timber.i("onResponse: has errors? %s", response.hasErrors());

                    isMakingNetworkCall = false;
                    refreshListener.onRefreshedOutingReceived(response);
                }

                @Override
                public void onFailure(ApolloException e) {

                    Timber.i("onFailure: ");
                    isMakingNetworkCall = false;
                    refreshListener.onRefreshFailure("Outing not found");
                }
            });
        }
    }

    /**
     * Same sequence as queryForArea for a single point of interest.
     */
    public void queryForPointOfInterest(Context context, DetailRefreshListener refreshListener, int id) {
        if (!isMakingNetworkCall) {

            Timber.i("queryForPointOfInterest: called");
            refreshListener.onRefreshCallBeingMade();
            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            apolloClient.query(PointsOfInterestQuery.builder()
                    .pointOfInterestId(id)
                    .build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<PointsOfInterestQuery.Data>() {
                @Override
                public void onResponse(Response<PointsOfInterestQuery.Data> response) {

                    isMakingNetworkCall = false;
                    // The raw response goes to the listener with no null or error check.
                    refreshListener.onRefreshedPOIReceived(response);

                }

                @Override
                public void onFailure(ApolloException e) {

                    isMakingNetworkCall = false;
                    refreshListener.onRefreshFailure("POI not found");
                }
            });
        }
    }

    /**
     * Same sequence as queryForArea for a single trail.
     */
    public void queryForTrail(Context context, DetailRefreshListener refreshListener, int id) {

        if (!isMakingNetworkCall) {
            Timber.i("queryForTrail: called");
            refreshListener.onRefreshCallBeingMade();
            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            apolloClient.query(TrailQuery.builder()
                    .trailId(id)
                    .build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<TrailQuery.Data>() {
                @Override
                public void onResponse(Response<TrailQuery.Data> response) {

                    isMakingNetworkCall = false;
                    refreshListener.onRefreshedTrailReceived(response);
                }

                @Override
                public void onFailure(ApolloException e) {

                    isMakingNetworkCall = false;
                    // The listener gets the fixed string "POI not found" here, the same text used
                    // by queryForPointOfInterest.
                    refreshListener.onRefreshFailure("POI not found");
                }
            });
        }
    }

    /**
     * Same busy-flag sequence, but it reports to a FeaturedContentActivityRefreshListener instead
     * of a DetailRefreshListener.
     */
    public void queryForContentBundle(Context context, FeaturedContentActivityRefreshListener refreshListener, int id) {
        if (!isMakingNetworkCall) {
            Timber.i("queryForContentBundle: called");
            refreshListener.onRefreshCallBeingMade();
            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            apolloClient.query(ContentBundleQuery.builder()
                    .id(id)
                    .build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<ContentBundleQuery.Data>() {
                @Override
                public void onResponse(Response<ContentBundleQuery.Data> response) {
                    isMakingNetworkCall = false;
                    refreshListener.onRefreshedContentBundleReceived(response);
                }

                @Override
                public void onFailure(ApolloException e) {
                    isMakingNetworkCall = false;
                    refreshListener.onRefreshFailure("Content not found");
                }
            });
        }

    }

    /**
     * Same busy-flag sequence, reporting to an EventActivityRefreshListener.
     */
    public void queryForEvent(Context context, EventActivityRefreshListener refreshListener, int eventId) {
        if (!isMakingNetworkCall) {
            Timber.i("queryForEvent: called");
            refreshListener.onRefreshCallBeingMade();
            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            apolloClient.query(EventQuery.builder()
                    .eventId(eventId)
                    .build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<EventQuery.Data>() {
                @Override
                public void onResponse(Response<EventQuery.Data> response) {
                    isMakingNetworkCall = false;
                    refreshListener.onRefreshedEventReceived(response);
                }

                @Override
                public void onFailure(ApolloException e) {
                    isMakingNetworkCall = false;
                    refreshListener.onRefreshFailure("Event not found");
                }
            });
        }

    }

    /**
     * Same busy-flag sequence, reporting to an OrganizationActivityRefreshListener.
     */
    public void queryForOrganization(Context context, OrganizationActivityRefreshListener refreshListener, int organizationId) {
        if (!isMakingNetworkCall) {
            Timber.i("queryForOrganization: called");
            refreshListener.onRefreshCallBeingMade();
            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            apolloClient.query(OrganizationQuery.builder()
                    .organizationId(organizationId)
                    .build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<OrganizationQuery.Data>() {
                @Override
                public void onResponse(Response<OrganizationQuery.Data> response) {
                    isMakingNetworkCall = false;
                    refreshListener.onRefreshedOrganizationReceived(response);
                }

                @Override
                public void onFailure(ApolloException e) {
                    isMakingNetworkCall = false;
                    refreshListener.onRefreshFailure("Organization not found");
                }
            });
        }

    }

    /**
     * Static, and it never reads or sets the busy flag, so it always notifies the listener and
     * enqueues, even while another refresh or another challenge query is in flight.
     */
    public static void queryForChallenge(Context context, int challengeId, ChallengeActivityRefreshListener refreshListener) {
        Timber.i("queryForChallenge: called");
        refreshListener.onRefreshCallBeingMade();

        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

        // The user id is read from SharedPreferencesManager on each call and sent as a query
        // variable alongside challengeId.
        int userId = SharedPreferencesManager.getUserId(context);

        apolloClient.query(ChallengeQuery.builder()
                .challengeId(challengeId)
                .userId(userId)
                .build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<ChallengeQuery.Data>() {
            @Override
            public void onResponse(Response<ChallengeQuery.Data> response) {

                // An OSChallenge is built only when both the data and its challenges field are
                // non-null. Null data, for example from a response that carries only GraphQL
                // errors, takes the failure branch instead.
                if (response.getData() != null && response.getData().challenges() != null) {
                    refreshListener.onRefreshedChallengeReceived(new OSChallenge(response.getData()));
                } else {
                    Timber.i("onResponse: failed - queryForChallenge");
                    refreshListener.onRefreshFailure("Challenge not found");
                }
            }

            @Override
            public void onFailure(ApolloException e) {
                Timber.i("onFailure: failed");
                // A transport failure and an empty response both reach the listener as the same
                // "Challenge not found" message.
                refreshListener.onRefreshFailure("Challenge not found");

            }
        });
    }
}
