package com.valvatix.outerspatial.social;

/**
 * Callbacks for posting a comment. Offline, only onNoConnection is called.
 */
public interface SocialCommentListener {

    void onNoConnection();
    void onPostingComment();
    void onPostCommentSuccess();
    void onPostCommentFailed();
}
