package com.valvatix.outerspatial.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.detail.DetailActivity;
import com.valvatix.outerspatial.explore.filters.ExploreListListener;
import com.valvatix.outerspatial.explore.filters.MapFilterBottomSheet;
import com.valvatix.outerspatial.explore.filters.MapFilterListener;
import com.valvatix.outerspatial.explore.filters.sMapFilterManager;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.search.ExploreSearchDialogFragment;
import com.valvatix.outerspatial.search.ExploreSearchListener;
import com.valvatix.outerspatial.utilities.network.CommunityFeatureIndexAPI;
import com.valvatix.outerspatial.utilities.permissions.LocationRequestListener;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureDistanceLoadListener;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDAO;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The explore tab of community 7 (its feature index downloaded from the server stand-in), hosted by an activity that
 * answers the explore fragments' calls as MainActivity does; the device is at 39.65, -105.22.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    /** Stands in for MainActivity: the explore tab and the glue MainActivity puts between its fragments. */
    public static class Host extends AppCompatActivity implements ExploreSearchListener, MapFilterListener, ExploreListListener,
            LocationRequestListener, FeatureDistanceLoadListener {

        ExploreFragment explore;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            explore = new ExploreFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore, "2").commitNow();
        }

        @Override public void onLocationAccessRequested() {}

        @Override public void onLocationComponentStarted() {
            FeatureIndexHelper.setAndInsertOrUpdateDistances(this, this);
        }

        @Override public void onDistancesLoaded() {
            runOnUiThread(() -> explore.getExploreListFragment().retrieveInitialFeatures());
        }

        @Override public void onSearchClicked(boolean openSearch) {
            if (openSearch) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, ExploreSearchDialogFragment.getInstance(), "search").commitNow();
            }
        }

        @Override public void onSearch(String s) {
            FeatureIndexDAO dao = FeatureIndexDBClient.getInstance(this, 7).getAppDatabase().featureIndexDAO();
            AsyncTask.execute(() -> {
                List<OSCommunityFeature> features = s.length() < 4 ? dao.searchForFeaturesLimited("%" + s + "%", 70) : dao.searchForFeaturesWithFTS("*" + s + "*");
                runOnUiThread(() -> search().updateSearchAdapter(s, features));
            });
        }

        @Override public void onFeatureSelected(String searchString, OSCommunityFeature feature) {
            getSupportFragmentManager().beginTransaction().remove(search()).commitNow();
            explore.showMapFragment();
            explore.getExploreMapFragment().getMapManager().highlightFeature(feature.getFeatureId(), feature.getFeatureType());
            explore.getExploreMapFragment().getMapManager().moveCameraToFeatureBoundsWithoutAnimation(feature);
            new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> explore.getExploreMapFragment().showBottomSheet(feature), 1000);
        }

        @Override public void onFiltersSelected() { explore.clearAllFilters(); }
        @Override public void onSortBySelected() { explore.showSortByBottomSheet(); }
        @Override public void onLocationTypeSelected() { explore.showFeatureTypeBottomSheet(); }
        @Override public void onOtherCategoryFilterSelected(int categoryId) { explore.showOtherCategoryBottomSheet(categoryId); }
        @Override public void onBottomSheetClosed(Integer categoryId) { explore.onFilterBottomSheetClosed(categoryId); }
        @Override public void onExploreListItemSelected(int featureType, int featureId) {}

        ExploreSearchDialogFragment search() {
            return (ExploreSearchDialogFragment) getSupportFragmentManager().findFragmentByTag("search");
        }
    }

    private Host host;

    @Before
    public void startExplore() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesManager.setCommunityId(app, 7);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.65);
        here.setLongitude(-105.22);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(here);
        AtomicBoolean stored = new AtomicBoolean();
        new CommunityFeatureIndexAPI(app).getCommunityFeatures(app, 7, message -> stored.set(true));
        TestServer.await(stored::get);

        host = Robolectric.buildActivity(Host.class).setup().get();
        TestServer.await(() -> rows(list()).length == 4);
    }

    @After
    public void closeIndex() {
        sMapFilterManager.INSTANCE.clearMapFilterManager(host);
        FeatureIndexDBClient.getInstance(host, 7).close();
    }

    @Test
    public void listShowsTheFeaturesNearestFirstWithDistances() {
        host.explore.requireView().findViewById(R.id.list_map_toggle).performClick();

        assertTrue(host.explore.getExploreListFragment().isVisible());
        assertEquals("Ridge Loop: Trail · 1.2 mi, Sunset Walk: Outing · 1.4 mi, Red Rocks Park: Area · 1.5 mi, "
                + "Creation Overlook: Point Of Interest · 1.6 mi", String.join(", ", rows(list())));
    }

    @Test
    public void featureTypeFilterNarrowsTheList() {
        host.explore.requireView().findViewById(R.id.feature_type_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapFilterBottomSheet sheet = (MapFilterBottomSheet) host.getSupportFragmentManager().findFragmentByTag(MapFilterBottomSheet.TAG);
        ((RadioGroup) sheet.requireView().findViewById(R.id.filter_options_group)).getChildAt(3).performClick();
        sheet.dismiss();

        TestServer.await(() -> rows(list()).length == 1);
        assertEquals("Ridge Loop: Trail · 1.2 mi", rows(list())[0]);
        assertTrue(host.explore.requireView().findViewById(R.id.feature_type_button).isSelected());
    }

    @Test
    public void searchFindsByShortAndLongTerms() {
        host.explore.requireView().findViewById(R.id.search_bar).performClick();

        search("rid");
        assertEquals("Ridge Loop: Trail", rows(results())[0]);
        search("overlook");
        assertEquals("Creation Overlook: Point Of Interest", rows(results())[0]);
        search("nowhere");
        assertEquals(View.VISIBLE, host.search().requireView().findViewById(R.id.no_results_text_view).getVisibility());
    }

    @Test
    public void selectedResultIsHighlightedAndPreviewed() {
        Style style = host.explore.getExploreMapFragment().getMapManager().getMapBoxMap().getStyle();
        LineLayer trails = new LineLayer("trails-highlight", "features");
        CircleLayer points = new CircleLayer("points-of-interest-highlight", "features");
        style.addLayer(trails);
        style.addLayer(points);
        host.explore.requireView().findViewById(R.id.search_bar).performClick();
        search("ridge");

        results().findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("visible", trails.getVisibility().getValue());
        assertEquals(Expression.eq(Expression.get("id"), Expression.literal(1)), trails.getFilter());
        assertEquals("none", points.getVisibility().getValue());
        ExplorePreviewBottomSheet preview = (ExplorePreviewBottomSheet) host.getSupportFragmentManager().findFragmentByTag("bottom_sheet_frag");
        assertEquals("Ridge Loop", ((TextView) preview.requireView().findViewById(R.id.preview_title_text_view)).getText().toString());
    }

    @Test
    public void previewOpensTheDetailScreen() {
        host.explore.getExploreMapFragment().showBottomSheet(new OSCommunityFeature(1, 3, "Creation Overlook", "Viewpoint", 1,
                39.67, -105.205, null, null, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        ExplorePreviewBottomSheet preview = (ExplorePreviewBottomSheet) host.getSupportFragmentManager().findFragmentByTag("bottom_sheet_frag");
        preview.requireView().findViewById(R.id.preview_button).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("id", 0));
        assertEquals("Point Of Interest", started.getStringExtra("type"));
    }

    @Test
    public void pickedMapStyleIsReturnedAndShownOnTheExploreMap() {
        SharedPreferencesManager.setCurrentMapStyle(host, 2);
        MapStyleActivity picker = Robolectric.buildActivity(MapStyleActivity.class).setup().get();
        RadioGroup styles = picker.findViewById(R.id.map_style_group);
        assertEquals(styles.getChildAt(2).getId(), styles.getCheckedRadioButtonId());

        styles.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        int mapStyle = shadowOf(picker).getResultIntent().getIntExtra("map_style", 0);
        assertEquals(1, mapStyle);

        // As the map screens store it; the explore map takes it when it is on screen again.
        SharedPreferencesManager.setCurrentMapStyle(host, mapStyle);
        host.explore.getExploreMapFragment().getLocationComponentListener().onMapInView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mapbox://styles/mapbox/satellite-streets-v11",
                host.explore.getExploreMapFragment().getMapManager().getMapBoxMap().getStyle().getUri());
    }

    private void search(String term) {
        RecyclerView.Adapter<?> before = results().getAdapter();
        ((TextView) host.search().requireView().findViewById(R.id.search_edit_text)).setText(term);
        TestServer.await(() -> results().getAdapter() != before);
    }

    private RecyclerView list() {
        return host.explore.getExploreListFragment().requireView().findViewById(R.id.explore_list_recycler);
    }

    private RecyclerView results() {
        return host.search().requireView().findViewById(R.id.search_results_recycler);
    }

    /** Each row as "title: subtitle". */
    private static String[] rows(RecyclerView recycler) {
        if (recycler.getAdapter() == null) return new String[0];
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 5000);
        String[] rows = new String[recycler.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = recycler.getLayoutManager().findViewByPosition(i);
            rows[i] = ((TextView) row.findViewById(R.id.title_tv)).getText() + ": " + ((TextView) row.findViewById(R.id.subtitle_tv)).getText();
        }
        return rows;
    }
}
