/*
 * Turns the first point of interest of a query result into a Parcelable feature model. It copies
 * the name, description, parent area and location, then builds images, content blocks, events,
 * stewarding organizations and challenge previews. A post's point of interest gives only the id
 * and name. Getters expose the single location as both the map position and the direction target,
 * and can sort events by start date. writeToParcel and the Parcel constructor must handle the
 * OSFeature part first and then the same fields in the same order.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.fragment.PostDetails;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;
import com.valvatix.outerspatial.models.challenge.OSChallengePreviewDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Point of interest feature (type 3) built from a points of interest query result or from a post's
 * point of interest. It has a single location instead of bounds.
 */
public class OSPointOfInterest extends OSFeature {

    /**
     * Null when the point has no area, and for a point built from a post.
     */
    private String parentAreaName;

    /**
     * [lat, lng], reversing the GeoJSON point's order.
     */
    private OSCoordinate location;

    /**
     * Null for a point built from a post or from an empty result; getEventsSorted expects this
     * list to be set.
     */
    private ArrayList<OSEvent> events;

    /**
     * Stays null, not empty, unless some stewarding organization lists a challenge.
     */
    private ArrayList<OSChallengePreview> challenges;

    /**
     * Only the first point of the result is read; an empty result leaves every field at its
     * default.
     */
    public OSPointOfInterest(PointsOfInterestQuery.Data data) {
        // A null result or an empty list skips everything, so featureType stays at its default
        // instead of 3.
        if (data != null && !data.points_of_interest().isEmpty()) {
            PointsOfInterestQuery.Points_of_interest poi = data.points_of_interest().get(0);
            featureType = 3;
            featureId = poi.id();
            featureName = poi.name();
            description = poi.description();
            if (poi.area() != null) {
                parentAreaName = poi.area().name();
            }
            // Unlike the area, the location is passed on without a null check, leaving that case
            // to OSCoordinate.fromGeoJsonPoint.
            location = OSCoordinate.fromGeoJsonPoint(poi.location());
            // Images without an image entry are skipped, so the list may be shorter than the
            // query's.
            images = new ArrayList<>(poi.images().size());
            for (PointsOfInterestQuery.Image image : poi.images()) {
                if (image.image() != null) {
                    images.add(new OSImage(image.image().fragments().imageDetails()));
                }
            }
            contentBlocks = new ArrayList<>(poi.content_blocks().size());
            for (PointsOfInterestQuery.Content_block cb : poi.content_blocks()) {
                contentBlocks.add(new OSContentBlock(cb.content_block().fragments().contentBlockDetails()));
            }
            events = new ArrayList<>(poi.events().size());
            for (PointsOfInterestQuery.Event event : poi.events()) {
                events.add(new OSEvent(event.event().fragments().eventDetails()));
            }
            // Fills stewardships and, only if some organization has challenges, the challenges
            // list.
            setStewardshipsAndChallenges(poi.stewardships());
        }
    }

    /**
     * Only id and name are taken from a post's point of interest.
     */
    public OSPointOfInterest(PostDetails.Point_of_interest poi) {
        // Location, events and every list stay null here.
        featureType = 3;
        featureId = poi.id();
        featureName = poi.name();
    }

    public String getParentAreaName() {
        return parentAreaName;
    }

    /**
     * Where the map centres and highlights the point; null without a location.
     */
    public LatLng getLocation() {
        return OSCoordinate.getLatLng(location);
    }

    /**
     * The point that distances and directions go to: the same location.
     */
    public LatLng getPoint() {
        // Kept separate from getLocation so that callers can ask for the direction target by name;
        // both return the same value.
        return getLocation();
    }

    public ArrayList<OSEvent> getEvents() {
        return events;
    }

    /**
     * Sorts the stored list in place by start date, earliest first, like OSTrail.
     */
    public ArrayList<OSEvent> getEventsSorted() {
        // Sorting changes the stored list, so later getEvents calls also see it in start order. An
        // event that starts a day earlier than another comes before it.
        Collections.sort(events, (lhs, rhs) -> lhs.getSchedule().getStartDate().compareTo(rhs.getSchedule().getStartDate()));
        return events;
    }

    public ArrayList<OSChallengePreview> getChallengePreviews() {
        return challenges;
    }

    /**
     * Each stewardship adds one organization and one preview per challenge. A challenge listed
     * under two organizations appears twice, and the previews carry no enrollment id.
     */
    private void setStewardshipsAndChallenges(List<PointsOfInterestQuery.Stewardship> stews) {
        stewardships = new ArrayList<>(stews.size());
        for (PointsOfInterestQuery.Stewardship stew : stews) {
            stewardships.add(new OSOrganization(stew.organization(), stew.role()));
            for (PointsOfInterestQuery.Challenge ch : stew.organization().challenges()) {
                if (challenges == null) {
                    challenges = new ArrayList<>();
                }
                challenges.add(new OSChallengePreview(null, String.valueOf(ch.id()),
                        new OSChallengePreviewDetail(null, ch.name(), String.valueOf(ch.id()))));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match OSPointOfInterest(Parcel).
        super.writeToParcel(dest, flags);
        // writeValue keeps a null Integer id; the Parcel constructor reads it with readValue and a
        // cast.
        dest.writeValue(this.featureId);
        dest.writeInt(this.featureType);
        dest.writeString(this.featureName);
        dest.writeString(this.description);
        dest.writeString(this.parentAreaName);
        dest.writeParcelable(this.location, flags);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.contentBlocks);
        dest.writeTypedList(this.events);
        dest.writeTypedList(this.stewardships);
        // A null challenges list is written as a null marker and read back as null by
        // createTypedArrayList.
        dest.writeTypedList(this.challenges);
    }

    protected OSPointOfInterest(Parcel in) {
        super(in);
        // Reads happen in exactly the order writeToParcel writes, after the OSFeature part that
        // super(in) consumes.
        this.featureId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.featureType = in.readInt();
        this.featureName = in.readString();
        this.description = in.readString();
        this.parentAreaName = in.readString();
        this.location = in.readParcelable(OSCoordinate.class.getClassLoader());
        this.images = in.createTypedArrayList(OSImage.CREATOR);
        this.contentBlocks = in.createTypedArrayList(OSContentBlock.CREATOR);
        this.events = in.createTypedArrayList(OSEvent.CREATOR);
        this.stewardships = in.createTypedArrayList(OSOrganization.CREATOR);
        this.challenges = in.createTypedArrayList(OSChallengePreview.CREATOR);
    }

    /**
     * Used by Android to rebuild points of interest from parcels.
     */
    public static final Parcelable.Creator<OSPointOfInterest> CREATOR = new Parcelable.Creator<OSPointOfInterest>() {
        @Override
        public OSPointOfInterest createFromParcel(Parcel source) {
            return new OSPointOfInterest(source);
        }

        @Override
        public OSPointOfInterest[] newArray(int size) {
            return new OSPointOfInterest[size];
        }
    };
}
