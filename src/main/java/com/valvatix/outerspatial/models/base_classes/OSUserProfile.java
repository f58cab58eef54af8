/*
 * Holds a user's profile details, taken from either of two GraphQL profile shapes, and packs them
 * into a Parcel to pass them between components. The UserBasics shape fills only id, name, photo
 * and creation time, so the getters return empty strings for the first and last names, and
 * getFullName joins the two names.
 */
package com.valvatix.outerspatial.models.base_classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvatix.outerspatial.TokenedUserQuery;
import com.valvatix.outerspatial.fragment.UserBasics;

import java.io.Serializable;

public class OSUserProfile implements Parcelable, Serializable {

    private String createdAt;
    private String name;
    private String firstName;
    private String lastName;
    private String email;
    private int id;

    private String photoFile;

    /**
     * A null profile leaves every field at its default: null strings and id 0.
     */
    public OSUserProfile(TokenedUserQuery.Profile profile) {

        if(profile!=null){
            if(profile.created_at() != null)
                createdAt = profile.created_at().toString();

            id = profile.id();
            name = profile.name();
            firstName = profile.first_name();
            lastName = profile.last_name();
            photoFile = profile.photo_file();
        }
    }

    /**
     * firstName and lastName stay null here, so getFullName returns an empty string for profiles
     * built this way.
     */
    public OSUserProfile(UserBasics.Profile profile) {

        if(profile!=null){

            id = profile.id();
            name = profile.name();
            photoFile = profile.photo_file();

            if(profile.created_at() != null){
                createdAt = profile.created_at().toString();
            }
        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        if(firstName != null){
            return firstName;
        }else{
            return "";
        }
    }

    public String getLastName() {
        if(lastName != null){
            return lastName;
        }else{
            return "";
        }
    }

    /**
     * Joins the two names with a space, then trims: "Ana" with no last name gives "Ana".
     */
    public String getFullName() {
        // A missing name is left out, so a profile with neither gives "".
        return (getFirstName() + " " + getLastName()).trim();
    }

    public int getId() {
        return id;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these six values back in the same order and with the same
     * types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createdAt);
        dest.writeString(this.name);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeInt(this.id);
        dest.writeString(this.photoFile);
    }

    protected OSUserProfile(Parcel in) {
        this.createdAt = in.readString();
        this.name = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.id = in.readInt();
        this.photoFile = in.readString();
    }

    public static final Parcelable.Creator<OSUserProfile> CREATOR = new Parcelable.Creator<OSUserProfile>() {
        @Override
        public OSUserProfile createFromParcel(Parcel source) {
            return new OSUserProfile(source);
        }

        @Override
        public OSUserProfile[] newArray(int size) {
            return new OSUserProfile[size];
        }
    };
}
