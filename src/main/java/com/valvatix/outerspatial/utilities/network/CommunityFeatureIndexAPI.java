/*
 * Builds one GraphQL request from the community id and the stored feature timestamp, sends it
 * through RetrofitClient, and on success hands each of the four feature types to storeFeatures on
 * a background task. storeFeatures turns every changed row into an OSCommunityFeature with
 * getFeature, collects the ids the community holds now, and passes both to the DAO. getFeature
 * works out a feature's point and box with getPoint, getBounds and addPositions. The stored
 * timestamp moves forward only after all four types are stored, and only then does the listener
 * hear of it.
 */
package com.valvatix.outerspatial.utilities.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDAO;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;
import com.valvatix.outerspatial.utilities.storage.feature_index.MainActivityFeatureIndexListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Downloads a community's feature index (its areas, outings, points of interest and trails) over
 * RetrofitClient and stores it in the community's feature index database. Only the features
 * changed since the stored timestamp come down, with the ids of every feature the community holds
 * now, so features that left the community are removed.
 */
public class CommunityFeatureIndexAPI {

    /**
     * For each type: the features updated after $since, and the ids of all of them.
     */
    private static final String FEATURE_INDEX_QUERY = "query ($communityId: Int!, $since: timestamp!) {"
            + " areas: community_organization_areas(where: {community_id: {_eq: $communityId}, area: {updated_at: {_gt: $since}}}) {"
            + " area { id name extent tag_descriptors { tag_category_id } } }"
            + " area_ids: community_organization_areas(where: {community_id: {_eq: $communityId}}) { area_id }"
            + " outings: community_organization_outings(where: {community_id: {_eq: $communityId}, outing: {updated_at: {_gt: $since}}}) {"
            + " outing { id name start { geojson } extent tag_descriptors { tag_category_id } } }"
            + " outing_ids: community_organization_outings(where: {community_id: {_eq: $communityId}}) { outing_id }"
            + " points_of_interest: community_organization_points_of_interest(where: {community_id: {_eq: $communityId}, point_of_interest: {updated_at: {_gt: $since}}}) {"
            + " point_of_interest { id name point_type location area { id } tag_descriptors { tag_category_id } } }"
            + " point_of_interest_ids: community_organization_points_of_interest(where: {community_id: {_eq: $communityId}}) { point_of_interest_id }"
            + " trails: community_organization_trails(where: {community_id: {_eq: $communityId}, trail: {updated_at: {_gt: $since}}}) {"
            + " trail { id name start { geojson } extent area { id } tag_descriptors { tag_category_id } } }"
            + " trail_ids: community_organization_trails(where: {community_id: {_eq: $communityId}}) { trail_id }"
            + " }";

    private final RetrofitClient mRetrofitClient;

    public CommunityFeatureIndexAPI(Context context) {
        mRetrofitClient = new RetrofitClient(context);
    }

    /**
     * The listener hears onFeatureIndexUpdatedInRoom once the index is stored, off the main
     * thread. A failed request or an answer with errors is only logged, and the stored index and
     * timestamp stay as they were.
     */
    public void getCommunityFeatures(Context context, int communityId, MainActivityFeatureIndexListener listener) {
        Context appContext = context.getApplicationContext();

        // The query's $since filters on updated_at, so each type's changed rows are those updated
        // after the timestamp stored for the community. Its id rows ignore the timestamp and
        // always list every current member.
        JsonObject variables = new JsonObject();
        variables.addProperty("communityId", communityId);
        variables.addProperty("since", SharedPreferencesManager.getCommunityFeatureTimeStamp(appContext));
        JsonObject body = new JsonObject();
        body.addProperty("query", FEATURE_INDEX_QUERY);
        body.add("variables", variables);

        mRetrofitClient.call(mRetrofitClient.getCalls().getCommunityFeatureIndex(body), new RetrofitClient.OSAPICallbacks() {
            @Override
            public void onSuccess(Object responseBody) {
                JsonObject response = new Gson().toJsonTree(responseBody).getAsJsonObject();
                // An answer with errors, or with no object under data, ends here. The timestamp is
                // not advanced, so the next call asks again from the same point.
                if (response.get("errors") != null || !response.has("data") || !response.get("data").isJsonObject()) {
                    Timber.d("getCommunityFeatures: %s", response.get("errors"));
                    return;
                }
                JsonObject data = response.getAsJsonObject("data");
                // The database work runs on an AsyncTask executor thread rather than the
                // callback's thread. Room rejects queries on the main thread unless told
                // otherwise.
                AsyncTask.execute(() -> {
                    FeatureIndexDAO dao = FeatureIndexDBClient.getInstance(appContext, communityId).getAppDatabase().featureIndexDAO();
                    // This counts only the features that came down as changed, not the ones
                    // removed because their id left the community.
                    int changed = 0;
                    // The type numbers 1 to 4 follow MapManager's FEATURE_LAYERS order (area,
                    // outing, point of interest, trail). Each pair of keys matches an alias and a
                    // nested field of FEATURE_INDEX_QUERY.
                    changed += storeFeatures(dao, 1, data.getAsJsonArray("areas"), "area", data.getAsJsonArray("area_ids"), "area_id");
                    changed += storeFeatures(dao, 2, data.getAsJsonArray("outings"), "outing", data.getAsJsonArray("outing_ids"), "outing_id");
                    changed += storeFeatures(dao, 3, data.getAsJsonArray("points_of_interest"), "point_of_interest",
                            data.getAsJsonArray("point_of_interest_ids"), "point_of_interest_id");
                    changed += storeFeatures(dao, 4, data.getAsJsonArray("trails"), "trail", data.getAsJsonArray("trail_ids"), "trail_id");
                    // This comes after every storeFeatures call, so an exception in any of them
                    // leaves the old timestamp, and the same changes are fetched again next time.
                    SharedPreferencesManager.setCommunityFeatureTimeStamp(appContext, communityId);
                    // Example message: 12 changed rows in community 5 give "12 features updated in
                    // community 5".
                    listener.onFeatureIndexUpdatedInRoom(changed + " features updated in community " + communityId);
                });
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.d(t, "getCommunityFeatures failed");
            }
        });
    }

    /**
     * Stores one type's changed features and drops those of the type whose id is not among the
     * community's ids any more. Returns how many features changed.
     */
    private static int storeFeatures(FeatureIndexDAO dao, int featureType, JsonArray changedRows, String featureKey, JsonArray idRows, String idKey) {
        List<OSCommunityFeature> features = new ArrayList<>();
        // Each row wraps the feature in a field named after its type, such as {"area": {...}}. A
        // row whose field is missing or not an object is skipped and not counted.
        for (JsonElement row : changedRows) {
            JsonElement feature = row.getAsJsonObject().get(featureKey);
            if (feature != null && feature.isJsonObject()) {
                features.add(getFeature(featureType, feature.getAsJsonObject()));
            }
        }
        Set<Integer> currentIds = new HashSet<>();
        // Rows with a missing or JSON-null id add nothing, and repeated ids collapse in the set.
        for (JsonElement row : idRows) {
            JsonElement id = row.getAsJsonObject().get(idKey);
            if (id != null && !id.isJsonNull()) {
                currentIds.add(id.getAsInt());
            }
        }
        dao.updateFeatures(featureType, features, currentIds);
        return features.size();
    }

    /**
     * The point is a point of interest's location or a start point, else the middle of the extent.
     * The feature's categories are those of its tag descriptors.
     */
    private static OSCommunityFeature getFeature(int featureType, JsonObject feature) {
        double[] bounds = getBounds(getGeometry(feature, "extent"));
        double[] point = getPoint(getGeometry(feature, "location"));
        if (point == null && feature.get("start") != null && feature.get("start").isJsonObject()) {
            point = getPoint(getGeometry(feature.getAsJsonObject("start"), "geojson"));
        }
        // The box is {north, east, south, west}, so halving bounds[0]+bounds[2] gives the latitude
        // and halving bounds[1]+bounds[3] the longitude. Example: {45, -120, 44, -122} gives the
        // point (44.5, -121).
        if (point == null && bounds != null) {
            point = new double[]{(bounds[0] + bounds[2]) / 2, (bounds[1] + bounds[3]) / 2};
        }
        // Only points of interest and trails request a nested area in the query, so areas and
        // outings always get null here.
        Integer parentAreaId = null;
        if (feature.get("area") != null && feature.get("area").isJsonObject()) {
            parentAreaId = feature.getAsJsonObject("area").get("id").getAsInt();
        }
        OSCommunityFeature communityFeature = new OSCommunityFeature(
                feature.get("id").getAsInt(),
                featureType,
                getString(feature, "name"),
                getString(feature, "point_type"),
                parentAreaId,
                point != null ? point[0] : null,
                point != null ? point[1] : null,
                bounds != null ? bounds[0] : null,
                bounds != null ? bounds[1] : null,
                bounds != null ? bounds[2] : null,
                bounds != null ? bounds[3] : null);
        // Each id gets a leading comma and the whole string a trailing one. Example: descriptors
        // with categories 3 and 7 give ",3,7,", so every id sits between two commas. With no
        // descriptors the value is null, not an empty string.
        StringBuilder categoryIds = new StringBuilder();
        for (JsonElement descriptor : feature.getAsJsonArray("tag_descriptors")) {
            categoryIds.append(',').append(descriptor.getAsJsonObject().get("tag_category_id").getAsInt());
        }
        communityFeature.setCategoryIds(categoryIds.length() == 0 ? null : categoryIds.append(',').toString());
        return communityFeature;
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing key and a JSON null both read as null, so optional fields such as point_type
        // need no separate check.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonObject getGeometry(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * A GeoJSON Point as {latitude, longitude}, or null.
     */
    private static double[] getPoint(JsonObject geometry) {
        // Any geometry that is not a Point, including a missing one, yields null. This lets
        // getFeature fall through to the next source for the point.
        if (geometry == null || !"Point".equals(getString(geometry, "type"))) {
            return null;
        }
        JsonArray coordinates = geometry.getAsJsonArray("coordinates");
        // GeoJSON orders a position as [longitude, latitude], so the two are swapped here.
        return new double[]{coordinates.get(1).getAsDouble(), coordinates.get(0).getAsDouble()};
    }

    /**
     * The box around every position of a GeoJSON geometry as {north, east, south, west}, or null
     * when it has none.
     */
    private static double[] getBounds(JsonObject geometry) {
        if (geometry == null || geometry.get("coordinates") == null) {
            return null;
        }
        // Each edge starts at the opposite end of its range (north at -90, south at 90, and so
        // on), so the first position sets all four edges. Example: positions [-122, 44] and [-120,
        // 45] end as {45, -120, 44, -122}.
        double[] bounds = {-90, -180, 90, 180};
        boolean found = addPositions(geometry.get("coordinates"), bounds);
        return found ? bounds : null;
    }

    private static boolean addPositions(JsonElement coordinates, double[] bounds) {
        // An empty array or a non-array adds no position.
        if (!coordinates.isJsonArray() || coordinates.getAsJsonArray().size() == 0) {
            return false;
        }
        JsonArray array = coordinates.getAsJsonArray();
        // An array whose first element is a number is one position, [longitude, latitude, ...].
        // Anything else is a deeper level of nesting, as in LineString, Polygon or the Multi
        // types, and is walked recursively.
        if (array.get(0).isJsonPrimitive()) {
            double longitude = array.get(0).getAsDouble();
            double latitude = array.get(1).getAsDouble();
            bounds[0] = Math.max(bounds[0], latitude);
            bounds[1] = Math.max(bounds[1], longitude);
            bounds[2] = Math.min(bounds[2], latitude);
            bounds[3] = Math.min(bounds[3], longitude);
            return true;
        }
        boolean found = false;
        for (JsonElement element : array) {
            // The non-short-circuit |= makes sure every child is visited even after a position has
            // been found.
            found |= addPositions(element, bounds);
        }
        return found;
    }
}
