package com.valvatix.outerspatial.community_gallery;

import androidx.lifecycle.ViewModel;

import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;

import java.util.ArrayList;

/**
 * The gallery's communities (from the starting intent) and which fragment is on top: 0 the
 * gallery, 1 a community list opened above it.
 */
public class CommunityGalleryViewModel extends ViewModel {

    private ArrayList<OSCommunityPreview> communities;

    private int currentFrag = 0;

    public ArrayList<OSCommunityPreview> getCommunities() {
        return communities;
    }

    public void setCommunities(ArrayList<OSCommunityPreview> communities) {
        this.communities = communities;
    }

    public int getCurrentFrag() {
        return currentFrag;
    }

    public void setCurrentFrag(int currentFrag) {
        this.currentFrag = currentFrag;
    }
}
