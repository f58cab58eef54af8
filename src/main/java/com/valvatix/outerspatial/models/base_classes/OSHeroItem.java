package com.valvatix.outerspatial.models.base_classes;

import com.valvatix.outerspatial.CommunityQuery;

/**
 * An item of the community's home hero area: it links either to an entity (link type and id) or to
 * a web address.
 */
public class OSHeroItem {

    private final int id;

    private final String linkType;

    private final int linkId;

    private final String linkUrl;

    private final String title;

    public OSHeroItem(CommunityQuery.Hero_item heroItem) {
        id = heroItem.id();
        linkType = heroItem.link_type();
        // A missing link id is 0, which opens nothing.
        linkId = heroItem.link_id() != null ? heroItem.link_id() : 0;
        linkUrl = heroItem.link_url();
        title = heroItem.title();
    }

    public int getId() {
        return id;
    }

    public String getLinkType() {
        return linkType;
    }

    public int getLinkId() {
        return linkId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }
}
