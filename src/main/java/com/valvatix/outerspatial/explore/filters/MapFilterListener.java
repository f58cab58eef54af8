package com.valvatix.outerspatial.explore.filters;

/**
 * Events of the explore filter buttons and their bottom sheets.
 */
public interface MapFilterListener {

    void onFiltersSelected();
    void onSortBySelected();
    void onLocationTypeSelected();
    void onOtherCategoryFilterSelected(int categoryId);
    void onBottomSheetClosed(Integer categoryId);
}
