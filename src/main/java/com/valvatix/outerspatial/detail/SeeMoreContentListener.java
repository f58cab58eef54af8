package com.valvatix.outerspatial.detail;

/**
 * Taps on the "see more" links under the documents and paper maps sections.
 */
public interface SeeMoreContentListener {

    void onSeeMoreDocumentsSelected();
    void onSeeMorePaperMapsSelected();
}
