package com.valvatix.outerspatial.models.home;

import com.valvatix.outerspatial.models.explore_filters.OSSuperCategory;

/**
 * A quick filter of the home toolbar: a super category of the community, with the filter group it
 * belongs to.
 */
public class OSQuickFilter {

    private final OSSuperCategory superCategory;

    private final int groupId;

    public OSQuickFilter(OSSuperCategory superCategory, int groupId) {
        this.superCategory = superCategory;
        this.groupId = groupId;
    }

    public OSSuperCategory getSuperCategory() {
        return superCategory;
    }

    public int getGroupId() {
        return groupId;
    }
}
