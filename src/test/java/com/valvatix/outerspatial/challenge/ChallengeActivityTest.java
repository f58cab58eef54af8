package com.valvatix.outerspatial.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvatix.outerspatial.Calls;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.challenge.challenge_task.ChallengeTaskActivity;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.detail.DetailActivityTest;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.storage.challenge.ChallengeTaskGeofenceDBClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;


/**
 * The challenge screen on the example data: challenge 1 (the example user is enrolled; "Check in" is done, "Name a
 * peak" and "Describe the view" are not) and challenge 2 (not enrolled; its one task has a geofenced place). The
 * screen is started as MainActivity starts it: the challenge queried, handed over in sChallengeHandler, no extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest {

    /**
     * The Robolectric application, used as the context for queries, permission grants and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The JVM's default zone, taken when each test instance is built. One test changes it for the
     * whole process, so tearDown puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by startTask and read by returnResult, so the result is delivered for the very intent
     * the screen started the task with.
     */
    private ShadowActivity.IntentForResult taskStart;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestUser.reset(app);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void openChallengeShowsItsHeaderAndTasks() {
        ChallengeActivity activity = open(1);

        assertEquals("Summer Explorer", text(activity, R.id.challenge_title_text_view));
        assertEquals("Visit three places.", text(activity, R.id.challenge_desc_text_view));
        assertEquals("Participate", text(activity, R.id.challenge_button));
        assertEquals(List.of("Check in: Ready", "Name a peak: Ready", "Describe the view: Ready"), cards(activity));
        // The toolbar's back icon closes the screen.
        Toolbar toolbar = activity.findViewById(R.id.challenge_activity_toolbar);
        // The toolbar's navigation icon is one of its ImageButton children, so clicking each such
        // child reaches it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void joinAfterAcceptingTheTerms() {
        TestUser.logIn(app);
        ChallengeActivity activity = open(2);

        // Challenge 2 has no enrollment yet. The tap is expected to show the terms fragment, which
        // is found by its "terms" tag once the looper has run.
        activity.findViewById(R.id.challenge_button).performClick();
        idle();
        TermsFragment terms = (TermsFragment) activity.getSupportFragmentManager().findFragmentByTag("terms");
        assertEquals("Your location is checked near the lake.", text(terms.requireView(), R.id.terms_text_view).trim());
        terms.requireView().findViewById(R.id.accept_button).performClick();

        // Joining goes through the network, so the test waits until the button text shows the
        // enrollment.
        TestServer.await(() -> text(activity, R.id.challenge_button).startsWith("Participating since"));
        // The server now holds exactly one enrollment in challenge 2 for user 1.
        assertEquals(1, enrollments(2).size());
    }

    @Test
    public void leaveFromTheActionSheet() {
        TestUser.logIn(app);
        ChallengeActivity activity = open(1);

        ChallengeBottomSheetFragment sheet = openSheet(activity);
        assertEquals("Leave Challenge", text(sheet.requireView(), R.id.leave_challenge_text_view));
        sheet.requireView().findViewById(R.id.leave_challenge_text_view).performClick();
        // The idle lets the confirmation dialog show; its positive button confirms leaving.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TestServer.await(() -> text(activity, R.id.challenge_button).equals("Participate"));
        assertEquals(0, enrollments(1).size());
    }

    @Test
    public void startAndSubmitATask() {
        TestUser.logIn(app);
        // Opened with location granted and a far-away fix already in, as openWithLocation sets up.
        ChallengeActivity activity = openWithLocation(1);

        // The answer field is taken as child 1 of questions_layout, so this cast depends on that
        // layout's order of children.
        ChallengeTaskActivity task = startTask(activity, "Describe the view");
        ((EditText) ((android.view.ViewGroup) task.findViewById(R.id.questions_layout)).getChildAt(1)).setText("A hawk");
        task.findViewById(R.id.submit_button).performClick();
        // Online, the task screen finishes only after the server has taken the answer.
        TestServer.await(task::isFinishing);
        returnResult(activity, task);

        TestServer.await(() -> cards(activity).contains("Describe the view: Done"));
        // Enrollment 1 already held one response, for Check in, so the new answer is the second
        // entry, index 1.
        JsonObject answer = responses(1).get(1).getAsJsonObject().getAsJsonObject("response");
        assertEquals("A hawk", answer.getAsJsonArray("items").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void responseKeptOfflineIsSubmittedWithThePendingBatch() {
        TestUser.logIn(app);
        ChallengeActivity activity = openWithLocation(1);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline. The original network is kept so it
        // can be restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ChallengeTaskActivity task = startTask(activity, "Describe the view");
        task.findViewById(R.id.submit_button).performClick();
        idle();
        returnResult(activity, task);
        idle();
        // Offline, the answer is kept on the device: the card shows Pending and the server still
        // holds only the earlier response.
        assertTrue(cards(activity).contains("Describe the view: Pending"));
        assertEquals(1, responses(1).size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        ChallengeBottomSheetFragment sheet = openSheet(activity);
        // The sheet counts the responses kept offline; here that is one.
        assertEquals("Submit 1 Pending Response", text(sheet.requireView(), R.id.submit_pending_text_view));
        sheet.requireView().findViewById(R.id.submit_pending_text_view).performClick();

        TestServer.await(() -> cards(activity).contains("Describe the view: Done"));
        assertEquals(2, responses(1).size());
    }

    @Test
    public void pullToRefreshShowsWhatTheServerNowHolds() throws Exception {
        TestUser.logIn(app);
        ChallengeActivity activity = open(1);
        // Written past the app, as another device would, so the open screen knows nothing of it
        // until it refreshes.
        TestServer.graphql(app, "mutation { insert_challenge_responses(objects: [{challenge_enrollment_id: 1, challenge_task_id: 3,"
                + " response: {items: []}, submitted_at: \"2021-06-03T10:00:00\"}]) { affected_rows } }");

        DetailActivityTest.pullToRefresh(activity.findViewById(R.id.refresh_layout));

        TestServer.await(() -> cards(activity).contains("Describe the view: Done"));
    }

    @Test
    public void geofenceOfAnEnrolledChallengeNotifiesAlsoAfterARefreshUntilItsTaskIsAnswered() throws Exception {
        TestUser.logIn(app);
        // The enrollment is made on the server before the screen opens, so challenge 2 is shown as
        // enrolled.
        TestServer.graphql(app, "mutation { insert_challenge_enrollments(objects: [{challenge_id: 2}]) { affected_rows } }");
        ChallengeActivity activity = openWithLocation(2);
        // Geofences are stored in a local database in the background, so the test polls for the
        // stored row.
        TestServer.await(() -> storedGeofence("mirror-north") != null);
        // The first permission in the screen's last request is expected to be the one for posting
        // notifications.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The refresh, and the wait for loading_layout to hide, come before the move. This shows
        // the geofence still notifies after a refresh.
        DetailActivityTest.pullToRefresh(activity.findViewById(R.id.refresh_layout));
        TestServer.await(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);

        // The first fix at 39.0, -104.0 was far from the lake; this fix is inside the geofence, so
        // exactly one notification should follow.
        TestUser.at(app, 39.6605, -105.2005);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.await(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Mirror Lake", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the notification should open MainActivity with a geofence extra carrying
        // challenge 2's id.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.valvatix.outerspatial.MainActivity", tap.getComponent().getClassName());
        assertEquals(Integer.valueOf(2), ((OSChallengeGeofence) tap.getParcelableExtra("geofence")).getChallengeId());

        // The task answered online takes its geofences with it.
        ChallengeTaskActivity task = startTask(activity, "Find the lake");
        task.findViewById(R.id.submit_button).performClick();
        TestServer.await(task::isFinishing);
        returnResult(activity, task);
        // Once the task is answered online, its stored geofence row is removed.
        TestServer.await(() -> storedGeofence("mirror-north") == null);
    }

    @Test
    public void backgroundLocationSettingsOpenTheAppsOwnDetails() throws Exception {
        TestUser.logIn(app);
        TestServer.graphql(app, "mutation { insert_challenge_enrollments(objects: [{challenge_id: 2}]) { affected_rows } }");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With location already granted, opening challenge 2 is expected to show a platform
        // android.app.AlertDialog, not the appcompat dialog used for leaving. Its positive button
        // should start the app's details settings.
        ChallengeActivity activity = open(2);

        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's data has the form package:<name>, so its scheme-specific part is
        // the package name.
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void toDoTabListsEveryCardAndDoneTabOnlyTheDoneOnes() {
        TestUser.logIn(app);
        ChallengeActivity activity = open(1);
        // Signed in, the example user's earlier check-in shows the first card as Done.
        assertEquals(List.of("Check in: Done", "Name a peak: Ready", "Describe the view: Ready"), cards(activity));

        activity.findViewById(R.id.done_layout).performClick();
        // The Done tab keeps only the done cards; the To do tab at 856 lists all three again.
        assertEquals(List.of("Check in: Done"), cards(activity));
        activity.findViewById(R.id.to_do_layout).performClick();
        assertEquals(3, cards(activity).size());
    }

    @Test
    public void submittedCardShowsTheDayAndTimeOfTheDevicesZone() {
        // Submitted 2021-06-02 08:06 UTC, which is the evening before in Honolulu.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"));
        TestUser.logIn(app);
        ChallengeActivity activity = open(1);

        // The first card is Check in. 08:06 UTC at UTC-10 (Honolulu has no daylight time) gives
        // 22:06 on Jun 1.
        assertEquals("• Completed Jun 1, 2021 at 10:06 PM", text(cardViews(activity).get(0), R.id.status_text_view));
    }

    /** Queries the challenge as MainActivity does, hands it over and starts the screen. */
    private ChallengeActivity open(int challengeId) {
        Calls calls = new Calls();
        // The Calls proxy records the listener calls. await runs the main looper until
        // onChallengeReceived arrives; a failed query only times out after 20 s.
        sQueryHelper.queryForChallenge(app, challengeId, calls.of(GetChallengeListener.class));
        calls.await("onChallengeReceived");
        sChallengeHandler.INSTANCE.setChallenge(calls.<OSChallenge>arg("onChallengeReceived"));
        // The intent carries no extras, and setup() takes the activity through create, start,
        // resume and visible.
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, new Intent(app, ChallengeActivity.class)).setup().get();
        idle();
        return activity;
    }

    /**
     * Location on; the screen asks for the permission when it starts, the user allows it, and the first fix (far from
     * the lake) comes in.
     */
    private ChallengeActivity openWithLocation(int challengeId) {
        locationOn();
        ChallengeActivity activity = open(challengeId);
        // The screen's own permission request is answered as granted. A new int array is all
        // zeros, and 0 is PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        TestUser.at(app, 39.0, -104.0);
        idle();
        return activity;
    }

    /** Location and GPS on, the permission not granted yet (the screen asks for it). */
    private void locationOn() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Taps the card and follows the start of the task screen. */
    private ChallengeTaskActivity startTask(ChallengeActivity activity, String title) {
        for (View card : cardViews(activity)) {
            if (text(card, R.id.title_tv).equals(title)) card.performClick();
        }
        idle();
        // Other activities may have been started before the task screen. Those, including any
        // without a component, are skipped. The assertion ends the loop with a failure once no
        // started activity is left.
        do {
            taskStart = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("the task screen was not started", taskStart);
        } while (taskStart.intent.getComponent() == null
                || !ChallengeTaskActivity.class.getName().equals(taskStart.intent.getComponent().getClassName()));
        // The task screen is built from the same intent the challenge screen started, so its
        // extras are the ones the app put there.
        return Robolectric.buildActivity(ChallengeTaskActivity.class, taskStart.intent).setup().get();
    }

    private void returnResult(ChallengeActivity activity, ChallengeTaskActivity task) {
        // The result code and data are taken from what the task screen set before finishing.
        shadowOf(activity).receiveResult(taskStart.intent, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        idle();
    }

    private ChallengeBottomSheetFragment openSheet(ChallengeActivity activity) {
        // Choosing the overflow item is expected to show the sheet tagged "bottom_sheet_fragment".
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_overflow));
        idle();
        return (ChallengeBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_sheet_fragment");
    }

    /** The task cards shown, as "title: badge". */
    private static List<String> cards(ChallengeActivity activity) {
        List<String> cards = new ArrayList<>();
        for (View card : cardViews(activity)) {
            cards.add(text(card, R.id.title_tv) + ": " + text(card, R.id.task_status_badge));
        }
        return cards;
    }

    private static List<View> cardViews(ChallengeActivity activity) {
        // The fragment's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("task_frag").requireView();
        // An exact width and an unspecified height let the list lay out every card as a child
        // view, not only those that fit a screen, so cards() sees all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            views.add(list.getChildAt(i));
        }
        return views;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private OSChallengeGeofence storedGeofence(String geofenceId) {
        // Room refuses queries on the main thread by default, so the lookup runs on a separate
        // thread and the test waits for it. Any failure is rethrown as an AssertionError so the
        // test fails.
        try {
            return Executors.newSingleThreadExecutor().submit(() -> ChallengeTaskGeofenceDBClient.Companion
                    .getDBInstanceForGeofences(app).challengeTaskGeofenceDAO().getGeofence(geofenceId)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The example user's enrollments in the challenge as the server holds them. */
    private JsonArray enrollments(int challengeId) {
        try {
            // User 1 is taken here as the example user. The returned array is empty when that user
            // has no enrollment in the challenge.
            return TestServer.graphql(app, "{ challenges(where: {id: {_eq: " + challengeId + "}}) { enrollments(where: {user_id: {_eq: 1}})"
                    + " { id responses { challenge_task_id response } } } }")
                    .getAsJsonArray("challenges").get(0).getAsJsonObject().getAsJsonArray("enrollments");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JsonArray responses(int challengeId) {
        // Reads the first enrollment's responses, so the user must hold at least one enrollment in
        // the challenge.
        return enrollments(challengeId).get(0).getAsJsonObject().getAsJsonArray("responses");
    }
}
