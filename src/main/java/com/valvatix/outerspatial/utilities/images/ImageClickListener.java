package com.valvatix.outerspatial.utilities.images;

/**
 * Tap on an image of a photo pager, by its position.
 */
public interface ImageClickListener {

    void onImageClicked(int imagePosition);
}
