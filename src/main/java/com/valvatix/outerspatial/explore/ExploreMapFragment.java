package com.valvatix.outerspatial.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valvatix.outerspatial.MainActivityViewModel;
import com.valvatix.outerspatial.databinding.FragmentExploreMapBinding;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.utilities.map.MapManager;
import com.valvatix.outerspatial.utilities.permissions.LocationRequestListener;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

/**
 * The explore tab's map: the community's features drawn by the layers of the chosen map style, the
 * user's location, a highlighted feature and its preview. The host must implement
 * LocationRequestListener, which is asked for location access and told when the location puck has
 * started.
 */
public class ExploreMapFragment extends Fragment {

    private static final String BOTTOM_SHEET_FRAG = "bottom_sheet_frag";

    private FragmentExploreMapBinding mBinding;
    private MapManager mMapManager;
    private LocationRequestListener mLocationRequestListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mLocationRequestListener = (LocationRequestListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLocationRequestListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentExploreMapBinding.inflate(inflater, container, false);
        mBinding.exploreMapView.onCreate(savedInstanceState);
        mBinding.exploreMapView.getMapAsync(mapboxMap -> {
            mMapManager = new MapManager(requireContext(), mapboxMap, this::onMapLoaded);
            new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class).setMapManager(mMapManager);
            mMapManager.setMapBoxStyle(requireContext(), mMapManager.getCurrentMapStyle(requireContext()), false);
            mMapManager.setMapBoxUISettings();
        });
        return mBinding.getRoot();
    }

    /**
     * The location puck is started with the first style; a later style keeps it.
     */
    private void onMapLoaded() {
        if (getContext() != null && !mMapManager.getMapBoxMap().getLocationComponent().isLocationComponentActivated()) {
            mMapManager.enableLocationComponent(getContext(), false, mLocationRequestListener);
        }
    }

    /**
     * Null until the map has been delivered.
     */
    public MapManager getMapManager() {
        return mMapManager;
    }

    /**
     * The map follows the user's location only while the explore tab is on screen; coming back, it
     * takes the map style chosen meanwhile on another screen.
     */
    public LocationComponentListener getLocationComponentListener() {
        return new LocationComponentListener() {
            @Override
            public void onMapInView() {
                if (mMapManager == null || getContext() == null) return;
                int mapStyle = mMapManager.getCurrentMapStyle(getContext());
                if (mMapManager.isMapShown() && mapStyle != mMapManager.getActiveMapStyle()) {
                    mMapManager.setMapBoxStyle(getContext(), mapStyle, false);
                }
                mMapManager.startLocationComponent();
            }

            @Override
            public void onMapNotItView() {
                if (mMapManager != null) {
                    mMapManager.stopLocationComponent();
                }
            }
        };
    }

    /**
     * Drops the highlight of the previous community's feature and goes to the new community's base
     * point, when one is stored.
     */
    public void onCommunityChanged() {
        if (mMapManager == null || getContext() == null) return;
        // No feature type is 0, so every highlight layer is hidden.
        mMapManager.highlightFeature(0, 0);
        LatLng locationBase = SharedPreferencesManager.getCommunityLocationBase(getContext());
        mMapManager.moveCameraToPointWithoutAnimation(locationBase);
    }

    public void showBottomSheet(OSCommunityFeature feature) {
        if (getActivity() != null) {
            ExplorePreviewBottomSheet.getInstance(feature).show(getActivity().getSupportFragmentManager(), BOTTOM_SHEET_FRAG);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.exploreMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mBinding.exploreMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.exploreMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.exploreMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.exploreMapView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding.exploreMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.exploreMapView.onLowMemory();
    }
}
