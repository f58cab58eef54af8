package com.valvatix.outerspatial.home.new_home;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.valvatix.outerspatial.detail.adapters.TabPagesAdapter;

/**
 * The home screen's pages, in the order of the view selector: 0 featured (the community's hero
 * items), 1 organizations, 2 challenges. The organizations and challenges pages are null until
 * the pager has made them.
 */
public class HomeScreenViewPagerAdapter extends TabPagesAdapter {

    public HomeScreenViewPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity, FeaturedFragment::new, OrganizationsFragment::new, ChallengesFragment::new);
    }

    public OrganizationsFragment getOrganizationsFragment() {
        return (OrganizationsFragment) getPage(1);
    }

    public ChallengesFragment getChallengesFrag() {
        return (ChallengesFragment) getPage(2);
    }
}
