package com.valvatix.outerspatial.social;

/**
 * Callbacks for updating a post. Offline, only onNoConnection is called.
 */
public interface UpdatePostListener {

    void onNoConnection();
    void onUploadingUpdatedPost();
    void onUpdateSuccess();
    void onUpdateFailed();
}
