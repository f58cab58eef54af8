/*
 * Builds one organization model from several query shapes. The organization query fills every
 * field, including media files, paper maps and bounds from the extent. The per-feature queries
 * pass an organization with its stewardship role, and the community and post queries pass only the
 * basics; all of these go through one private constructor that sets id, name, role and logo.
 * Bounds use OSFeature's extent helpers, and setDistance fills the distance from them on request.
 * The whole object crosses a Parcel in one fixed field order shared by writeToParcel and the
 * Parcel constructor.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.CommunityQuery;
import com.valvatix.outerspatial.OrganizationQuery;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.fragment.ImageDetails;
import com.valvatix.outerspatial.fragment.PostDetails;

import java.util.ArrayList;

/**
 * An organization: in full from the organization query, or as the steward of a feature (with its
 * role there, e.g. "Owner", "Manager", "Partner"), or as the author of an official post.
 */
public class OSOrganization implements Parcelable {

    private int id;

    private String name;

    private String description;

    private String slug;

    private String website;

    private String phone;

    private String email;

    /**
     * Null except for stewards; OSFeature finds owners, managers and partners by comparing this
     * value, ignoring case.
     */
    private String role;

    private OSBannerImage bannerImage;

    private ArrayList<OSMediaFile> mediaFiles;

    private ArrayList<OSPaperMap> paperMaps;

    /**
     * Holds maxLat, maxLng, minLat and minLng from the extent's first ring, or null. Only the
     * organization query and community query constructors set it from an extent.
     */
    private ArrayList<Double> bounds;

    /**
     * Meters from the device's last known location to the centre of the bounds; null when either
     * is unknown.
     */
    private Float distance;

    public OSOrganization(OrganizationQuery.Organization organization) {
        id = organization.id();
        name = organization.name();
        description = organization.description();
        slug = organization.slug();
        website = organization.website();
        phone = organization.phone();
        email = organization.email();
        if (organization.logo_image() != null) {
            bannerImage = new OSBannerImage(organization.logo_image().fragments().imageDetails());
        }
        // Sized to the query's list, but entries whose media file is null are skipped, so the
        // result may be shorter.
        mediaFiles = new ArrayList<>(organization.media_files().size());
        for (OrganizationQuery.Media_file mf : organization.media_files()) {
            if (mf.media_file() != null) {
                mediaFiles.add(new OSMediaFile(mf.media_file().fragments().mediaFileDetails()));
            }
        }
        // Entries without a paper map are skipped here in the same way.
        paperMaps = new ArrayList<>(organization.paper_maps().size());
        for (OrganizationQuery.Paper_map pm : organization.paper_maps()) {
            if (pm.paper_map() != null) {
                paperMaps.add(new OSPaperMap(pm.paper_map().fragments().paperMapDetails()));
            }
        }
        // No extent leaves bounds null, so getBounds and setDistance then yield null.
        bounds = OSFeature.getBoundsFromExtent(organization.extent());
    }

    public OSOrganization(TrailQuery.Organization organization, TrailQuery.Role role) {
        // A missing role becomes null, so this steward matches none of OSFeature's role lookups; a
        // missing logo leaves no banner image.
        this(organization.id(), organization.name(), role != null ? role.name() : null,
                organization.logo_image() != null ? organization.logo_image().fragments().imageDetails() : null);
    }

    public OSOrganization(AreaQuery.Organization organization, AreaQuery.Role role) {
        this(organization.id(), organization.name(), role != null ? role.name() : null,
                organization.logo_image() != null ? organization.logo_image().fragments().imageDetails() : null);
    }

    public OSOrganization(OutingQuery.Organization organization, OutingQuery.Role role) {
        this(organization.id(), organization.name(), role != null ? role.name() : null,
                organization.logo_image() != null ? organization.logo_image().fragments().imageDetails() : null);
    }

    public OSOrganization(PointsOfInterestQuery.Organization organization, PointsOfInterestQuery.Role role) {
        this(organization.id(), organization.name(), role != null ? role.name() : null,
                organization.logo_image() != null ? organization.logo_image().fragments().imageDetails() : null);
    }

    public OSOrganization(CommunityQuery.Organization organization) {
        this(organization.id(), organization.name(), null,
                organization.logo_image() != null ? organization.logo_image().fragments().imageDetails() : null);
        // Set after the shared constructor, which knows nothing of bounds.
        bounds = OSFeature.getBoundsFromExtent(organization.extent());
    }

    public OSOrganization(PostDetails.Organization organization) {
        this(organization.id(), organization.name(), null,
                organization.logo_image() != null ? organization.logo_image().fragments().imageDetails() : null);
    }

    /**
     * A steward (with its role), a community's organization (and its bounds) or a post's author
     * (role null): only the id, name and logo are known.
     */
    private OSOrganization(int id, String name, String role, ImageDetails logoImage) {
        this.id = id;
        this.name = name;
        this.role = role;
        if (logoImage != null) {
            bannerImage = new OSBannerImage(logoImage);
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSlug() {
        return slug;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    String getRole() {
        return role;
    }

    public OSBannerImage getBannerImage() {
        return bannerImage;
    }

    public ArrayList<OSMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public ArrayList<OSPaperMap> getPaperMaps() {
        return paperMaps;
    }

    public Float getDistance() {
        return distance;
    }

    /**
     * Converted on each call rather than stored, so a null or incomplete list gives null here.
     */
    public LatLngBounds getBounds() {
        return OSFeature.getLatLngBounds(bounds);
    }

    /**
     * Measures from the last location any provider has (no new fix is requested). Without location
     * permission, a location or bounds, the distance becomes null.
     */
    public void setDistance(Context context) {
        // Cleared first so that a failed measurement never leaves an older distance behind.
        distance = null;
        LatLngBounds latLngBounds = getBounds();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The permission check must pass before getLastKnownLocation is called, because that call
        // needs location permission.
        if (latLngBounds == null || manager == null
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // May be null when no fix exists yet, which leaves distance null.
        Location last = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (last != null) {
            // The distance is measured to the centre of the bounds, not to the nearest edge, so a
            // user standing inside a large area can still be many kilometres away.
            LatLng center = latLngBounds.getCenter();
            float[] results = new float[1];
            // distanceBetween writes the distance in meters into results[0]; a one-element array
            // is enough because no bearings are requested.
            Location.distanceBetween(last.getLatitude(), last.getLongitude(), center.getLatitude(), center.getLongitude(), results);
            distance = results[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; a new field has to be added at the
        // same place on both sides.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.slug);
        dest.writeString(this.website);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.role);
        dest.writeParcelable(this.bannerImage, flags);
        dest.writeTypedList(this.mediaFiles);
        dest.writeTypedList(this.paperMaps);
        // writeList marks a null list, but the Parcel constructor always reads into a new empty
        // list, so null bounds come back empty. getLatLngBounds treats both as no bounds.
        dest.writeList(this.bounds);
        // writeValue keeps a null distance null, and readValue returns it for the cast back to
        // Float.
        dest.writeValue(this.distance);
    }

    protected OSOrganization(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.slug = in.readString();
        this.website = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.role = in.readString();
        this.bannerImage = in.readParcelable(OSBannerImage.class.getClassLoader());
        // A null list written by writeTypedList comes back null here, as happens for the partial
        // constructors, which never fill these lists.
        this.mediaFiles = in.createTypedArrayList(OSMediaFile.CREATOR);
        this.paperMaps = in.createTypedArrayList(OSPaperMap.CREATOR);
        this.bounds = new ArrayList<>();
        in.readList(this.bounds, Double.class.getClassLoader());
        this.distance = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Parcelable.Creator<OSOrganization> CREATOR = new Parcelable.Creator<OSOrganization>() {
        @Override
        public OSOrganization createFromParcel(Parcel source) {
            return new OSOrganization(source);
        }

        @Override
        public OSOrganization[] newArray(int size) {
            return new OSOrganization[size];
        }
    };
}
