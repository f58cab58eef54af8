/*
 * Builds the post screen directly from a post read from the server at position 0, then drives it
 * through taps, the comment field's Enter key, and the bottom sheets and alert dialogs those taps
 * open. click() idles the main looper after each tap so sheets and dialogs exist before they are
 * looked up. Each test checks three things: the views on screen, the post as reloaded from the
 * server after a wait, and the result intent the screen sets for its caller.
 */
package com.valvatix.outerspatial.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.models.social.OSChildPost;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A signed-in user on the post screen, opened with the extras the feeds put: liking, commenting
 * and deleting reach the server stand-in, and the result tells the feed what changed.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPostActivityTest {

    private Context app;
    private SocialPostActivity activity;

    @Before
    public void setUp() throws Exception {
        app = TestUser.signedIn();
    }

    /**
     * The position given here is echoed back as "post_position" in the results checked below.
     */
    private void open(int postId) {
        Intent intent = new Intent(app, SocialPostActivity.class)
                .putExtra("post", TestUser.post(app, postId))
                .putExtra("position", 0);
        activity = Robolectric.buildActivity(SocialPostActivity.class, intent).setup().get();
    }

    private void click(android.view.View view) {
        view.performClick();
        // Idling runs the work the click posted, such as showing a sheet or dialog, before the
        // next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickInSheet(String tag, int id) {
        // The sheet must already be shown, which the idle in the click that opened it ensures.
        click(activity.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(id));
    }

    /** Types the text and presses Enter, as the comment field sends. */
    private void sendComment(String text) {
        EditText input = activity.findViewById(R.id.comment_edit_text);
        input.setText(text);
        // Only a key-down Enter event is dispatched, with no key-up following.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private void confirm(AlertDialog dialog) {
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void openCommentMenu(int position) {
        RecyclerView comments = activity.findViewById(R.id.comments_recycler);
        // The row must already be laid out, or the view holder lookup returns null.
        click(comments.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.comment_menu_button));
    }

    @Test
    public void openAPostLikeItAndComment() {
        open(3);
        click(activity.findViewById(R.id.like_button));
        // The label updates at once; the server's count is checked only after the wait below.
        assertEquals("1 like", ((TextView) activity.findViewById(R.id.likes_text_view)).getText().toString());

        TestServer.await(() -> TestUser.post(app, 3).isLikedByUser());
        assertEquals(1, TestUser.post(app, 3).getNumberOfLikes());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("social_post_like", false));
        // The 0 given when the screen was opened comes back as an int here.
        assertEquals(0, result.getIntExtra("post_position", -1));

        sendComment("First!");
        // The label counts the new comment at once, before the wait confirms the server has it.
        assertEquals("1 comment", ((TextView) activity.findViewById(R.id.comments_text_view)).getText().toString());
        TestServer.await(() -> TestUser.post(app, 3).getNumberOfComments() == 1);
    }

    @Test
    public void commentEditAndDeleteAComment() {
        open(1);
        sendComment("Lovely light.");
        // Post 1 starts with one comment, so a count of two means the new one was saved.
        TestServer.await(() -> TestUser.post(app, 1).getNumberOfComments() == 2);
        assertEquals("2 comments", ((TextView) activity.findViewById(R.id.comments_text_view)).getText().toString());

        // Row 0 holds the seeded comment, not the one just sent; choosing Edit puts its text in
        // the field.
        openCommentMenu(0);
        clickInSheet(SocialPostActivity.COMMENT_BOTTOM_SHEET_FRAG, R.id.edit_comment);
        assertEquals("And a cool breeze.", ((EditText) activity.findViewById(R.id.comment_edit_text)).getText().toString());
        // Sending while editing replaces the comment's text instead of adding a third comment; the
        // wait checks child post 0 on the server.
        sendComment("And a cold breeze.");
        TestServer.await(() -> "And a cold breeze.".equals(TestUser.post(app, 1).getChildPosts().get(0).getPostText()));

        openCommentMenu(0);
        clickInSheet(SocialPostActivity.COMMENT_BOTTOM_SHEET_FRAG, R.id.delete_comment);
        // The delete is confirmed in an AlertDialog, which is the latest one shown.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        TestServer.await(() -> TestUser.post(app, 1).getNumberOfComments() == 1);
        // The edited comment is gone and the one sent at the start is left.
        OSChildPost left = TestUser.post(app, 1).getChildPosts().get(0);
        assertEquals("Lovely light.", left.getPostText());
        assertEquals("1 comment", ((TextView) activity.findViewById(R.id.comments_text_view)).getText().toString());

        // The comments result still carries the like the post had (post 1 is liked by the user).
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("social_post_like", false));
        // "post_comments" holds the one remaining comment.
        assertEquals(1, result.getParcelableArrayListExtra("post_comments").size());
    }

    @Test
    public void deleteAPost() {
        open(3);
        click(activity.findViewById(R.id.overflow_button));
        clickInSheet(SocialPostActivity.POST_BOTTOM_SHEET_FRAG, R.id.delete_post);
        confirm(ShadowAlertDialog.getLatestAlertDialog());

        // The screen finishes itself after the delete, and only then are its result code and
        // intent complete.
        TestServer.await(() -> activity.isFinishing());
        assertNull(TestUser.post(app, 3));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("social_post_delete", false));
        // Here "post_position" is read as a String "0", while the like result carries it as an
        // int.
        assertEquals("0", result.getStringExtra("post_position"));
    }
}
