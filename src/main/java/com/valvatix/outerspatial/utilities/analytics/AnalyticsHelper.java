/*
 * Each static method writes one analytics event as a single info line, so the methods share no
 * state and can be called in any order from any thread. The Context parameter is read only by
 * updateUser, which gets the user id from SharedPreferencesManager; the other methods ignore it.
 * Timber formats each line with String.format, so a null String argument prints as "null".
 */
package com.valvatix.outerspatial.utilities.analytics;

import android.content.Context;

import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import timber.log.Timber;

/**
 * Records the app's analytics events. No analytics service is configured, so each event is
 * written through Timber with its name and parameters, e.g.
 * "content_view id=12 type=Trail screen=ExploreFragment". Nothing is logged unless a Timber tree
 * is planted.
 */
public class AnalyticsHelper {

    /**
     * Records the stored user id after a sign-in, a user update or a logout (-1 when signed out).
     */
    public static void updateUser(Context context) {
        // The id is formatted with %d, so it comes out as a plain number, for example "update_user
        // user_id=-1" after a logout.
        Timber.i("update_user user_id=%d", SharedPreferencesManager.getUserId(context));
    }

    public static void logLogIn(Context context, boolean success, String error) {
        // A successful login with no error message logs "login success=true error=null".
        Timber.i("login success=%b error=%s", success, error);
    }

    public static void logSignUp(Context context, boolean success, String error) {
        Timber.i("sign_up success=%b error=%s", success, error);
    }

    public static void logContentView(Context context, String id, String type, String screen) {
        // The id here is a String, unlike the other events, which take int ids, so a caller can
        // pass it without parsing.
        Timber.i("content_view id=%s type=%s screen=%s", id, type, screen);
    }

    public static void logHeroItemTapped(Context context, int id, String screen) {
        Timber.i("hero_item_tapped id=%d screen=%s", id, screen);
    }

    public static void logCallToActionTapped(Context context, String action, int id, String type, String screen) {
        Timber.i("call_to_action_tapped action=%s id=%d type=%s screen=%s", action, id, type, screen);
    }

    public static void logDeepLinkHandled(Context context, String referringLink, int entityId, String entityType) {
        // The referring link is written whole, followed by the id and type of the entity it
        // opened.
        Timber.i("deep_link_handled link=%s id=%d type=%s", referringLink, entityId, entityType);
    }

    public static void logDirectionsRequested(Context context, int featureId, String featureType) {
        Timber.i("directions_requested id=%d type=%s", featureId, featureType);
    }

    public static void logSearchSubmitted(Context context, String searchTerm) {
        Timber.i("search_submitted term=%s", searchTerm);
    }

    public static void logSearchResultSelected(Context context, String searchTerm, int featureId, String featureType) {
        Timber.i("search_result_selected term=%s id=%d type=%s", searchTerm, featureId, featureType);
    }

    public static void logBookmarkCreated(Context context, int featureId, String featureType) {
        Timber.i("bookmark_created id=%d type=%s", featureId, featureType);
    }

    public static void logBookmarkDeleted(Context context, int featureId, String featureType) {
        Timber.i("bookmark_deleted id=%d type=%s", featureId, featureType);
    }

    public static void logPostCreated(Context context, String featureType, int featureId, String postType, int postId) {
        // The feature type comes before its id in the parameters, the reverse of the directions
        // and bookmark events, so callers must keep this order.
        Timber.i("post_created feature=%s feature_id=%d post_type=%s post_id=%d", featureType, featureId, postType, postId);
    }

    public static void logPostUpdated(Context context, String featureType, int featureId, int postId) {
        Timber.i("post_updated feature=%s feature_id=%d post_id=%d", featureType, featureId, postId);
    }

    public static void logPostDeleted(Context context, String featureType, int featureId, int postId) {
        Timber.i("post_deleted feature=%s feature_id=%d post_id=%d", featureType, featureId, postId);
    }

    public static void logPostLiked(Context context, String featureType, int featureId, int postId, String authorEmail, int authorId, String authorName) {
        // The author's email, id and name are written into the line exactly as given.
        Timber.i("post_liked feature=%s feature_id=%d post_id=%d author_email=%s author_id=%d author_name=%s",
                featureType, featureId, postId, authorEmail, authorId, authorName);
    }

    public static void logPostUnliked(Context context, String featureType, int featureId, int postId) {
        Timber.i("post_unliked feature=%s feature_id=%d post_id=%d", featureType, featureId, postId);
    }

    public static void logCommentCreated(Context context, String featureType, int featureId, OSSocialPostDetails post, int commentId) {
        // The post id is read from the post object, so post must not be null.
        Timber.i("comment_created feature=%s feature_id=%d post_id=%d comment_id=%d", featureType, featureId, post.getId(), commentId);
    }

    public static void logCommentUpdated(Context context, String featureType, int featureId, String postType, int commentId) {
        // This event records the post type, not the parent post's id as the comment-created and
        // comment-deleted events do.
        Timber.i("comment_updated feature=%s feature_id=%d post_type=%s comment_id=%d", featureType, featureId, postType, commentId);
    }

    public static void logCommentDeleted(Context context, String featureType, int featureId, int parentId, int commentId) {
        // The parent post's id is written under the post_id key, so these lines match the
        // comment_created lines.
        Timber.i("comment_deleted feature=%s feature_id=%d post_id=%d comment_id=%d", featureType, featureId, parentId, commentId);
    }
}
