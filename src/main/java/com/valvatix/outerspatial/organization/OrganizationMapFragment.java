/*
 * Forwards every fragment lifecycle call to the map view. The MapManager exists only after the map
 * view's asynchronous callback runs. For this reason, each button and public method that uses the
 * MapManager checks it for null and does nothing before then. The organization read in
 * onCreateView drives both the first framing and the home button. The first framing has no
 * animation and runs through the callback given to MapManager; the home button animates.
 */
package com.valvatix.outerspatial.organization;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvatix.outerspatial.databinding.FragmentDetailMapBinding;
import com.valvatix.outerspatial.detail.MapStyleListener;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.utilities.map.MapManager;
import com.valvatix.outerspatial.utilities.permissions.LocationRequestListener;

/**
 * The map tab of the organization screen, framed on the bounds of the organization given as the
 * "organization" argument, with buttons to frame them again, pick the map style and show the
 * user's location. The host must implement MapStyleListener and LocationRequestListener: it asks
 * for location access and, once the user's location shows, calls panToUserLocation.
 */
public class OrganizationMapFragment extends Fragment {

    /**
     * Zoom level used when panning to the user; in Mapbox a larger value shows a closer view.
     */
    private static final int USER_LOCATION_ZOOM = 15;

    private FragmentDetailMapBinding mBinding;
    private MapManager mMapManager;
    private OSOrganization mOrganization;
    private MapStyleListener mMapStyleListener;
    private LocationRequestListener mLocationListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts happen at attach, so a host lacking either interface fails with
        // ClassCastException before any view exists.
        mMapStyleListener = (MapStyleListener) context;
        mLocationListener = (LocationRequestListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mOrganization = requireArguments().getParcelable(OrganizationAdapter.ORGANIZATION);
        mBinding = FragmentDetailMapBinding.inflate(inflater, container, false);
        // The saved state goes to the map view before getMapAsync, as MapView requires onCreate
        // first.
        mBinding.featureMapView.onCreate(savedInstanceState);
        mBinding.featureMapView.getMapAsync(mapboxMap -> {
            // The framing callback reads the field mMapManager, which holds the new manager once
            // this constructor returns.
            mMapManager = new MapManager(requireContext(), mapboxMap,
                    () -> mMapManager.moveCameraToBoundsWithoutAnimation(mOrganization.getBounds()));
            mMapManager.setMapBoxStyle(requireContext(), mMapManager.getCurrentMapStyle(requireContext()), false);
            mMapManager.setMapBoxUISettings();
        });
        // Before the map is ready, a tap here does nothing.
        mBinding.homeButton.setOnClickListener(v -> {
            if (mMapManager != null) {
                mMapManager.moveCameraToBoundsWithAnimation(mOrganization.getBounds());
            }
        });
        mBinding.mapStyleButton.setOnClickListener(v -> mMapStyleListener.onMapFabClicked());
        // The button takes the same path the host uses after a permission grant.
        mBinding.userLocationButton.setOnClickListener(v -> onLocationPermissionGranted());
        return mBinding.getRoot();
    }

    /**
     * Shows the user's location; without access yet, the host is asked for it first.
     */
    public void onLocationPermissionGranted() {
        if (mMapManager != null) {
            mMapManager.enableLocationComponent(requireContext(), false, mLocationListener);
        }
    }

    public void panToUserLocation() {
        if (mMapManager != null) {
            mMapManager.moveCameraToUserLocation(USER_LOCATION_ZOOM, requireContext());
        }
    }

    public void onFeaturePreviewClosed() {
        if (mMapManager != null) {
            // Uses getContext rather than requireContext, so it passes null instead of throwing
            // when the fragment is detached.
            mMapManager.deselectSymbol(getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart through onLowMemory each pass the same event on to the map view, which does not
        // follow the fragment's lifecycle by itself.
        mBinding.featureMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.featureMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.featureMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.featureMapView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is destroyed with the fragment's view, not the fragment, because
        // onCreateView inflates a new binding each time.
        mBinding.featureMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.featureMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // State can be saved when no view was ever created, leaving mBinding null.
        if (mBinding != null) {
            mBinding.featureMapView.onSaveInstanceState(outState);
        }
    }
}
