package com.valvatix.outerspatial.utilities.community;

import android.location.Location;

import com.valvatix.outerspatial.CommunityQuery;
import com.valvatix.outerspatial.OldCommunityQuery;
import com.valvatix.outerspatial.models.base_classes.OSBannerImage;
import com.valvatix.outerspatial.models.base_classes.OSHeroItem;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.models.explore_filters.OSSuperCategory;
import com.valvatix.outerspatial.models.home.OSQuickFilter;
import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the current community in memory for the whole app: the home-screen query data, the
 * community's challenges and organizations, the community list of onboarding with the
 * communities' distances, and the home screen's selections. Nothing here is persisted.
 */
public class sCommunityManager {

    private static sCommunityManager mInstance;

    private CommunityQuery.Data mHomeScreenQueryData;
    private OldCommunityQuery.Data mOldHomeScreenQueryData;
    private boolean mNeedsUpdate = false;
    private List<OSChallenge> mChallenges;
    private final List<OSOrganization> mOrganizations = new ArrayList<>();
    private List<OSCommunityPreview> mOnboardingCommunities;
    private int mSortSelection = 0;

    private sCommunityManager() {
    }

    public static sCommunityManager getInstance() {
        if (mInstance == null) {
            mInstance = new sCommunityManager();
        }
        return mInstance;
    }

    /**
     * data is null when the query answered without data; the home screen then counts as not
     * retrieved.
     */
    public void setHomeScreenQueryData(CommunityQuery.Data data) {
        mHomeScreenQueryData = data;
    }

    public void setOldHomeScreenQueryData(OldCommunityQuery.Data data) {
        mOldHomeScreenQueryData = data;
    }

    /**
     * True once either home-screen query has brought the community.
     */
    public boolean isHomeScreenRetrieved() {
        return getCommunity() != null || getOldCommunity() != null;
    }

    public boolean getNeedsUpdate() {
        return mNeedsUpdate;
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        mNeedsUpdate = needsUpdate;
    }

    public String getCommunityName() {
        if (getCommunity() != null) {
            return getCommunity().name();
        }
        return getOldCommunity() != null ? getOldCommunity().name() : null;
    }

    public String getDescription() {
        if (getCommunity() != null) {
            return getCommunity().description();
        }
        return getOldCommunity() != null ? getOldCommunity().description() : null;
    }

    public boolean isSponsoredCommunity() {
        return getCommunity() != null && Boolean.TRUE.equals(getCommunity().is_sponsored());
    }

    /**
     * Null when the community has no badge image or has not been retrieved.
     */
    public OSBannerImage getCommunityBadgeImage() {
        if (getCommunity() != null && getCommunity().badge_image() != null) {
            return new OSBannerImage(getCommunity().badge_image().fragments().imageDetails());
        }
        if (getOldCommunity() != null && getOldCommunity().badge_image() != null) {
            return new OSBannerImage(getOldCommunity().badge_image().fragments().imageDetails());
        }
        return null;
    }

    /**
     * The community's hero items; empty before the home-screen query has brought the community.
     */
    public List<OSHeroItem> getHeroItems() {
        List<OSHeroItem> heroItems = new ArrayList<>();
        if (getCommunity() != null) {
            for (CommunityQuery.Hero_item heroItem : getCommunity().hero_items()) {
                heroItems.add(new OSHeroItem(heroItem));
            }
        }
        return heroItems;
    }

    /**
     * Null until set. Logging out sets null.
     */
    public List<OSChallenge> getChallenges() {
        return mChallenges;
    }

    public void setChallenges(List<OSChallenge> challenges) {
        mChallenges = challenges;
    }

    /**
     * The community's organizations: empty until loadOrganizations has filled the list.
     */
    public List<OSOrganization> getOrganizations() {
        return mOrganizations;
    }

    public void clearOrganizations() {
        mOrganizations.clear();
    }

    /**
     * Fills the cleared list with the organizations the home-screen query brought.
     */
    public void loadOrganizations() {
        if (mOrganizations.isEmpty() && mHomeScreenQueryData != null) {
            for (CommunityQuery.Organization organization : mHomeScreenQueryData.organizations()) {
                mOrganizations.add(new OSOrganization(organization));
            }
        }
    }

    /**
     * In the order the server gave them.
     */
    public List<OSOrganization> getOrganizationsSortedRecommended() {
        return new ArrayList<>(mOrganizations);
    }

    /**
     * By name, ignoring case; organizations without a name come last.
     */
    public List<OSOrganization> getOrganizationsSortedAlpha() {
        List<OSOrganization> organizations = new ArrayList<>(mOrganizations);
        Collections.sort(organizations, Comparator.comparing(OSOrganization::getName,
                Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
        return organizations;
    }

    /**
     * Nearest first, by the distances OSOrganization.setDistance worked out; organizations without
     * one come last.
     */
    public List<OSOrganization> getOrganizationsSortedDistance() {
        List<OSOrganization> organizations = new ArrayList<>(mOrganizations);
        Collections.sort(organizations, Comparator.comparing(OSOrganization::getDistance,
                Comparator.nullsLast(Comparator.naturalOrder())));
        return organizations;
    }

    /**
     * 0 sorts the organizations by name, 1 by distance, 2 as recommended.
     */
    public int getSortSelection() {
        return mSortSelection;
    }

    public void setSortSelection(int sortSelection) {
        mSortSelection = sortSelection;
    }

    public void setHomeScreenViewSelection(int homeScreenViewSelection) {
        // Nothing reads the home screen's view selection.
    }

    /**
     * The home toolbar's quick filters: the community's super categories, its tag categories that
     * have a group. Empty before the home-screen query has brought the community.
     */
    public List<OSQuickFilter> getQuickFilters() {
        List<OSQuickFilter> quickFilters = new ArrayList<>();
        if (getCommunity() != null) {
            for (CommunityQuery.Tag_category category : getCommunity().tag_categories()) {
                if (category.group() != null) {
                    quickFilters.add(new OSQuickFilter(new OSSuperCategory(category.id(), category.name()), category.group().id()));
                }
            }
        }
        return quickFilters;
    }

    /**
     * The super categories of a filter group of the explore tab.
     */
    public List<OSSuperCategory> getSuperCategoriesByGroupId(int groupId) {
        List<OSSuperCategory> superCategories = new ArrayList<>();
        for (OSQuickFilter quickFilter : getQuickFilters()) {
            if (quickFilter.getGroupId() == groupId) {
                superCategories.add(quickFilter.getSuperCategory());
            }
        }
        return superCategories;
    }

    /**
     * The filter groups of the explore tab, id to name: the groups of the community's super
     * categories, in their order.
     */
    public Map<Integer, String> getCategoryGroups() {
        Map<Integer, String> groups = new LinkedHashMap<>();
        if (getCommunity() != null) {
            for (CommunityQuery.Tag_category category : getCommunity().tag_categories()) {
                if (category.group() != null) {
                    groups.put(category.group().id(), category.group().name());
                }
            }
        }
        return groups;
    }

    /**
     * The communities of the community list (onboarding and the community menu); null until the
     * list has been retrieved.
     */
    public List<OSCommunityPreview> getCommunitiesList() {
        return mOnboardingCommunities;
    }

    public void setOnboardingCommunities(List<OSCommunityPreview> communities) {
        mOnboardingCommunities = communities;
    }

    /**
     * Sets each listed community's distance from the location (see
     * CommunityHelper.getDistanceToCommunity). Does nothing before the list is retrieved.
     */
    public void setOnboardingCommunityDistances(Location location) {
        if (mOnboardingCommunities == null) {
            return;
        }
        for (OSCommunityPreview community : mOnboardingCommunities) {
            community.setDistance(CommunityHelper.getDistanceToCommunity(location, community));
        }
    }

    public void setNearestCommunity(OSCommunityPreview community) {
        // Nothing reads the nearest community here; its listener gets it.
    }

    private CommunityQuery.Community getCommunity() {
        if (mHomeScreenQueryData == null || mHomeScreenQueryData.communities().isEmpty()) {
            return null;
        }
        return mHomeScreenQueryData.communities().get(0);
    }

    private OldCommunityQuery.Community getOldCommunity() {
        if (mOldHomeScreenQueryData == null || mOldHomeScreenQueryData.communities().isEmpty()) {
            return null;
        }
        return mOldHomeScreenQueryData.communities().get(0);
    }
}
