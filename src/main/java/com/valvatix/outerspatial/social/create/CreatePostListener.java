package com.valvatix.outerspatial.social.create;

/**
 * Events of the create post page.
 */
public interface CreatePostListener {

    void onCloseCreatePostFragment();
    void onMakingCall();
}
