/*
 * Builds a trail feature from a trail query result or from a post's trail reference, and packs it
 * into an Android Parcel to pass it between components. The query constructor reads only the first
 * trail and hands each part to a private setter, which turns one GraphQL list or object into the
 * model types held here or in OSFeature. Most empty inputs leave their field null, while
 * contentBlocks is always created. Getters derive display values from the stored raw data:
 * formatted lengths, a start LatLng from the stored coordinate pair, and events sorted by start
 * date. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.fragment.PostDetails;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;
import com.valvatix.outerspatial.models.challenge.OSChallengePreviewDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class OSTrail extends OSFeature implements Parcelable {

    /**
     * Raw phone number from the query; setContactInformation separately adds it to contactItems
     * when it is non-empty.
     */
    private String phoneNumber;

    private String website;

    /**
     * Null when the query returned no events; getEventsSorted reorders this same list.
     */
    private ArrayList<OSEvent> events;

    /**
     * Holds the start point as [lat, lng], the reverse of the GeoJSON order the query returns.
     */
    private OSCoordinate start;

    /**
     * Length in meters, kept as the string form of length_meters; the length getters parse it back
     * to format it.
     */
    private String length;

    private String parentAreaName;

    private String parentAreaId;

    /**
     * Challenges gathered across all stewarding organizations; null when none of them has any.
     */
    private ArrayList<OSChallengePreview> challenges;

    public OSTrail() { }

    /**
     * The setters for content_blocks, content_bundles, events and images call size() on their
     * argument, so the query must return lists for those, even if empty.
     */
    public OSTrail(TrailQuery.Data data) {

        // Only the first trail of the query result is read. Null data, no trails or a null first
        // entry leaves every field at its default.
        if (data != null && data.trails() != null && !data.trails().isEmpty() && data.trails().get(0) != null) {

            TrailQuery.Trail trail = data.trails().get(0);
            featureType = 4;
            featureName = trail.name();
            featureId = trail.id();
            description = trail.description();
            if (trail.length_meters() != null) {
                // A missing length leaves the field null, and both length getters then return an
                // empty string.
                length = trail.length_meters().toString();
            }
            setBounds(trail);
            setImages(trail.images());
            setPaperMaps(trail.paper_maps());
            setMediaFiles(trail.media_files());
            setContactInformation(trail);
            setUpAccessibilityTags(trail.tags_accessibility());
            setUpActivityTags(trail.tags_activities());
            setUpAllowedAccessTags(trail.tags_allowed_access());
            setUpRulesTags(trail.tags_rules_and_regulation());
            setUpSeasonalityTags(trail.tags_seasonality());
            setStewardships(trail.stewardships());
            accessibilityDescription = trail.accessibility_description();
            // Passes the accessibility description again so that it becomes the first content
            // block, ahead of those from the query.
            setContentBlocks(trail.content_blocks(), trail.accessibility_description());
            setClosed(trail);
            phoneNumber = trail.phone_number();
            website = trail.website();
            setContentBundles(trail.content_bundles());
            setEvents(trail.events());
            setStart(trail);
            setParentArea(trail);
            // Challenges come from the stewarding organizations, so the same stewardship list
            // feeds both setStewardships and setChallenges.
            setChallenges(trail.stewardships());

        }

    }

    /**
     * Builds a light trail from a post that carries only type, id and name; other fields keep
     * their defaults, so getEvents returns null and the length getters return an empty string.
     */
    public OSTrail(PostDetails.Trail trail) {

        if (trail != null) {
            featureType = 4;
            featureId = trail.id();
            featureName = trail.name();
            setStewardships(trail);
        }

    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWebsite() {
        return website;
    }

    public ArrayList<OSEvent> getEvents() {
        return events;
    }

    /**
     * Start is stored latitude first, so index 0 is the latitude and 1 the longitude. Returns null
     * when there is no start, or when setStart found no coordinates and stored an empty list.
     */
    public LatLng getStartLatLng() {
        if (start != null && start.getCoordinates() != null && start.getCoordinates().size() > 1) {
            return new LatLng(start.getCoordinates().get(0), start.getCoordinates().get(1));
        } else {
            return null;
        }
    }

    public ArrayList<OSEvent> getEventsSorted() {
        // Sorts the stored list in place by schedule start date, earliest first. A later getEvents
        // call therefore also returns the sorted order. With no events it returns null.
        if (events != null) Collections.sort(events, (lhs, rhs) -> lhs.getSchedule().getStartDate().compareTo(rhs.getSchedule().getStartDate()));
        return events;
    }

    /**
     * Formats the stored meter value with two decimals; Locale.US keeps a period as the decimal
     * sign. For example, "1234.5" gives "1234.50 meters".
     */
    public String getLength() {
        if (length != null) {

            Double lengthDouble = Double.parseDouble(length);

            return String.format(Locale.US, "%.2f meters", lengthDouble);
        } else {
            return "";
        }
    }

    /**
     * Converts meters to miles by dividing by 1609.34 and rounds to one decimal: "3218.68" gives
     * 2.0, shown as "2.0 miles".
     */
    public String getLengthInMiles() {
        if (length != null) {

            Double lengthDouble = Double.parseDouble(length)/1609.34;

            return String.format(Locale.US, "%.1f miles", lengthDouble);
        } else {
            return "";
        }
    }

    public String getParentAreaName() {
        return parentAreaName;
    }

    /**
     * Rebuilt on each call, so any earlier contentBlocks are replaced. An empty or null desc adds
     * no accessibility block.
     */
    private void setContentBlocks(List<TrailQuery.Content_block> blocks, String desc) {

        contentBlocks = new ArrayList<>();

        if(desc != null && !desc.equalsIgnoreCase("")){
            contentBlocks.add(new OSContentBlock("Accessibility", desc));
        }

        // blocks is used without a null check, so the caller passes a list, which may be empty.
        if (blocks.size() > 0) {
            for (TrailQuery.Content_block cb : blocks) {
                contentBlocks.add(new OSContentBlock(cb.content_block().fragments().contentBlockDetails()));
            }
        }
    }

    /**
     * cbs must not be null; with an empty list contentBundles stays unset rather than becoming an
     * empty list.
     */
    private void setContentBundles(List<TrailQuery.Content_bundle> cbs) {

        if (cbs.size() > 0) {

            contentBundles = new ArrayList<>();

            for (TrailQuery.Content_bundle cb : cbs) {
                contentBundles.add(new OSContentBundle(cb.content_bundle().fragments().contentBundleDetails()));
            }
        }
    }

    private void setEvents(List<TrailQuery.Event> evts) {

        // With no events, the events field stays null, and getEvents and getEventsSorted return
        // that null.
        if (evts.size() > 0) {

            events = new ArrayList<>();

            for (TrailQuery.Event event : evts) {
                events.add(new OSEvent(event.event().fragments().eventDetails()));
            }
        }
    }

    /**
     * imgs must not be null. Entries missing their image or its fragments are skipped, so images
     * can end up shorter than imgs, or empty but non-null.
     */
    private void setImages(List<TrailQuery.Image> imgs) {

        if (imgs.size() > 0) {
            images = new ArrayList<>();

            for (TrailQuery.Image image : imgs) {
                if (image.image() != null && image.image().fragments() != null) {
                    images.add(new OSImage(image.image().fragments().imageDetails()));
                }
            }
        }
    }

    /**
     * Unlike setImages, this accepts a null list; entries lacking a media file or its fragments
     * are skipped.
     */
    private void setMediaFiles(List<TrailQuery.Media_file> files) {

        if(files != null && files.size() > 0){

            mediaFiles = new ArrayList<>(files.size());

            for(TrailQuery.Media_file mf : files){
                if(mf.media_file() != null && mf.media_file().fragments() != null){
                    mediaFiles.add(new OSMediaFile(mf.media_file().fragments().mediaFileDetails()));
                }
            }
        }
    }

    /**
     * Same shape as setMediaFiles: null or empty input leaves paperMaps unset, and incomplete
     * entries are skipped.
     */
    private void setPaperMaps(List<TrailQuery.Paper_map> maps) {

        if(maps != null && maps.size() > 0){

            paperMaps = new ArrayList<>(maps.size());

            for(TrailQuery.Paper_map pm : maps){
                if(pm.paper_map() != null && pm.paper_map().fragments() != null){
                    paperMaps.add(new OSPaperMap(pm.paper_map().fragments().paperMapDetails()));
                }
            }
        }
    }

    /**
     * The five tag setters share one pattern: null or empty input leaves the target list unset,
     * otherwise each tag's key and value become one OSTag, in query order.
     */
    private void setUpActivityTags(List<TrailQuery.Tags_activity> activities) {

        if (activities != null && activities.size() > 0) {

            activityTags = new ArrayList<>(activities.size());

            for (TrailQuery.Tags_activity tag : activities) {
                activityTags.add(new OSTag(tag.key(), tag.value()));
            }
        }
    }

    private void setUpAllowedAccessTags(List<TrailQuery.Tags_allowed_access> accessTags) {

        if (accessTags != null && accessTags.size() > 0) {

            allowedAccessTags = new ArrayList<>(accessTags.size());

            for (TrailQuery.Tags_allowed_access tag : accessTags) {
                allowedAccessTags.add(new OSTag(tag.key(), tag.value()));
            }
        }
    }

    private void setUpAccessibilityTags(List<TrailQuery.Tags_accessibility> aTags) {

        if (aTags != null && aTags.size() > 0) {

            accessibilityTags = new ArrayList<>(aTags.size());

            for (TrailQuery.Tags_accessibility tag : aTags) {
                accessibilityTags.add(new OSTag(tag.key(), tag.value()));
            }
        }
    }

    private void setUpRulesTags(List<TrailQuery.Tags_rules_and_regulation> rules) {

        if (rules != null && rules.size() > 0) {

            rulesTags = new ArrayList<>(rules.size());

            for (TrailQuery.Tags_rules_and_regulation tag : rules) {
                rulesTags.add(new OSTag(tag.key(), tag.value()));
            }
        }
    }

    private void setUpSeasonalityTags(List<TrailQuery.Tags_seasonality> sTags) {

        if (sTags != null && sTags.size() > 0) {

            seasonalityTags = new ArrayList<>(sTags.size());

            for (TrailQuery.Tags_seasonality tag : sTags) {
                seasonalityTags.add(new OSTag(tag.key(), tag.value()));
            }
        }
    }

    /**
     * Pairs each stewarding organization with its role; setChallenges later walks the same list.
     */
    private void setStewardships(List<TrailQuery.Stewardship> stews) {

        if (stews != null && stews.size() > 0) {

            stewardships = new ArrayList<>(stews.size());

            for (TrailQuery.Stewardship stew : stews) {
                stewardships.add(new OSOrganization(stew.organization(), stew.role()));
            }
        }
    }

    private void setStewardships(PostDetails.Trail trail) {

    }

    /**
     * The website is added before the phone number, so contactItems lists them in that order.
     * Empty strings are skipped, and the list stays null when neither value is present.
     */
    private void setContactInformation(TrailQuery.Trail trail) {

        if (trail != null && trail.website() != null && !trail.website().equalsIgnoreCase("")) {

            if (contactItems == null) {
                contactItems = new ArrayList<>(3);
            }

            contactItems.add(new OSContactItem("Website", trail.website()));
        }

        if (trail != null && trail.phone_number() != null && !trail.phone_number().equalsIgnoreCase("")) {

            if (contactItems == null) {
                contactItems = new ArrayList<>(3);
            }

            contactItems.add(new OSContactItem("Phone Number", trail.phone_number()));
        }

    }

    private void setBounds(TrailQuery.Trail trail) {
        // Bounds are the max/min lat and lng over the first ring of the extent geojson,
        // stored as maxLat, maxLng, minLat, minLng.
        if (trail.extent() != null && trail.extent().get("coordinates") != null) {

            bounds = new ArrayList<>(4);

            Double maxLat = null;
            Double maxLng = null;
            Double minLat = null;
            Double minLng = null;

            // GeoJSON stores each position as [lng, lat], so index 1 is read as the latitude. Only
            // the first ring is scanned; a ring [[-105, 40], [-104, 41]] gives bounds [41, -104,
            // 40, -105].
            for (JsonElement coord : trail.extent().get("coordinates").getAsJsonArray().get(0).getAsJsonArray()) {

                JsonArray coordinate = coord.getAsJsonArray();

                double lat = coordinate.get(1).getAsDouble();
                double lng = coordinate.get(0).getAsDouble();

                // The null starting values let the first position set every extreme.
                if(maxLat == null || lat > maxLat){
                    maxLat = lat;
                }

                if(minLat == null || lat < minLat){
                    minLat = lat;
                }

                if(maxLng == null || lng > maxLng){
                    maxLng = lng;
                }

                if((minLng == null || lng < minLng)){
                    minLng = lng;
                }
            }

            // If the first ring has no positions, all four values added here are null.
            bounds.add(maxLat);
            bounds.add(maxLng);
            bounds.add(minLat);
            bounds.add(minLng);
        }
    }

    /**
     * Only a case-insensitive "yes" marks the trail closed. Any other status sets false, and a
     * missing status leaves isClosed unchanged.
     */
    private void setClosed(TrailQuery.Trail trail) {

        if (trail.closed() != null && trail.closed().status() != null) {
            isClosed = trail.closed().status().equalsIgnoreCase("yes");
        }
    }

    private void setStart(TrailQuery.Trail trail) {

        if (trail.start() != null) {

            ArrayList<Double> list = new ArrayList<>(2);

            // Without coordinates the list stays empty but start is still set, and getStartLatLng
            // then returns null.
            if (trail.start().geojson().get("coordinates") != null) {

                // Reads index 1 first so that start holds [lat, lng] taken from GeoJSON's [lng,
                // lat].
                list.add(trail.start().geojson().get("coordinates").getAsJsonArray().get(1).getAsDouble());
                list.add(trail.start().geojson().get("coordinates").getAsJsonArray().get(0).getAsDouble());

            }

            start = new OSCoordinate(list);
        }
    }

    /**
     * parentAreaId holds the area id converted to text.
     */
    private void setParentArea(TrailQuery.Trail trail) {

        if (trail.area() != null) {
            parentAreaName = trail.area().name();
            parentAreaId = String.valueOf(trail.area().id());
        }

    }

    /**
     * Appends every challenge of every stewarding organization in order, without checking for
     * duplicates, so a challenge listed under two organizations appears twice. Each preview uses
     * the challenge id as text for both its own id and its detail id.
     */
    private void setChallenges(List<TrailQuery.Stewardship> stewards) {

        if (stewards != null && stewards.size() > 0) {

            for (TrailQuery.Stewardship s : stewards) {

                if (s.organization() != null && s.organization().challenges() != null && s.organization().challenges().size() > 0) {

                    if (challenges == null) {
                        challenges = new ArrayList<>();
                    }

                    for (TrailQuery.Challenge ch : s.organization().challenges()) {

                        // Each challenge needs a badge image, since its id and uploaded_file are
                        // read directly.
                        challenges.add(new OSChallengePreview(null,
                                String.valueOf(ch.id()),
                                new OSChallengePreviewDetail(new OSImage(ch.badge_image().id(), ch.badge_image().uploaded_file()),
                                        ch.name(),
                                        String.valueOf(ch.id()))));

                    }

                }

            }
        }

    }

    public ArrayList<OSChallengePreview> getChallengePreviews() {
        return challenges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the OSFeature part first, then this class's fields. The Parcel constructor must read
     * them back in exactly this order and with matching types, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.website);
        dest.writeTypedList(this.events);
        dest.writeParcelable(this.start, flags);
        dest.writeString(this.length);
        dest.writeString(this.parentAreaName);
        dest.writeString(this.parentAreaId);
        // writeValue lets a null featureId go through; the reader casts the value back to Integer.
        dest.writeValue(this.featureId);
        dest.writeInt(this.featureType);
        dest.writeString(this.featureName);
        dest.writeByte(this.isBookmarked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClosed ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeTypedList(this.images);
        dest.writeList(this.bounds);
        dest.writeTypedList(this.paperMaps);
        dest.writeTypedList(this.mediaFiles);
        dest.writeTypedList(this.contactItems);
        dest.writeTypedList(this.activityTags);
        dest.writeTypedList(this.goodForTags);
        dest.writeTypedList(this.rulesTags);
        dest.writeTypedList(this.seasonalityTags);
        dest.writeTypedList(this.accessibilityTags);
        dest.writeTypedList(this.allowedAccessTags);
        dest.writeTypedList(this.stewardships);
        dest.writeString(this.accessibilityDescription);
        dest.writeTypedList(this.contentBlocks);
        dest.writeTypedList(this.contentBundles);
        dest.writeTypedList(this.challenges);
    }

    /**
     * Mirrors writeToParcel step for step, after super(in) has consumed the OSFeature part.
     */
    protected OSTrail(Parcel in) {
        super(in);
        this.phoneNumber = in.readString();
        this.website = in.readString();
        this.events = in.createTypedArrayList(OSEvent.CREATOR);
        this.start = in.readParcelable(OSCoordinate.class.getClassLoader());
        this.length = in.readString();
        this.parentAreaName = in.readString();
        this.parentAreaId = in.readString();
        this.featureId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.featureType = in.readInt();
        this.featureName = in.readString();
        this.isBookmarked = in.readByte() != 0;
        this.isClosed = in.readByte() != 0;
        this.description = in.readString();
        this.images = in.createTypedArrayList(OSImage.CREATOR);
        // readList adds into an existing list, so bounds is created first; a trail written without
        // bounds reads back as an empty list, not null.
        this.bounds = new ArrayList<>();
        in.readList(this.bounds, Double.class.getClassLoader());
        this.paperMaps = in.createTypedArrayList(OSPaperMap.CREATOR);
        this.mediaFiles = in.createTypedArrayList(OSMediaFile.CREATOR);
        this.contactItems = in.createTypedArrayList(OSContactItem.CREATOR);
        this.activityTags = in.createTypedArrayList(OSTag.CREATOR);
        this.goodForTags = in.createTypedArrayList(OSTag.CREATOR);
        this.rulesTags = in.createTypedArrayList(OSTag.CREATOR);
        this.seasonalityTags = in.createTypedArrayList(OSTag.CREATOR);
        this.accessibilityTags = in.createTypedArrayList(OSTag.CREATOR);
        this.allowedAccessTags = in.createTypedArrayList(OSTag.CREATOR);
        this.stewardships = in.createTypedArrayList(OSOrganization.CREATOR);
        this.accessibilityDescription = in.readString();
        this.contentBlocks = in.createTypedArrayList(OSContentBlock.CREATOR);
        this.contentBundles = in.createTypedArrayList(OSContentBundle.CREATOR);
        this.challenges = in.createTypedArrayList(OSChallengePreview.CREATOR);
    }

    /**
     * Lets Android rebuild an OSTrail from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<OSTrail> CREATOR = new Parcelable.Creator<OSTrail>() {
        @Override
        public OSTrail createFromParcel(Parcel source) {
            return new OSTrail(source);
        }

        @Override
        public OSTrail[] newArray(int size) {
            return new OSTrail[size];
        }
    };
}
