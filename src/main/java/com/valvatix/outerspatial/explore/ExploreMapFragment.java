package com.valvatix.outerspatial.explore;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.valvatix.outerspatial.MainActivityViewModel;
import com.valvatix.outerspatial.databinding.FragmentExploreMapBinding;
import com.valvatix.outerspatial.explore.filters.sMapFilterManager;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.explore_filters.OSSuperCategory;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.map.MapManager;
import com.valvatix.outerspatial.utilities.permissions.LocationRequestListener;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDAO;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The explore tab's map: the community's features drawn by the layers of the chosen map style, the
 * user's location, a highlighted feature and its preview. The host must implement
 * LocationRequestListener, which is asked for location access and told when the location puck has
 * started, and UserInteractionListener, which hears the taps on the map's features.
 */
public class ExploreMapFragment extends Fragment {

    private static final String BOTTOM_SHEET_FRAG = "bottom_sheet_frag";

    private FragmentExploreMapBinding mBinding;
    private MapManager mMapManager;
    private LocationRequestListener mLocationRequestListener;
    private UserInteractionListener mUserInteractionListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mLocationRequestListener = (LocationRequestListener) context;
        mUserInteractionListener = (UserInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mLocationRequestListener = null;
        mUserInteractionListener = null;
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
            mapboxMap.getStyle(style -> onCommunityChanged());
            mapboxMap.addOnMapClickListener(this::onMapClick);
        });
        return mBinding.getRoot();
    }

    /**
     * The location puck is started with the first style; a later style keeps it. Each style gets
     * the category filters.
     */
    private void onMapLoaded() {
        filterFeatures();
        if (getContext() != null && !mMapManager.getMapBoxMap().getLocationComponent().isLocationComponentActivated()) {
            mMapManager.enableLocationComponent(getContext(), false, mLocationRequestListener);
        }
    }

    /**
     * A tap on a feature the map draws opens it.
     */
    private boolean onMapClick(LatLng point) {
        int[] feature = mMapManager.getFeatureAt(point);
        if (feature == null || mUserInteractionListener == null) return false;
        mUserInteractionListener.onMapItemSelected(StringHelper.getFeatureTypeById(feature[0]), feature[1]);
        return true;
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
            public void onMapNotInView() {
                if (mMapManager != null) {
                    mMapManager.stopLocationComponent();
                }
            }
        };
    }

    /**
     * Drops the highlight of the previous community's feature and places the camera on the
     * community: the box around its features in the feature index, when it holds any. Called when
     * the first style has loaded, when the community changes and when its index arrives.
     */
    public void onCommunityChanged() {
        if (mMapManager == null || getContext() == null) return;
        // No feature type is 0, so every highlight layer is hidden.
        mMapManager.highlightFeature(0, 0);
        readFeatures(features -> whenLaidOut(() -> mMapManager.moveCameraToBoundsWithoutAnimation(getBounds(features))));
    }

    /**
     * Runs now when the map view has its size, else once it is laid out: the box fits into the
     * map's size, which a hidden tab's map does not have yet.
     */
    private void whenLaidOut(Runnable runnable) {
        if (mBinding.exploreMapView.getWidth() > 0) {
            runnable.run();
            return;
        }
        mBinding.exploreMapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                runnable.run();
            }
        });
    }

    /**
     * The map shows only the features that carry a chosen category; all of them while none is
     * chosen.
     */
    public void filterFeatures() {
        if (mMapManager == null || getContext() == null) return;
        List<OSSuperCategory> categories = new ArrayList<>(sMapFilterManager.INSTANCE.getCustomFilters());
        readFeatures(features -> {
            features.removeIf(feature -> !feature.hasCategory(categories));
            mMapManager.showOnlyFeatures(categories.isEmpty() ? null : features);
        });
    }

    /**
     * Reads the current community's features from the index off the main thread and hands them to
     * the consumer on it, while the map is still there.
     */
    private void readFeatures(Consumer<List<OSCommunityFeature>> consumer) {
        Context context = requireContext().getApplicationContext();
        FeatureIndexDAO dao = FeatureIndexDBClient.getInstance(context, SharedPreferencesManager.getCommunityId(context)).getAppDatabase().featureIndexDAO();
        AsyncTask.execute(() -> {
            List<OSCommunityFeature> features = dao.getAllCommunityFeatures();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mBinding != null && mMapManager != null) consumer.accept(features);
            });
        });
    }

    /**
     * The box around the features' extents and points; null when none has a point.
     */
    private static LatLngBounds getBounds(List<OSCommunityFeature> features) {
        double north = -90, east = -180, south = 90, west = 180;
        for (OSCommunityFeature feature : features) {
            if (feature.getLatitude() == null || feature.getLongitude() == null) continue;
            north = Math.max(north, feature.getBoundsNorth() != null ? feature.getBoundsNorth() : feature.getLatitude());
            east = Math.max(east, feature.getBoundsEast() != null ? feature.getBoundsEast() : feature.getLongitude());
            south = Math.min(south, feature.getBoundsSouth() != null ? feature.getBoundsSouth() : feature.getLatitude());
            west = Math.min(west, feature.getBoundsWest() != null ? feature.getBoundsWest() : feature.getLongitude());
        }
        return north < south ? null : LatLngBounds.from(north, east, south, west);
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
