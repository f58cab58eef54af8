/*
 * Gathers an outing's details into one Parcelable model. The query constructor copies the name,
 * description, lengths, banner, start point and bounds, then builds the images, stops, content
 * bundles, stewarding organizations and challenge previews. The post constructor takes only the id
 * and name. Getters turn the stored data into display values, such as miles from the stored
 * meters, or one image list that puts each stop's images after the outing's own. writeToParcel and
 * the Parcel constructor must handle the OSFeature part first and then the same fields in the same
 * order.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.fragment.PostDetails;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;
import com.valvatix.outerspatial.models.challenge.OSChallengePreviewDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Outing (daycation) feature (type 2) built from an outing query result or from a post's outing. An
 * outing is a route of stops (waypoints).
 */
public class OSOuting extends OSFeature {

    /**
     * Null when the query has no banner image, and for an outing built from a post.
     */
    private OSBannerImage bannerImage;

    private String displayLength;

    /**
     * Text form of length_meters, kept so that getLengthMiles can parse it. Null when the query
     * has no length.
     */
    private String length;

    /**
     * Null when the query has no start point.
     */
    private OSCoordinate start;

    private ArrayList<OSWaypoint> waypoints;

    /**
     * Stays null, not empty, unless some stewarding organization lists at least one challenge, so
     * callers of getChallengePreviews must handle null.
     */
    private ArrayList<OSChallengePreview> challenges;

    public OSOuting(OutingQuery.Outing outing) {
        featureType = 2;
        featureId = outing.id();
        featureName = outing.name();
        description = outing.description();
        displayLength = outing.display_length();
        // length_meters may be absent, and then length stays null so getLengthMiles returns "".
        if (outing.length_meters() != null) {
            length = outing.length_meters().toString();
        }
        if (outing.banner_image() != null) {
            bannerImage = new OSBannerImage(outing.banner_image().fragments().imageDetails());
        }
        // Bounds come from the outing's extent through the inherited getBoundsFromExtent.
        bounds = getBoundsFromExtent(outing.extent());
        // Stored as [lat, lng], reversing the GeoJSON order, as in OSTrail.
        start = outing.start() != null ? OSCoordinate.fromGeoJsonPoint(outing.start().geojson()) : null;

        // Entries without an image are skipped, so this list can be shorter than the query's image
        // list; the size is only an initial capacity.
        images = new ArrayList<>(outing.images().size());
        for (OutingQuery.Image image : outing.images()) {
            if (image.image() != null) {
                images.add(new OSImage(image.image().fragments().imageDetails()));
            }
        }
        // Each query waypoint becomes one OSWaypoint, in the order the query returns them.
        waypoints = new ArrayList<>(outing.waypoints().size());
        for (OutingQuery.Waypoint waypoint : outing.waypoints()) {
            waypoints.add(new OSWaypoint(waypoint));
        }
        contentBundles = new ArrayList<>(outing.content_bundles().size());
        for (OutingQuery.Content_bundle cb : outing.content_bundles()) {
            contentBundles.add(new OSContentBundle(cb.content_bundle().fragments().contentBundleDetails()));
        }
        // Must run after the other fields are set only for readability; it fills stewardships and,
        // lazily, challenges.
        setStewardshipsAndChallenges(outing.stewardships());
    }

    /**
     * Only id and name are taken from a post's outing.
     */
    public OSOuting(PostDetails.Outing outing) {
        // The lists stay null here; getOutingImagesWithStops checks for that and then returns an
        // empty list.
        featureType = 2;
        featureId = outing.id();
        featureName = outing.name();
    }

    public OSBannerImage getBannerImage() {
        return bannerImage;
    }

    /**
     * The outing's own images followed by the images of its stops, in stop order as the query
     * returns them.
     */
    public ArrayList<OSImage> getOutingImagesWithStops() {
        // A new list on each call, so adding to or removing from it leaves the outing's own lists
        // unchanged.
        ArrayList<OSImage> all = new ArrayList<>();
        if (images != null) {
            all.addAll(images);
        }
        if (waypoints != null) {
            for (OSWaypoint waypoint : waypoints) {
                all.addAll(waypoint.getImages());
            }
        }
        return all;
    }

    /**
     * The stops in the order the query returns them.
     */
    public ArrayList<OSWaypoint> getWaypoints() {
        return waypoints;
    }

    /**
     * The length as the server words it for display, or null.
     */
    public String getDisplayLength() {
        return displayLength;
    }

    /**
     * Length in miles with one decimal (meters / 1609.34), e.g. "3.1"; "" when unknown.
     */
    public String getLengthMiles() {
        if (length != null) {
            // Locale.US keeps a dot as the decimal separator on every device. For example, length
            // "5000" gives 5000 / 1609.34 = 3.107, shown as "3.1".
            return String.format(Locale.US, "%.1f", Double.parseDouble(length) / 1609.34);
        } else {
            return "";
        }
    }

    public LatLng getStartLatLng() {
        // Conversion to a map position, including a null start, is left to OSCoordinate.getLatLng.
        return OSCoordinate.getLatLng(start);
    }

    public ArrayList<OSChallengePreview> getChallengePreviews() {
        return challenges;
    }

    /**
     * Each stewardship adds one organization and then one preview per challenge of that
     * organization. Nothing is de-duplicated, so a challenge listed under two organizations
     * appears twice.
     */
    private void setStewardshipsAndChallenges(List<OutingQuery.Stewardship> stews) {
        stewardships = new ArrayList<>(stews.size());
        for (OutingQuery.Stewardship stew : stews) {
            stewardships.add(new OSOrganization(stew.organization(), stew.role()));
            for (OutingQuery.Challenge ch : stew.organization().challenges()) {
                if (challenges == null) {
                    challenges = new ArrayList<>();
                }
                // The first argument, which OSTokenedUser fills with an enrollment id, is null
                // because these previews have no enrollment.
                challenges.add(new OSChallengePreview(null, String.valueOf(ch.id()),
                        new OSChallengePreviewDetail(null, ch.name(), String.valueOf(ch.id()))));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match OSOuting(Parcel).
        super.writeToParcel(dest, flags);
        // writeValue is used so that a null Integer id survives; the Parcel constructor reads it
        // back with readValue and a cast.
        dest.writeValue(this.featureId);
        dest.writeInt(this.featureType);
        dest.writeString(this.featureName);
        dest.writeString(this.description);
        dest.writeString(this.displayLength);
        dest.writeString(this.length);
        dest.writeParcelable(this.bannerImage, flags);
        dest.writeParcelable(this.start, flags);
        // bounds is written as a plain list and read back into a fresh list with the Double class
        // loader.
        dest.writeList(this.bounds);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.waypoints);
        dest.writeTypedList(this.contentBundles);
        dest.writeTypedList(this.stewardships);
        // A null list is written as a null marker, and createTypedArrayList gives null back, so a
        // null challenges field stays null after the round trip.
        dest.writeTypedList(this.challenges);
    }

    protected OSOuting(Parcel in) {
        super(in);
        this.featureId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.featureType = in.readInt();
        this.featureName = in.readString();
        this.description = in.readString();
        this.displayLength = in.readString();
        this.length = in.readString();
        this.bannerImage = in.readParcelable(OSBannerImage.class.getClassLoader());
        this.start = in.readParcelable(OSCoordinate.class.getClassLoader());
        // readList fills an existing list, so one is created first.
        this.bounds = new ArrayList<>();
        in.readList(this.bounds, Double.class.getClassLoader());
        this.images = in.createTypedArrayList(OSImage.CREATOR);
        this.waypoints = in.createTypedArrayList(OSWaypoint.CREATOR);
        this.contentBundles = in.createTypedArrayList(OSContentBundle.CREATOR);
        this.stewardships = in.createTypedArrayList(OSOrganization.CREATOR);
        this.challenges = in.createTypedArrayList(OSChallengePreview.CREATOR);
    }

    /**
     * Used by Android to rebuild outings from parcels, for example when one is passed in an Intent
     * or Bundle.
     */
    public static final Parcelable.Creator<OSOuting> CREATOR = new Parcelable.Creator<OSOuting>() {
        @Override
        public OSOuting createFromParcel(Parcel source) {
            return new OSOuting(source);
        }

        @Override
        public OSOuting[] newArray(int size) {
            return new OSOuting[size];
        }
    };
}
