/*
 * Starts SocialPostsActivity for user 1 with a "type" of "post" or "check-in", waits for the
 * list's adapter, then idles the main looper so rows are bound before they are read. The single
 * test checks that the post list shows post 1 and opens it for a result. It checks that an OK
 * result coming back makes this activity set "update_post" in its own result. It also checks that
 * the check-in list shows post 3 with its check-in banner visible.
 */
package com.valvatix.outerspatial.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile's lists of the user's posts and check-ins, started with the extras the main screen
 * puts ("type", "user_id").
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPostsActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = TestUser.signedIn();
    }

    private SocialPostsActivity start(String type) {
        Intent intent = new Intent(app, SocialPostsActivity.class).putExtra("type", type).putExtra("user_id", 1);
        SocialPostsActivity activity = Robolectric.buildActivity(SocialPostsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.social_posts_recycler);
        // The adapter is set only after the data arrives; the idle that follows binds the rows so
        // row() finds view holders.
        TestServer.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View row(SocialPostsActivity activity, int position) {
        // No layout is forced here; this relies on the rows start() already bound.
        return ((RecyclerView) activity.findViewById(R.id.social_posts_recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aUsersPostsList() {
        SocialPostsActivity posts = start("post");
        assertEquals(1, ((RecyclerView) posts.findViewById(R.id.social_posts_recycler)).getAdapter().getItemCount());
        assertEquals("Great views today.", ((TextView) row(posts, 0).findViewById(R.id.body_text_view)).getText().toString());

        row(posts, 0).performClick();
        Intent opened = shadowOf(posts).getNextStartedActivityForResult().intent;
        assertEquals(SocialPostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, ((OSSocialPostDetails) opened.getParcelableExtra("post")).getId());
        // a change on the post screen tells the main screen to reload its feed
        shadowOf(posts).receiveResult(opened, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(true, shadowOf(posts).getResultIntent().getBooleanExtra("update_post", false));

        // Each start() builds a separate activity with its own list, so the post list above stays
        // untouched.
        SocialPostsActivity checkIns = start("check-in");
        assertEquals(View.VISIBLE, row(checkIns, 0).findViewById(R.id.check_in_banner).getVisibility());
        // Casting to SocialPostsAdapter reaches getPosts, which the base RecyclerView adapter does
        // not have.
        assertEquals(3, ((SocialPostsAdapter) ((RecyclerView) checkIns.findViewById(R.id.social_posts_recycler)).getAdapter()).getPosts().get(0).getId());
    }
}
