/*
 * Reads one search option from its JSON object, field by field, into final values that the getters
 * return unchanged. A key is read only when it is present and not JSON null, so an absent key and
 * an explicit null both end as null. Numbers are converted by Gson's getAs methods, so a value of
 * the wrong kind, such as text that is not a number, throws instead of becoming null.
 */
package com.valvatix.outerspatial.models.challenge;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An option of a search question: a place (lat, lng) with its title, subtitle and answer value, and
 * the geofence that watches it (id, trigger type as the location API numbers it, radius in meters).
 * Missing values are null.
 */
public class OSChallengeSearchOption {

    private final Double lat;

    private final Double lng;

    private final String title;

    private final String subtitle;

    private final String value;

    private final String geofenceId;

    private final Integer geofenceTriggerType;

    private final Float geofenceRadius;

    /**
     * For example, {"lat": 44.5, "title": null} gives lat 44.5, and every other field, title
     * included, is null.
     */
    OSChallengeSearchOption(JsonObject option) {
        lat = has(option, "lat") ? option.get("lat").getAsDouble() : null;
        lng = has(option, "lng") ? option.get("lng").getAsDouble() : null;
        title = has(option, "title") ? option.get("title").getAsString() : null;
        subtitle = has(option, "subtitle") ? option.get("subtitle").getAsString() : null;
        value = has(option, "value") ? option.get("value").getAsString() : null;
        geofenceId = has(option, "geofence_id") ? option.get("geofence_id").getAsString() : null;
        geofenceTriggerType = has(option, "geofence_trigger_type") ? option.get("geofence_trigger_type").getAsInt() : null;
        geofenceRadius = has(option, "geofence_radius") ? option.get("geofence_radius").getAsFloat() : null;
    }

    /**
     * option.get returns null for a missing key and a JsonNull for an explicit null; both count as
     * absent here.
     */
    private static boolean has(JsonObject option, String key) {
        JsonElement element = option.get(key);
        return element != null && !element.isJsonNull();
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
}
