package com.valvatix.outerspatial.explore.filters

import android.content.Context
import com.valvatix.outerspatial.models.explore_filters.OSSuperCategory

/**
 * The explore tab's filters for the whole app: the sort order and the feature types of the explore
 * list, and the super categories chosen as custom filters. They are kept in memory only; the
 * Context and group id parameters are the callers' and not needed here.
 */
object sMapFilterManager {

    const val SORT_BY_DISTANCE = 0
    const val SORT_BY_NAME = 1

    /** Feature type ids: 1 area, 2 outing, 3 point of interest, 4 trail. */
    private val ALL_FEATURE_TYPES = listOf(1, 2, 3, 4)

    var sortSelection = SORT_BY_DISTANCE

    /** The feature types chosen; while none is chosen, every type is shown. */
    val featureTypes = mutableSetOf<Int>()

    val customFilters = mutableListOf<OSSuperCategory>()

    fun getShownFeatureTypes(): List<Int> = if (featureTypes.isEmpty()) ALL_FEATURE_TYPES else featureTypes.sorted()

    fun setFeatureTypeSelected(featureType: Int, selected: Boolean) {
        if (selected) featureTypes.add(featureType) else featureTypes.remove(featureType)
    }

    fun addCustomFilters(superCategory: OSSuperCategory, groupId: Int) {
        customFilters.add(superCategory)
    }

    fun removeCustomFilter(context: Context, superCategoryId: Int) {
        customFilters.removeAll { it.id == superCategoryId }
    }

    // Nothing reads which groups are selected; MainActivity still calls these two.
    fun setGroupSelected(groupId: Int) {
    }

    fun unsetGroupSelected(groupId: Int) {
    }

    /** Clears the chosen feature types and custom filters; the sort order stays. */
    fun clearAllFilters(context: Context) {
        featureTypes.clear()
        customFilters.clear()
    }

    /** Back to the start, as for another community: no filters, sorted by distance. */
    fun clearMapFilterManager(context: Context) {
        clearAllFilters(context)
        sortSelection = SORT_BY_DISTANCE
    }
}
