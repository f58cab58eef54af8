package com.valvatix.outerspatial.detail;

import com.valvatix.outerspatial.models.base_classes.OSMediaFile;

/**
 * Tap on a document in a documents list.
 */
public interface DocumentListener {

    void onDocumentSelected(OSMediaFile file);
}
