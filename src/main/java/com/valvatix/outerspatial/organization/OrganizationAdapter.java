/*
 * Builds the organization screen's three pages from suppliers handed to TabPagesAdapter, in the
 * order info, map, posts. The info and map pages get their arguments from withOrganization, while
 * the posts page builds its own through SocialFragment.getInstance. getMapFragment and
 * getSocialFragment cast pages by index, so they depend on that supplier order.
 */
package com.valvatix.outerspatial.organization;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvatix.outerspatial.detail.adapters.TabPagesAdapter;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.social.SocialFragment;

import java.util.ArrayList;

/**
 * The tabs of the organization screen: the organization's information, its map and its posts.
 * The first two get the organization as their "organization" argument.
 */
public class OrganizationAdapter extends TabPagesAdapter {

    /**
     * OrganizationFragment and OrganizationMapFragment both read the organization back under this
     * key, so renaming it affects both.
     */
    static final String ORGANIZATION = "organization";

    public OrganizationAdapter(@NonNull FragmentActivity activity, OSOrganization organization, ArrayList<OSSocialPostDetails> posts) {
        super(activity, () -> withOrganization(new OrganizationFragment(), organization),
                () -> withOrganization(new OrganizationMapFragment(), organization), () -> SocialFragment.getInstance(posts));
    }

    private static Fragment withOrganization(Fragment fragment, OSOrganization organization) {
        Bundle args = new Bundle();
        args.putParcelable(ORGANIZATION, organization);
        fragment.setArguments(args);
        return fragment;
    }

    public OrganizationMapFragment getMapFragment() {
        // Relies on the page at index 1 being the one built by the second supplier; reordering the
        // suppliers makes this cast throw ClassCastException.
        return (OrganizationMapFragment) getPage(1);
    }

    public SocialFragment getSocialFragment() {
        return (SocialFragment) getPage(2);
    }
}
