package com.valvatix.outerspatial.detail.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;
import java.util.function.Supplier;

/**
 * The three tab pages of the detail and organization screens: 0 information, 1 map, 2 social,
 * each made when first shown (the home screen's three pages too).
 */
public class TabPagesAdapter extends FragmentStateAdapter {

    private final FragmentActivity mActivity;
    private final List<Supplier<Fragment>> mPages;

    protected TabPagesAdapter(@NonNull FragmentActivity activity, Supplier<Fragment> information,
                              Supplier<Fragment> map, Supplier<Fragment> social) {
        super(activity);
        mActivity = activity;
        mPages = List.of(information, map, social);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mPages.get(position).get();
    }

    @Override
    public int getItemCount() {
        return mPages.size();
    }

    /**
     * The page once it has been created, found by the tag ViewPager2 gives it ("f" and the
     * position), so a page the framework recreated is found too; null before.
     */
    protected Fragment getPage(int position) {
        return mActivity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }
}
