/*
 * Binds each content bundle to a SimpleListAdapter row, with the name as title and the description
 * as subtitle. A tap sends the bundle's id to the UserInteractionListener.
 */
package com.valvatix.outerspatial.featured_content;

import com.valvatix.outerspatial.detail.adapters.SimpleListAdapter;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.models.base_classes.OSContentBundle;

import java.util.List;

/**
 * Featured content bundles by name and description; a tap opens the bundle.
 */
public class FeaturedContentRecyclerViewAdapter extends SimpleListAdapter<OSContentBundle> {

    public FeaturedContentRecyclerViewAdapter(List<OSContentBundle> contentBundles, UserInteractionListener listener) {
        super(contentBundles, Integer.MAX_VALUE, (row, contentBundle) -> {
            row.titleTv.setText(contentBundle.getName());
            row.subtitleTv.setText(contentBundle.getDescription());
            // Only the id of the bundle bound to this row is handed on, not the bundle itself.
            row.getRoot().setOnClickListener(v -> listener.onContentBundleSelected(contentBundle.getId()));
        });
    }
}
