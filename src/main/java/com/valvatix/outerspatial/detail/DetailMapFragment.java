/*
 * Shows one feature on a Mapbox map inside a fragment and forwards the fragment lifecycle to the
 * map view. The feature comes from saved state or arguments in onCreate. onCreateView inflates the
 * binding, requests the map with getMapAsync and wires the three buttons. When the map arrives, a
 * MapManager is built around it, and its loaded callback frames and highlights the feature, adding
 * waypoint symbols for outings and daycations. A waypoint tap swaps in a selected image and opens
 * a preview bottom sheet, and the host clears that selection through onFeaturePreviewClosed.
 */
package com.valvatix.outerspatial.detail;

import android.Manifest;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.valvatix.outerspatial.databinding.FragmentDetailMapBinding;
import com.valvatix.outerspatial.explore.ExplorePreviewBottomSheet;
import com.valvatix.outerspatial.explore.OnMapLoadedListener;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.base_classes.OSOuting;
import com.valvatix.outerspatial.models.base_classes.OSPointOfInterest;
import com.valvatix.outerspatial.models.base_classes.OSWaypoint;
import com.valvatix.outerspatial.utilities.display.OSToast;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;
import com.valvatix.outerspatial.utilities.map.MapManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

public class DetailMapFragment extends Fragment {

    /**
     * Key used both for the factory arguments and for the saved instance state, so either source
     * restores the same feature.
     */
    private static final String FEATURE = "feature";
    /**
     * Fragment-manager tag for the waypoint preview sheet.
     */
    private static final String BOTTOM_SHEET_FRAG = "bottom_sheet_frag";

    private FragmentDetailMapBinding mBinding;
    private MapManager mMapManager;
    private OSFeature mFeature;
    /**
     * Set by the symbol click listener and cleared by the map click handler about 300 ms after a
     * map click.
     */
    private boolean mSymbolManagerHandledClick = false;
    /**
     * Host activity cast in onAttach, and null after onDetach. The map-style button calls it.
     */
    private MapStyleListener mMapListener;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. When fine location is granted, the user-location dot is enabled.
     * When it is refused, a toast is shown.
     */
    private ActivityResultLauncher<String[]> locationPermissionRequest =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        // getOrDefault yields false when the result has no entry for the
                        // permission, for example when the request was dismissed.
                        Boolean fineLocationGranted = result.getOrDefault(
                                Manifest.permission.ACCESS_FINE_LOCATION, false);
                        if (fineLocationGranted != null && fineLocationGranted) {
                            mMapManager.enableLocationComponent(getContext(), true, null);
                        } else {
                            OSToast.Companion.toast(getContext(), "Location permission is required for user location");
                        }
                    }
            );

    /**
     * The feature travels in the arguments bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static DetailMapFragment getInstance(OSFeature feature) {
        Bundle args = new Bundle();
        args.putParcelable(FEATURE, feature);
        DetailMapFragment f = new DetailMapFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement MapStyleListener.
        if (getContext() != null) {
            mMapListener = (MapStyleListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mMapListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments. If neither holds the feature, mFeature
        // stays null and the home button and map-loaded callback would dereference it.
        if (savedInstanceState != null) {
            mFeature = savedInstanceState.getParcelable(FEATURE);
        } else if (getArguments() != null) {
            mFeature = getArguments().getParcelable(FEATURE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the returned root is attached by the fragment machinery.
        mBinding = FragmentDetailMapBinding.inflate(inflater);
        // savedInstanceState is passed on so the map view can restore the state it wrote in
        // onSaveInstanceState.
        initMapBoxMap(savedInstanceState);
        bindFabs();
        return mBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle that featureMapView.onCreate
        // later receives.
        mBinding.featureMapView.onSaveInstanceState(outState);
        outState.putParcelable(FEATURE, mFeature);
    }

    private void bindFabs() {
        bindHomeFab();
        bindUserLocationFab();
        bindMapStyleFab();
    }

    private void bindHomeFab() {
        mBinding.homeButton.setOnClickListener(v -> {
            // Points of interest centre on a single location, while every other type fits the
            // camera to its bounds. The type string also decides the cast, so it must match the
            // concrete class. Before the map has arrived the tap does nothing.
            if (mMapManager == null) {
                return;
            }
            if (mFeature.getFeatureType().equals("Point Of Interest")) {
                OSPointOfInterest pointOfInterest = (OSPointOfInterest) mFeature;
                mMapManager.moveCameraToPointWithAnimation(pointOfInterest.getLocation(), null);
            } else {
                mMapManager.moveCameraToBoundsWithAnimation(mFeature.getBounds());
            }
        });
    }

    private void bindMapStyleFab() {
        // The choice of map style is delegated to the host activity.
        mBinding.mapStyleButton.setOnClickListener(view -> mMapListener.onMapFabClicked());
    }

    private void bindUserLocationFab() {
        mBinding.userLocationButton.setOnClickListener(v -> {
            // Haptic feedback is given on every tap, before the permission check.
            HapticsHelper.provideFeedback(mBinding.userLocationButton);
            if (PermissionsManager.areLocationPermissionsGranted(getContext())) {
                // With permission granted but the map or its location component not yet active,
                // the tap does nothing.
                if (mMapManager != null && mMapManager.getMapBoxMap().getLocationComponent().isLocationComponentActivated()) {
                    mMapManager.moveCameraToUserLocation(17, getContext());
                }
            } else {
                // Only fine location is requested. The launcher callback enables the location
                // component when it is granted.
                locationPermissionRequest.launch(new String[] {Manifest.permission.ACCESS_FINE_LOCATION});
            }
        });
    }

    /**
     * Invoked by MapManager once the map has loaded. Layers are hidden first so that only the
     * highlighted feature stands out. "Outing" and "Daycation" are both cast to OSOuting and get
     * waypoint symbols before the camera fits their bounds. A point of interest is centred on its
     * location, and any other type fits its bounds. The camera moves without animation, unlike the
     * home button.
     */
    private OnMapLoadedListener getOnMapLoadedListener() {
        return () -> {
            mMapManager.hideAllLayers();
            if (!mFeature.getFeatureType().equals("Outing") && !mFeature.getFeatureType().equals("Daycation")) {
                if (mFeature.getFeatureType().equals("Point Of Interest")) {
                    OSPointOfInterest pointOfInterest = (OSPointOfInterest) mFeature;
                    mMapManager.moveCameraToPointWithoutAnimation(pointOfInterest.getLocation());
                    mMapManager.highlightFeature(pointOfInterest.getFeatureId(), mFeature.getFeatureTypeInt());
                } else {
                    mMapManager.moveCameraToBoundsWithoutAnimation(mFeature.getBounds());
                    mMapManager.highlightFeature(mFeature.getFeatureId(), mFeature.getFeatureTypeInt());
                }
            } else {
                OSOuting outing = (OSOuting) mFeature;
                mMapManager.setOutingMapSymbols(getContext(), mBinding.featureMapView, outing, getSymbolClickListener());
                mMapManager.moveCameraToBoundsWithoutAnimation(mFeature.getBounds());
                mMapManager.highlightFeature(mFeature.getFeatureId(), mFeature.getFeatureTypeInt());
            }
        };
    }

    /**
     * Returning true consumes the tap. The previous symbol is deselected before the new one is
     * selected, so at most one waypoint shows the selected image.
     */
    private OnSymbolClickListener getSymbolClickListener() {
        return symbol -> {
            mSymbolManagerHandledClick = true;
            mMapManager.deselectSymbol(getContext());
            selectSymbol(symbol);
            return true;
        };
    }

    private void initMapBoxMap(Bundle savedInstanceState) {
        mBinding.featureMapView.onCreate(savedInstanceState);
        // mMapManager is created only inside this callback, which is why the buttons and lifecycle
        // methods check it for null.
        mBinding.featureMapView.getMapAsync(mapboxMap -> {
            mMapManager = new MapManager(getContext(), mapboxMap, getOnMapLoadedListener());
            // The style is applied from the key MapManager reports as current for this context.
            mMapManager.setMapBoxStyle(getContext(), mMapManager.getCurrentMapStyle(getContext()), false);
            mMapManager.setMapBoxUISettings();
            // Returning false leaves the map click unconsumed, so other listeners still receive
            // it.
            mapboxMap.addOnMapClickListener(point -> {
                // A symbol click also produces a map click; keep the symbol-click flag set
                // briefly and reset it after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (mSymbolManagerHandledClick) {
                        mSymbolManagerHandledClick = false;
                    }
                }, 300);
                return false;
            });
        });
    }

    private void selectSymbol(Symbol symbol) {
        // A null style means the style has not loaded yet, and the tap is ignored.
        Style style = mMapManager.getMapBoxMap().getStyle();
        if (style != null) {
            JsonElement jsonElement = symbol.getData();
            if (jsonElement != null) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // Symbol data must carry a "label" whose text is the waypoint position. For
                // example, label "3" gives the image name "waypoint_selected_3", looks up a
                // drawable with that name, and opens the sheet for the waypoint at position 3. A
                // non-numeric label makes parseInt throw.
                String label = jsonObject.get("label").getAsString();
                String waypointSelected = "waypoint_selected_" + label;
                // The bitmap is added to the style only once, and later taps reuse the cached
                // image. A context is needed to resolve the package name.
                if (style.getImage(waypointSelected) == null && getContext() != null) {
                    int drawable = getResources().getIdentifier(waypointSelected, "drawable", getContext().getPackageName());
                    style.addImage(waypointSelected, BitmapFactory.decodeResource(getResources(), drawable));
                }
                mMapManager.selectSymbol(symbol, waypointSelected);
                // The first waypoint whose position matches the label is shown. If none matches,
                // the symbol stays selected and no sheet opens.
                for (OSWaypoint wp : mMapManager.getWaypoints()) {
                    if (wp.getPosition() == Integer.parseInt(label)) {
                        showBottomSheetWithWayPoint(wp);
                        break;
                    }
                }
            }
        }
    }

    private void showBottomSheetWithWayPoint(OSWaypoint wayPoint) {
        // getActivity is null once the fragment is detached, and in that case no sheet is shown.
        if (wayPoint != null && getActivity() != null) {
            ExplorePreviewBottomSheet explorePreviewBottomSheet = ExplorePreviewBottomSheet.getInstance(wayPoint);
            explorePreviewBottomSheet.show(getActivity().getSupportFragmentManager(), BOTTOM_SHEET_FRAG);
        }
    }

    public void onFeaturePreviewClosed() {
        if (mMapManager != null) {
            mMapManager.deselectSymbol(getContext());
        }
    }

    /**
     * Reads the stored style key and reloads the style only when it differs from the active one.
     * This avoids a full style reload on every resume.
     */
    public void updateMapStyleIfNecessary() {
        if (getContext() != null) {
            int currentMapStyleKey = SharedPreferencesManager.getCurrentMapStyle(getContext());
            if (mMapManager != null && currentMapStyleKey != mMapManager.getActiveMapStyle()
                    && mMapManager.getMapBoxMap() != null) {
                mMapManager.setMapBoxStyle(getContext(), currentMapStyleKey, false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mBinding.featureMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed before the location component restarts.
        mBinding.featureMapView.onResume();
        // mMapManager stays null until the map has been delivered by getMapAsync
        if (mMapManager != null && mMapManager.isMapShown()) {
            updateMapStyleIfNecessary();
            // Restarts location updates that onPause stopped.
            mMapManager.startLocationComponent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.featureMapView.onPause();
        if (mMapManager != null) {
            // Location updates stop while the fragment is paused. The null check covers a pause
            // before the map arrived.
            mMapManager.stopLocationComponent();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.featureMapView.onStop();
    }

    // The map view goes with the fragment's view, which can be made again in onCreateView.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding.featureMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.featureMapView.onLowMemory();
    }
}
