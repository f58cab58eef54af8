package com.valvatix.outerspatial.utilities.community;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Distances from the device to the communities' areas, and the nearest community.
 */
public class CommunityHelper {

    /**
     * The community with the smallest distance set by sCommunityManager. Communities without a
     * distance are passed over; null when none has one.
     */
    public static OSCommunityPreview getNearestCommunity(List<OSCommunityPreview> communities) {
        OSCommunityPreview nearest = null;
        for (OSCommunityPreview community : communities) {
            if (community.getDistance() != null && (nearest == null || community.getDistance() < nearest.getDistance())) {
                nearest = community;
            }
        }
        return nearest;
    }

    /**
     * Meters from the location to the community's area (its GeoJSON polygon or multipolygon): 0
     * inside it, else the distance to its nearest corner. Null when the community has no
     * coordinates.
     */
    public static Double getDistanceToCommunity(Location location, OSCommunityPreview community) {
        if (community.getGeometry() == null || community.getGeometry().getCoordinates() == null) {
            return null;
        }
        List<JsonArray> rings = new ArrayList<>();
        addRings(community.getGeometry().getCoordinates(), rings);
        if (rings.isEmpty()) {
            return null;
        }

        // Even-odd rule over every ring: holes and separate polygons count correctly.
        boolean inside = false;
        double nearest = Double.MAX_VALUE;
        float[] results = new float[1];
        for (JsonArray ring : rings) {
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                double lngI = ring.get(i).getAsJsonArray().get(0).getAsDouble();
                double latI = ring.get(i).getAsJsonArray().get(1).getAsDouble();
                double lngJ = ring.get(j).getAsJsonArray().get(0).getAsDouble();
                double latJ = ring.get(j).getAsJsonArray().get(1).getAsDouble();
                if ((latI > location.getLatitude()) != (latJ > location.getLatitude())
                        && location.getLongitude() < (lngJ - lngI) * (location.getLatitude() - latI) / (latJ - latI) + lngI) {
                    inside = !inside;
                }
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), latI, lngI, results);
                nearest = Math.min(nearest, results[0]);
            }
        }
        return inside ? 0.0 : nearest;
    }

    /**
     * Collects the arrays of positions ([longitude, latitude] pairs) nested in GeoJSON coordinates.
     */
    private static void addRings(JsonArray coordinates, List<JsonArray> rings) {
        if (coordinates.size() == 0) {
            return;
        }
        JsonElement first = coordinates.get(0);
        if (first.isJsonArray() && first.getAsJsonArray().size() > 0 && first.getAsJsonArray().get(0).isJsonPrimitive()) {
            rings.add(coordinates);
            return;
        }
        for (JsonElement element : coordinates) {
            if (element.isJsonArray()) {
                addRings(element.getAsJsonArray(), rings);
            }
        }
    }
}
