/*
 * Builds an area feature, type 1, either from a full area query result or from a post's area with
 * only id and name. It is carried between screens as a Parcelable. The full constructor turns each
 * nested query list into model objects and gathers the challenges of all stewarding organizations
 * into one list. writeToParcel and the Parcel constructor must keep the same field order after the
 * OSFeature part, which super writes and reads first.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.fragment.PostDetails;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;
import com.valvatix.outerspatial.models.challenge.OSChallengePreviewDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Area feature (type 1) built from an area query result or from a post's area.
 */
public class OSArea extends OSFeature {

    /**
     * Formatted text rather than a number. It is null when the query has no area size, and always
     * null for an area built from a post.
     */
    private String size;

    private ArrayList<OSEvent> events;

    /**
     * Null rather than empty when no steward has a challenge. A null list written to a parcel
     * comes back null.
     */
    private ArrayList<OSChallengePreview> challenges;

    public OSArea(AreaQuery.Area area) {
        featureType = 1;
        featureId = area.id();
        featureName = area.name();
        description = area.description();
        if (area.area_size() != null) {
            // Locale.US keeps a dot as the decimal mark whatever the device language. For example,
            // 12.5 gives "12.50 acres".
            size = String.format(Locale.US, "%.2f acres", area.area_size());
        }
        bounds = getBoundsFromExtent(area.extent());

        // Sized to the query list, but entries whose image is null are skipped, so the result can
        // be shorter. Paper maps and media files below follow the same rule.
        images = new ArrayList<>(area.images().size());
        for (AreaQuery.Image image : area.images()) {
            if (image.image() != null) {
                images.add(new OSImage(image.image().fragments().imageDetails()));
            }
        }
        paperMaps = new ArrayList<>(area.paper_maps().size());
        for (AreaQuery.Paper_map pm : area.paper_maps()) {
            if (pm.paper_map() != null) {
                paperMaps.add(new OSPaperMap(pm.paper_map().fragments().paperMapDetails()));
            }
        }
        mediaFiles = new ArrayList<>(area.media_files().size());
        for (AreaQuery.Media_file mf : area.media_files()) {
            if (mf.media_file() != null) {
                mediaFiles.add(new OSMediaFile(mf.media_file().fragments().mediaFileDetails()));
            }
        }
        contentBlocks = new ArrayList<>(area.content_blocks().size());
        for (AreaQuery.Content_block cb : area.content_blocks()) {
            contentBlocks.add(new OSContentBlock(cb.content_block().fragments().contentBlockDetails()));
        }
        contentBundles = new ArrayList<>(area.content_bundles().size());
        for (AreaQuery.Content_bundle cb : area.content_bundles()) {
            contentBundles.add(new OSContentBundle(cb.content_bundle().fragments().contentBundleDetails()));
        }
        events = new ArrayList<>(area.events().size());
        for (AreaQuery.Event event : area.events()) {
            events.add(new OSEvent(event.event().fragments().eventDetails()));
        }
        // Fills the stewardships list as well as the challenges, both from the same stewardship
        // list.
        setStewardshipsAndChallenges(area.stewardships());
    }

    /**
     * Only id and name are taken from a post's area.
     */
    public OSArea(PostDetails.Area area) {
        // Only these three are set: size, events and challenges stay null here.
        featureType = 1;
        featureId = area.id();
        featureName = area.name();
    }

    public String getName() {
        return featureName;
    }

    /**
     * The area size, e.g. "12.50 acres", or null when unknown.
     */
    public String getSize() {
        return size;
    }

    public ArrayList<OSEvent> getEvents() {
        return events;
    }

    /**
     * Sorts the stored list in place by start date, earliest first, like OSTrail.
     */
    public ArrayList<OSEvent> getEventsSorted() {
        // Every event must have a schedule with a start date for this comparator. The stored list
        // itself is reordered, so getEvents returns the sorted order afterwards too.
        Collections.sort(events, (lhs, rhs) -> lhs.getSchedule().getStartDate().compareTo(rhs.getSchedule().getStartDate()));
        return events;
    }

    public ArrayList<OSChallengePreview> getChallengePreviews() {
        return challenges;
    }

    /**
     * Challenges come from the stewarding organizations, as in OSTrail; the list stays null when
     * none has any.
     */
    private void setStewardshipsAndChallenges(List<AreaQuery.Stewardship> stews) {
        stewardships = new ArrayList<>(stews.size());
        for (AreaQuery.Stewardship stew : stews) {
            stewardships.add(new OSOrganization(stew.organization(), stew.role()));
            // One preview per challenge of every steward, so a challenge listed by two stewards
            // appears twice.
            for (AreaQuery.Challenge ch : stew.organization().challenges()) {
                if (challenges == null) {
                    challenges = new ArrayList<>();
                }
                // The challenge id goes in as a string to both the preview and its detail.
                challenges.add(new OSChallengePreview(null, String.valueOf(ch.id()),
                        new OSChallengePreviewDetail(null, ch.name(), String.valueOf(ch.id()))));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match OSArea(Parcel).
        super.writeToParcel(dest, flags);
        // writeValue keeps a null id, which writeInt could not; the Parcel constructor reads it
        // back with readValue as an Integer.
        dest.writeValue(this.featureId);
        dest.writeInt(this.featureType);
        dest.writeString(this.featureName);
        dest.writeString(this.description);
        dest.writeString(this.size);
        // The bounds are read back as Doubles through Double's class loader.
        dest.writeList(this.bounds);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.paperMaps);
        dest.writeTypedList(this.mediaFiles);
        dest.writeTypedList(this.contentBlocks);
        dest.writeTypedList(this.contentBundles);
        dest.writeTypedList(this.events);
        dest.writeTypedList(this.stewardships);
        dest.writeTypedList(this.challenges);
    }

    protected OSArea(Parcel in) {
        super(in);
        this.featureId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.featureType = in.readInt();
        this.featureName = in.readString();
        this.description = in.readString();
        this.size = in.readString();
        // readList fills an existing list, so one is made first. A null bounds written by
        // writeList comes back as an empty list, not null.
        this.bounds = new ArrayList<>();
        in.readList(this.bounds, Double.class.getClassLoader());
        this.images = in.createTypedArrayList(OSImage.CREATOR);
        this.paperMaps = in.createTypedArrayList(OSPaperMap.CREATOR);
        this.mediaFiles = in.createTypedArrayList(OSMediaFile.CREATOR);
        this.contentBlocks = in.createTypedArrayList(OSContentBlock.CREATOR);
        this.contentBundles = in.createTypedArrayList(OSContentBundle.CREATOR);
        this.events = in.createTypedArrayList(OSEvent.CREATOR);
        this.stewardships = in.createTypedArrayList(OSOrganization.CREATOR);
        // writeTypedList marks a null list, and createTypedArrayList returns null for it, so a
        // null challenges list survives the parcel.
        this.challenges = in.createTypedArrayList(OSChallengePreview.CREATOR);
    }

    public static final Parcelable.Creator<OSArea> CREATOR = new Parcelable.Creator<OSArea>() {
        @Override
        public OSArea createFromParcel(Parcel source) {
            return new OSArea(source);
        }

        @Override
        public OSArea[] newArray(int size) {
            return new OSArea[size];
        }
    };
}
