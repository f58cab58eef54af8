package com.valvatix.outerspatial.social.detail;

import com.valvatix.outerspatial.models.social.OSSocialPostDetails;

/**
 * Callbacks for loading one post. Offline, only onNoConnection is called.
 */
public interface SocialPostCallbacks {

    void onNoConnection();
    void onRetrievingPost();
    void onPostReceived(OSSocialPostDetails post);
    void onPostCallFailed();
}
