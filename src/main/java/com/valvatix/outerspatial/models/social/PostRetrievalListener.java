package com.valvatix.outerspatial.models.social;

/**
 * Results of fetching a post.
 */
public interface PostRetrievalListener {

    void onPostRetrievalSuccess();
    void onPostRetrievalFailed();
    void onNoConnection();
}
