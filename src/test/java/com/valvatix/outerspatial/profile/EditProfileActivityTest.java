/*
 * Exercises the profile editor for a signed-in user: saving new names and a photo, the
 * no-connection dialog when offline, and changing the email and logging out from the account
 * bottom sheet. setUp signs the test user in and builds a fresh activity for each test.
 * accountAction opens the sheet and taps one item, idling the main looper after each step so the
 * fragment and its effects exist before the next lookup. Results are checked on screen, by
 * reloading the user, or by querying the server directly.
 */
package com.valvatix.outerspatial.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;


import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The signed-in user's profile editor and its account sheet, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * The context from signedIn, used later to reload the user and read the stored preferences.
     */
    private Context app;
    private EditProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        app = TestUser.signedIn();
        activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    private void accountAction(int id) {
        activity.findViewById(R.id.more_button).performClick();
        // Idling runs the pending fragment transaction; without it findFragmentByTag would return
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag(EditProfileBottomSheetFrag.TAG)
                .requireView().findViewById(id).performClick();
        // Lets the item's effects, such as a dialog or finishing the screen, run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editProfileNamesAndPhoto() throws Exception {
        EditText firstName = activity.findViewById(R.id.first_name_edit_text);
        // The field is prefilled from the signed-in user.
        assertEquals("Pat", firstName.getText().toString());
        firstName.setText("Patricia");
        activity.findViewById(R.id.user_image_view_layout).performClick();
        TestUser.pickPhoto(activity);
        activity.findViewById(R.id.save_text_view).performClick();

        // The save runs against the server, so the test waits until the screen finishes before
        // checking its result.
        TestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        OSTokenedUser user = TestUser.reloadUser(app);
        assertEquals("Patricia", user.getUser().getProfile().getFirstName());
        // The stored photo file is only checked to differ from the given name, not to equal any
        // particular one.
        assertNotEquals("photo.png", user.getUser().getProfile().getPhotoFile());
    }

    /** Offline, a save tells that there is no connection, in a dialog made on this screen (a device shows no other). */
    @Test
    public void offlineASaveTellsThereIsNoConnection() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.first_name_edit_text)).setText("Patricia");
        activity.findViewById(R.id.save_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Context made = dialog.getContext();
        // Dialogs wrap their context, for example in a themed wrapper, so base contexts are
        // unwrapped until an Activity or a non-wrapper is reached.
        while (made instanceof ContextWrapper && !(made instanceof Activity)) {
            made = ((ContextWrapper) made).getBaseContext();
        }
        assertEquals(activity, made);
    }

    @Test
    public void changeEmail() {
        accountAction(R.id.update_email);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("pat@example.com");
        // The positive button submits the address typed into the dialog's edit_text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestServer.await(() -> "Check your new email address to confirm the change.".equals(ShadowToast.getTextOfLatestToast()));
        // The reloaded user must carry the new address once the confirmation toast has shown.
        assertEquals("pat@example.com", TestUser.reloadUser(app).getUser().getEmail());
    }

    @Test
    public void logOut() {
        // Read before logging out, since logging out clears the stored credentials.
        String token = SharedPreferencesManager.getPasswordGrantAccessToken(app);
        accountAction(R.id.log_out);

        assertTrue(activity.isFinishing());
        assertNull(sUserManager.getInstance().getTokenedUser());
        assertFalse(SharedPreferencesManager.isUserLoggedIn(app));
        // the server ends the session: the old token no longer opens the account
        TestServer.await(() -> status(token) == 401);
    }

    /** The stand-in answers a password-reset request with 401 only when the token is not a live session. */
    private static int status(String token) {
        // The server's base URL comes from the outerspatial.server system property, and the
        // request posts an empty JSON body with the token as a Bearer header.
        Request request = new Request.Builder().url(System.getProperty("outerspatial.server") + "/v2/users/password")
                .post(RequestBody.create("{}", MediaType.get("application/json")))
                .header("Authorization", "Bearer " + token).build();
        // try-with-resources closes the response, releasing its connection on each poll.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        } catch (java.io.IOException e) {
            // -1 never equals 401, so a connection error keeps the caller's wait going rather than
            // throwing.
            return -1;
        }
    }
}
