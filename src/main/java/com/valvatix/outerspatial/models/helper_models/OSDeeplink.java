package com.valvatix.outerspatial.models.helper_models;

/**
 * A deep link to open: the community it belongs to, the kind of entity ("Outing", "Trail", "Post",
 * "Challenge", ...) and its id, all as text, and the link it came from.
 */
public class OSDeeplink {

    private final String communityId;

    private final String entityType;

    private final String entityId;

    private final String referringLink;

    public OSDeeplink(String communityId, String entityType, String entityId, String referringLink) {
        this.communityId = communityId;
        this.entityType = entityType;
        this.entityId = entityId;
        this.referringLink = referringLink;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getReferringLink() {
        return referringLink;
    }
}
