package com.valvatix.outerspatial.social;

/**
 * Callbacks for deleting a post. Offline, only onNoConnection is called.
 */
public interface DeletePostListener {

    void onNoConnection();
    void onDeletingPost();
    void onDeletePostSuccess();
    void onPostDeleteFailed(int postId);
}
