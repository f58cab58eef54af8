package com.valvatix.outerspatial.detail;

import com.valvatix.outerspatial.models.base_classes.OSPaperMap;

/**
 * Tap on a paper map in a paper maps list.
 */
public interface PaperMapListener {

    void onPaperMapSelected(OSPaperMap paperMap);
}
