package com.valvatix.outerspatial.models.onboading;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.CommunitiesQuery;
import com.valvatix.outerspatial.models.base_classes.OSGeometry;

/**
 * A community as the community list shows it: name, its area (boundary or extent), whether it is
 * sponsored and how many organizations belong to it. The description and badge it is built with
 * are not kept.
 */
public class OSCommunityPreview implements Parcelable {

    private String name;

    private OSGeometry geometry;

    private int id;

    private boolean isSponsored;

    private int orgCount;

    /**
     * Meters from the device to the community's area, set by sCommunityManager; not parcelled.
     */
    private Double distance;

    public OSCommunityPreview(String name, String description, OSGeometry geometry, int id, Boolean isSponsored,
                              CommunitiesQuery.Badge_image badgeImage, int orgCount) {
        this.name = name;
        this.geometry = geometry;
        this.id = id;
        this.isSponsored = Boolean.TRUE.equals(isSponsored);
        this.orgCount = orgCount;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isSponsored() {
        return isSponsored;
    }

    public int getOrgCount() {
        return orgCount;
    }

    public OSGeometry getGeometry() {
        return geometry;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeParcelable(this.geometry, flags);
        dest.writeInt(this.id);
        dest.writeByte(this.isSponsored ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orgCount);
    }

    protected OSCommunityPreview(Parcel in) {
        this.name = in.readString();
        this.geometry = in.readParcelable(OSGeometry.class.getClassLoader());
        this.id = in.readInt();
        this.isSponsored = in.readByte() != 0;
        this.orgCount = in.readInt();
    }

    public static final Parcelable.Creator<OSCommunityPreview> CREATOR = new Parcelable.Creator<OSCommunityPreview>() {
        @Override
        public OSCommunityPreview createFromParcel(Parcel source) {
            return new OSCommunityPreview(source);
        }

        @Override
        public OSCommunityPreview[] newArray(int size) {
            return new OSCommunityPreview[size];
        }
    };
}
