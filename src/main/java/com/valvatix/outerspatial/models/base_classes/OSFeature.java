package com.valvatix.outerspatial.models.base_classes;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.valvatix.outerspatial.utilities.StringHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * What areas, outings, points of interest and trails have in common. Feature type ids: 1 = area,
 * 2 = outing, 3 = point of interest, 4 = trail.
 *
 * <p>Each subclass writes all of its fields, these included, in its own writeToParcel and reads
 * them back in its Parcel constructor, so this class writes and reads nothing itself.
 */
public abstract class OSFeature implements Parcelable {

    protected int featureType;

    protected String featureName;

    protected Integer featureId;

    protected String description;

    protected ArrayList<OSImage> images;

    /**
     * maxLat, maxLng, minLat, minLng, or null when the feature has no extent.
     */
    protected ArrayList<Double> bounds;

    protected ArrayList<OSPaperMap> paperMaps;

    protected ArrayList<OSMediaFile> mediaFiles;

    protected ArrayList<OSContactItem> contactItems;

    protected ArrayList<OSTag> activityTags;

    protected ArrayList<OSTag> goodForTags;

    protected ArrayList<OSTag> rulesTags;

    protected ArrayList<OSTag> seasonalityTags;

    protected ArrayList<OSTag> accessibilityTags;

    protected ArrayList<OSTag> allowedAccessTags;

    protected ArrayList<OSOrganization> stewardships;

    protected String accessibilityDescription;

    protected ArrayList<OSContentBlock> contentBlocks;

    protected ArrayList<OSContentBundle> contentBundles;

    protected boolean isBookmarked;

    protected boolean isClosed;

    protected OSFeature() { }

    protected OSFeature(Parcel in) { }

    /**
     * The id of a post's feature; no feature, or one without an id, gives 0. featureType is the
     * post's feature class name; a post holds a feature only when that name is "PointOfInterest",
     * "Outing", "Trail" or "Area", so the feature alone tells.
     */
    public static int getFeatureId(String featureType, OSFeature feature) {
        return feature != null && feature.getFeatureId() != null ? feature.getFeatureId() : 0;
    }

    public Integer getFeatureId() {
        return featureId;
    }

    public int getFeatureTypeInt() {
        return featureType;
    }

    /**
     * The type's display name, the form DetailActivity is opened with; null for an unknown type.
     */
    public String getFeatureType() {
        String name = StringHelper.getFeatureTypeById(featureType);
        return name.isEmpty() ? null : name;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public ArrayList<OSImage> getImages() {
        return images;
    }

    public LatLngBounds getBounds() {
        return getLatLngBounds(bounds);
    }

    public ArrayList<OSPaperMap> getPaperMaps() {
        return paperMaps;
    }

    public ArrayList<OSMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public ArrayList<OSContactItem> getContactItems() {
        return contactItems;
    }

    public ArrayList<OSContentBlock> getContentBlocks() {
        return contentBlocks;
    }

    public ArrayList<OSContentBundle> getContentBundles() {
        return contentBundles;
    }

    public ArrayList<OSTag> getActivityTags() {
        return activityTags;
    }

    public ArrayList<OSTag> getActivityTagsSorted() {
        return sortTags(activityTags);
    }

    public ArrayList<OSTag> getGoodForTags() {
        return goodForTags;
    }

    public ArrayList<OSTag> getGoodForTagsSorted() {
        return sortTags(goodForTags);
    }

    public ArrayList<OSTag> getRulesTags() {
        return rulesTags;
    }

    public ArrayList<OSTag> getRulesTagsSorted() {
        return sortTags(rulesTags);
    }

    public ArrayList<OSTag> getSeasonalityTags() {
        return seasonalityTags;
    }

    public ArrayList<OSTag> getSeasonalityTagsSorted() {
        return sortTags(seasonalityTags);
    }

    public ArrayList<OSTag> getAccessibilityTags() {
        return accessibilityTags;
    }

    public ArrayList<OSTag> getAccessibilityTagsSorted() {
        return sortTags(accessibilityTags);
    }

    public ArrayList<OSTag> getAllowedAccessTags() {
        return allowedAccessTags;
    }

    public ArrayList<OSTag> getAllowedAccessTagsSorted() {
        return sortTags(allowedAccessTags);
    }

    /**
     * The first stewarding organization whose role is "Owner" (any case), or null. The context is
     * not needed to tell the role.
     */
    public OSOrganization getOwner(Context context) {
        return getStewardWithRole("owner");
    }

    public OSOrganization getManager(Context context) {
        return getStewardWithRole("manager");
    }

    public OSOrganization getPartner(Context context) {
        return getStewardWithRole("partner");
    }

    private OSOrganization getStewardWithRole(String role) {
        if (stewardships != null) {
            for (OSOrganization organization : stewardships) {
                if (role.equalsIgnoreCase(organization.getRole())) {
                    return organization;
                }
            }
        }
        return null;
    }

    /**
     * A sorted copy by tag key, ignoring case; the stored list keeps its order. Null stays null.
     */
    private static ArrayList<OSTag> sortTags(ArrayList<OSTag> tags) {
        if (tags == null) {
            return null;
        }
        ArrayList<OSTag> sorted = new ArrayList<>(tags);
        Collections.sort(sorted, (lhs, rhs) -> String.valueOf(lhs.getKey()).compareToIgnoreCase(String.valueOf(rhs.getKey())));
        return sorted;
    }

    /**
     * Bounds as OSTrail stores them (maxLat, maxLng, minLat, minLng) over the first ring of a
     * GeoJSON extent, whose positions are [lng, lat]. No extent or no coordinates gives null.
     */
    static ArrayList<Double> getBoundsFromExtent(JsonObject extent) {
        if (extent == null || extent.get("coordinates") == null) {
            return null;
        }
        Double maxLat = null;
        Double maxLng = null;
        Double minLat = null;
        Double minLng = null;
        for (JsonElement coord : extent.get("coordinates").getAsJsonArray().get(0).getAsJsonArray()) {
            JsonArray coordinate = coord.getAsJsonArray();
            double lat = coordinate.get(1).getAsDouble();
            double lng = coordinate.get(0).getAsDouble();
            if (maxLat == null || lat > maxLat) maxLat = lat;
            if (minLat == null || lat < minLat) minLat = lat;
            if (maxLng == null || lng > maxLng) maxLng = lng;
            if (minLng == null || lng < minLng) minLng = lng;
        }
        ArrayList<Double> bounds = new ArrayList<>(4);
        bounds.add(maxLat);
        bounds.add(maxLng);
        bounds.add(minLat);
        bounds.add(minLng);
        return bounds;
    }

    /**
     * North-east and south-west corners from stored bounds; null unless all four values are known.
     */
    static LatLngBounds getLatLngBounds(ArrayList<Double> bounds) {
        if (bounds == null || bounds.size() < 4 || bounds.contains(null)) {
            return null;
        }
        return LatLngBounds.from(bounds.get(0), bounds.get(1), bounds.get(2), bounds.get(3));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { }
}
