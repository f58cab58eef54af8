package com.valvatix.outerspatial.social;

import com.valvatix.outerspatial.models.social.OSSocialPostDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks for loading a posts feed, a first page or a further one. Liking and unliking a post
 * report only onNoConnection or onRetrievingPosts.
 */
public interface SocialAPIListener {

    void onRetrievingPosts();
    void onPostsReceived(ArrayList<OSSocialPostDetails> posts);
    void onAdditionalPostsReceived(List<OSSocialPostDetails> posts);
    void onCommunityPostsFailed();
    void onNoConnection();
}
