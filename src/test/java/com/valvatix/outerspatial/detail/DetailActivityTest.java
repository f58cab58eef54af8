/*
 * Robolectric tests for the feature detail screen: each opens DetailActivity with "id" and "type"
 * extras and waits for its asynchronous loads through awaitAdvancing. Each then checks views,
 * started intents, dialogs or the server's copy of the user's bookmarks. Before every test the
 * server is started and the test user reset, and afterwards the feature index database for
 * community 7 is closed. The static helpers below carry most of the waiting and lookup. controller
 * blocks until the information tab has a view and the loading layout is gone, so a test can read
 * content straight after open; page, texts and firstRow then reach into tabs, text and list rows.
 */
package com.valvatix.outerspatial.detail;

import static com.valvatix.outerspatial.TestServer.awaitAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.valvatix.outerspatial.MainActivity;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.detail.image_view.ImageViewActivity;
import com.valvatix.outerspatial.event.EventActivity;
import com.valvatix.outerspatial.featured_content.FeaturedContentActivity;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The feature detail screen, opened as MainActivity opens it (extras "id" and "type"), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Application context shared with TestUser, FeatureIndexDBClient and reloadUser, so all of
     * them see the same preferences and database files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so the server is up and the user is logged out before any activity
     * is built.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestUser.reset(context);
    }

    @After
    public void tearDown() {
        // Closes the feature index client for community 7, which subtitleNamesTheTypeAndItsArea
        // fills and the screen may open, so the next test does not inherit an open instance.
        FeatureIndexDBClient.getInstance(context, 7).close();
    }

    @Test
    public void eachFeatureTypeShowsItsInformation() {
        // Entries from index 2 on are matched with contains against the newline-joined output of
        // texts, so "Size\n3.20 acres" requires a "Size" TextView followed directly by a "3.20
        // acres" one.
        String[][] features = {
                // type, title, then what the information tab shows
                {"Area", "Red Rocks Park", "Red sandstone and wide views.", "Size\n3.20 acres", "Park map", "Owned by", "Foothills Parks"},
                {"Trail", "Ridge Loop", "A loop along the ridge.", "2.6 miles", "Audio guide", "Website", "https://example.com/ridge",
                        "Phone Number", "555-0101", "Trail work day", "Know before you go", "Owned by", "Foothills Parks",
                        "Activities\nBiking, Hiking\n", "Allowed access\nDogs: on leash\n", "Seasonality\nWinter: closed\n",
                        "Rules and regulations\nCampfires: no\n"},
                {"Outing", "Sunset Walk", "An evening walk.", "1.6 mi", "Family hikes", "Created by", "Foothills Parks"},
                {"Point Of Interest", "Creation Overlook", "A view over the plains.", "Owned by", "Foothills Parks"},
        };
        for (String[] feature : features) {
            DetailActivity activity = open(feature[0], 1);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals(feature[1], toolbar.getTitle().toString());
            // An Outing's subtitle reads "Daycation"; every other type shows its own type name
            // unchanged.
            assertEquals(feature[0].equals("Outing") ? "Daycation" : feature[0], toolbar.getSubtitle().toString());
            // None of these features is closed; closedTrailShowsTheClosedBadge covers the visible
            // badge.
            assertEquals(View.GONE, activity.findViewById(R.id.closed_indicator).getVisibility());
            // Only tab 0, the information page, is read, and texts skips hidden views, so a value
            // that is present but not visible fails the check.
            String shown = texts(page(activity, 0).getView());
            // Starts at 2 because the type and title are already checked against the toolbar.
            for (int i = 2; i < feature.length; i++) {
                assertTrue(feature[0] + " shows " + feature[i], shown.contains(feature[i]));
            }
        }
    }

    @Test
    public void mapAndSocialTabs() {
        DetailActivity activity = open("Trail", 1);
        ViewPager2 pager = activity.findViewById(R.id.detail_view_pager);

        activity.findViewById(R.id.map_layout).performClick();
        // ViewPager2 creates page 1 lazily, so the wait covers both the fragment's type and its
        // view existing.
        awaitAdvancing(() -> page(activity, 1) instanceof DetailMapFragment && page(activity, 1).getView() != null);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_underline).getVisibility());
        // The unselected tab's underline is INVISIBLE rather than GONE, which this asserts
        // exactly.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.information_underline).getVisibility());

        activity.findViewById(R.id.social_layout).performClick();
        // The social page loads its posts over the network, so the wait lasts until the first
        // post's text shows.
        awaitAdvancing(() -> page(activity, 2) != null && texts(page(activity, 2).getView()).contains("Great views today."));
        assertEquals(2, pager.getCurrentItem());

        // post 1 is already liked by the user: the post screen's "liked" result must not add another
        firstRow(page(activity, 2).getView().findViewById(R.id.social_posts_recycler)).performClick();
        // The row opens the post screen for a result, and id 1 confirms that the first row is post
        // 1.
        Intent post = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1, ((OSSocialPostDetails) post.getParcelableExtra("post")).getId());
        // The result names position 0 as updated and liked; because post 1 already counts the
        // user's like, the list must still read "1 like".
        shadowOf(activity).receiveResult(post, Activity.RESULT_OK,
                new Intent().putExtra("update_post", true).putExtra("social_post_like", true).putExtra("post_position", 0));
        assertTrue(texts(page(activity, 2).getView()).contains("1 like"));
    }

    @Test
    public void bookmarkAndUnbookmark() {
        DetailActivity activity = open("Trail", 1);
        ImageButton bookmark = activity.findViewById(R.id.bookmark_button);
        // The user was reset to logged out, so the click opens the login dialog rather than
        // bookmarking.
        bookmark.performClick();
        awaitAdvancing(() -> activity.getSupportFragmentManager().findFragmentByTag("UserDialogFragment") != null);
        // The login ends; the pending click then finds the example user's bookmark of this trail.
        TestUser.logIn(context);
        activity.onLoginComplete();
        // The button is not clickable while its request runs, so the wait needs both the filled
        // icon and clickability back.
        awaitAdvancing(() -> drawableOf(bookmark) == R.drawable.ic_bookmarked && bookmark.isClickable());

        bookmark.performClick();
        awaitAdvancing(() -> drawableOf(bookmark) == R.drawable.ic_bookmark);
        // serverHoldsTheBookmark reloads the user from the server, so this checks the removal
        // really reached it and not only the icon.
        assertFalse(serverHoldsTheBookmark());

        bookmark.performClick();
        awaitAdvancing(() -> drawableOf(bookmark) == R.drawable.ic_bookmarked);
        assertTrue(bookmark.isClickable());
        assertTrue(serverHoldsTheBookmark());
    }

    /** Me lists a point of interest's bookmark by name and type, in a row narrower than the list, and a tap opens it. */
    @Test
    public void aPointOfInterestsBookmarkShowsInMe() {
        // Logging in first lets the bookmark click go straight to the server with no login dialog.
        TestUser.logIn(context);
        ImageButton bookmark = open("Point Of Interest", 1).findViewById(R.id.bookmark_button);
        bookmark.performClick();
        awaitAdvancing(() -> drawableOf(bookmark) == R.drawable.ic_bookmarked);

        // A separate MainActivity; the profile item opens the Me tab, which its fragment manager
        // tags "4".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_profile).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // The one-element array lets the lambda hand out the recycler it found; the wait needs two
        // child views and a laid-out width so widths can be compared.
        awaitAdvancing(() -> {
            Fragment me = main.getSupportFragmentManager().findFragmentByTag("4");
            return me != null && me.getView() != null && (list[0] = me.getView().findViewById(R.id.bookmarks_section)
                    .findViewById(R.id.items_recycler)).getChildCount() == 2 && list[0].getWidth() > 0;
        });
        View row = firstRow(list[0]);
        // texts gives one line per TextView, so the row holds exactly the name and then the type.
        assertEquals("Creation Overlook\nPoint Of Interest\n", texts(row));
        assertTrue(row.getWidth() < list[0].getWidth());
        row.performClick();
        // The tap opens the feature again, carrying its type name in the "type" extra.
        assertEquals("Point Of Interest", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void aLoginForALikeLeavesTheBookmarkUsable() {
        DetailActivity activity = open("Trail", 1);
        ImageButton bookmark = activity.findViewById(R.id.bookmark_button);
        // The like path, not the bookmark click, asks for a login here; a null argument is enough
        // to show the dialog.
        activity.onLoginRequiredForLike(null);
        awaitAdvancing(() -> activity.getSupportFragmentManager().findFragmentByTag("UserDialogFragment") != null);
        TestUser.logIn(context);
        activity.onLoginComplete();
        // Right after login the bookmark is still not clickable; the wait then requires it
        // clickable again with no color filter left on it.
        assertFalse(bookmark.isClickable());
        awaitAdvancing(() -> bookmark.isClickable() && bookmark.getColorFilter() == null);
    }

    @Test
    public void shareSendsTheFeaturesLink() {
        DetailActivity activity = open("Trail", 1);
        activity.findViewById(R.id.share_button).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT wraps the send intent holding the text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the title on its own line and contains a link with entity 1 and
        // community 7; the message argument prints the text on failure.
        assertTrue(text, text.startsWith("Ridge Loop\n") && text.contains("entity_id=1") && text.contains("community_id=7"));
    }

    @Test
    public void openTheImageViewerADocumentAnEventAndTheShareMenu() {
        DetailActivity activity = open("Trail", 1);
        View info = page(activity, 0).getView();

        // firstRow unwraps the photo pager into its inner RecyclerView to reach the first photo.
        firstRow(info.findViewById(R.id.detail_photos_view_pager)).performClick();
        Intent images = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageViewActivity.class.getName(), images.getComponent().getClassName());
        // The viewer is started for a result at the tapped photo's position, 0 for the first.
        assertEquals(0, images.getIntExtra("position", -1));

        firstRow(info.findViewById(R.id.documents_recycler)).performClick();
        // The audio guide row opens its file's address on the server, built by file().
        assertEquals(file("guide.mp3"), shadowOf(activity).getNextStartedActivity().getDataString());

        firstRow(info.findViewById(R.id.upcoming_events_layout).findViewById(R.id.events_recycler_view)).performClick();
        // The event is opened only after asynchronous work, so peekNextStartedActivity waits
        // without consuming the intent that getNextStartedActivity then takes.
        awaitAdvancing(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is fed into a real EventActivity to prove it carries enough for that
        // screen to load the event's details.
        Activity event = Robolectric.buildActivity(EventActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        awaitAdvancing(() -> texts(event.getWindow().getDecorView()).contains("Bring gloves."));
        assertTrue(texts(event.getWindow().getDecorView()).contains("Trail work day"));

        // The share menu: the shade shows while it is open, and a post needs a user first.
        ViewGroup shareFab = activity.findViewById(R.id.share_fab);
        // The last child of the share menu opens it, and the shade behind it becomes visible.
        shareFab.getChildAt(shareFab.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shadow_view).getVisibility());
        // Child 1 picks the post option; the menu closes and hides the shade, and since no user is
        // logged in the login dialog follows.
        shareFab.getChildAt(1).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.shadow_view).getVisibility());
        awaitAdvancing(() -> activity.getSupportFragmentManager().findFragmentByTag("UserDialogFragment") != null);
    }

    @Test
    public void openAPaperMapAndTheirList() {
        DetailActivity activity = open("Area", 1);
        // The area's first paper map row starts PaperMapActivity asynchronously, hence the wait
        // before taking the intent.
        firstRow(page(activity, 0).getView().findViewById(R.id.paper_maps_recycler)).performClick();
        awaitAdvancing(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PaperMapActivity paperMap = Robolectric.buildActivity(PaperMapActivity.class, intent).setup().get();
        assertEquals("Park map", ((Toolbar) paperMap.findViewById(R.id.toolbar)).getTitle().toString());
        paperMap.findViewById(R.id.open_document_button).performClick();
        // The open button hands the map's PDF address on the server to another app.
        assertEquals(file("park-map.pdf"), shadowOf(paperMap).getNextStartedActivity().getDataString());

        // The see-more action lists every paper map, and each row there opens the same
        // PaperMapActivity.
        activity.onSeeMorePaperMapsSelected();
        AllPaperMapsActivity all = Robolectric.buildActivity(AllPaperMapsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        firstRow(all.findViewById(R.id.items_recycler)).performClick();
        assertEquals(PaperMapActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openAStopFromTheOutingMapAndTheFeaturedContent() {
        DetailActivity activity = open("Outing", 1);
        activity.findViewById(R.id.map_layout).performClick();
        awaitAdvancing(() -> page(activity, 1) instanceof DetailMapFragment && page(activity, 1).getView() != null);
        MapView map = page(activity, 1).getView().findViewById(R.id.feature_map_view);
        // The array carries the map out of the async callback; the "waypoint_1" image in the style
        // shows the outing's stop symbols have been added.
        MapboxMap[] mapboxMap = new MapboxMap[1];
        map.getMapAsync(ready -> mapboxMap[0] = ready);
        awaitAdvancing(() -> mapboxMap[0] != null && mapboxMap[0].getStyle() != null && mapboxMap[0].getStyle().getImage("waypoint_1") != null);

        // A tap on the stop's symbol selects it and offers the stop.
        PointF stopOnScreen = mapboxMap[0].getProjection().toScreenLocation(new LatLng(39.671, -105.212));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stopOnScreen.x, stopOnScreen.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stopOnScreen.x, stopOnScreen.y, 0));
        awaitAdvancing(() -> activity.getSupportFragmentManager().findFragmentByTag("bottom_sheet_frag") != null);
        // Selecting the stop adds the "waypoint_selected_1" image next to the plain one.
        assertNotNull(mapboxMap[0].getStyle().getImage("waypoint_selected_1"));
        // The bottom sheet's preview button starts StopActivity, which shows the stop's title and
        // its single image.
        activity.getSupportFragmentManager().findFragmentByTag("bottom_sheet_frag").requireView().findViewById(R.id.preview_button).performClick();
        awaitAdvancing(() -> shadowOf(activity).peekNextStartedActivity() != null);
        StopActivity stop = Robolectric.buildActivity(StopActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Stop 1", ((Toolbar) stop.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(1, ((ViewGroup) stop.findViewById(R.id.stop_images_layout)).getChildCount());

        // The featured content list reuses the events_recycler_view id inside
        // featured_content_layout, so the lookup goes through that layout first.
        firstRow(page(activity, 0).getView().findViewById(R.id.featured_content_layout).findViewById(R.id.events_recycler_view)).performClick();
        awaitAdvancing(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity bundle = Robolectric.buildActivity(FeaturedContentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        awaitAdvancing(() -> texts(bundle.getWindow().getDecorView()).contains("Short walks for small legs."));
        assertTrue(texts(bundle.getWindow().getDecorView()).contains("Family hikes"));
    }

    @Test
    public void pullToRefreshReloadsTheFeature() throws Exception {
        DetailActivity activity = open("Trail", 1);
        ViewPager2 pager = activity.findViewById(R.id.detail_view_pager);
        // A refresh installs a new pager adapter, so comparing identity with this one tells that
        // the reload finished.
        RecyclerView.Adapter<?> before = pager.getAdapter();
        pullToRefresh(page(activity, 0).getView().findViewById(R.id.refresh_layout));
        awaitAdvancing(() -> pager.getAdapter() != before && page(activity, 0) != null && page(activity, 0).getView() != null);
        assertEquals("Ridge Loop", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /** A feature gone from the server by the time of a pull to refresh: the refresh error, and the screen stays. */
    @Test
    public void pullToRefreshOfARemovedFeatureTellsTheError() throws Exception {
        // The server restarts on every pass, because the previous pass's startWith left it serving
        // changed data.
        for (String type : new String[] {"Outing", "Area"}) {
            TestServer.start();
            DetailActivity activity = open(type, 1);
            // Kept so that a dialog shown by this refresh can be told from any earlier one by
            // identity.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // Restarted with this type's "id": 1 text swapped for "id": 9, so the refresh no
            // longer finds feature 1.
            TestServer.startWith("{\"id\": 1, \"type\": \"" + type + "\"", "{\"id\": 9, \"type\": \"" + type + "\"");
            pullToRefresh(page(activity, 0).getView().findViewById(R.id.refresh_layout));
            // The wait needs the new dialog showing and the loading layout hidden, so the refresh
            // ended in its error path.
            awaitAdvancing(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && activity.findViewById(R.id.detail_loading_layout).getVisibility() == View.GONE);
            // The error leaves the screen open instead of finishing it.
            assertFalse(activity.isFinishing());
        }
    }

    /** The map tab's home and location buttons, tapped before its map has arrived, wait for it. */
    @Test
    public void mapButtonsTappedBeforeTheMapArrives() {
        DetailActivity activity = open("Trail", 1);
        // Location permission is granted so the location button does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fresh map fragment, built from the information page's "feature" argument and added
        // directly, whose map has not arrived when both buttons are tapped; the test passes if
        // neither tap throws.
        DetailMapFragment map = DetailMapFragment.getInstance(page(activity, 0).requireArguments().getParcelable("feature"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        map.requireView().findViewById(R.id.home_button).performClick();
        map.requireView().findViewById(R.id.user_location_button).performClick();
    }

    /** The subtitle names the type and the parent area from the local feature index (not the type's number). */
    @Test
    public void subtitleNamesTheTypeAndItsArea() throws Exception {
        // Room refuses the main thread.
        Thread index = new Thread(() -> FeatureIndexDBClient.getInstance(context, 7).getAppDatabase().featureIndexDAO().insertOrUpdateFeatures(List.of(
                new OSCommunityFeature(1, 1, "Red Rocks Park", null, null, null, null, null, null, null, null),
                new OSCommunityFeature(1, 4, "Ridge Loop", null, 1, null, null, null, null, null, null))));
        // join makes sure the rows are written before the activity reads the index.
        index.start();
        index.join();
        DetailActivity activity = open("Trail", 1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The subtitle is filled in after an index lookup, so it is waited for; String.valueOf
        // turns a not-yet-set subtitle into "null" rather than throwing.
        awaitAdvancing(() -> "Trail in Red Rocks Park".equals(String.valueOf(toolbar.getSubtitle())));
    }

    /** A recreated screen reloads the feature by the type name it saved. */
    @Test
    public void recreatedScreenReloadsTheSameFeature() {
        // The controller is kept so the same activity can be recreated from its saved state.
        ActivityController<DetailActivity> controller = controller("Point Of Interest", 1);
        controller.recreate();
        // recreate builds a new instance, so the old reference is dropped and the new one is read
        // from the controller.
        DetailActivity recreated = controller.get();
        awaitAdvancing(() -> page(recreated, 0) != null && "Creation Overlook".equals(String.valueOf(
                ((Toolbar) recreated.findViewById(R.id.toolbar)).getTitle())));
    }

    @Test
    public void closedTrailShowsTheClosedBadge() throws Exception {
        // The server starts with the open status text replaced, and the badge then shows, the
        // opposite of the information test.
        TestServer.startWith("\"status\": \"open\"", "\"status\": \"yes\"");
        DetailActivity activity = open("Trail", 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.closed_indicator).getVisibility());
    }

    /** Whether the signed-in user, as the server now gives it, has the trail bookmarked. */
    private boolean serverHoldsTheBookmark() {
        // Reloads the user from the server and asks whether trail 1 is among its bookmarks.
        return TestUser.reloadUser(context).containsBookmark(1, "Trail");
    }

    /** The address of an uploaded file on the server stand-in. */
    private static String file(String name) {
        // The server's base address comes from the "outerspatial.server" system property, followed
        // by the file's path.
        return System.getProperty("outerspatial.server") + "/images/" + name;
    }

    public static DetailActivity open(String type, int id) {
        // Returns only after controller's wait, so the first tab's content is ready to read.
        return controller(type, id).get();
    }

    private static ActivityController<DetailActivity> controller(String type, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("id", id).putExtra("type", type);
        // setup drives the activity through create, start, resume and visible before the wait
        // begins.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        awaitAdvancing(() -> page(controller.get(), 0) != null && page(controller.get(), 0).getView() != null
                && controller.get().findViewById(R.id.detail_loading_layout).getVisibility() == View.GONE);
        return controller;
    }

    /** A tab page of the detail or organization screen, once created (ViewPager2 tags it "f" and its position). */
    public static Fragment page(FragmentActivity activity, int position) {
        // Returns null until ViewPager2 has created the page at that position.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** The shown text of a view and all it holds, one text a line. */
    public static String texts(View view) {
        // A null or non-VISIBLE view adds nothing, so GONE and INVISIBLE subtrees drop out;
        // ancestors of the starting view are not checked.
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        StringBuilder text = new StringBuilder();
        // A TextView's own text comes first, then its children depth-first; for example, a row of
        // two TextViews gives "Creation Overlook\nPoint Of Interest\n".
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The first row a list (or a pager) shows. */
    public static View firstRow(View list) {
        // A ViewPager2's child 0 is its inner RecyclerView; any other view is cast to RecyclerView
        // directly.
        RecyclerView recycler = list instanceof ViewPager2 ? (RecyclerView) ((ViewPager2) list).getChildAt(0) : (RecyclerView) list;
        // Child 0 is the first attached row and is null when the list shows nothing.
        return recycler.getChildAt(0);
    }

    /** Does what a pull gesture ends in: the layout's refresh listener is told. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The private mListener field is read by reflection so onRefresh runs exactly as after a
        // pull, without any touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static int drawableOf(ImageButton imageButton) {
        // Robolectric's shadow reports the resource id the drawable was built from, for comparison
        // with R.drawable ids.
        return shadowOf(imageButton.getDrawable()).getCreatedFromResId();
    }
}
