package com.valvatix.outerspatial.detail;

/**
 * Tap on the small preview map of a detail page.
 */
public interface PreviewMapClickListener {

    void onPreviewMapClicked();
}
