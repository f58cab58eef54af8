package com.valvatix.outerspatial.detail.adapters;

import com.valvatix.outerspatial.detail.PaperMapListener;
import com.valvatix.outerspatial.models.base_classes.OSPaperMap;

import java.util.ArrayList;

/**
 * The paper maps of a feature or an organization by name; a tap opens one. With isPreview only
 * the first five are listed.
 */
public class PaperMapsAdapter extends SimpleListAdapter<OSPaperMap> {

    public PaperMapsAdapter(ArrayList<OSPaperMap> paperMaps, boolean isPreview, PaperMapListener listener) {
        super(paperMaps, isPreview ? PREVIEW_LIMIT : Integer.MAX_VALUE,
                (row, paperMap) -> bindTitle(row, paperMap.getName(), v -> listener.onPaperMapSelected(paperMap)));
    }
}
