package com.valvatix.outerspatial.models.challenge;

import com.google.gson.JsonObject;

/**
 * One question of a challenge task, read from the task's questions JSON. Its type tells what kind
 * of answer it asks for; "search" items are OSChallengeItemSearch.
 */
public class OSChallengeItem {

    private final String type;

    private final String title;

    OSChallengeItem(JsonObject item) {
        type = item.has("type") && !item.get("type").isJsonNull() ? item.get("type").getAsString() : null;
        title = item.has("title") && !item.get("title").isJsonNull() ? item.get("title").getAsString() : null;
    }

    /**
     * The item for a JSON question: an OSChallengeItemSearch when its type is "search".
     */
    static OSChallengeItem fromJson(JsonObject item) {
        OSChallengeItem plain = new OSChallengeItem(item);
        return "search".equals(plain.type) ? new OSChallengeItemSearch(item) : plain;
    }

    public String getType() {
        return type;
    }

    /**
     * The question as the user reads it.
     */
    public String getTitle() {
        return title;
    }
}
