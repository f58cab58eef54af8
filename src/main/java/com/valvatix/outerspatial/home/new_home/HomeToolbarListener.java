package com.valvatix.outerspatial.home.new_home;

import com.valvatix.outerspatial.models.home.OSQuickFilter;

/**
 * Taps on the home toolbar's quick filters and view selector.
 */
public interface HomeToolbarListener {

    void onQuickFilterSelected(OSQuickFilter filter);
    void onSegmentedControlSelected(int index);
}
