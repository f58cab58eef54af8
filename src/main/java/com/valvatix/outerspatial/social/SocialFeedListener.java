package com.valvatix.outerspatial.social;

import com.valvatix.outerspatial.models.social.OSSocialPostDetails;

/**
 * Events of a posts feed: taps on a post and its buttons, and the end of the loaded posts.
 */
public interface SocialFeedListener {

    void onPostClicked(OSSocialPostDetails post, int position);
    void onLikeClicked(OSSocialPostDetails post, int position);
    void onRemoveLikeClicked(OSSocialPostDetails post, int position);
    void onCommentClicked(OSSocialPostDetails post, int position);
    void onPaginationLimitReached(int offset);
    void onLoginRequiredForLike(OSSocialPostDetails post);
    void onPostComment(int postId, String comment);
}
