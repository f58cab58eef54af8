package com.valvatix.outerspatial.models.explore_filters;

/**
 * A super category of features (e.g. "Hiking") in a filter group of the explore tab, chosen as a
 * custom filter.
 */
public class OSSuperCategory {

    private final int id;

    private final String name;

    public OSSuperCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Equal by id: sCommunityManager builds the categories anew on each call.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof OSSuperCategory && ((OSSuperCategory) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
