/*
 * Drives the organization screen under Robolectric against the test server. The tests cover
 * opening it from a trail's owner banner, switching between its info, map and social pages, and
 * the connect screen's website, phone, email and back actions. They also cover the donate link,
 * pull-to-refresh, and the account dialog after a failed password reset. open builds the activity
 * and waits until page 0 has a view and the loading layout is hidden, so each test starts on a
 * loaded screen. page, texts and pullToRefresh come from DetailActivityTest, and awaitAdvancing
 * waits for each condition to hold.
 */
package com.valvatix.outerspatial.organization;

import static com.valvatix.outerspatial.TestServer.awaitAdvancing;
import static com.valvatix.outerspatial.detail.DetailActivityTest.page;
import static com.valvatix.outerspatial.detail.DetailActivityTest.pullToRefresh;
import static com.valvatix.outerspatial.detail.DetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.detail.DetailActivity;
import com.valvatix.outerspatial.detail.DetailActivityTest;
import com.valvatix.outerspatial.social.SocialFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The organization screen, opened from a feature's owner banner (extra "id"), and its connect screen. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Clears any signed-in state or stored data left by an earlier test.
        TestUser.reset(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openFromAFeatureAndSwitchTabs() {
        DetailActivity detail = DetailActivityTest.open("Trail", 1);
        // The owner banner sits on the first page of the trail's detail screen.
        page(detail, 0).getView().findViewById(R.id.owner_banner).performClick();
        // The started Intent is polled for, then taken by getNextStartedActivity and opened like
        // any other organization Intent.
        awaitAdvancing(() -> shadowOf(detail).peekNextStartedActivity() != null);
        OrganizationActivity activity = open(shadowOf(detail).getNextStartedActivity());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Foothills Parks", toolbar.getTitle().toString());
        assertEquals("Organization", toolbar.getSubtitle().toString());
        String shown = texts(page(activity, 0).getView());
        // The shown text is the failure message, so a failing run prints what the page actually
        // showed.
        assertTrue(shown, shown.contains("Keeps the foothills open.") && shown.contains("Park map"));

        activity.findViewById(R.id.map_layout).performClick();
        // The page must be the map fragment and have a view before the pager's position is
        // checked.
        awaitAdvancing(() -> page(activity, 1) instanceof OrganizationMapFragment && page(activity, 1).getView() != null);
        // Position 1 confirms that the click moved the pager and did not only create the fragment.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.detail_view_pager)).getCurrentItem());

        activity.findViewById(R.id.social_layout).performClick();
        // Waits until the social page has loaded posts, not just until the fragment exists.
        awaitAdvancing(() -> page(activity, 2) instanceof SocialFragment && texts(page(activity, 2).getView()).contains("Great views today."));
    }

    @Test
    public void connectOpensTheOrganizationsLinks() {
        OrganizationActivity activity = open(organization(1));
        page(activity, 0).getView().findViewById(R.id.connect_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrganizationConnectActivity.class.getName(), intent.getComponent().getClassName());

        // The connect screen is built from the exact Intent the click produced, so it gets
        // whatever extras the organization screen put in.
        OrganizationConnectActivity connect = Robolectric.buildActivity(OrganizationConnectActivity.class, intent).setup().get();
        View screen = connect.getWindow().getDecorView();
        // The link rows are found by their visible label through withText.
        withText(screen, "Website").performClick();
        assertEquals("https://example.com/parks", shadowOf(connect).getNextStartedActivity().getDataString());
        withText(screen, "Phone").performClick();
        Intent dial = shadowOf(connect).getNextStartedActivity();
        // Phone must open the dialer with ACTION_DIAL and a tel: URI, not place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());
        assertTrue(texts(screen).contains("info@example.com"));

        screen.findViewById(R.id.connect_back_button).performClick();
        assertTrue(connect.isFinishing());
    }

    @Test
    public void donateOpensTheDonateLink() {
        // Registers a browser-like activity for this exact view Intent, so the package manager
        // reports a handler for the donate link.
        Intent donate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/donate"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(donate, browser);

        OrganizationActivity activity = open(organization(1));
        page(activity, 0).getView().findViewById(R.id.donate_button).performClick();
        assertEquals("https://example.com/donate", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullToRefreshReloadsThePages() throws Exception {
        OrganizationActivity activity = open(organization(1));
        ViewPager2 pager = activity.findViewById(R.id.detail_view_pager);
        RecyclerView.Adapter<?> before = pager.getAdapter();
        // Restarts the server with these two strings; after the refresh, page 0 is expected to
        // show the second one.
        TestServer.startWith("Keeps the foothills open.", "Keeps the foothills open all year.");
        pullToRefresh(page(activity, 0).getView().findViewById(R.id.refresh_layout));
        // A refresh is detected by a new adapter instance, compared by identity with the one saved
        // before, plus the same loaded-page conditions that open uses.
        awaitAdvancing(() -> pager.getAdapter() != before && page(activity, 0) != null && page(activity, 0).getView() != null
                && activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertTrue(texts(page(activity, 0).getView()).contains("Keeps the foothills open all year."));
    }

    @Test
    public void aFailedPasswordResetLeavesTheAccountDialogUsable() {
        OrganizationActivity activity = open(organization(1));
        // Calls the login-required path directly, with a null argument, to bring up the account
        // dialog without a like button.
        activity.onLoginRequiredForLike(null);
        awaitAdvancing(() -> activity.getSupportFragmentManager().findFragmentByTag("UserDialogFragment") != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("UserDialogFragment").requireView();
        dialog.findViewById(R.id.need_help_button).performClick();
        ((EditText) dialog.findViewById(R.id.email_text_field)).setText("nobody@example.com");
        dialog.findViewById(R.id.reset_button).performClick();
        // Waits for the failure toast, after which the dialog's loading layout must be hidden
        // again.
        awaitAdvancing(() -> "The password reset failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, dialog.findViewById(R.id.loading_layout).getVisibility());
    }

    private static Intent organization(int id) {
        // OrganizationActivity reads the organization to load from the extra "id".
        return new Intent(RuntimeEnvironment.getApplication(), OrganizationActivity.class).putExtra("id", id);
    }

    /**
     * Builds the activity through setup, then waits until the first page is shown and loading has
     * finished.
     */
    private static OrganizationActivity open(Intent intent) {
        OrganizationActivity activity = Robolectric.buildActivity(OrganizationActivity.class, intent).setup().get();
        awaitAdvancing(() -> page(activity, 0) != null && page(activity, 0).getView() != null
                && activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Depth-first, in child order, it returns the first TextView whose text matches, or null if
     * none does.
     */
    private static View withText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
