/*
 * Robolectric tests of the app from launch to its separate screens, against TestServer's data for
 * communities 7 and 8. setUp starts the server, keeping its handle so one test can stop it, and
 * resets the user. Most tests begin with startMain, which builds MainActivity and waits until home
 * shows the community name with no network call running. Screens are reached by visible text: find
 * searches the shown views, click climbs to the nearest parent with a listener, and tap sends
 * touch events so the topmost view takes them. Robolectric does not start activities, so
 * waitForStart reads each started intent and the test builds the next screen from it. Tabs are
 * fragments tagged with their index.
 */
package com.valvatix.outerspatial.main;

import static com.valvatix.outerspatial.TestServer.awaitAdvancing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.helpscout.beacon.Beacon;
import com.helpscout.beacon.ui.BeaconActivity;
import com.valvatix.outerspatial.Calls;
import com.valvatix.outerspatial.MainActivity;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.challenge.ChallengeActivity;
import com.valvatix.outerspatial.challenge.challenge_task.ChallengeTaskActivity;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.challenge.sChallengeHandler;
import com.valvatix.outerspatial.community_gallery.CommunityGalleryActivity;
import com.valvatix.outerspatial.detail.DetailActivity;
import com.valvatix.outerspatial.event.EventActivity;
import com.valvatix.outerspatial.featured_content.FeaturedContentActivity;
import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.home.new_home.ChallengesAdapter;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;
import com.valvatix.outerspatial.onboarding.OnboardingActivity;
import com.valvatix.outerspatial.organization.OrganizationActivity;
import com.valvatix.outerspatial.settings.SettingsActivity;
import com.valvatix.outerspatial.social.create.CreatePostActivity;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;
import com.valvatix.outerspatial.utilities.deeplink.sDeepLinkHelper;
import com.valvatix.outerspatial.utilities.network.OAuthHelper;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.notifications.NotificationHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The app from its start: onboarding, the main screen's tabs, home content, the community gallery,
 * connect, deep links, a geofence notification, the share sheet, Me's e-mail banner and the no-connection screen,
 * against the server stand-in's example data (community 7 "Front Range", community 8).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    /**
     * Kept so the no-connection test can stop it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Clears the signed-in state and stored preferences left by earlier tests.
        TestUser.reset(app);
    }

    @Test
    public void onboardingOpensTheHomeScreenAndLaterStartsGoStraightThere() {
        // The launcher intent, as a tap on the app's icon would give.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, launcher).setup().get();
        click(onboarding, "Get started");
        click(onboarding, "Not now");
        // Onboarding starts MainActivity and finishes itself.
        Intent next = waitForStart(onboarding, MainActivity.class);
        assertTrue(onboarding.isFinishing());

        // MainActivity is built from the intent onboarding sent, and opens on the home tab, index
        // 1.
        ActivityController<MainActivity> main = startMain(next);
        assertTrue(tab(main.get(), 1).isVisible());

        // A second launch, after onboarding was done, goes straight to MainActivity and finishes
        // at once.
        OnboardingActivity again = Robolectric.buildActivity(OnboardingActivity.class, launcher).setup().get();
        waitForStart(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theFourTabs() {
        // Resets the support beacon before the settings path opens it.
        Beacon.clear();
        MainActivity activity = startMain(new Intent(app, MainActivity.class)).get();
        activity.findViewById(R.id.navigation_explore).performClick();
        // awaitAdvancing polls while advancing the main looper. The earlier tab is checked hidden
        // because tabs are kept in the fragment manager and hidden, not removed.
        awaitAdvancing(() -> tab(activity, 2).isVisible() && tab(activity, 1).isHidden());
        activity.findViewById(R.id.navigation_social).performClick();
        // The social tab counts as loaded once a post's text is shown.
        awaitAdvancing(() -> tab(activity, 3).isVisible() && find(activity, "Great views today.") != null);
        activity.findViewById(R.id.navigation_profile).performClick();
        awaitAdvancing(() -> tab(activity, 4).isVisible() && tab(activity, 3).isHidden());
        // Me's settings: the support entry opens the support screen with the app's beacon.
        tab(activity, 4).requireView().findViewById(R.id.settings_image).performClick();
        // Settings is built from the intent the Me tab started, and the support screen from the
        // one Settings started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, waitForStart(activity, SettingsActivity.class)).setup().get();
        click(settings, "Contact support");
        BeaconActivity support = Robolectric.buildActivity(BeaconActivity.class, waitForStart(settings, BeaconActivity.class)).setup().get();
        // The support screen's first content view shows text beginning with the app's beacon id.
        assertTrue(((TextView) ((ViewGroup) support.findViewById(android.R.id.content)).getChildAt(0)).getText().toString().startsWith("Beacon local-beacon\n"));
        // Back from the Me tab returns to the home tab, not out of the app.
        activity.onBackPressed();
        awaitAdvancing(() -> tab(activity, 1).isVisible() && tab(activity, 4).isHidden());
    }

    @Test
    public void anUnconfirmedUsersBannerShowsClearOfSettingsAndOfflineATapTellsTheError() {
        MainActivity activity = startMain(new Intent(app, MainActivity.class)).get();
        Calls calls = new Calls();
        // A new sign-up gives a logged-in account whose email is not yet confirmed.
        new OuterSpatialAPI(app).signUserUp(app, "new.hiker@example.com", "longtrail", calls.of(OAuthHelper.OAuthListener.class));
        calls.await("onPasswordGrantAccessTokenReceived", "onPasswordGrantAccessTokenFailed");
        // Fetches that user so the Me tab knows the email is unconfirmed.
        sQueryHelper.getTokenedUser(app, activity, null, false);
        activity.findViewById(R.id.navigation_profile).performClick();
        awaitAdvancing(() -> find(activity, "Please confirm your email address. Tap to send the email again.") != null);
        View banner = activity.findViewById(R.id.check_email_banner), settings = activity.findViewById(R.id.settings_image);
        // Window coordinates of both views, so the two rectangles can be compared.
        int[] b = new int[2], s = new int[2];
        banner.getLocationInWindow(b);
        settings.getLocationInWindow(s);
        // The banner's rectangle leaves out its left and right padding, so only its content must
        // clear the settings icon.
        assertFalse(Rect.intersects(new Rect(b[0] + banner.getPaddingLeft(), b[1], b[0] + banner.getWidth() - banner.getPaddingRight(), b[1] + banner.getHeight()),
                new Rect(s[0], s[1], s[0] + settings.getWidth(), s[1] + settings.getHeight())));

        // With no active network the app sees itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        banner.performClick();
        // The banner tap while offline shows an alert dialog instead of sending the email.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error != null && error.isShowing());
        assertEquals("The content could not be refreshed. Please try again.", shadowOf(error).getMessage().toString());
    }

    @Test
    public void theHomeSearchOpensTheExploreSearchOnceTheFeatureIndexIsIn() {
        MainActivity activity = startMain(new Intent(app, MainActivity.class)).get();
        // The click is repeated on each poll, since the tap does nothing until the feature index
        // is in. The loop ends once the search fragment exists.
        awaitAdvancing(() -> {
            activity.findViewById(R.id.search_image).performClick();
            return activity.getSupportFragmentManager().findFragmentByTag("ExploreSearchDialogFragment") != null;
        });
        // The search opens over the explore tab.
        assertTrue(tab(activity, 2).isVisible());
    }

    @Test
    public void aQuickFilterOpensTheExploreListWithItsCategory() {
        MainActivity activity = startMain(new Intent(app, MainActivity.class)).get();
        // The Hiking quick filter on home switches to the explore list narrowed to that category.
        click(activity, "Hiking");
        // Both hiking features are listed and the area is not.
        awaitAdvancing(() -> tab(activity, 2).isVisible() && find(activity, "Ridge Loop") != null && find(activity, "Sunset Walk") != null);
        assertEquals(null, find(activity, "Red Rocks Park"));
    }

    @Test
    public void homeContentOpensItsScreens() {
        // A logged-in user at the overlook's position, for whom the home content below is shown.
        TestUser.logIn(app);
        TestUser.at(app, 39.67, -105.205);
        MainActivity activity = startMain(new Intent(app, MainActivity.class)).get();
        click(activity, "Walk the Ridge Loop");
        // The trail's card opens its detail screen with id 1 and type Trail.
        Intent detail = waitForStart(activity, DetailActivity.class);
        assertEquals(1, detail.getIntExtra("id", 0));
        assertEquals("Trail", detail.getStringExtra("type"));
        click(activity, "Join the trail work day");
        assertEquals(1, waitForStart(activity, EventActivity.class).getIntExtra("id", 0));
        click(activity, "Hikes for families");
        assertEquals(1, waitForStart(activity, FeaturedContentActivity.class).getIntExtra("id", 0));
        click(activity, "Organizations");
        // By distance the nearer organization comes first (by name it comes second), its row with its distance.
        awaitAdvancing(() -> find(activity, "Sort by name") != null);
        ((Spinner) find(activity, "Sort by name").getParent()).setSelection(1);
        // Distances appear in the rows once sorting is by distance.
        awaitAdvancing(() -> find(activity, "Foothills Parks · 2.1 mi") != null);
        View near = find(activity, "Foothills Parks · 2.1 mi");
        assertEquals(1, ((ViewGroup) near.getParent()).indexOfChild(near));
        click(activity, "Foothills Parks · 2.1 mi");
        assertEquals(1, waitForStart(activity, OrganizationActivity.class).getIntExtra("id", 0));
        click(activity, "Challenges");
        // Opening a challenge stores it in sChallengeHandler, where its id is read.
        click(activity, "Summer Explorer");
        waitForStart(activity, ChallengeActivity.class);
        assertEquals(1, sChallengeHandler.INSTANCE.getChallenge().getId());
    }

    /** A challenge row reused for a challenge without a badge shows the placeholder, not the badge it showed before. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedChallengeRowShowsOnlyItsOwnBadge() throws Exception {
        // The two texts passed to startWith differ only in badge_image_id, 1 and null; the second
        // challenge bound below is the one that must show the placeholder.
        TestServer.startWith("near the lake.</p>\", \"badge_image_id\": 1", "near the lake.</p>\", \"badge_image_id\": null");
        TestUser.logIn(app);
        // Declared raw so onCreateViewHolder and onBindViewHolder can be called with a plain
        // ViewHolder.
        RecyclerView.Adapter rows = new ChallengesAdapter(new Calls().of(ChallengePreviewClickListener.class));
        ((ChallengesAdapter) rows).setData(List.of(challenge(1), challenge(2)));
        // A single holder is bound to both positions, as a recycler reuses one row.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(app), 0);
        ImageView badge = row.itemView.findViewById(R.id.challenge_image);
        rows.onBindViewHolder(row, 0);
        // The badge image loads later, so the wait ends when the drawable is no longer the
        // placeholder.
        awaitAdvancing(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_square);
        rows.onBindViewHolder(row, 1);
        // Binding position 1 must put the placeholder back in place of the badge just loaded.
        awaitAdvancing(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.placeholder_square);
    }

    @Test
    public void switchTheCommunityInTheGallery() {
        ActivityController<MainActivity> main = startMain(new Intent(app, MainActivity.class));
        // The gallery can be opened only once the communities list has been loaded.
        awaitAdvancing(() -> sCommunityManager.getInstance().getCommunitiesList() != null);
        click(main.get(), "Front Range");
        Intent open = waitForStart(main.get(), CommunityGalleryActivity.class);
        // Both communities are passed to the gallery in its intent.
        assertEquals(2, open.getParcelableArrayListExtra("communities").size());

        // Made anew by a turn, the gallery shows once.
        CommunityGalleryActivity gallery = Robolectric.buildActivity(CommunityGalleryActivity.class, open).setup().recreate().get();
        // After recreate the restored fragment is not added a second time, so one fragment
        // remains.
        assertEquals(1, gallery.getSupportFragmentManager().getFragments().size());
        click(gallery, "OuterSpatial");
        // The OuterSpatial tap brings up the communities fragment under its tag.
        awaitAdvancing(() -> gallery.getSupportFragmentManager().findFragmentByTag(CommunityGalleryActivity.COMMUNITIES_FRAGMENT) != null);
        Fragment list = gallery.getSupportFragmentManager().findFragmentByTag(CommunityGalleryActivity.COMMUNITIES_FRAGMENT);
        awaitAdvancing(() -> find(list.requireView(), "Western Slope") != null);
        // The row (the text's parent) is tapped with touch events, so the view on top there takes
        // it.
        tap((View) find(list.requireView(), "Western Slope").getParent());
        // Choosing Western Slope stores community 8 and closes the gallery.
        assertEquals(8, SharedPreferencesManager.getCommunityId(app));
        assertTrue(gallery.isFinishing());

        // Runs main through pause to resume, as on returning to it; on resume it shows the new
        // community.
        main.pause().stop().restart().start().resume();
        awaitAdvancing(() -> find(main.get(), "Western Slope") != null);
    }

    @Test
    public void connectActions() throws Exception {
        // An example browser activity is registered so the web intents below have an activity to
        // resolve to.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Android 11 and later show the app the browser only through a query of its manifest.
        if (queriedByManifest(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")))) {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        }

        ActivityController<MainActivity> main = startMain(new Intent(app, MainActivity.class));
        MainActivity activity = main.get();
        activity.findViewById(R.id.connect_button).performClick();
        // Tab 0 is Connect; home is hidden behind it.
        awaitAdvancing(() -> tab(activity, 0) != null && tab(activity, 0).isVisible() && tab(activity, 1).isHidden());
        click(activity, "Website");
        // A null type accepts any started activity; the browser intent carries the website address
        // as its data.
        assertEquals(Uri.parse("https://example.com"), waitForStart(activity, null).getData());
        click(activity, "info@example.com");
        // The email goes through a chooser whose EXTRA_INTENT holds the mail intent.
        Intent mail = waitForStart(activity, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(activity, "Phone");
        // The phone entry first asks for CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission result is delivered by hand, since Robolectric shows no permission
        // dialog.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once granted, the call intent is started with the tel number as its data.
        Intent call = waitForStart(activity, null);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:5555550100"), call.getData());
        click(activity, "Donate");
        assertEquals(Uri.parse("https://example.com/donate"), waitForStart(activity, null).getData());
        click(activity, "Newsletter");
        assertEquals(Uri.parse("https://example.com/newsletter"), waitForStart(activity, null).getData());
        click(activity, "Share the app");
        // Sharing also goes through a chooser whose inner intent is ACTION_SEND.
        Intent share = waitForStart(activity, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A turn of the device: the screen is made anew with Connect open, and back still returns home.
        MainActivity turned = main.recreate().get();
        // After recreate each tab tag is held by exactly one fragment, so the rebuild made no
        // duplicates.
        for (String tag : new String[] {"1", "2", "3", "4"}) {
            assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> tag.equals(f.getTag())).count());
        }
        turned.findViewById(R.id.connect_back_button).performClick();
        awaitAdvancing(() -> tab(turned, 1).isVisible() && tab(turned, 0).isHidden());
    }

    @Test
    public void aDeepLinkOfEachEntityType() {
        // The app is started by a trail link, which opens the trail's detail screen.
        ActivityController<MainActivity> main = startMain(link("trail"));
        Intent trail = waitForStart(main.get(), DetailActivity.class);
        assertEquals("Trail", trail.getStringExtra("type"));
        // A link may spell the type as the app shows it; it is handled in lower case without spaces.
        String[][] links = {{"Point%20Of%20Interest", "Point Of Interest"}, {"outing", "Outing"}, {"area", "Area"}};
        for (String[] link : links) {
            // newIntent hands each link to the running activity, as a link opened while the app is
            // up would arrive.
            main.newIntent(link(link[0]));
            assertEquals(link[1], waitForStart(main.get(), DetailActivity.class).getStringExtra("type"));
        }
        main.newIntent(link("organization"));
        waitForStart(main.get(), OrganizationActivity.class);
        main.newIntent(link("featuredcontent"));
        waitForStart(main.get(), FeaturedContentActivity.class);
        main.newIntent(link("event"));
        waitForStart(main.get(), EventActivity.class);
        main.newIntent(link("post"));
        // A post opened from a link is marked with is_from_deep_link.
        assertTrue(waitForStart(main.get(), SocialPostActivity.class).getBooleanExtra("is_from_deep_link", false));
        main.newIntent(link("challenge"));
        waitForStart(main.get(), ChallengeActivity.class);
        // A link whose id is no number opens nothing, and it is not kept for the next start.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.trailmaps.example/x?community_id=7&entity_type=trail&entity_id=ridge")));
        // No saved link is left behind for the next start.
        assertFalse(sDeepLinkHelper.isSavedDeeplinkAvailable(app));
    }

    @Test
    public void aGeofenceNotificationTapOpensItsChallengeAtItsTask() {
        TestUser.logIn(app);
        TestUser.at(app, 39.67, -105.205);
        // Posts the geofence notification the way a geofence entry would.
        NotificationHelper.sendGeofenceNotification(app, new OSChallengeGeofence(null, 7, 1, 2, 39.67, -105.205,
                "Creation Overlook", null, null, "geofence-2", 1, 50f));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The intent held by the notification's tap PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

        // MainActivity is built from the tap intent, as the system would launch it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent open = waitForStart(activity, ChallengeActivity.class);
        assertEquals(1, sChallengeHandler.INSTANCE.getChallenge().getId());

        // The challenge screen opens the geofence's task ("Name a peak") once the first location fix is in.
        ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class, open).setup().get();
        // The position is set again after the challenge screen is created, so a location fix
        // arrives while it is listening.
        TestUser.at(app, 39.67, -105.205);
        Intent task = waitForStart(challenge, ChallengeTaskActivity.class);
        // The task intent carries the geofence it was opened for, with its id.
        assertEquals("geofence-2", task.<OSChallengeGeofence>getParcelableExtra("consumed_geofence").getGeofenceId());
        ChallengeTaskActivity screen = Robolectric.buildActivity(ChallengeTaskActivity.class, task).setup().get();
        assertEquals("Which peak did you see?", ((TextView) ((ViewGroup) screen.findViewById(R.id.questions_layout)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theShareSheetCreatesAPost() throws Exception {
        TestUser.logIn(app);
        MainActivity activity = startMain(new Intent(app, MainActivity.class)).get();
        ViewGroup root = activity.findViewById(R.id.container);
        View share = null;
        // The share button is a direct child of the container and is picked out by id.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.share_button) share = root.getChildAt(i);
        }
        // Waits until the share button is shown before tapping it.
        awaitAdvancing(share::isShown);
        // A touch tap rather than performClick, so whatever view is on top at that point takes it.
        tap(share);
        awaitAdvancing(() -> activity.getSupportFragmentManager().findFragmentByTag("share_bottom_sheet") != null);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("share_bottom_sheet").requireView();
        assertTrue(find(sheet, "Add a post") != null && find(sheet, "Check in") != null);
        ((View) find(sheet, "Add a photo").getParent()).performClick();
        // The editor is started for a result, so the result can be handed back below.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CreatePostActivity.class.getName(), open.getComponent().getClassName());

        CreatePostActivity editor = Robolectric.buildActivity(CreatePostActivity.class, open).setup().get();
        ((EditText) editor.findViewById(R.id.post_edit_text)).setText("Fresh snow on the ridge.");
        editor.findViewById(R.id.photo_image_view).performClick();
        // TestUser.pickPhoto gives the editor a picked photo.
        TestUser.pickPhoto(editor);
        editor.findViewById(R.id.post_button).performClick();
        awaitAdvancing(editor::isFinishing);
        // The editor's result is handed to main by hand, since Robolectric does not deliver it.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        awaitAdvancing(() -> tab(activity, 3).isVisible() && find(activity, "Fresh snow on the ridge.") != null);
        // The new post, id 4, holds the one photo.
        assertEquals(1, TestUser.post(app, 4).getImages().size());
    }

    @Test
    public void theNoConnectionScreenAndBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The server is stopped as well as the network, so no request can get through.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Tab 5 is the no-connection screen; the wait also ends only when no network call is still
        // running.
        awaitAdvancing(() -> tab(activity, 5) != null && find(activity, "Try again") != null && !sQueryHelper.getInstance(activity).isMakingNetworkCall());

        // The server is restarted before the network comes back, so the retry reaches it.
        TestServer.start();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(activity, "Try again");
        // Try again brings back the home tab and hides the no-connection screen.
        awaitAdvancing(() -> tab(activity, 1).isVisible() && tab(activity, 5).isHidden() && find(activity, "Front Range") != null);
    }

    /** Whether an intent of the manifest's queries (action and data scheme) matches the intent. */
    private static boolean queriedByManifest(Intent intent) throws Exception {
        // Reads the manifest file from the module's source tree and takes every intent element in
        // it.
        NodeList queries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("intent");
        for (int i = 0; i < queries.getLength(); i++) {
            Element query = (Element) queries.item(i);
            // Only the first action and the first data element of each intent element are used.
            IntentFilter filter = new IntentFilter(((Element) query.getElementsByTagName("action").item(0)).getAttribute("android:name"));
            filter.addDataScheme(((Element) query.getElementsByTagName("data").item(0)).getAttribute("android:scheme"));
            // match returns a negative code when the intent does not fit; the last argument is
            // only a log tag.
            if (filter.match(intent.getAction(), null, intent.getScheme(), intent.getData(), null, "queries") >= 0) return true;
        }
        return false;
    }

    /** Starts the main screen in community 7 and waits until home shows it. */
    private ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Waits both for the community name on home and for no network call to be running, so
        // later steps start from a settled screen.
        awaitAdvancing(() -> find(main.get(), "Front Range") != null && !sQueryHelper.getInstance(main.get()).isMakingNetworkCall());
        return main;
    }

    private OSChallenge challenge(int id) {
        Calls calls = new Calls();
        // Fetches one challenge through sQueryHelper and returns the object handed to
        // onChallengeReceived.
        sQueryHelper.queryForChallenge(app, id, calls.of(GetChallengeListener.class));
        calls.await("onChallengeReceived");
        return calls.arg("onChallengeReceived");
    }

    private Intent link(String entityType) {
        // A link for entity id 1 in community 7, with the entity type put into the query.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.trailmaps.example/x?community_id=7&entity_type=" + entityType + "&entity_id=1"));
    }

    private static Fragment tab(MainActivity activity, int index) {
        // Tabs are tagged with their index as a string; null if that tab was never added.
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
    }

    /** The next activity the given one starts (of the given class, when one is given). */
    private static Intent waitForStart(Activity activity, Class<?> type) {
        // A one-element array so the lambda can store the intent it finds.
        Intent[] next = new Intent[1];
        // The permission dialog (the map asks for location) is no screen of the app.
        awaitAdvancing(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        // With a null type any started activity is accepted; a permission request is never
        // returned.
        if (type != null) assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Taps the text: the view that takes the click is the text's or its nearest parent's with a click listener. */
    private static void click(Activity activity, String text) {
        awaitAdvancing(() -> find(activity, text) != null);
        View view = find(activity, text);
        // Climbs until a view with a click listener is found, or stops at the root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view with this text, or null. */
    private static TextView find(View view, String text) {
        // Views that are not shown, and all their children, are skipped.
        if (!view.isShown()) return null;
        // contentEquals compares the string with the view's CharSequence text, spans or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger down and up on the view's middle, given to its window: the view on top there takes it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle of the view in window coordinates.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Sent to the root view, so the normal hit test picks the view on top at that point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
