package com.valvatix.outerspatial;

import androidx.lifecycle.ViewModel;

import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.utilities.map.MapManager;

import java.util.ArrayList;

/**
 * The main screen's state that outlives a configuration change: the active tab (home at first),
 * the community last loaded, whether the home query is running, the feed's posts and whether a
 * post being opened comes from a deep link.
 */
public class MainActivityViewModel extends ViewModel {

    private int activeFragment = 1;

    private int currentCommunity = 0;

    private boolean calling = false;

    private boolean handlingDeepLink = false;

    private boolean searchReady = false;

    private MapManager mapManager;

    private ArrayList<OSSocialPostDetails> posts = new ArrayList<>();

    public int getActiveFragment() {
        return activeFragment;
    }

    public void setActiveFragment(int activeFragment) {
        this.activeFragment = activeFragment;
    }

    /**
     * 0 until the first home query has answered, so the first start always loads the stored
     * community.
     */
    public int getCurrentCommunity() {
        return currentCommunity;
    }

    public void setCurrentCommunity(int currentCommunity) {
        this.currentCommunity = currentCommunity;
    }

    public boolean isCalling() {
        return calling;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public boolean isHandlingDeepLink() {
        return handlingDeepLink;
    }

    public void setHandlingDeepLink(boolean handlingDeepLink) {
        this.handlingDeepLink = handlingDeepLink;
    }

    public boolean isSearchReady() {
        return searchReady;
    }

    public void setSearchReady(boolean searchReady) {
        this.searchReady = searchReady;
    }

    public MapManager getMapManager() {
        return mapManager;
    }

    public void setMapManager(MapManager mapManager) {
        this.mapManager = mapManager;
    }

    public ArrayList<OSSocialPostDetails> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<OSSocialPostDetails> posts) {
        this.posts = posts;
    }
}
