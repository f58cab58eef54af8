package com.valvatix.outerspatial.home.new_home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The home screen's pages, in the order of the view selector: 0 featured (the community's hero
 * items), 1 organizations, 2 challenges. The organizations and challenges pages are null until
 * the pager has made them.
 */
public class HomeScreenViewPagerAdapter extends FragmentStateAdapter {

    private OrganizationsFragment mOrganizationsFragment;
    private ChallengesFragment mChallengesFragment;

    public HomeScreenViewPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                mOrganizationsFragment = new OrganizationsFragment();
                return mOrganizationsFragment;
            case 2:
                mChallengesFragment = new ChallengesFragment();
                return mChallengesFragment;
            default:
                return new FeaturedFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public OrganizationsFragment getOrganizationsFragment() {
        return mOrganizationsFragment;
    }

    public ChallengesFragment getChallengesFrag() {
        return mChallengesFragment;
    }
}
