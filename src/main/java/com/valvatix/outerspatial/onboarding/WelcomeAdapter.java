/*
 * Feeds a ViewPager2 with the onboarding pages, creating a WelcomePageFragment for each position.
 */
package com.valvatix.outerspatial.onboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The two onboarding pages: 0 welcome, 1 location access.
 */
public class WelcomeAdapter extends FragmentStateAdapter {

    public WelcomeAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return WelcomePageFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at two, so positions are only 0 and 1.
        return 2;
    }
}
