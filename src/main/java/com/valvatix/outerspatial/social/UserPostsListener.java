package com.valvatix.outerspatial.social;

import com.valvatix.outerspatial.models.social.OSSocialPostDetails;

import java.util.List;

/**
 * Callbacks for loading the user's own posts or check-ins, a first page or a further one.
 */
public interface UserPostsListener {

    void onNoConnection();
    void onRetrievingPosts();
    void onPostsRetrieved(List<OSSocialPostDetails> posts);
    void onAdditionalPostsRetrieved(List<OSSocialPostDetails> posts);
    void onNoPostsAvailable();
    void onPostsRetrievalFailed();
}
