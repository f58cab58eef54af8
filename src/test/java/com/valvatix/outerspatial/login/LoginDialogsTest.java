/*
 * Robolectric tests of UserDialogFragment as it opens for a signed-out user on SocialPostActivity.
 * setUp opens post 1, taps like, and idles the main looper so the dialog's fragment transaction
 * runs. The helpers dialog, click and type find the dialog by tag and act on its views. Tests walk
 * the start, log-in, sign-up and need-help pages. They check toasts, stored tokens and the
 * sUserManager user, and whether the dialog is gone.
 */
package com.valvatix.outerspatial.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The account dialog as a signed-out user meets it: liking a post asks for the login, and the
 * dialog's pages log in, sign up and ask for a password reset against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {

    /**
     * Kept so a test can recreate the activity, as a turn of the device does.
     */
    private ActivityController<SocialPostActivity> controller;
    private SocialPostActivity activity;

    @Before
    public void setUp() throws Exception {
        // signedOut gives the context used to build the intent and to fetch post 1.
        Context app = TestUser.signedOut();
        Intent intent = new Intent(app, SocialPostActivity.class)
                .putExtra("post", TestUser.post(app, 1))
                .putExtra("position", 0);
        controller = Robolectric.buildActivity(SocialPostActivity.class, intent).setup();
        activity = controller.get();
        // For a signed-out user, the like tap brings up the account dialog that every test works
        // on.
        activity.findViewById(R.id.like_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UserDialogFragment dialog() {
        // Null once the dialog has been dismissed; tests assert that.
        return (UserDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UserDialogFragment");
    }

    private void click(int id) {
        dialog().requireView().findViewById(id).performClick();
        // Idling lets the page switch or any posted work run before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; the button click that submits it comes separately.
     */
    private void type(int id, String text) {
        ((EditText) dialog().requireView().findViewById(id)).setText(text);
    }

    @Test
    public void logIn() {
        // Wide enough to read: most of the screen's width.
        assertTrue(dialog().requireDialog().getWindow().getDecorView().getWidth() > activity.getWindow().getDecorView().getWidth() / 2);
        // Leaves the start page for the log-in page.
        click(R.id.start_log_in_button);
        type(R.id.email_text_field, TestUser.EMAIL);
        type(R.id.password_text_field, TestUser.PASSWORD);
        click(R.id.log_in_button);

        // Waits for sUserManager to hold the logged-in user after the server round trip.
        TestServer.await(() -> sUserManager.getInstance().getTokenedUser() != null);
        assertEquals(TestUser.EMAIL, sUserManager.getInstance().getTokenedUser().getUser().getEmail());
        assertNotNull(SharedPreferencesManager.getPasswordGrantRefreshToken(activity));
        assertTrue(SharedPreferencesManager.isUserLoggedIn(activity));
        // A successful log-in dismisses the dialog.
        assertNull(dialog());
        // The comment input is shown to a logged-in user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.comment_input_layout).getVisibility());
    }

    @Test
    public void signUp() {
        click(R.id.create_account_button);
        type(R.id.email_text_field, TestUser.EMAIL);
        type(R.id.password_text_field, "longtrail");
        click(R.id.sign_up_button);
        // The first sign-up uses an address the server already has, so the latest toast reports it
        // as in use.
        TestServer.await(() -> "That email address is already in use. Please try again.".equals(ShadowToast.getTextOfLatestToast()));

        // Only the email changes; the password field still holds longtrail.
        type(R.id.email_text_field, "new.hiker@example.com");
        click(R.id.sign_up_button);

        TestServer.await(() -> sUserManager.getInstance().getTokenedUser() != null);
        assertEquals("new.hiker@example.com", sUserManager.getInstance().getTokenedUser().getUser().getEmail());
        // After a successful sign-up the dialog stays open on its email confirmation page until
        // the done button.
        assertEquals(View.VISIBLE, dialog().requireView().findViewById(R.id.email_confirmation_layout).getVisibility());
        click(R.id.email_done_button);
        assertNull(dialog());
    }

    /** Made anew by a turn of the device, the open login page still answers its close button. */
    @Test
    public void aLoginPageMadeAnewStillCloses() {
        click(R.id.start_log_in_button);
        // recreate rebuilds the activity and the fragment manager restores the dialog. The field
        // is reassigned so dialog() looks in the new activity.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button of the restored log-in page returns to the start page.
        click(R.id.login_close_button);
        assertEquals(View.VISIBLE, dialog().requireView().findViewById(R.id.user_start_layout).getVisibility());
    }

    @Test
    public void needHelpSendsThePasswordReset() {
        click(R.id.need_help_button);
        type(R.id.email_text_field, TestUser.EMAIL);
        click(R.id.reset_button);

        // The toast confirms the reset was asked for, and the dialog then closes.
        TestServer.await(() -> "Check your email to finish resetting your password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog());
    }

    @Test
    public void formsRefuseWhatTheServerWouldNot() {
        click(R.id.create_account_button);
        type(R.id.email_text_field, "new.hiker@example.com");
        type(R.id.password_text_field, "short");
        click(R.id.sign_up_button);
        // The password short has 5 characters, under the 8 the message names. It is checked right
        // after the click, with no wait for the server.
        assertEquals("Password is invalid. Please use at least 8 characters", ShadowToast.getTextOfLatestToast());

        click(R.id.sign_up_close_button);
        // The sign-up close button returns to the start page.
        assertEquals(View.VISIBLE, dialog().requireView().findViewById(R.id.user_start_layout).getVisibility());
        click(R.id.need_help_button);
        type(R.id.email_text_field, "not-an-address");
        click(R.id.reset_button);
        // An address with no @ is refused with this toast, also with no wait.
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
    }
}
