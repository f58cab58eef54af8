/*
 * Runs the post editor under Robolectric against the test server reached through TestServer and
 * TestUser. One test uploads a photo post with null listeners and waits until post 4 has exactly
 * one image. The other test opens post 1's screen, goes through the overflow sheet to the editor,
 * changes the text and visibility, and posts. It then hands the editor's result back to the post
 * screen by hand. Order matters: the editor must finish before its result is read, and the main
 * looper must idle after the result is delivered so the post screen redraws.
 */
package com.valvatix.outerspatial.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Spinner;


import com.apollographql.apollo.api.FileUpload;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.social.create.CreatePostActivity;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The post editor started as the post screen starts it: an edit changes the post's text and
 * visibility, and the post screen shows the new text. (A new post from the share sheet is in
 * MainActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePostActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Every later server lookup and intent in this class uses the context that signing in
        // returns.
        app = TestUser.signedIn();
    }

    /** A photo post made without listeners (which uploadPost allows) still gets its photo. */
    @Test
    public void aPhotoPostWithoutListenersGetsItsPhoto() {
        // The wait below looks the new post up by id 4.
        SocialQueryHelper.uploadPost(app, null, null, 1, "Trail", "Snow on the ridge.", null, null, 0.5f,
                new FileUpload("image/png", "stubs/server/images/photo.png"), 0, false);
        // Post 4 is read three times because it is null until the upload lands and its image list
        // may be null or empty until the file is attached; only exactly one image passes.
        TestServer.await(() -> TestUser.post(app, 4) != null && TestUser.post(app, 4).getImages() != null
                && TestUser.post(app, 4).getImages().size() == 1);
    }

    @Test
    public void editAPostFromThePostScreen() {
        Intent open = new Intent(app, SocialPostActivity.class).putExtra("post", TestUser.post(app, 1)).putExtra("position", 0);
        SocialPostActivity postScreen = Robolectric.buildActivity(SocialPostActivity.class, open).setup().get();
        postScreen.findViewById(R.id.overflow_button).performClick();
        // Idling runs the posted work that shows the bottom sheet, so the tag lookup below finds
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        postScreen.getSupportFragmentManager().findFragmentByTag(SocialPostActivity.POST_BOTTOM_SHEET_FRAG)
                .requireView().findViewById(R.id.edit_post).performClick();
        // The edit button starts the editor for a result, and building the editor from this same
        // intent starts it with the extras the post screen put.
        Intent started = shadowOf(postScreen).getNextStartedActivityForResult().intent;

        CreatePostActivity editor = Robolectric.buildActivity(CreatePostActivity.class, started).setup().get();
        EditText text = editor.findViewById(R.id.post_edit_text);
        // The field starts with post 1's current text, carried in the intent.
        assertEquals("Great views today.", text.getText().toString());
        text.setText("Great views and wind.");
        ((Spinner) editor.findViewById(R.id.visibility_spinner)).setSelection(1);
        editor.findViewById(R.id.post_button).performClick();
        // The editor's result code and intent are set only once it finishes, so they are read
        // after this wait.
        TestServer.await(editor::isFinishing);
        // Robolectric does not pass results between activities, so the editor's result is
        // delivered to the post screen with the intent that started the editor.
        shadowOf(postScreen).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Great views and wind.", TestUser.post(app, 1).getPostText());
        assertEquals(1, TestUser.post(app, 1).getVisibilityInt());
        LinearLayout body = postScreen.findViewById(R.id.body_text_layout);
        // A single child shows the new text replaced the old one in the body rather than sitting
        // beside it.
        assertEquals(1, body.getChildCount());
        assertEquals("Great views and wind.", ((TextView) body.getChildAt(0)).getText().toString());
        // The default of 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, shadowOf(postScreen).getResultIntent().getIntExtra("updated_post_visibility", 0));
    }
}
