/*
 * Gives TabPagesAdapter the three detail tabs as suppliers, so each fragment is made from the
 * feature or the posts only when its page is first created. It also gives typed access to the map
 * and social pages.
 */
package com.valvatix.outerspatial.detail.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.valvatix.outerspatial.detail.DetailInformationFragment;
import com.valvatix.outerspatial.detail.DetailMapFragment;
import com.valvatix.outerspatial.detail.DetailSocialFragment;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;

import java.util.ArrayList;

/**
 * The tabs of the detail screen: the feature's information, its map and its posts.
 */
public class DetailAdapter extends TabPagesAdapter {

    public DetailAdapter(@NonNull FragmentActivity activity, OSFeature feature, ArrayList<OSSocialPostDetails> posts) {
        super(activity, () -> DetailInformationFragment.getInstance(feature), () -> DetailMapFragment.getInstance(feature),
                () -> DetailSocialFragment.getInstance(posts));
    }

    /**
     * Page 1 cast to the map fragment; it is null until that page has been created, so callers
     * must check.
     */
    public DetailMapFragment getMapFragment() {
        return (DetailMapFragment) getPage(1);
    }

    public DetailSocialFragment getSocialFragment() {
        return (DetailSocialFragment) getPage(2);
    }
}
