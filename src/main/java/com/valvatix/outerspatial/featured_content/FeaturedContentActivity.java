/*
 * Loads one content bundle by id and shows it through ContentActivity. A first load goes through
 * sQueryHelper and a refresh through sRefreshHelper. Both answers end in onContentBundleReceived,
 * which reads the first bundle of the response.
 */
package com.valvatix.outerspatial.featured_content;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.ContentBundleQuery;
import com.valvatix.outerspatial.models.base_classes.OSContentBundle;
import com.valvatix.outerspatial.utilities.classes.ContentActivity;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.refresh.FeaturedContentActivityRefreshListener;
import com.valvatix.outerspatial.utilities.refresh.sRefreshHelper;

/**
 * One featured content bundle, by the "id" extra: its image, name and description.
 */
public class FeaturedContentActivity extends ContentActivity implements FeaturedContentActivityRefreshListener {

    @Override
    protected void queryForContent(int id) {
        // This activity is passed as the listener, so the answer comes back in
        // onContentBundleReceived.
        sQueryHelper.getInstance(this).queryForContentBundle(getApplicationContext(), id, this);
    }

    @Override
    protected void refreshContent(int id) {
        sRefreshHelper.getInstance().queryForContentBundle(getApplicationContext(), this, id);
    }

    @Override
    public void onContentBundleReceived(Response<ContentBundleQuery.Data> response) {
        // If the data is missing, the bundle list is missing, or the list is empty, the screen
        // shows not found. When several bundles come back, only the first is read.
        if (response.getData() != null && response.getData().content_bundles() != null && !response.getData().content_bundles().isEmpty()) {
            OSContentBundle bundle = new OSContentBundle(response.getData().content_bundles().get(0).fragments().contentBundleDetails());
            showContent(bundle.getName(), null, bundle.getImage(), bundle.getDescription());
        } else {
            showNotFound();
        }
    }

    @Override
    public void onRefreshedContentBundleReceived(Response<ContentBundleQuery.Data> response) {
        // A refresh is shown exactly as the first load, including the not-found case.
        onContentBundleReceived(response);
    }
}
