/*
 * Wraps the app's social GraphQL calls as static methods: reading feeds, single posts and a user's
 * own posts, and creating, editing, liking and deleting posts and comments. Each method builds an
 * Apollo query or mutation, enqueues it on a freshly created OuterSpatialAPI client, and reports
 * back through a listener interface, usually with a "working" callback first and then a success or
 * failure callback. Every network method except the three feed queries checks ConnectionChecker
 * first and stops with onNoConnection when offline. Creating a post with an image is a chain:
 * uploadPost inserts the post, uploadPostImage attaches the file through a separate upload client,
 * and deletePost removes the post if the attachment fails. Most successful writes are also logged
 * through AnalyticsHelper.
 */
package com.valvatix.outerspatial.utilities.network;

import android.content.Context;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.ApolloQueryCall;
import com.apollographql.apollo.api.FileUpload;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.valvatix.outerspatial.CommunityPostsQuery;
import com.valvatix.outerspatial.DeletePostMutation;
import com.valvatix.outerspatial.FeaturePostsQuery;
import com.valvatix.outerspatial.InsertPostCommentMutation;
import com.valvatix.outerspatial.InsertPostMutation;
import com.valvatix.outerspatial.LikePostMutation;
import com.valvatix.outerspatial.OrganizationPostsQuery;
import com.valvatix.outerspatial.PostQuery;
import com.valvatix.outerspatial.UnlikePostMutation;
import com.valvatix.outerspatial.UpdatePostMutation;
import com.valvatix.outerspatial.UserCheckInsQuery;
import com.valvatix.outerspatial.UserPostsQuery;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.social.OSChildPost;
import com.valvatix.outerspatial.models.social.OSSocialPost;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.social.DeletePostListener;
import com.valvatix.outerspatial.social.SocialAPIListener;
import com.valvatix.outerspatial.social.SocialCommentListener;
import com.valvatix.outerspatial.social.UpdatePostListener;
import com.valvatix.outerspatial.social.UserPostsListener;
import com.valvatix.outerspatial.social.create.PostUploadListener;
import com.valvatix.outerspatial.social.detail.SocialPostCallbacks;
import com.valvatix.outerspatial.social.detail.UserCommentListener;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial_uploader.UploadImageAttachmentMutation;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Holds no state. The network methods return nothing and deliver their results later through the
 * callback objects they are given, so callers must act on the listener and not on the call's
 * return.
 */
public class SocialQueryHelper {

    /**
     * Loads one page of the current community's feed. The listener must be non-null because it is
     * called without a check. A null lastPostId asks for the first page, and a non-null id is sent
     * as the query's postId variable.
     */
    public static void queryForCommunityPosts(final Context context, final SocialAPIListener listener, final Integer lastPostId) {
        // Fired before any network work, so progress can be shown even when the request later
        // fails.
        listener.onRetrievingPosts();

        // The community and user ids are read from shared preferences on every call, so a change
        // of community takes effect on the next query.
        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);
        int communityId = SharedPreferencesManager.getCommunityId(context);
        int userId = SharedPreferencesManager.getUserId(context);
        // Explicitly using NETWORK_FIRST query to retrieve most recent data from server
        CommunityPostsQuery query;
        // Worked case: a lastPostId of 0 takes this branch and sends postId 0, yet the response
        // below is delivered through onPostsReceived, because the dispatch there also tests for 0.
        if (lastPostId != null) {
            query = CommunityPostsQuery.builder().communityId(communityId).userId(userId).postId(lastPostId).build();
        } else { query = CommunityPostsQuery.builder().communityId(communityId).userId(userId).build(); }
        // query() only creates the call. Nothing is sent until enqueue.
        ApolloQueryCall<CommunityPostsQuery.Data> reference = apolloClient.query(query);
        // toBuilder().build() returns a new call carrying the NETWORK_FIRST fetcher, and only that
        // rebuilt call has the fetcher. NETWORK_FIRST falls back to the Apollo cache when the
        // network request fails.
        reference.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<CommunityPostsQuery.Data>() {
            @Override
            public void onResponse(Response<CommunityPostsQuery.Data> response) {
                // A null response, null data or a null posts list each count as failure. An empty
                // list does not, and it is passed on as an empty page.
                if (response != null && response.getData() != null && response.getData().posts() != null) {

                    // Each generated Post is wrapped in OSSocialPostDetails, so listeners get the
                    // same model type from every feed query here.
                    ArrayList<OSSocialPostDetails> postList = new ArrayList<>(response.getData().posts().size());
                    for (CommunityPostsQuery.Post post : response.getData().posts()) {
                        postList.add(new OSSocialPostDetails(post));
                    }
                    // A non-zero lastPostId is delivered as additional posts. A null or 0 value is
                    // delivered as a fresh list.
                    if(lastPostId!=null && lastPostId !=0)
                        listener.onAdditionalPostsReceived(postList);
                    else
                        listener.onPostsReceived(postList);
                } else {
                    listener.onCommunityPostsFailed();
                }
            }

            @Override
            public void onFailure(ApolloException e) {
                // Transport and parse errors use the same callback as a response with no data, so
                // listeners cannot tell the two apart.
                listener.onCommunityPostsFailed();
            }
        });
    }

    /**
     * Follows the same flow as queryForCommunityPosts but is scoped to one feature. featureTypeInt
     * is turned into the server's type name by StringHelper.getFeatureTypeClassName, and failures
     * are also reported through onCommunityPostsFailed.
     */
    public static void queryForFeaturePosts(final Context context, final SocialAPIListener listener, final Integer featureId, final int featureTypeInt, final Integer lastPostId) {
        listener.onRetrievingPosts();

        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);
        final int communityId = SharedPreferencesManager.getCommunityId(context);
        final int userId = SharedPreferencesManager.getUserId(context);
        FeaturePostsQuery query;
        // The branch depends on featureId, not on lastPostId. Only the featureId branch sets
        // postId, and it passes lastPostId as it is.
        if (featureId != null) {
            query = FeaturePostsQuery.builder()
                    .communityId(communityId)
                    .featureId(featureId)
                    .featureType(StringHelper.getFeatureTypeClassName(featureTypeInt))
                    .postId(lastPostId)
                    .userId(userId)
                    .build();
        } else {
            query = FeaturePostsQuery.builder()
                    .communityId(communityId)
                    .featureId(featureId)
                    .featureType(StringHelper.getFeatureTypeClassName(featureTypeInt))
                    .userId(userId)
                    .build();
        }

        ApolloQueryCall<FeaturePostsQuery.Data> reference = apolloClient.query(query);
        // The reassignment matters: toBuilder() leaves the original call unchanged, so enqueueing
        // the old reference would not use NETWORK_FIRST.
        reference = reference.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build();
        reference.enqueue(new ApolloCall.Callback<FeaturePostsQuery.Data>() {
            @Override
            public void onResponse(Response<FeaturePostsQuery.Data> response) {
                if (response != null && response.getData() != null && response.getData().posts() != null) {
                    ArrayList<OSSocialPostDetails> postList = new ArrayList<>(response.getData().posts().size());

                    for (FeaturePostsQuery.Post post : response.getData().posts()) {
                        postList.add(new OSSocialPostDetails(post));
                    }
                    // Same rule as the community feed. For example, a lastPostId of 57 leads to
                    // onAdditionalPostsReceived, while null or 0 leads to onPostsReceived.
                    if(lastPostId!= null && lastPostId !=0)
                        listener.onAdditionalPostsReceived(postList);
                    else
                        listener.onPostsReceived(postList);
                } else {
                    listener.onCommunityPostsFailed();
                }
            }

            @Override
            public void onFailure(ApolloException e) {
                listener.onCommunityPostsFailed();
            }
        });
    }

    /**
     * Loads the feed of one organization within the current community. organizationId is passed
     * through unchecked, and results use the same listener callbacks, including
     * onCommunityPostsFailed on error.
     */
    public static void queryForOrganizationPosts(final Context context, final SocialAPIListener listener, final Integer organizationId, final Integer lastPostId) {
        listener.onRetrievingPosts();

        ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);
        int communityId = SharedPreferencesManager.getCommunityId(context);
        int userId = SharedPreferencesManager.getUserId(context);
        // Explicitly using NETWORK_FIRST query to retrieve most recent data from server
        OrganizationPostsQuery query;
        if (lastPostId != null) {
            query = OrganizationPostsQuery.builder().communityId(communityId).organizationId(organizationId).postId(lastPostId).userId(userId).build();
        } else {
            query = OrganizationPostsQuery.builder().communityId(communityId).organizationId(organizationId).userId(userId).build();
        }
        ApolloQueryCall<OrganizationPostsQuery.Data> reference = apolloClient.query(query);
        reference.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<OrganizationPostsQuery.Data>() {
            @Override
            public void onResponse(Response<OrganizationPostsQuery.Data> response) {
                // This query's list field is organization_all_posts rather than posts, so the null
                // checks and the loop read that field.
                if (response != null && response.getData() != null && response.getData().organization_all_posts() != null) {

                    ArrayList<OSSocialPostDetails> postList = new ArrayList<>(response.getData().organization_all_posts().size());
                    for (OrganizationPostsQuery.Organization_all_post post : response.getData().organization_all_posts()) {
                        postList.add(new OSSocialPostDetails(post));
                    }

                    if(lastPostId !=null && lastPostId !=0)
                        listener.onAdditionalPostsReceived(postList);
                    else
                        listener.onPostsReceived(postList);

                } else {
                    listener.onCommunityPostsFailed();
                }
            }

            @Override
            public void onFailure(ApolloException e) {
                listener.onCommunityPostsFailed();
            }
        });
    }

    /**
     * Sends a like for the post. The listener may be null. After onRetrievingPosts it receives no
     * success or failure callback, and the outcome only appears in analytics and logs.
     */
    public static void likePost(final Context context, SocialAPIListener listener, final  OSSocialPostDetails post){
        if(!ConnectionChecker.isConnected(context)){
            if(listener != null){ listener.onNoConnection(); }
        }else{
            if(listener != null){ listener.onRetrievingPosts(); }
            // Only post.getId() goes to the server. The other fields of post are read later, when
            // building the analytics event.
            new OuterSpatialAPI(context).getApolloClient(context).mutate(LikePostMutation.builder().postId(post.getId()).build()).enqueue(new ApolloCall.Callback<LikePostMutation.Data>() {
                @Override
                public void onResponse(Response<LikePostMutation.Data> response) {
                    // Non-null data is taken as success. The analytics event carries the feature
                    // type name, the feature id resolved by OSFeature.getFeatureId from the post's
                    // feature, the post id, and the author's email, id and profile name.
                    if(response.getData()!=null) {
                        int featureId = OSFeature.getFeatureId(post.getFeatureType(), post.getPost().getFeature());
                        AnalyticsHelper.logPostLiked(context, StringHelper.getFeatureTypeClassName(post.getFeatureType()), featureId, post.getId(), post.getUser().getEmail(), post.getUser().getId(), post.getUser().getProfile().getName());
                    }else{ Timber.i("onResponse: like post failed"); }
                }

                @Override
                public void onFailure(ApolloException e) {
                    Timber.d("onResponse: like post failed");
                }
            });
        }
    }

    /**
     * Counterpart of likePost, but the analytics values featureType and featureId come in as
     * arguments instead of being read from a post model. As in likePost, no result callback
     * reaches the listener.
     */
    public static void unlikePost(final Context context, SocialAPIListener listener, String featureType, int featureId, final int postId){
        if(!ConnectionChecker.isConnected(context)) {
            if (listener != null) {
                listener.onNoConnection();
            }
        }else {
            if(listener != null){ listener.onRetrievingPosts(); }
            new OuterSpatialAPI(context).getApolloClient(context).mutate(UnlikePostMutation.builder().postId(postId).build()).enqueue(new ApolloCall.Callback<UnlikePostMutation.Data>() {
                @Override
                public void onResponse(Response<UnlikePostMutation.Data> response) {
                    if(response.getData()!=null) {
                        Timber.d("onResponse: unlike post success");
                        // featureType, featureId and postId are logged exactly as passed in.
                        // Nothing is read back from the response.
                        AnalyticsHelper.logPostUnliked(context, featureType, featureId, postId);
                    }
                    else{
                        Timber.d("onResponse: unlike post failed");
                    }
                }
                @Override
                public void onFailure(ApolloException e) {
                    Timber.d("onResponse: unlike post failed");
                }
            });
        }
    }

    /**
     * Inserts a comment on the post, sending text and the lat/lng strings as given. The reply is
     * read from insert_posts, the same field name that post creation uses.
     */
    public static void postComment(final Context context, final SocialCommentListener listener, final OSSocialPostDetails post, String text, String lat, String lng){
        if(!ConnectionChecker.isConnected(context)) {
            if (listener != null) {
                listener.onNoConnection();
            }
        }else {
            if (listener != null) {
                listener.onPostingComment();
            }
            new OuterSpatialAPI(context).getApolloClient(context).mutate(InsertPostCommentMutation.builder().postId(post.getId()).text(text).latitude(lat).longitude(lng).build()).enqueue(new ApolloCall.Callback<InsertPostCommentMutation.Data>() {
                @Override
                public void onResponse(Response<InsertPostCommentMutation.Data> response) {
                    // All result handling, the analytics call included, sits inside this check, so
                    // with a null listener the response is ignored entirely.
                    if(listener !=null) {
                        // Success needs a first returned row whose id is non-zero. For example, a
                        // returned id of 0 is reported as onPostCommentFailed.
                        if (response.getData() != null && response.getData().insert_posts() != null &&
                                response.getData().insert_posts().returning() != null && response.getData().insert_posts().returning().get(0) != null &&
                                response.getData().insert_posts().returning().get(0).id() != 0) {
                            listener.onPostCommentSuccess();
                            // Logs the new comment's id, taken from the first returned row,
                            // together with the parent post and its feature.
                            AnalyticsHelper.logCommentCreated(context, StringHelper.getFeatureTypeClassName(post.getFeatureType()), OSFeature.getFeatureId(post.getFeatureType(), post.getPost().getFeature()), post, response.getData().insert_posts().returning().get(0).id());
                        } else {
                            listener.onPostCommentFailed();
                        }
                    }
                }

                @Override
                public void onFailure(ApolloException e) {
                    if(listener !=null) {
                        listener.onPostCommentFailed();
                    }
                }
            });
        }
    }

    /**
     * Deletes a comment by its own id with DeletePostMutation, the same mutation deletePost uses.
     * parentId is used only for analytics, and position is handed back unchanged to
     * onCommentDeleted.
     */
    public static void deleteComment(final Context context, final UserCommentListener listener, final int parentId, final OSChildPost comment, final int position, final String featureType, final int featureId){
        if(!ConnectionChecker.isConnected(context)) {
            if (listener != null) {
                listener.onNoConnection();
            }
        } else {
            if(listener != null){ listener.onDeletingComment(); }
            new OuterSpatialAPI(context).getApolloClient(context).mutate(DeletePostMutation.builder().postId(comment.getId()).build()).enqueue(new ApolloCall.Callback<DeletePostMutation.Data>() {
                @Override
                public void onResponse(Response<DeletePostMutation.Data> response) {
                    if(listener != null) {
                        // Any non-null data counts as a successful delete. The contents of the
                        // response are not inspected.
                        if (response.getData() != null) {
                            listener.onCommentDeleted(comment, position);
                            AnalyticsHelper.logCommentDeleted(context, featureType, featureId, parentId, comment.getId());
                        } else {
                            listener.onCommentDeleteFailed();
                        }
                    }
                }

                @Override
                public void onFailure(ApolloException e) {
                    if(listener != null) {
                        listener.onCommentDeleteFailed();
                    }
                }
            });
        }
    }

    /**
     * Replaces a comment's text with UpdatePostMutation, sending only postId and postText, without
     * visibility. position is returned unchanged to onEditCommentSuccess.
     */
    public static void updateComment(final Context context, final UserCommentListener listener, final OSChildPost comment, String text, final int position, final String featureType, final int featureId){
        if(!ConnectionChecker.isConnected(context)) {
            if (listener != null) {
                listener.onNoConnection();
            }
        } else {
            if(listener != null){ listener.onDeletingComment(); }
            new OuterSpatialAPI(context).getApolloClient(context).mutate(UpdatePostMutation.builder().postId(comment.getId()).postText(text).build()).enqueue(new ApolloCall.Callback<UpdatePostMutation.Data>() {
                @Override
                public void onResponse(Response<UpdatePostMutation.Data> response) {
                    if(listener != null) {
                        if (response.getData() != null) {
                            listener.onEditCommentSuccess(comment, position);
                            // Logged with the COMMENT post-type label. Post edits go through
                            // logPostUpdated in updatePost instead.
                            AnalyticsHelper.logCommentUpdated(context, featureType, featureId, OSSocialPost.PostType.COMMENT.label, comment.getId());
                        } else {
                            listener.onEditCommentFailed();
                        }
                    }
                }

                @Override
                public void onFailure(ApolloException e) {
                    if(listener != null) {
                        listener.onEditCommentFailed();
                    }
                }
            });
        }
    }

    /**
     * Fetches a single post by id within the current community. postCallbacks must be non-null and
     * receives onNoConnection, or onRetrievingPost followed by onPostReceived or onPostCallFailed.
     */
    public static void queryForPost(final Context context, final int postId, final SocialPostCallbacks postCallbacks){
        if(!ConnectionChecker.isConnected(context)){
            postCallbacks.onNoConnection();
        }else {
            postCallbacks.onRetrievingPost();

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);
            // Unlike the feed queries, no user id is sent here, only the community and post ids.
            int communityId = SharedPreferencesManager.getCommunityId(context);
            // Explicitly using NETWORK_FIRST query to retrieve most recent data from server
            PostQuery query = PostQuery.builder().communityId(communityId).postId(postId).build();
            ApolloQueryCall<PostQuery.Data> reference = apolloClient.query(query);
            reference.toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build().enqueue(new ApolloCall.Callback<PostQuery.Data>() {
                @Override
                public void onResponse(Response<PostQuery.Data> response) {
                    // The query returns a list. If no post matched, the empty list is treated as
                    // failure; otherwise only the first element is used.
                    if (response != null && response.getData() != null && response.getData().posts() != null && response.getData().posts().size()>0) {

                        postCallbacks.onPostReceived(new OSSocialPostDetails(response.getData().posts().get(0)));

                    } else {
                        postCallbacks.onPostCallFailed();
                    }
                }

                @Override
                public void onFailure(ApolloException e) {
                    postCallbacks.onPostCallFailed();
                }
            });
        }
    }

    /**
     * Creates a post or check-in and, when imageFile is given, starts the image upload chain.
     * visibilityInt is mapped through getVisibility, batteryLevel becomes metadata through
     * OuterSpatialAPI.getMetadata, and either listener may be null.
     */
    public static void uploadPost(Context context, PostUploadListener uploadListener, DeletePostListener deleteListener, int featureId, String featureType, String postText, String lat, String lng, float batteryLevel, FileUpload imageFile, int visibilityInt, boolean isCheckIn){
        if(!ConnectionChecker.isConnected(context)){
            if(uploadListener !=null){ uploadListener.onNoConnection(); }
        } else{
            if(uploadListener !=null){ uploadListener.onUploadingPost(); }

            ApolloClient apolloClient = new OuterSpatialAPI(context).getApolloClient(context);
            // isCheckIn only selects the postType string. The same insert mutation serves both
            // kinds.
            String postType = (isCheckIn)? "check-in" : "post";
            // Null coordinates become empty strings so the mutation always gets a value. For
            // example, a post made without a location sends latitude "" and longitude "".
            if(lat==null) lat = "";
            if(lng==null) lng = "";

            apolloClient.mutate(
                    InsertPostMutation.builder()
                            .postType(postType)
                            .featureId(featureId)
                            .featureType(featureType)
                            .postText(postText)
                            .latitude(lat)
                            .longitude(lng)
                            .visibility(getVisibility(visibilityInt))
                            .metadata(OuterSpatialAPI.getMetadata(batteryLevel))
                            .build())
                    .enqueue(new ApolloCall.Callback<InsertPostMutation.Data>() {
                @Override
                public void onResponse(Response<InsertPostMutation.Data> response) {
                    if (response.getData() != null) {
                        // With an image and a returned row, success is deferred: uploadPostImage
                        // reports the final outcome, and if the image fails it deletes the new
                        // post. Otherwise the post is treated as finished and success is reported
                        // at once.
                        if (imageFile != null && response.getData().insert_posts()!= null && response.getData().insert_posts().returning() != null) {
                            int postId = response.getData().insert_posts().returning().get(0).id();
                            uploadPostImage(context, uploadListener, deleteListener, postId, imageFile, featureId, featureType);
                            // Creation is logged with the POST label as soon as the insert
                            // succeeds, before the image upload has completed.
                            AnalyticsHelper.logPostCreated(context, featureType, featureId, OSSocialPost.PostType.POST.label, postId);
                        } else if (uploadListener != null) {
                            uploadListener.onPostUploadSuccess();
                        }
                    } else if (uploadListener != null) {
                        // The failure carries postId 0 because the insert returned no id.
                        // uploadPostImage, by contrast, passes the real id.
                        uploadListener.onPostUploadFailed(0);
                    }
                }

                @Override
                public void onFailure(ApolloException e) {
                    if(uploadListener != null) {
                        uploadListener.onPostUploadFailed(0);
                    }
                }
            });
        }
    }

    /**
     * Attaches fileUpload to an existing post through the separate image-upload client, addressing
     * it as feature_type "Post" with feature_id set to the post id, an empty caption and position
     * 0. Any upload failure deletes postId, so the method should only be given a post that may be
     * discarded. No uploading callback is sent here, because uploadPost has already sent one.
     */
    public static void uploadPostImage(Context context, PostUploadListener uploadListener, DeletePostListener deleteListener, int postId, FileUpload fileUpload, int featureId, String featureType){
        if(!ConnectionChecker.isConnected(context)){
            if(uploadListener !=null){ uploadListener.onNoConnection(); }
        } else{
            new OuterSpatialAPI(context).getApolloClientForImageUpload(context).mutate(
                    UploadImageAttachmentMutation.builder()
                            .caption("")
                            .feature_id(postId)
                            .feature_type("Post")
                            .uploaded_file(fileUpload)
                            .position(0)
                            .build())
                    .enqueue(new ApolloCall.Callback<UploadImageAttachmentMutation.Data>() {
                        @Override
                        public void onResponse(Response<UploadImageAttachmentMutation.Data> response) {
                            // Non-null data counts as success. Null data is handled like a
                            // failure: it is reported with postId and followed by deletion of the
                            // post.
                            if (response.getData() != null) {
                                if(uploadListener !=null) {
                                    uploadListener.onPostUploadSuccess();
                                }
                            } else {
                                if(uploadListener !=null) {
                                    uploadListener.onPostUploadFailed(postId);
                                }
                                // Deletion reports to deleteListener, separately from the upload
                                // failure already sent to uploadListener.
                                SocialQueryHelper.deletePost(context, deleteListener, postId, featureId, featureType);
                            }
                        }

                        @Override
                        public void onFailure(ApolloException e) {
                            if (uploadListener != null) {
                                // Only a cause whose message is exactly "timeout" counts as a
                                // timeout. Any other cause, or no cause, is a plain failure. Both
                                // outcomes carry postId.
                                if (e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().equals("timeout")) {
                                    uploadListener.onPostUploadTimeout(postId);
                                } else {
                                    uploadListener.onPostUploadFailed(postId);
                                }
                            }
                            // Remove the post that was created without its image
                            SocialQueryHelper.deletePost(context, deleteListener, postId, featureId, featureType);
                        }
                    });
        }
    }

    /**
     * Deletes a post by id after checking connectivity again, which uploadPostImage relies on for
     * cleanup. On success the deletion is logged with the given featureType and featureId.
     */
    public static void deletePost(Context context, DeletePostListener deleteListener, final int postId, int featureId, String featureType){
        if(!ConnectionChecker.isConnected(context)){
            if(deleteListener !=null){ deleteListener.onNoConnection(); }
        } else{
            if(deleteListener !=null){ deleteListener.onDeletingPost(); }

            new OuterSpatialAPI(context).getApolloClient(context).mutate(DeletePostMutation.builder().postId(postId).build()).enqueue(new ApolloCall.Callback<DeletePostMutation.Data>() {
                @Override
                public void onResponse(Response<DeletePostMutation.Data> response) {
                    // Result handling, analytics included, runs only when there is a listener.
                    if(deleteListener !=null){
                        if(response.getData() != null){
                            deleteListener.onDeletePostSuccess();
                            AnalyticsHelper.logPostDeleted(context, featureType, featureId, postId);
                        } else {
                            deleteListener.onPostDeleteFailed(postId);
                        }
                    }
                }

                @Override
                public void onFailure(ApolloException e) {
                    if(deleteListener !=null){
                        deleteListener.onPostDeleteFailed(postId);
                    }
                }
            });
        }
    }

    /**
     * Sends new text and visibility for a post. visibilityInt is mapped through getVisibility, so
     * a value of 2 sends "organizations". The update is logged only when a listener is present and
     * the data is non-null.
     */
    public static void updatePost(Context context, UpdatePostListener updateListener, final int postId, String text, final String featureType, int featureId, int visibilityInt){
        if(!ConnectionChecker.isConnected(context)){
            if(updateListener !=null){ updateListener.onNoConnection(); }
        }else {
            if(updateListener !=null) {
                updateListener.onUploadingUpdatedPost();
            }

            new OuterSpatialAPI(context).getApolloClient(context).mutate(
                    UpdatePostMutation.builder()
                            .postId(postId)
                            .postText(text)
                            .visibility(getVisibility(visibilityInt))
                            .build())
                    .enqueue(new ApolloCall.Callback<UpdatePostMutation.Data>() {
                @Override
                public void onResponse(Response<UpdatePostMutation.Data> response) {
                    if(updateListener !=null) {
                        if (response.getData() != null) {
                            updateListener.onUpdateSuccess();
                            AnalyticsHelper.logPostUpdated(context, featureType, featureId, postId);
                        } else {
                            updateListener.onUpdateFailed();
                        }
                    }

                }

                @Override
                public void onFailure(ApolloException e) {
                    if(updateListener !=null) {
                        updateListener.onUpdateFailed();
                    }
                }
            });
        }
    }

    /**
     * Pages through the signed-in user's posts or check-ins in the current community, choosing the
     * query from postType. A null nextPostId means the first page, and the value is passed as
     * postId in either case.
     */
    public static void getUserPostsInCommunity(final Context context, final String postType, final Integer nextPostId, final UserPostsListener listener){
        if(!ConnectionChecker.isConnected(context)){
            if(listener !=null){ listener.onNoConnection(); }
        }else{
            if(listener !=null){ listener.onRetrievingPosts(); }
            ApolloClient client = new OuterSpatialAPI(context).getApolloClient(context);
            // Case-insensitive match on "post". Any other value, such as "check-in", selects
            // UserCheckInsQuery. postType must be non-null because equalsIgnoreCase is called on
            // it.
            if(postType.equalsIgnoreCase("post")) {
                client.query(UserPostsQuery.builder().communityId(SharedPreferencesManager.getCommunityId(context)).postId(nextPostId).userId(SharedPreferencesManager.getUserId(context)).build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build()
                        .enqueue(new ApolloCall.Callback<UserPostsQuery.Data>() {
                            @Override
                            public void onResponse(Response<UserPostsQuery.Data> response) {
                                if(listener !=null){
                                    if(response.getData() != null) {
                                        // Unlike the feed queries, an empty or missing list is
                                        // reported as onNoPostsAvailable rather than as an empty
                                        // page. Only null data counts as a failure.
                                        if (response.getData().posts() != null && response.getData().posts().size() > 0) {
                                            List<OSSocialPostDetails> postList = new ArrayList<>(response.getData().posts().size());
                                            for (UserPostsQuery.Post post : response.getData().posts()) {
                                                postList.add(new OSSocialPostDetails(post));
                                            }
                                            // Paging is decided by null alone here: a nextPostId
                                            // of 0 goes to onAdditionalPostsRetrieved, whereas the
                                            // feed methods treat 0 as a first page.
                                            if (nextPostId == null) {
                                                listener.onPostsRetrieved(postList);
                                            } else {
                                                listener.onAdditionalPostsRetrieved(postList);
                                            }
                                        } else {
                                            listener.onNoPostsAvailable();
                                        }
                                    }else{
                                        listener.onPostsRetrievalFailed();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ApolloException e) {
                                if(listener !=null){
                                    listener.onPostsRetrievalFailed();
                                }
                            }
                        });
            } else{
                // Handles results the same way as the posts branch, but with UserCheckInsQuery's
                // generated types.
                client.query(UserCheckInsQuery.builder().communityId(SharedPreferencesManager.getCommunityId(context)).postId(nextPostId).userId(SharedPreferencesManager.getUserId(context)).build()).toBuilder().responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).build()
                    .enqueue(new ApolloCall.Callback<UserCheckInsQuery.Data>() {
                        @Override
                        public void onResponse(Response<UserCheckInsQuery.Data> response) {
                            if(listener !=null){
                                if(response.getData() != null) {
                                    if (response.getData().posts() != null && response.getData().posts().size() > 0) {
                                        List<OSSocialPostDetails> postList = new ArrayList<>(response.getData().posts().size());
                                        for (UserCheckInsQuery.Post post : response.getData().posts()) {
                                            postList.add(new OSSocialPostDetails(post));
                                        }
                                        if (nextPostId == null) {
                                            listener.onPostsRetrieved(postList);
                                        } else {
                                            listener.onAdditionalPostsRetrieved(postList);
                                        }
                                    } else {
                                        listener.onNoPostsAvailable();
                                    }
                                }else{
                                    listener.onPostsRetrievalFailed();
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApolloException e) {
                            if(listener !=null){
                                listener.onPostsRetrievalFailed();
                            }
                        }
                    });
            }

        }
    }

    /**
     * Maps an integer visibility choice to the server string: 1 gives "private", 2 gives
     * "organizations", and any other value, including 0 or an out-of-range number such as 5, falls
     * back to "public".
     */
    public static String getVisibility(int visibilityInt){
        switch(visibilityInt){
            case 1: return "private";
            case 2: return "organizations";
            default: return "public";
        }
    }
}
