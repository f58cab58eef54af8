/*
 * Builds and sends GraphQL queries and mutations through the Apollo client from OuterSpatialAPI,
 * covering onboarding communities, the home screen, the signed-in user, challenges, feature
 * details and bookmarks, and turns each result into listener calls. Static methods report only to
 * the listeners passed to them, while instance methods share the singleton's isMakingNetworkCall
 * flag and the static APIListener for the start and failure signals. Fetched data is usually
 * written into sCommunityManager, sUserManager or SharedPreferencesManager before the listener is
 * told, so listeners read the fresh state. Challenge and bookmark mutations check connectivity
 * first and show a no-connection dialog instead of sending when offline. Call getInstance before
 * any instance method, because the instance methods read the listener it stores.
 */
package com.valvatix.outerspatial.utilities.network;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.ApolloMutationCall;
import com.apollographql.apollo.ApolloQueryCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.ChallengeQuery;
import com.valvatix.outerspatial.ChallengesQuery;
import com.valvatix.outerspatial.CommunitiesQuery;
import com.valvatix.outerspatial.CommunityQuery;
import com.valvatix.outerspatial.ContentBundleQuery;
import com.valvatix.outerspatial.DeleteBookmarkMutation;
import com.valvatix.outerspatial.DeleteChallengeEnrollmentMutation;
import com.valvatix.outerspatial.EventQuery;
import com.valvatix.outerspatial.InsertBookmarkMutation;
import com.valvatix.outerspatial.InsertChallengeEnrollmentMutation;
import com.valvatix.outerspatial.InsertChallengeTaskResponseBatchMutation;
import com.valvatix.outerspatial.InsertChallengeTaskResponseMutation;
import com.valvatix.outerspatial.OldCommunityQuery;
import com.valvatix.outerspatial.OrganizationQuery;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TokenedUserQuery;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.challenge.ChallengeListener;
import com.valvatix.outerspatial.challenge.challenge_task.ChallengeSubmissionListener;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.detail.BookmarkListener;
import com.valvatix.outerspatial.home.HomeScreenQueryListener;
import com.valvatix.outerspatial.home.QueriesListener;
import com.valvatix.outerspatial.models.base_classes.OSBookmark;
import com.valvatix.outerspatial.models.base_classes.OSChallengeEnrollment;
import com.valvatix.outerspatial.models.base_classes.OSGeometry;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskOfflineResponse;
import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;
import com.valvatix.outerspatial.onboarding.OnboardingCommunitiesListener;
import com.valvatix.outerspatial.profile.TokenedUserListener;
import com.valvatix.outerspatial.profile.TokenedUserRefreshListener;
import com.valvatix.outerspatial.type.Challenge_responses_insert_input;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.community.CommunityHelper;
import com.valvatix.outerspatial.utilities.community.LocationCallbacks;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;
import com.valvatix.outerspatial.utilities.map.sLocationHelper;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import org.jetbrains.annotations.NotNull;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class sQueryHelper {

    /**
     * Static, but written through the instance on every getInstance call; callbacks read it when
     * they fire, so a failure is reported to whichever listener was set last, not necessarily the
     * one that was current when the request started.
     */
    private static APIListener mAPIListener;
    /**
     * Lazily created single instance handed out by getInstance; the constructor is private, so
     * this is the only instance whose flag and listener the instance queries use.
     */
    private static sQueryHelper queryHelper;
    /**
     * One flag shared by every instance query (home, old home, area, content bundle, event,
     * organization, outing, point of interest, trail), so while any one of them is in flight all
     * the others are dropped, not queued. It is set just before enqueue and cleared in both the
     * success and the failure callback.
     */
    private boolean isMakingNetworkCall = false;

    /**
     * Private so that instances come only from getInstance, which keeps a single shared
     * isMakingNetworkCall flag.
     */
    private sQueryHelper(APIListener apiListener) {
        this.mAPIListener = apiListener;
    }

    /**
     * Creates the instance on first use and then always swaps in the given listener. Example:
     * screen A calls getInstance(a) and starts queryForTrail, then screen B calls getInstance(b);
     * if the trail call then fails, b receives onFailure("Trail not found").
     */
    public static sQueryHelper getInstance(APIListener apiListener) {
        if(queryHelper == null) queryHelper = new sQueryHelper(apiListener);

        // Needed because the constructor sets the listener only on first creation; without this
        // line later callers would keep the first caller's listener.
        queryHelper.mAPIListener = apiListener;

        return queryHelper;
    }

    /**
     * Returns the dialog without showing it; the caller decides when to call show. The context
     * must be able to host a dialog, such as an activity.
     */
    public static AlertDialog getConnectionErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.OSAlertDialog);
        builder.setTitle(R.string.connection_error);
        builder.setMessage(R.string.connection_error_text);

        // The only button closes the dialog by cancelling it; no retry is attempted from here.
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.cancel();
        });

        return builder.create();
    }

    /**
     * Same shape as the connection error dialog but with the refresh error texts; it is also
     * returned unshown.
     */
    public static AlertDialog getRefreshErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.OSAlertDialog);
        builder.setTitle(R.string.refresh_error);
        builder.setMessage(R.string.refresh_error_text);

        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.cancel();
        });

        return builder.create();
    }

    /**
     * Builds the location callbacks for onboarding. Whatever the location result, the listener
     * hears either onNearestCommunityCalculated with a community or onCommunitiesRetrieved, and
     * the two signals that only log leave it waiting for one of the others.
     */
    public static LocationCallbacks getLocationCallbacks(List<OSCommunityPreview> communities, OnboardingCommunitiesListener listener) {
        return new LocationCallbacks() {
            @Override
            public void onLocationReceived(Location location) {

                // set the community distances
                sCommunityManager.getInstance().setOnboardingCommunityDistances(location);

                // grab the nearest community and set it
                OSCommunityPreview community = CommunityHelper.getNearestCommunity(communities);
                // Distances on the community manager are set from this location before the nearest
                // community is picked from the given list and stored back, so the manager holds
                // both the distances and the choice before the listener runs.
                sCommunityManager.getInstance().setNearestCommunity(community);

                // notify the listener that the nearest community was calculated
                listener.onNearestCommunityCalculated(community);
            }

            // Without a location the onboarding flow still continues: the listener is told the
            // communities are ready, just with no nearest one picked.
            @Override
            public void onLocationFailed() {
                listener.onCommunitiesRetrieved();
                Timber.i("location failed");
            }

            // Handled like a failed location, so a missing permission does not stall onboarding;
            // asking for the permission is left to the caller.
            @Override
            public void onLocationPermissionNeeded() {
                listener.onCommunitiesRetrieved();
                Timber.i("location permission needed");
            }

            // Only logs; the listener is not notified here, so progress depends on a later
            // received or failed signal.
            @Override
            public void onLocationAvailable() {
                Timber.i(" no location available");
            }

            @Override
            public void onRetrievingLocation() {
                Timber.i("retrieving location");
            }
        };
    }

    /**
     * Loads the signed-in user with the stored community id and reports to exactly one listener:
     * listener if it is non-null, otherwise refreshListener. If both are null the request still
     * runs and the user is still stored, but nobody is told.
     */
    public static void getTokenedUser(Context context, TokenedUserListener listener, TokenedUserRefreshListener refreshListener, boolean addRadarUserTracking) {
        // The same listener-first priority is used for the start, success and failure signals, so
        // a caller passing both only ever hears the onboarding listener.
        if(listener !=  null) { // if we have an on boarding listener, notify we made this call
            listener.onGettingTokenedUser();
        } else if (refreshListener != null) { // else if we have a refresh, notify we called it
            refreshListener.onRefreshingTokenedUser();
        }

        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

        // Read before the token check, and sent with the query so the user data is fetched in the
        // context of the stored community.
        int communityId = SharedPreferencesManager.getCommunityId(context);

        // double check to make sure we have a password grant access token
        if(SharedPreferencesManager.getPasswordGrantAccessToken(context) != null) {
            // A response counts as success only when both the data and its token_user are present;
            // a response carrying only errors goes down the failure path like a transport error.
            ApolloCall.Callback<TokenedUserQuery.Data> callback = new ApolloCall.Callback<TokenedUserQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<TokenedUserQuery.Data> response) {
                    // On success the user is written to shared preferences and to sUserManager
                    // before any listener runs, so listeners and later code such as addBookmark
                    // can read the new user.
                    if(response.getData() != null && response.getData().token_user() != null) {

                        // set the tokened user
                        OSTokenedUser tokenedUser = new OSTokenedUser(response.getData());

                        // store the user to shared preferences
                        SharedPreferencesManager.setUser(context, tokenedUser.getUser());

                        // also set it in the temp user manager
                        sUserManager.getInstance().setTokenedUser(tokenedUser);

                        if(addRadarUserTracking && tokenedUser.getUser()!= null) {
                            tokenedUser.getUser().getId();
                        }

                        // notify listeners of success
                        if(listener != null) {
                            listener.onTokenedUserRetrieved(tokenedUser);
                        } else if(refreshListener != null) {
                            refreshListener.onRefreshedTokenedUserRetrieved();
                        }

                    } else {
                        if(listener != null) {
                            listener.onTokenedUserFailed();
                        } else if(refreshListener != null) {
                            refreshListener.onRefreshedTokenedUserFailed();
                        }
                    }
                }

                // Transport errors and server-side rejections reach the listener the same way, so
                // callers cannot tell them apart.
                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    if(listener != null) {
                        listener.onTokenedUserFailed();
                    } else if(refreshListener != null) {
                        refreshListener.onRefreshedTokenedUserFailed();
                    }
                }
            };

            // NETWORK_FIRST asks the server first and only falls back to the Apollo cache when the
            // network request fails, so a refresh normally reflects the server state.
            TokenedUserQuery tokenedUserQuery = TokenedUserQuery.builder().communityId(communityId).build();
            ApolloQueryCall<TokenedUserQuery.Data> call = apolloClient.query(tokenedUserQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);

        } else {
            if(listener != null) {
                listener.onTokenedUserFailed();
            } else if(refreshListener != null) {
                refreshListener.onRefreshedTokenedUserFailed();
            }
        }

    }

    /**
     * Lets callers check whether an instance query is in flight before asking for another one,
     * since a second request would be silently dropped.
     */
    public boolean isMakingNetworkCall() {
        return isMakingNetworkCall;
    }

    /**
     * While another instance query is running, the call is ignored and no listener is notified.
     * The stored user id is sent with the stored community.
     */
    public void queryForHomeScreenData(Context context, HomeScreenQueryListener listener) {
        // The guard and the set on the flag are separate steps, and the flag is cleared only in
        // the callbacks, so a query that never calls back would leave every later instance query
        // blocked.
        if(!isMakingNetworkCall) {
            Timber.i("queryForHomeScreenData: called");
            mAPIListener.onCallBeingMade();

            // Set before the request is enqueued so that a second call arriving before the
            // response is already rejected.
            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            int communityId = SharedPreferencesManager.getCommunityId(context);

            ApolloCall.Callback<CommunityQuery.Data> callback = new ApolloCall.Callback<CommunityQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<CommunityQuery.Data> response) {
                    // Any response, including one whose data is null, counts as success here: the
                    // data goes to the community manager and the home listener is notified.
                    sCommunityManager.getInstance().setHomeScreenQueryData(response.getData());
                    listener.onHomeScreenQueryReceived();
                    // Cleared only after the listener returns, so if the listener starts another
                    // instance query from inside onHomeScreenQueryReceived, that call is ignored.
                    isMakingNetworkCall = false;
                }

                // The failure goes to the shared APIListener, not to the HomeScreenQueryListener
                // passed in, which only ever hears about success.
                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    isMakingNetworkCall = false;
                    mAPIListener.onFailure("Update failed");
                }
            };

            CommunityQuery dataQuery = CommunityQuery.builder().id(communityId).userId(SharedPreferencesManager.getUserId(context)).build();
            ApolloQueryCall<CommunityQuery.Data> call = apolloClient.query(dataQuery);
            // Network first, with the Apollo cache as the fallback when the request fails.
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Same guarded flow as queryForHomeScreenData, but the result is stored through
     * setOldHomeScreenQueryData and the query carries no user id.
     */
    public void queryForOldHomeScreenData(Context context, HomeScreenQueryListener listener) {
        if(!isMakingNetworkCall) {
            Timber.i("queryForHomeScreenData: called");
            mAPIListener.onCallBeingMade();

            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            int communityId = SharedPreferencesManager.getCommunityId(context);

            ApolloCall.Callback<OldCommunityQuery.Data> callback = new ApolloCall.Callback<OldCommunityQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<OldCommunityQuery.Data> response) {
                    // As in the newer home query, the data is stored without a null check and the
                    // flag is cleared after the listener has run.
                    sCommunityManager.getInstance().setOldHomeScreenQueryData(response.getData());
                    listener.onHomeScreenQueryReceived();
                    isMakingNetworkCall = false;
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    // The flag is cleared before reporting so the failure handler may start a new
                    // instance query.
                    isMakingNetworkCall = false;
                    mAPIListener.onFailure("Update failed");
                }
            };

            // the community id is fixed to 7 here
            OldCommunityQuery dataQuery = OldCommunityQuery.builder().id(7).build();
            ApolloQueryCall<OldCommunityQuery.Data> call = apolloClient.query(dataQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Static and unguarded: it neither checks connectivity nor uses isMakingNetworkCall, so it can
     * overlap with any other request. On success the result arrives through the location
     * callbacks, not from this method directly.
     */
    public static void queryForInitialCommunitiesList(Context context, OnboardingCommunitiesListener listener) {
        Timber.i("queryForInitialCommunitiesList: called");

        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

        ApolloCall.Callback<CommunitiesQuery.Data> callback = new ApolloCall.Callback<CommunitiesQuery.Data>() {
            @Override
            public void onResponse(@Nonnull Response<CommunitiesQuery.Data> response) {

                // Data and its communities list must both be present; otherwise the listener gets
                // onFailure and no location lookup is made.
                if(response.getData() != null && response.getData().communities() != null) {

                    // Sized to the full server count as an upper bound; communities without an
                    // extent are skipped, so the final list can be shorter or even empty.
                    List<OSCommunityPreview> communities = new ArrayList<>(response.getData().communities().size());

                    for(CommunitiesQuery.Community community : response.getData().communities()) {

                        // need to have these values otherwise they aren't preview-worthy
                        if(community.extent() != null && community.extent().geojson() != null) {

                            OSGeometry geometry;

                            // The boundary shape is preferred and the extent is the fallback.
                            // Example: a community with no boundary but an extent polygon is
                            // previewed with the extent's type and coordinates, while one with a
                            // boundary but no extent is skipped altogether.
                            if(community.boundary() != null && community.boundary().geojson() != null) {
                                geometry = new OSGeometry(community.boundary().geojson().get("type"), community.boundary().geojson().getAsJsonArray("coordinates"));
                            } else {
                                geometry = new OSGeometry(community.extent().geojson().get("type"), community.extent().geojson().getAsJsonArray("coordinates"));
                            }

                            // The organization count is read without null checks on organizations
                            // or its aggregate here, unlike the stricter filter in
                            // queryForCommunitiesListNoLocation.
                            OSCommunityPreview preview = new OSCommunityPreview(community.name(), community.description(), geometry, community.id(), community.is_sponsored(), community.badge_image(), community.organizations().aggregate().count());
                            communities.add(preview);
                        }
                    }

                    // Stored before the location lookup so that the callbacks can set distances on
                    // the manager's list and pick the nearest community from it.
                    sCommunityManager.getInstance().setOnboardingCommunities(communities);
                    // find the nearest community from the last known location
                    sLocationHelper.INSTANCE.getLastKnownLocation(context, getLocationCallbacks(communities, listener));
                } else {
                    // Missing data counts as failure, the same as a transport error.
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                listener.onFailure();
            }
        };

        CommunitiesQuery query = CommunitiesQuery.builder().build();
        ApolloQueryCall<CommunitiesQuery.Data> call = apolloClient.query(query);
        call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
        call.enqueue(callback);
    }

    /**
     * When offline it only shows the no-connection dialog and returns, so the listener is not told
     * anything, not even onChallengeCallBeingMade.
     */
    public static void joinChallenge(Context context, int challengeId, ChallengeListener listener, float batteryPercentage) {

        // The dialog is shown on the given context, so this must be called with a context that can
        // host a dialog, such as an activity.
        if(!ConnectionChecker.isConnected(context)) {
            AlertDialog dialog =  ConnectionChecker.getNoConnectionDialog(context);
            dialog.show();
        } else {

            Timber.i("joinChallenge: called");
            // Signalled only once the request is really going to be sent.
            listener.onChallengeCallBeingMade();

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<InsertChallengeEnrollmentMutation.Data> callback = new ApolloCall.Callback<InsertChallengeEnrollmentMutation.Data>() {
                @Override
                public void onResponse(@NotNull Response<InsertChallengeEnrollmentMutation.Data> response) {
                    // Success needs the insert_challenge_enrollments result; the enrollment handed
                    // to the listener is built from that result.
                    if(response.getData() != null && response.getData().insert_challenge_enrollments() != null) {
                        listener.onParticipationSuccess(new OSChallengeEnrollment(response.getData().insert_challenge_enrollments()));
                    } else {
                        listener.onParticipationFailed();
                    }
                }

                @Override
                public void onFailure(@NotNull ApolloException e) {
                    listener.onParticipationFailed();
                }
            };

            // The battery percentage is passed through OuterSpatialAPI.getMetadata and goes with
            // the enrollment as metadata.
            InsertChallengeEnrollmentMutation mutation = InsertChallengeEnrollmentMutation.builder()
                    .challengeId(challengeId)
                    .metadata(OuterSpatialAPI.getMetadata(batteryPercentage))
                    .build();

            // Mutations are sent as they are, with no response fetcher policy.
            ApolloMutationCall<InsertChallengeEnrollmentMutation.Data> call = apolloClient.mutate(mutation);

            call.enqueue(callback);
        }
    }

    /**
     * Same offline rule as joinChallenge: the dialog is shown and the listener is never called.
     */
    public static void leaveChallenge(Context context, int challengeId, ChallengeListener listener) {

        if(!ConnectionChecker.isConnected(context)) {
            AlertDialog dialog =  ConnectionChecker.getNoConnectionDialog(context);
            dialog.show();
        } else {

            Timber.i("leaveChallenge: called");
            listener.onChallengeCallBeingMade();

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<DeleteChallengeEnrollmentMutation.Data> callback = new ApolloCall.Callback<DeleteChallengeEnrollmentMutation.Data>() {
                @Override
                public void onResponse(@NotNull Response<DeleteChallengeEnrollmentMutation.Data> response) {
                    // Success needs the delete_challenge_enrollments result; null data or a null
                    // result are reported as failure.
                    if(response.getData() != null && response.getData().delete_challenge_enrollments() != null) {
                        listener.onLeaveChallengeSuccess();
                    } else {
                        listener.onLeaveChallengeFailed();
                    }
                }

                @Override
                public void onFailure(@NotNull ApolloException e) {
                    listener.onLeaveChallengeFailed();
                }
            };

            // Only the challenge id is sent; which user's enrollment is removed depends on the
            // server and the client's auth.
            DeleteChallengeEnrollmentMutation mutation = DeleteChallengeEnrollmentMutation.builder().challengeId(challengeId).build();

            ApolloMutationCall<DeleteChallengeEnrollmentMutation.Data> call = apolloClient.mutate(mutation);

            call.enqueue(callback);
        }
    }

    /**
     * Sends one saved task response. When offline only the dialog is shown, and the response is
     * neither sent nor reported to the listener.
     */
    public static void postChallengeTaskResponse(Context context, OSChallengeTaskOfflineResponse response, ChallengeSubmissionListener listener, float batteryPercent) {
        if(!ConnectionChecker.isConnected(context)) {
            AlertDialog dialog =  ConnectionChecker.getNoConnectionDialog(context);
            dialog.show();
        } else {
            Timber.i("postChallengeTaskResponses: called");
            // The listener is told before the request goes out and hears exactly one of success or
            // failure afterward.
            listener.onChallengeSubmissionBeingAttempted();

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<InsertChallengeTaskResponseMutation.Data> callback = new ApolloCall.Callback<InsertChallengeTaskResponseMutation.Data>() {
                @Override
                public void onResponse(@NotNull Response<InsertChallengeTaskResponseMutation.Data> mutationResponse) {
                    if(mutationResponse.getData() != null && mutationResponse.getData().insert_challenge_responses() != null) {
                        listener.onPostChallengeResponseSuccess();
                    } else {
                        listener.onPostChallengeResponseFailed();
                    }
                }

                @Override
                public void onFailure(@NotNull ApolloException e) {
                    listener.onPostChallengeResponseFailed();
                }
            };

            // started at
            LocalDateTime startedAt = null;
            // Stored timestamps are strings and are parsed back into LocalDateTime values for the
            // mutation.
            if(response.getStartedAt() != null) {
                startedAt = DateTimeHelper.getLocalDateTimeFromString(response.getStartedAt());
            }

            // submitted at
            LocalDateTime submittedAt = null;
            if(response.getSubmittedAt() != null) {
                submittedAt = DateTimeHelper.getLocalDateTimeFromString(response.getSubmittedAt());
            }

            // Also covers a string the parser could not turn into a date, since both an absent
            // string and a null parse result leave startedAt null. Example: a stored submittedAt
            // with no startedAt sends the parsed submittedAt and the current UTC time as
            // startedAt.
            if(startedAt == null) {
                startedAt = DateTimeHelper.getCurrentDateTimeUTC();
            }

            // Each fallback asks for the current time separately, so two fallbacks in the same
            // call can differ slightly.
            if(submittedAt == null) {
                submittedAt = DateTimeHelper.getCurrentDateTimeUTC();
            }

            // Latitude and longitude are sent as strings via toString, so both must be non-null on
            // the response.
            InsertChallengeTaskResponseMutation mutation = InsertChallengeTaskResponseMutation.builder()
                    .challengeEnrollmentId(response.getChallengeEnrollmentId())
                    .challengeTaskId(response.getChallengeTaskId())
                    .latitude(response.getLatitude().toString())
                    .longitude(response.getLongitude().toString())
                    .nextChallengeTaskToStage(response.getNextChallengeTaskToStage())
                    .offline_uuid(response.getUuid())
                    .response(response.getResponsesFromString())
                    .responseType(response.getResponseType())
                    .stagedByChallengeResponseIdOrOfflineUuid(response.getStagedByChallengeResponseIdOrUuid())
                    .submittedAt(submittedAt)
                    .startedAt(startedAt)
                    .metadata(OuterSpatialAPI.getMetadata(batteryPercent))
                    .build();

            ApolloMutationCall<InsertChallengeTaskResponseMutation.Data> mutationCall = apolloClient.mutate(mutation);

            mutationCall.enqueue(callback);
        }
    }


    /**
     * Sends all given responses in one mutation, so they succeed or fail together. When offline
     * only the dialog is shown and the listener is not called.
     */
    public static void postOfflineChallengeResponseBatch(Context context, List<OSChallengeTaskOfflineResponse> responses, ChallengeSubmissionListener listener, float batteryPercent) {
        if(!ConnectionChecker.isConnected(context)) {
            AlertDialog dialog =  ConnectionChecker.getNoConnectionDialog(context);
            dialog.show();
        } else {
            Timber.i("postChallengeTaskResponses: called");
            listener.onChallengeSubmissionBeingAttempted();

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<InsertChallengeTaskResponseBatchMutation.Data> callback = new ApolloCall.Callback<InsertChallengeTaskResponseBatchMutation.Data>() {
                @Override
                public void onResponse(@NotNull Response<InsertChallengeTaskResponseBatchMutation.Data> mutationResponse) {
                    // Success uses the batch-specific callback, while any failure reuses
                    // onPostChallengeResponseFailed from the single-response path.
                    if(mutationResponse.getData() != null && mutationResponse.getData().insert_challenge_responses() != null) {
                        listener.onPostChallengeResponseBatchSuccess();
                    } else {
                        listener.onPostChallengeResponseFailed();
                    }
                }

                @Override
                public void onFailure(@NotNull ApolloException e) {
                    listener.onPostChallengeResponseFailed();
                }
            };

            // An empty input list is not rejected; it is sent as a mutation with no entries.
            List<Challenge_responses_insert_input> mutationInputs = new ArrayList<>();

            // Each response is converted with the same timestamp rules as
            // postChallengeTaskResponse, so an entry with missing or unparseable times gets the
            // current UTC time of the moment the batch is sent.
            for(OSChallengeTaskOfflineResponse response : responses) {
                // started at
                LocalDateTime startedAt = null;
                if(response.getStartedAt() != null) {
                    startedAt = DateTimeHelper.getLocalDateTimeFromString(response.getStartedAt());
                }

                // submitted at
                LocalDateTime submittedAt = null;
                if(response.getSubmittedAt() != null) {
                    submittedAt = DateTimeHelper.getLocalDateTimeFromString(response.getSubmittedAt());
                }

                if(startedAt == null) {
                    startedAt = DateTimeHelper.getCurrentDateTimeUTC();
                }

                if(submittedAt == null) {
                    submittedAt = DateTimeHelper.getCurrentDateTimeUTC();
                }

                // The battery percentage passed in is stamped onto every entry, so all entries
                // carry the battery level at send time rather than at the time each was recorded.
                mutationInputs.add(Challenge_responses_insert_input.builder()
                        .challenge_enrollment_id(response.getChallengeEnrollmentId())
                        .challenge_task_id(response.getChallengeTaskId())
                        .latitude(response.getLatitude().toString())
                        .longitude(response.getLongitude().toString())
                        .metadata(OuterSpatialAPI.getMetadata(batteryPercent))
                        .next_challenge_task_to_stage(response.getNextChallengeTaskToStage())
                        .offline_uuid(response.getUuid())
                        .response(response.getResponsesFromString())
                        .response_type(response.getResponseType())
                        .staged_by_challenge_response_id_or_offline_uuid(response.getStagedByChallengeResponseIdOrUuid())
                        .started_at(startedAt)
                        .submitted_at(submittedAt)
                        .build()
                );
            }

            InsertChallengeTaskResponseBatchMutation mutation = InsertChallengeTaskResponseBatchMutation.builder()
                    .challengeResponses(mutationInputs)
                    .build();

            ApolloMutationCall<InsertChallengeTaskResponseBatchMutation.Data> mutationCall = apolloClient.mutate(mutation);

            mutationCall.enqueue(callback);
        }
    }

    /**
     * Static and unguarded: it neither checks connectivity nor touches isMakingNetworkCall.
     */
    public static void queryForChallenge(Context context, int challengeId, GetChallengeListener listener) {

        Timber.i("queryForChallenge: called");
        listener.onChallengeCallBeingMade();

        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

        // The stored user id goes with the challenge id, so the result can include that user's own
        // data for the challenge.
        int userId = SharedPreferencesManager.getUserId(context);

        ApolloCall.Callback<ChallengeQuery.Data> callback = new ApolloCall.Callback<ChallengeQuery.Data>() {
            @Override
            public void onResponse(@Nonnull Response<ChallengeQuery.Data> response) {
                // Success requires the challenges list; the OSChallenge is built from the whole
                // response data, not from a single list item.
                if(response.getData() != null && response.getData().challenges() != null) {
                    listener.onChallengeReceived(new OSChallenge(response.getData()));
                } else {
                    Timber.i("onResponse: failed - queryForChallenge");
                    listener.onChallengeCallFailed("Challenge not found");
                }
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                Timber.i("onFailure: failed");
                // A missing challenge and a network error produce the same message, so callers
                // cannot tell them apart.
                listener.onChallengeCallFailed("Challenge not found");
            }
        };

        ChallengeQuery query = ChallengeQuery.builder().challengeId(challengeId).userId(userId).build();
        ApolloQueryCall<ChallengeQuery.Data> call = apolloClient.query(query);
        call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
        call.enqueue(callback);
    }

    /**
     * Loads every challenge for the stored community with the stored user id. No start signal is
     * sent to the listener.
     */
    public static void queryForChallenges(Context context, GetChallengeListener listener) {
        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

        int userId = SharedPreferencesManager.getUserId(context);

        ApolloCall.Callback<ChallengesQuery.Data> callback = new ApolloCall.Callback<ChallengesQuery.Data>() {
            @Override
            public void onResponse(@NotNull Response<ChallengesQuery.Data> response) {
                // The listener is called only when both the data and the challenges list are
                // present; each item is wrapped in an OSChallenge in server order.
                if(response.getData() != null && response.getData().challenges() != null) {
                    ArrayList<OSChallenge> challenges = new ArrayList<>();
                    for(ChallengesQuery.Challenge challenge : response.getData().challenges()) {
                        challenges.add(new OSChallenge(challenge));
                    }

                    listener.onChallengesReceived(challenges);
                }
            }

            @Override
            public void onFailure(@NotNull ApolloException e) {

            }
        };

        int communityId = SharedPreferencesManager.getCommunityId(context);

        ChallengesQuery query = ChallengesQuery.builder().communityId(communityId).userId(userId).build();
        ApolloQueryCall<ChallengesQuery.Data> call = apolloClient.query(query);
        call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
        call.enqueue(callback);
    }

    /**
     * Guarded by the shared flag; the raw Apollo response goes straight to the listener, so
     * checking for null data or errors is left to the listener.
     */
    public void queryForArea(Context context, int areaId, QueriesListener listener) {
        if(!isMakingNetworkCall) {
            Timber.i("queryForArea: called");
            mAPIListener.onCallBeingMade();

            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<AreaQuery.Data> callback = new ApolloCall.Callback<AreaQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<AreaQuery.Data> response) {
                    // Cleared before the listener runs, so the listener may start another instance
                    // query right away.
                    isMakingNetworkCall = false;
                    listener.onAreaReceived(response);
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    isMakingNetworkCall = false;
                    // Failures go to the shared APIListener, and each query type has its own
                    // message.
                    mAPIListener.onFailure("Area not found");
                }
            };

            AreaQuery dataQuery = AreaQuery.builder().areaId(areaId).build();
            ApolloQueryCall<AreaQuery.Data> call = apolloClient.query(dataQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Variant for when no location lookup is wanted: same request and geometry rules as
     * queryForInitialCommunitiesList, but the listener is notified directly after the list is
     * stored.
     */
    public static void queryForCommunitiesListNoLocation(Context context, OnboardingCommunitiesListener listener) {
        Timber.i("queryForInitialCommunitiesListNoLocation: called");

        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

        ApolloCall.Callback<CommunitiesQuery.Data> callback = new ApolloCall.Callback<CommunitiesQuery.Data>() {
            @Override
            public void onResponse(@Nonnull Response<CommunitiesQuery.Data> response) {

                if(response.getData() != null && response.getData().communities() != null) {

                    List<OSCommunityPreview> communities = new ArrayList<>(response.getData().communities().size());

                    for(CommunitiesQuery.Community community : response.getData().communities()) {

                        // Stricter than the location-based variant: a community also needs a badge
                        // image and an organizations aggregate, which also keeps the count read
                        // below from a null organizations entry.
                        if(community.extent() != null && community.extent().geojson() != null && community.badge_image() != null && community.organizations() != null && community.organizations().aggregate() != null) {
                            OSGeometry geometry;

                            // The boundary is preferred and the extent is the fallback, as in the
                            // location-based variant.
                            if(community.boundary() != null && community.boundary().geojson() != null) {
                                geometry = new OSGeometry(community.boundary().geojson().get("type"), community.boundary().geojson().getAsJsonArray("coordinates"));
                            } else {
                                geometry = new OSGeometry(community.extent().geojson().get("type"), community.extent().geojson().getAsJsonArray("coordinates"));
                            }

                            OSCommunityPreview preview = new OSCommunityPreview(community.name(), community.description(), geometry, community.id(), community.is_sponsored(), community.badge_image(), community.organizations().aggregate().count());
                            communities.add(preview);
                        }
                    }

                    // Stored even when every community was filtered out, in which case the manager
                    // holds an empty list.
                    sCommunityManager.getInstance().setOnboardingCommunities(communities);

                    // notify listener that the communities were retrieved
                    listener.onCommunitiesRetrieved();

                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                listener.onFailure();
            }
        };

        CommunitiesQuery query =  CommunitiesQuery.builder().build();
        ApolloQueryCall<CommunitiesQuery.Data> call = apolloClient.query(query);
        call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
        call.enqueue(callback);
    }

    /**
     * Same guarded pattern as queryForArea; the raw response goes to onContentBundleReceived.
     */
    public void queryForContentBundle(Context context, int contentBundleId, QueriesListener listener) {
        if(!isMakingNetworkCall) {
            Timber.i("queryForContentBundle: called");
            mAPIListener.onCallBeingMade();

            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<ContentBundleQuery.Data> callback = new ApolloCall.Callback<ContentBundleQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<ContentBundleQuery.Data> response) {
                    // Cleared before the listener so it can chain another instance query.
                    isMakingNetworkCall = false;
                    listener.onContentBundleReceived(response);
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    isMakingNetworkCall = false;
                    mAPIListener.onFailure("Content not found");
                }
            };

            ContentBundleQuery dataQuery = ContentBundleQuery.builder().id(contentBundleId).build();
            ApolloQueryCall<ContentBundleQuery.Data> call = apolloClient.query(dataQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Same guarded pattern; the event id is the only variable sent.
     */
    public void queryForEvent(Context context, int eventId, QueriesListener listener) {
        if(!isMakingNetworkCall) {
            Timber.i("queryForEvent: called");
            mAPIListener.onCallBeingMade();

            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<EventQuery.Data> callback = new ApolloCall.Callback<EventQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<EventQuery.Data> response) {
                    isMakingNetworkCall = false;
                    listener.onEventReceived(response);
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    isMakingNetworkCall = false;
                    mAPIListener.onFailure("Event not found");
                }
            };

            EventQuery dataQuery = EventQuery.builder().eventId(eventId).build();
            ApolloQueryCall<EventQuery.Data> call = apolloClient.query(dataQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Loads one community chosen by the caller rather than the stored one. It has no guard flag
     * and no connectivity check, and it reports only to the onboarding listener.
     */
    public static void queryForBrandedData(Context context, OnboardingCommunitiesListener listener, int communityId) {
        Timber.i("queryForBrandedData: called");

        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

        ApolloCall.Callback<CommunityQuery.Data> callback = new ApolloCall.Callback<CommunityQuery.Data>() {
            @Override
            public void onResponse(@NotNull Response<CommunityQuery.Data> response) {

                // Written through the same setter as the home screen query, so it replaces any
                // home screen data already held, and it is stored even when the data is null.
                sCommunityManager.getInstance().setHomeScreenQueryData(response.getData());
                listener.onBrandedCommunityRetrieved();
            }

            @Override
            public void onFailure(@NotNull ApolloException e) {
                listener.onFailure();
            }
        };

        // Unlike queryForHomeScreenData, no user id is sent, so the result is not tied to a user.
        CommunityQuery query =  CommunityQuery.builder()
                .id(communityId)
                .build();
        ApolloQueryCall<CommunityQuery.Data> call = apolloClient.query(query);
        // No response fetcher is set here, so the client's default fetch policy applies instead of
        // NETWORK_FIRST.
        call.enqueue(callback);
    }

    /**
     * Same guarded pattern; the raw response goes to onOrganizationReceived.
     */
    public void queryForOrganization(Context context, int organizationId, QueriesListener listener) {
        if(!isMakingNetworkCall) {
            Timber.i("queryForOrganization: called");
            mAPIListener.onCallBeingMade();

            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<OrganizationQuery.Data> callback = new ApolloCall.Callback<OrganizationQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<OrganizationQuery.Data> response) {
                    isMakingNetworkCall = false;
                    listener.onOrganizationReceived(response);
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    isMakingNetworkCall = false;
                    mAPIListener.onFailure("Organization not found");
                }
            };

            OrganizationQuery dataQuery = OrganizationQuery.builder().organizationId(organizationId).build();
            ApolloQueryCall<OrganizationQuery.Data> call = apolloClient.query(dataQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Same guarded pattern, with the outing id sent together with the stored community id and user
     * id.
     */
    public void queryForOuting(Context context, int outingId, QueriesListener listener) {
        if(!isMakingNetworkCall) {
            Timber.i("queryForOuting: called");
            mAPIListener.onCallBeingMade();

            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<OutingQuery.Data> callback = new ApolloCall.Callback<OutingQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<OutingQuery.Data> response) {
                    isMakingNetworkCall = false;
                    listener.onOutingReceived(response);
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    Timber.i("onFailure: ");
                    isMakingNetworkCall = false;
                    mAPIListener.onFailure("Outing not found");
                }
            };

            // Community and user ids are read from shared preferences at call time, so they follow
            // whatever community and user were stored last.
            OutingQuery dataQuery = OutingQuery.builder().outingId(outingId).communityId(SharedPreferencesManager.getCommunityId(context)).userId(SharedPreferencesManager.getUserId(context)).build();
            ApolloQueryCall<OutingQuery.Data> call = apolloClient.query(dataQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Same guarded pattern for a single point of interest, identified by its id.
     */
    public void queryForPointOfInterest(Context context, int poiId, QueriesListener listener) {
        if(!isMakingNetworkCall) {
            Timber.i("queryForPointOfInterest: called");
            mAPIListener.onCallBeingMade();

            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<PointsOfInterestQuery.Data> callback = new ApolloCall.Callback<PointsOfInterestQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<PointsOfInterestQuery.Data> response) {
                    isMakingNetworkCall = false;
                    listener.onPOIReceived(response);
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    isMakingNetworkCall = false;
                    mAPIListener.onFailure("POI not found");
                }
            };

            // Only one id is sent even though the response type is named for several points of
            // interest.
            PointsOfInterestQuery dataQuery = PointsOfInterestQuery.builder().pointOfInterestId(poiId).build();
            ApolloQueryCall<PointsOfInterestQuery.Data> call = apolloClient.query(dataQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Same guarded pattern; the raw response goes to onTrailReceived.
     */
    public void queryForTrail(Context context, int trailId, QueriesListener listener) {
        if(!isMakingNetworkCall) {
            Timber.i("queryForTrail: called");
            mAPIListener.onCallBeingMade();

            isMakingNetworkCall = true;

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<TrailQuery.Data> callback = new ApolloCall.Callback<TrailQuery.Data>() {
                @Override
                public void onResponse(@Nonnull Response<TrailQuery.Data> response) {
                    isMakingNetworkCall = false;
                    listener.onTrailReceived(response);
                }

                @Override
                public void onFailure(@Nonnull ApolloException e) {
                    isMakingNetworkCall = false;
                    mAPIListener.onFailure("Trail not found");
                }
            };

            // Only the trail id is sent; no community or user id goes with it.
            TrailQuery dataQuery = TrailQuery.builder().trailId(trailId).build();
            ApolloQueryCall<TrailQuery.Data> call = apolloClient.query(dataQuery);
            call = call.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
            call.enqueue(callback);
        }
    }

    /**
     * Posts a bookmark to the server for the requested feature
     */
    public static void addBookmark(Context context, String featureType, int featureId, BookmarkListener listener) {
        // When offline only the dialog is shown and the listener is not called.
        if(!ConnectionChecker.isConnected(context)) {
            AlertDialog dialog =  ConnectionChecker.getNoConnectionDialog(context);
            dialog.show();
        } else {
            Timber.i("postBookmark: called");
            listener.onBookmarkBeingAdded();

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<InsertBookmarkMutation.Data> callback = new ApolloCall.Callback<InsertBookmarkMutation.Data>() {
                @Override
                public void onResponse(@NotNull Response<InsertBookmarkMutation.Data> response) {

                    // Each step of the chain is checked before the next is read: the insert
                    // result, its returning list, that the list has at least one row, and that the
                    // first row has bookmark details. Any gap counts as failure.
                    if(response.getData() != null && response.getData().insert_bookmarks() != null && response.getData().insert_bookmarks().returning() != null && !response.getData().insert_bookmarks().returning().isEmpty() && response.getData().insert_bookmarks().returning().get(0).fragments() != null && response.getData().insert_bookmarks().returning().get(0).fragments().bookmarkDetails() != null) {
                        // Only the first returned row is used. It is added to the tokened user in
                        // sUserManager, which must already hold a user, for example from
                        // getTokenedUser, and this happens before the listener and analytics so
                        // both see the updated user.
                        OSBookmark bookmark = new OSBookmark(response.getData().insert_bookmarks().returning().get(0));

                        // get the current user and add this bookmark to them
                        sUserManager.getInstance().getTokenedUser().addBookmark(bookmark);

                        // notify listener of success
                        listener.onAddBookmarkSuccess(bookmark);

                        // track event in analytics
                        AnalyticsHelper.logBookmarkCreated(context, featureId, featureType);
                    } else {
                        // notify listener of failure
                        listener.onAddBookmarkFailed();
                    }
                }

                @Override
                public void onFailure(@NotNull ApolloException e) {
                    // notify listener of failure
                    listener.onAddBookmarkFailed();
                }
            };

            // Only the feature type and id are sent; which user owns the bookmark depends on the
            // server and the client's auth.
            InsertBookmarkMutation mutation = InsertBookmarkMutation.builder()
                    .featureType(featureType)
                    .featureId(featureId)
                    .build();
            ApolloMutationCall<InsertBookmarkMutation.Data> call = apolloClient.mutate(mutation);
            call.enqueue(callback);

        }
    }

    /**
     * Deletes a bookmark on the server for the requested feature
     */
    public static void removeBookmark(Context context, int bookmarkId, int featureId, String featureType, BookmarkListener listener) {
        // When offline only the dialog is shown and the listener is not called.
        if(!ConnectionChecker.isConnected(context)) {
            AlertDialog dialog =  ConnectionChecker.getNoConnectionDialog(context);
            dialog.show();
        } else {
            Timber.i("postBookmark: called");
            listener.onBookmarkBeingRemoved();

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);

            ApolloCall.Callback<DeleteBookmarkMutation.Data> callback = new ApolloCall.Callback<DeleteBookmarkMutation.Data>() {
                @Override
                public void onResponse(@NotNull Response<DeleteBookmarkMutation.Data> response) {

                    // Any non-null data counts as success; the delete result itself is not
                    // inspected. Unlike addBookmark, nothing in sUserManager changes here, and the
                    // listener receives the bookmark id that was passed in.
                    if(response.getData() != null) {
                        // notify listener of success
                        listener.onRemoveBookmarkSuccess(bookmarkId);

                        // track event in analytics
                        AnalyticsHelper.logBookmarkDeleted(context, featureId, featureType);
                    } else {
                        // notify listener of failure
                        listener.onRemoveBookmarkFailed();
                    }
                }

                @Override
                public void onFailure(@NotNull ApolloException e) {
                    // notify listener of failure
                    listener.onRemoveBookmarkFailed();
                }
            };

            // Only the bookmark id is sent; featureId and featureType are used only for the
            // analytics event.
            DeleteBookmarkMutation mutation = DeleteBookmarkMutation.builder()
                    .bookmarkId(bookmarkId).build();

            ApolloMutationCall<DeleteBookmarkMutation.Data> call = apolloClient.mutate(mutation);
            call.enqueue(callback);

        }
    }
}
