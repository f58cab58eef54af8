/*
 * Holds one watched geofence both as a Room row and as a Parcelable. Room builds rows through the
 * public twelve-argument constructor. The Parcelable path writes each field in declaration order
 * and reads them back in the same order through CREATOR. Boxed numbers go through writeValue and
 * readValue, which record a type tag so a null survives the round trip, and the strings use
 * writeString and readString, which also carry null.
 */
package com.valvatix.outerspatial.models.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A geofence watched for a task of a challenge: one option of a geofenced search question. It is a
 * row of the geofence database and travels in the notification Intent. The row id is generated
 * when it is stored.
 */
@Entity(tableName = "challenge_task_geofences")
public class OSChallengeGeofence implements Parcelable {

    /**
     * Left null when a new row is built, so that the database assigns the id on insert; a row read
     * back carries its generated value.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    private Integer communityId;

    private Integer challengeId;

    private Integer taskId;

    private Double lat;

    private Double lng;

    private String title;

    private String subtitle;

    private String value;

    private String geofenceId;

    private Integer geofenceTriggerType;

    private Float geofenceRadius;

    /**
     * Room maps each column to the parameter of the same name as the field, so renaming a field
     * here means renaming the parameter too.
     */
    public OSChallengeGeofence(Integer id, Integer communityId, Integer challengeId, Integer taskId, Double lat, Double lng,
                               String title, String subtitle, String value, String geofenceId,
                               Integer geofenceTriggerType, Float geofenceRadius) {
        this.id = id;
        this.communityId = communityId;
        this.challengeId = challengeId;
        this.taskId = taskId;
        this.lat = lat;
        this.lng = lng;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.geofenceId = geofenceId;
        this.geofenceTriggerType = geofenceTriggerType;
        this.geofenceRadius = geofenceRadius;
    }

    // The database reads every column through these getters.

    public Integer getId() {
        return id;
    }

    public Integer getCommunityId() {
        return communityId;
    }

    public Integer getChallengeId() {
        return challengeId;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getValue() {
        return value;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public Integer getGeofenceTriggerType() {
        return geofenceTriggerType;
    }

    public Float getGeofenceRadius() {
        return geofenceRadius;
    }

    @Override
    public int describeContents() {
        // No file descriptor is written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel's format: the Parcel constructor reads the same
        // twelve values in the same order. A field added or moved here must be added or moved
        // there too, or every later value lands in the wrong field.
        dest.writeValue(this.id);
        dest.writeValue(this.communityId);
        dest.writeValue(this.challengeId);
        dest.writeValue(this.taskId);
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.value);
        dest.writeString(this.geofenceId);
        dest.writeValue(this.geofenceTriggerType);
        dest.writeValue(this.geofenceRadius);
    }

    @Ignore
    protected OSChallengeGeofence(Parcel in) {
        // readValue returns Object, which is cast back to the type writeValue recorded; a null
        // written above reads back as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.communityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.challengeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.taskId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
        this.title = in.readString();
        this.subtitle = in.readString();
        this.value = in.readString();
        this.geofenceId = in.readString();
        this.geofenceTriggerType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.geofenceRadius = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * Android finds this field by name when it rebuilds the geofence, for example when it is read
     * back out of the notification Intent.
     */
    public static final Parcelable.Creator<OSChallengeGeofence> CREATOR = new Parcelable.Creator<OSChallengeGeofence>() {
        @Override
        public OSChallengeGeofence createFromParcel(Parcel source) {
            return new OSChallengeGeofence(source);
        }

        @Override
        public OSChallengeGeofence[] newArray(int size) {
            return new OSChallengeGeofence[size];
        }
    };
}
