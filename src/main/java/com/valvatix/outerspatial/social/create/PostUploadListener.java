package com.valvatix.outerspatial.social.create;

/**
 * Callbacks for uploading a new post and its image. Offline, only onNoConnection is called.
 */
public interface PostUploadListener {

    void onNoConnection();
    void onUploadingPost();
    void onPostUploadSuccess();
    void onPostUploadFailed(int postId);
    void onPostUploadTimeout(int postId);
}
