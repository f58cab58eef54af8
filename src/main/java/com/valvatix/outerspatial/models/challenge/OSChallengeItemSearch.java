package com.valvatix.outerspatial.models.challenge;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A "search" question: the user picks one of its options, each a place. When the question is
 * geofenced, every option is watched as a geofence.
 */
public class OSChallengeItemSearch extends OSChallengeItem {

    private final boolean isGeofenced;

    private List<OSChallengeSearchOption> searchOptions;

    OSChallengeItemSearch(JsonObject item) {
        super(item);
        isGeofenced = item.has("is_geofenced") && !item.get("is_geofenced").isJsonNull() && item.get("is_geofenced").getAsBoolean();
        if (item.has("search_options") && item.get("search_options").isJsonArray()) {
            searchOptions = new ArrayList<>();
            for (JsonElement option : item.getAsJsonArray("search_options")) {
                searchOptions.add(new OSChallengeSearchOption(option.getAsJsonObject()));
            }
        }
    }

    public boolean isGeofenced() {
        return isGeofenced;
    }

    /**
     * Null when the question has no options.
     */
    public List<OSChallengeSearchOption> getSearchOptions() {
        return searchOptions;
    }
}
