package com.valvatix.outerspatial.detail.adapters;

import com.valvatix.outerspatial.detail.DocumentListener;
import com.valvatix.outerspatial.models.base_classes.OSMediaFile;

import java.util.ArrayList;

/**
 * The documents of a feature or an organization by name; a tap opens one. With isPreview only the
 * first five are listed.
 */
public class DocumentsRecyclerAdapter extends SimpleListAdapter<OSMediaFile> {

    public DocumentsRecyclerAdapter(ArrayList<OSMediaFile> documents, boolean isPreview, DocumentListener listener) {
        super(documents, isPreview ? PREVIEW_LIMIT : Integer.MAX_VALUE,
                (row, document) -> bindTitle(row, document.getName(), v -> listener.onDocumentSelected(document)));
    }
}
