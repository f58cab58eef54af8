/*
 * Robolectric tests of MainActivity's explore tab in community 7. Each test begins the same way:
 * TestServer starts, the community and device position are stored, the community feature index is
 * downloaded and stored, and then MainActivity is built with its explore tab opened. The helpers
 * explore(), search(), list() and results() look up fragments by tag and their recyclers by id.
 * rows() lays a recycler out so its rows can be read as text. closeIndex clears the filter
 * singleton and closes the community 7 database, so filters and open handles do not reach the next
 * test.
 */
package com.valvatix.outerspatial.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.valvatix.outerspatial.MainActivity;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.detail.DetailActivity;
import com.valvatix.outerspatial.explore.filters.MapFilterBottomSheet;
import com.valvatix.outerspatial.explore.filters.sMapFilterManager;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.search.ExploreSearchDialogFragment;
import com.valvatix.outerspatial.utilities.network.CommunityFeatureIndexAPI;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;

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
 * The explore tab of the main screen in community 7 (its feature index downloaded from the server stand-in); the device
 * is at 39.65, -105.22.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    /**
     * Built anew in each setUp; every helper reaches the fragments through its support fragment
     * manager, so it must be set before any helper runs.
     */
    private MainActivity main;

    @Before
    public void startExplore() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesManager.setCommunityId(app, 7);
        TestUser.at(app, 39.65, -105.22);
        // Set from the download callback and polled by TestServer.await, so the activity is built
        // only once the index is stored and its first list is made from the full index.
        AtomicBoolean stored = new AtomicBoolean();
        // The callback ignores its message; any call ends the wait.
        new CommunityFeatureIndexAPI(app).getCommunityFeatures(app, 7, message -> stored.set(true));
        TestServer.await(stored::get);

        // setup() runs the activity through create, start, resume and visible, so its views exist
        // for the click below.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.navigation_explore).performClick();
        // explore() is null until the tab fragment is added, and its list fragment's view is null
        // until created. Waiting for four rows means every test starts from the unfiltered list.
        TestServer.await(() -> explore() != null && explore().getExploreListFragment().getView() != null && rows(list()).length == 4);
    }

    @After
    public void closeIndex() {
        // sMapFilterManager.INSTANCE is a singleton that outlives the activity; without clearing
        // it, a filter picked in one test would still narrow the list of the next.
        sMapFilterManager.INSTANCE.clearMapFilterManager(main);
        // Closes the community 7 database instance that setUp filled, before the next test
        // downloads into it again.
        FeatureIndexDBClient.getInstance(main, 7).close();
    }

    @Test
    public void listShowsTheFeaturesNearestFirstWithDistances() {
        // The toggle shows the list in place of the map, so the fragment becomes visible.
        explore().requireView().findViewById(R.id.list_map_toggle).performClick();

        assertTrue(explore().getExploreListFragment().isVisible());
        // Rows come in rising distance, each read by rows() as title, a colon, then the subtitle
        // with type and distance.
        assertEquals("Ridge Loop: Trail · 1.2 mi, Sunset Walk: Outing · 1.4 mi, Red Rocks Park: Area · 1.5 mi, "
                + "Creation Overlook: Point Of Interest · 1.6 mi", String.join(", ", rows(list())));
    }

    @Test
    public void mapIsPlacedOnTheCommunity() {
        MapboxMap map = explore().getExploreMapFragment().getMapManager().getMapBoxMap();
        // Waits until the camera has been moved (zoom above 10) before reading its target; an
        // earlier read would see the starting position.
        TestServer.await(() -> map.getCameraPosition().zoom > 10);
        // Latitude and longitude are compared to within 0.001 degrees.
        assertEquals(39.67, map.getCameraPosition().target.getLatitude(), 0.001);
        assertEquals(-105.21, map.getCameraPosition().target.getLongitude(), 0.001);
    }

    @Test
    public void distancesAreWorkedOutWhenTheFeatureIndexArrives() throws InterruptedException {
        // As on a first start whose map worked distances out before the index was in.
        Thread drop = new Thread(() -> FeatureIndexDBClient.getInstance(main, 7).getAppDatabase().featureIndexDAO().deleteDistances(4, List.of(1)));
        // The delete runs on its own thread and is joined, so the distances are gone before the
        // reload starts.
        drop.start();
        drop.join();
        // Kept to compare by identity: a new adapter object shows the list was rebuilt after the
        // reload.
        RecyclerView.Adapter<?> before = list().getAdapter();
        // Asks for the community features again. Per the wait below, this installs a new adapter
        // whose first row carries its distance once more.
        main.getCommunityFeatures();
        TestServer.await(() -> list().getAdapter() != before && rows(list())[0].equals("Ridge Loop: Trail · 1.2 mi"));
    }

    @Test
    public void featureTypeFilterNarrowsTheList() {
        // Opens the filter sheet; idling the main looper commits the sheet's fragment transaction
        // so findFragmentByTag finds it.
        explore().requireView().findViewById(R.id.feature_type_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapFilterBottomSheet sheet = (MapFilterBottomSheet) main.getSupportFragmentManager().findFragmentByTag(MapFilterBottomSheet.TAG);
        ((RadioGroup) sheet.requireView().findViewById(R.id.filter_options_group)).getChildAt(3).performClick();
        // After option index 3 is picked and the sheet dismissed, the wait below expects only the
        // trail to remain.
        sheet.dismiss();

        TestServer.await(() -> rows(list()).length == 1);
        assertEquals("Ridge Loop: Trail · 1.2 mi", rows(list())[0]);
        // The selected state marks the type button as having a filter in force.
        assertTrue(explore().requireView().findViewById(R.id.feature_type_button).isSelected());
    }

    @Test
    public void categoryGroupsNarrowTheListAndTheMap() {
        // A line layer with id trails on source features is added by the test, so the filter the
        // filtering code sets on it can be read back.
        LineLayer trails = new LineLayer("trails", "features");
        explore().getExploreMapFragment().getMapManager().getMapBoxMap().getStyle().addLayer(trails);
        ViewGroup buttons = (ViewGroup) explore().requireView().findViewById(R.id.feature_type_button).getParent();
        // The category group buttons are siblings of the feature type button; the row holds five
        // children once the groups have arrived.
        TestServer.await(() -> buttons.getChildCount() == 5);
        // Per the assertion below, children 3 and 4 are the Activities and Access group buttons.
        TextView activities = (TextView) buttons.getChildAt(3);
        TextView access = (TextView) buttons.getChildAt(4);
        assertEquals("Activities, Access", activities.getText() + ", " + access.getText());

        // Access holds one category, which its button toggles at once.
        access.performClick();
        // The list and the map layer are updated separately, so the wait covers both.
        TestServer.await(() -> rows(list()).length == 1 && trails.getFilter() != null);
        assertEquals("Ridge Loop: Trail · 1.2 mi", rows(list())[0]);
        // The layer filter is an any() expression holding one eq test on the id property; here the
        // only id kept is 1, the Ridge Loop.
        assertEquals(Expression.any(Expression.eq(Expression.get("id"), Expression.literal(1))), trails.getFilter());
        assertTrue(((TextView) buttons.getChildAt(4)).isSelected());

        // Activities holds two, which its sheet offers.
        activities.performClick();
        // Lets the sheet's transaction run so the sheet can be looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        MapFilterBottomSheet sheet = (MapFilterBottomSheet) main.getSupportFragmentManager().findFragmentByTag(MapFilterBottomSheet.TAG);
        RadioGroup options = sheet.requireView().findViewById(R.id.filter_options_group);
        assertEquals("Hiking", ((TextView) options.getChildAt(0)).getText().toString());
        assertEquals("Biking", ((TextView) options.getChildAt(1)).getText().toString());
    }

    @Test
    public void searchFindsByShortAndLongTerms() {
        // The search bar opens the search dialog fragment; idling commits it before search() looks
        // it up.
        explore().requireView().findViewById(R.id.search_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A three-letter start of the title is enough to find the trail as the first result.
        search("rid");
        assertEquals("Ridge Loop: Trail", rows(results())[0]);
        search("overlook");
        assertEquals("Creation Overlook: Point Of Interest", rows(results())[0]);
        search("nowhere");
        // A term with no match shows the no-results text instead of rows.
        assertEquals(View.VISIBLE, search().requireView().findViewById(R.id.no_results_text_view).getVisibility());
    }

    @Test
    public void selectedResultIsHighlightedAndPreviewed() {
        Style style = explore().getExploreMapFragment().getMapManager().getMapBoxMap().getStyle();
        // The two highlight layers are added by the test, so the visibility and filter that the
        // selection code sets on them can be read.
        LineLayer trails = new LineLayer("trails-highlight", "features");
        CircleLayer points = new CircleLayer("points-of-interest-highlight", "features");
        style.addLayer(trails);
        style.addLayer(points);
        explore().requireView().findViewById(R.id.search_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search("ridge");

        // Result 0 is the Ridge Loop found by the search above.
        results().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs main-looper tasks posted with delays of up to one second before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The chosen result is a trail, so the trail highlight is shown, filtered to id 1, and the
        // point highlight is hidden.
        assertEquals("visible", trails.getVisibility().getValue());
        assertEquals(Expression.eq(Expression.get("id"), Expression.literal(1)), trails.getFilter());
        assertEquals("none", points.getVisibility().getValue());
        // The preview sheet is found under the tag bottom_sheet_frag.
        ExplorePreviewBottomSheet preview = (ExplorePreviewBottomSheet) main.getSupportFragmentManager().findFragmentByTag("bottom_sheet_frag");
        assertEquals("Ridge Loop", ((TextView) preview.requireView().findViewById(R.id.preview_title_text_view)).getText().toString());
    }

    @Test
    public void previewOpensTheDetailScreen() {
        // A feature is built directly and shown in the preview sheet, with no search. Its values
        // go to OSCommunityFeature by position; its name and coordinates are the overlook's.
        explore().getExploreMapFragment().showBottomSheet(new OSCommunityFeature(1, 3, "Creation Overlook", "Viewpoint", 1,
                39.67, -105.205, null, null, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        ExplorePreviewBottomSheet preview = (ExplorePreviewBottomSheet) main.getSupportFragmentManager().findFragmentByTag("bottom_sheet_frag");
        // The preview button starts the detail screen, whose intent assertOverlookDetailStarted
        // checks.
        preview.requireView().findViewById(R.id.preview_button).performClick();
        assertOverlookDetailStarted();
    }

    @Test
    public void tapOnAFeatureOfTheMapOpensIt() {
        MapboxMap map = explore().getExploreMapFragment().getMapManager().getMapBoxMap();
        // As the served style holds the features: a source and the layer drawing its points of interest.
        Feature overlook = Feature.fromGeometry(Point.fromLngLat(-105.205, 39.67));
        // The id property 1 is the value that arrives as the id extra of the detail intent checked
        // at the end.
        overlook.addNumberProperty("id", 1);
        map.getStyle().addSource(new GeoJsonSource("features", FeatureCollection.fromFeature(overlook)));
        map.getStyle().addLayer(new CircleLayer("points-of-interest", "features"));
        // The projection turns the overlook's coordinates into the pixel of the map view, so the
        // touch lands on the drawn point.
        PointF at = map.getProjection().toScreenLocation(new LatLng(39.67, -105.205));
        View mapView = explore().requireView().findViewById(R.id.explore_map_view);
        // A down and an up at the same place and time form a tap, which the map handles as a click
        // on the feature under it.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
        assertOverlookDetailStarted();
    }

    @Test
    public void pickedMapStyleIsReturnedAndShownOnTheExploreMap() {
        // The stored style 2 is what the picker shows checked when it opens.
        SharedPreferencesManager.setCurrentMapStyle(main, 2);
        MapStyleActivity picker = Robolectric.buildActivity(MapStyleActivity.class).setup().get();
        RadioGroup styles = picker.findViewById(R.id.map_style_group);
        // Radio child 2 is checked, matching the stored value.
        assertEquals(styles.getChildAt(2).getId(), styles.getCheckedRadioButtonId());

        // Clicking child 1 finishes the picker at once, with RESULT_OK and a map_style extra of 1.
        styles.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Reads 0 if the extra is missing, which fails the assertion below.
        int mapStyle = shadowOf(picker).getResultIntent().getIntExtra("map_style", 0);
        assertEquals(1, mapStyle);

        // As the map screens store it; the explore map takes it when it is on screen again.
        SharedPreferencesManager.setCurrentMapStyle(main, mapStyle);
        // onMapInView is the call on which the explore map reads the stored style and loads it.
        explore().getExploreMapFragment().getLocationComponentListener().onMapInView();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored style 1 leads to the satellite-streets style URI on the explore map.
        assertEquals("mapbox://styles/mapbox/satellite-streets-v11",
                explore().getExploreMapFragment().getMapManager().getMapBoxMap().getStyle().getUri());
    }

    /** The detail screen of the overlook (point of interest 1) is the next one started. */
    private void assertOverlookDetailStarted() {
        // getNextStartedActivity takes the next intent from the shadow's queue of started
        // activities; if none was started it is null and the next line fails.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("id", 0));
        assertEquals("Point Of Interest", started.getStringExtra("type"));
    }

    private ExploreFragment explore() {
        // The explore tab's fragment is tagged with the string 2.
        return (ExploreFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    private ExploreSearchDialogFragment search() {
        return (ExploreSearchDialogFragment) main.getSupportFragmentManager().findFragmentByTag("ExploreSearchDialogFragment");
    }

    private void search(String term) {
        // Kept to compare by identity: the wait below ends when a different adapter is installed
        // after typing.
        RecyclerView.Adapter<?> before = results().getAdapter();
        ((TextView) search().requireView().findViewById(R.id.search_edit_text)).setText(term);
        // Polls until the dialog has replaced the adapter for the new term.
        TestServer.await(() -> results().getAdapter() != before);
    }

    private RecyclerView list() {
        return explore().getExploreListFragment().requireView().findViewById(R.id.explore_list_recycler);
    }

    private RecyclerView results() {
        return search().requireView().findViewById(R.id.search_results_recycler);
    }

    /** Each row as "title: subtitle". */
    private static String[] rows(RecyclerView recycler) {
        // With no adapter yet there are no rows; an empty array lets callers compare lengths
        // without null checks.
        if (recycler.getAdapter() == null) return new String[0];
        // A 1000 by 5000 pixel layout gives every row a view; a row laid out outside that area
        // would give null from findViewByPosition.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 5000);
        // One entry for each adapter item, e.g. four for the full index.
        String[] rows = new String[recycler.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = recycler.getLayoutManager().findViewByPosition(i);
            // Joins the title and subtitle text, e.g. Ridge Loop and Trail · 1.2 mi give Ridge
            // Loop: Trail · 1.2 mi.
            rows[i] = ((TextView) row.findViewById(R.id.title_tv)).getText() + ": " + ((TextView) row.findViewById(R.id.subtitle_tv)).getText();
        }
        return rows;
    }
}
