package com.valvatix.outerspatial.utilities.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.location.Location;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.explore.OnMapLoadedListener;
import com.valvatix.outerspatial.models.base_classes.OSOuting;
import com.valvatix.outerspatial.models.base_classes.OSWaypoint;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.utilities.display.DisplayHelper;
import com.valvatix.outerspatial.utilities.permissions.LocationRequestListener;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one Mapbox map: its style (by the stored style key), the community features' layers, the
 * camera, the user's location puck and an outing's stop symbols.
 *
 * The features are drawn by layers of the map style, one per feature type (1 area, 2 outing,
 * 3 point of interest, 4 trail) named in FEATURE_LAYERS, each with a highlight layer (the same id
 * with "-highlight") that shows only the features its filter lets through.
 */
public class MapManager {

    private static final String[] FEATURE_LAYERS = {"areas", "outings", "points-of-interest", "trails"};
    private static final String HIGHLIGHT_SUFFIX = "-highlight";

    private static final double POINT_ZOOM = 15;
    private static final int BOUNDS_PADDING_DP = 32;

    private final Context mContext;
    private final MapboxMap mMapboxMap;
    private final OnMapLoadedListener mMapLoadedListener;
    private int mActiveMapStyle = -1;
    private boolean mMapShown = false;

    private SymbolManager mSymbolManager;
    private final List<OSWaypoint> mWaypoints = new ArrayList<>();
    private Symbol mSelectedSymbol;
    private String mSelectedSymbolIcon;

    public MapManager(Context context, MapboxMap mapboxMap, OnMapLoadedListener mapLoadedListener) {
        mContext = context.getApplicationContext();
        mMapboxMap = mapboxMap;
        mMapLoadedListener = mapLoadedListener;
    }

    /**
     * Mapbox needs its instance, with the access token, before any map view is inflated.
     */
    public static void setMapInstance(Context context) {
        Mapbox.getInstance(context, context.getString(R.string.mapbox_access_token));
    }

    /**
     * The style key the user chose, 0 when none was stored.
     */
    public int getCurrentMapStyle(Context context) {
        return SharedPreferencesManager.getCurrentMapStyle(context);
    }

    public int getActiveMapStyle() {
        return mActiveMapStyle;
    }

    public MapboxMap getMapBoxMap() {
        return mMapboxMap;
    }

    /**
     * True once a style has loaded, until another style starts loading.
     */
    public boolean isMapShown() {
        return mMapShown;
    }

    /**
     * Loads the style of the key (an index into R.array.map_style_uris; an unknown key loads the
     * first) and, with saveAsCurrent, stores it as the user's choice. The map-loaded listener is
     * called each time the style has loaded, since a new style starts without symbols or
     * highlights.
     */
    public void setMapBoxStyle(Context context, int mapStyle, boolean saveAsCurrent) {
        if (saveAsCurrent) {
            SharedPreferencesManager.setCurrentMapStyle(context, mapStyle);
        }
        String[] styleUris = context.getResources().getStringArray(R.array.map_style_uris);
        String styleUri = mapStyle >= 0 && mapStyle < styleUris.length ? styleUris[mapStyle] : styleUris[0];
        mActiveMapStyle = mapStyle;
        mMapShown = false;
        mMapboxMap.setStyle(styleUri, style -> {
            mMapShown = true;
            if (mMapLoadedListener != null) {
                mMapLoadedListener.onMapLoaded();
            }
        });
    }

    /**
     * North stays up: the map can't be rotated or tilted, so no compass is needed.
     */
    public void setMapBoxUISettings() {
        UiSettings uiSettings = mMapboxMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    /**
     * Off, the map can't be panned or zoomed; taps still reach the map's click listeners.
     */
    public void setUserInteractionEnabled(boolean enabled) {
        mMapboxMap.getUiSettings().setAllGesturesEnabled(enabled);
    }

    /**
     * Hides every feature layer and highlight, e.g. so that a detail map shows only its feature.
     */
    public void hideAllLayers() {
        Style style = mMapboxMap.getStyle();
        if (style == null) return;
        for (String layerId : FEATURE_LAYERS) {
            setVisible(style.getLayer(layerId), false);
            setVisible(style.getLayer(layerId + HIGHLIGHT_SUFFIX), false);
        }
    }

    /**
     * Shows the one feature in its type's highlight layer; a highlight of another feature goes.
     */
    public void highlightFeature(int featureId, int featureType) {
        Style style = mMapboxMap.getStyle();
        if (style == null) return;
        for (int type = 1; type <= FEATURE_LAYERS.length; type++) {
            Layer highlight = style.getLayer(FEATURE_LAYERS[type - 1] + HIGHLIGHT_SUFFIX);
            if (type == featureType) {
                setFilter(highlight, Expression.eq(Expression.get("id"), Expression.literal(featureId)));
            }
            setVisible(highlight, type == featureType);
        }
    }

    /**
     * Each feature layer shows only the given features of its type; with null, all of them.
     */
    public void showOnlyFeatures(List<OSCommunityFeature> features) {
        Style style = mMapboxMap.getStyle();
        if (style == null) return;
        for (int type = 1; type <= FEATURE_LAYERS.length; type++) {
            Expression filter = Expression.literal(true);
            if (features != null) {
                List<Expression> shown = new ArrayList<>();
                for (OSCommunityFeature feature : features) {
                    if (feature.getFeatureType() == type) {
                        shown.add(Expression.eq(Expression.get("id"), Expression.literal(feature.getFeatureId())));
                    }
                }
                filter = Expression.any(shown.toArray(new Expression[0]));
            }
            setFilter(style.getLayer(FEATURE_LAYERS[type - 1]), filter);
        }
    }

    /**
     * The feature a feature layer draws at the point, as {feature type, id}; null when none does.
     * Points of interest are looked for first and areas last, as the smaller shapes lie on top.
     */
    public int[] getFeatureAt(LatLng point) {
        PointF screenPoint = mMapboxMap.getProjection().toScreenLocation(point);
        for (int type : new int[]{3, 4, 2, 1}) {
            List<Feature> features = mMapboxMap.queryRenderedFeatures(screenPoint, FEATURE_LAYERS[type - 1]);
            if (!features.isEmpty() && features.get(0).hasNonNullValueForProperty("id")) {
                return new int[]{type, features.get(0).getNumberProperty("id").intValue()};
            }
        }
        return null;
    }

    public void moveCameraToPointWithoutAnimation(LatLng point) {
        if (point == null) return;
        mMapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, POINT_ZOOM));
    }

    /**
     * The callback may be null.
     */
    public void moveCameraToPointWithAnimation(LatLng point, MapboxMap.CancelableCallback callback) {
        if (point == null) return;
        mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, POINT_ZOOM), callback);
    }

    public void moveCameraToBoundsWithoutAnimation(LatLngBounds bounds) {
        if (bounds == null) return;
        mMapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, getBoundsPadding()));
    }

    public void moveCameraToBoundsWithAnimation(LatLngBounds bounds) {
        if (bounds == null) return;
        mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, getBoundsPadding()));
    }

    /**
     * A feature without an extent in the index (a point of interest) is centred on its location.
     */
    public void moveCameraToFeatureBoundsWithoutAnimation(OSCommunityFeature feature) {
        if (feature.getBounds() != null) {
            moveCameraToBoundsWithoutAnimation(feature.getBounds());
        } else if (feature.getLatitude() != null && feature.getLongitude() != null) {
            moveCameraToPointWithoutAnimation(new LatLng(feature.getLatitude(), feature.getLongitude()));
        }
    }

    /**
     * Goes to the location the puck shows. Without location access or a known location the camera
     * stays.
     */
    public void moveCameraToUserLocation(int zoom, Context context) {
        if (!PermissionsManager.areLocationPermissionsGranted(context)) return;
        LocationComponent locationComponent = mMapboxMap.getLocationComponent();
        if (!locationComponent.isLocationComponentActivated()) return;
        Location location = locationComponent.getLastKnownLocation();
        if (location != null) {
            mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), zoom));
        }
    }

    /**
     * Shows the user's location on the map once the style has loaded; with trackUser the camera
     * follows it. Without location access, the listener (if any) is asked to request it;
     * otherwise it hears onLocationComponentStarted.
     */
    public void enableLocationComponent(Context context, boolean trackUser, LocationRequestListener listener) {
        if (!PermissionsManager.areLocationPermissionsGranted(context)) {
            if (listener != null) {
                listener.onLocationAccessRequested();
            }
            return;
        }
        mMapboxMap.getStyle(style -> {
            LocationComponent locationComponent = mMapboxMap.getLocationComponent();
            locationComponent.activateLocationComponent(
                    LocationComponentActivationOptions.builder(context, style).build());
            locationComponent.setLocationComponentEnabled(true);
            locationComponent.setCameraMode(trackUser ? CameraMode.TRACKING : CameraMode.NONE);
            if (listener != null) {
                listener.onLocationComponentStarted();
            }
        });
    }

    /**
     * Resumes the location puck after stopLocationComponent, if it was enabled before.
     */
    public void startLocationComponent() {
        LocationComponent locationComponent = mMapboxMap.getLocationComponent();
        if (locationComponent.isLocationComponentActivated()
                && PermissionsManager.areLocationPermissionsGranted(mContext)) {
            locationComponent.setLocationComponentEnabled(true);
        }
    }

    public void stopLocationComponent() {
        LocationComponent locationComponent = mMapboxMap.getLocationComponent();
        if (locationComponent.isLocationComponentActivated()) {
            locationComponent.setLocationComponentEnabled(false);
        }
    }

    /**
     * One symbol per stop of the outing, labelled with its position: icon "waypoint_<position>"
     * (a drawable of that name, added to the style), data {"label": "<position>"}. Symbols of an
     * earlier call are replaced. Stops without a location get no symbol.
     */
    public void setOutingMapSymbols(Context context, MapView mapView, OSOuting outing, OnSymbolClickListener listener) {
        Style style = mMapboxMap.getStyle();
        if (style == null) return;
        if (mSymbolManager != null) {
            mSymbolManager.onDestroy();
        }
        mSelectedSymbol = null;
        mWaypoints.clear();
        mSymbolManager = new SymbolManager(mapView, mMapboxMap, style);
        if (listener != null) {
            mSymbolManager.addClickListener(listener);
        }
        if (outing.getWaypoints() == null) return;

        for (OSWaypoint waypoint : outing.getWaypoints()) {
            mWaypoints.add(waypoint);
            if (waypoint.getLocation() == null) continue;
            String label = String.valueOf(waypoint.getPosition());
            String icon = "waypoint_" + label;
            if (style.getImage(icon) == null) {
                int drawable = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
                if (drawable != 0) {
                    style.addImage(icon, BitmapFactory.decodeResource(context.getResources(), drawable));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("label", label);
            mSymbolManager.create(new SymbolOptions()
                    .withLatLng(waypoint.getLocation())
                    .withIconImage(icon)
                    .withData(data));
        }
    }

    /**
     * The stops of the outing whose symbols are shown.
     */
    public List<OSWaypoint> getWaypoints() {
        return mWaypoints;
    }

    /**
     * Shows the symbol with the selected icon; deselectSymbol gives it back its own.
     */
    public void selectSymbol(Symbol symbol, String selectedIcon) {
        if (mSymbolManager == null) return;
        mSelectedSymbol = symbol;
        mSelectedSymbolIcon = symbol.getIconImage();
        symbol.setIconImage(selectedIcon);
        mSymbolManager.update(symbol);
    }

    public void deselectSymbol(Context context) {
        if (mSymbolManager == null || mSelectedSymbol == null) return;
        mSelectedSymbol.setIconImage(mSelectedSymbolIcon);
        mSymbolManager.update(mSelectedSymbol);
        mSelectedSymbol = null;
        mSelectedSymbolIcon = null;
    }

    private int getBoundsPadding() {
        return DisplayHelper.convertDpToPixel(BOUNDS_PADDING_DP, mContext);
    }

    private static void setFilter(Layer layer, Expression filter) {
        if (layer instanceof LineLayer) {
            ((LineLayer) layer).setFilter(filter);
        } else if (layer instanceof CircleLayer) {
            ((CircleLayer) layer).setFilter(filter);
        }
    }

    private static void setVisible(Layer layer, boolean visible) {
        if (layer != null) {
            layer.setProperties(PropertyFactory.visibility(visible ? Property.VISIBLE : Property.NONE));
        }
    }
}
