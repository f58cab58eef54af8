/*
 * Opens the signed-in main screen, switches to the social tab and waits until the feed fragment
 * tagged "3" has a view and an adapter holding two posts. Rows are read through row(), which idles
 * the main looper and forces a measure and layout at a fixed 1080x1920 size so the list binds the
 * requested position before its view holder is looked up. The first test likes post 3 in row 0,
 * opens post 1 from row 1 and replays the post screen's result. The second test seeds 20 posts and
 * checks that refresh clears the list and loads a first page, and that reaching the last row loads
 * the next page.
 */
package com.valvatix.outerspatial.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.MainActivity;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The community feed (SocialFragment) in the main screen's social tab: posts, likes, opening a post and taking back
 * what the post screen returns, refresh and the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    private Context app;
    private MainActivity main;
    private SocialFragment feed;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = TestUser.signedIn();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.navigation_social).performClick();
        // The fragment is found inside the wait because it appears only after the tab switch is
        // processed; assigning feed in the condition keeps the instance that passed.
        TestServer.await(() -> (feed = (SocialFragment) main.getSupportFragmentManager().findFragmentByTag("3")) != null
                && feed.getView() != null && feed.getAdapter() != null && feed.getAdapter().getItemCount() == 2);
        list = feed.requireView().findViewById(R.id.social_posts_recycler);
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        // These exact specs give the list a screen-sized area to lay out, so the scrolled-to row
        // is bound and findViewHolderForAdapterPosition does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPostsLikesOpensAPostAndTakesBackItsLike() {
        assertEquals("Great views today.", text(1, R.id.body_text_view));

        row(0).findViewById(R.id.like_button).performClick();
        // The label changes at once on the click, before the server answers; the wait below checks
        // that the like reached post 3.
        assertEquals("1 like", text(0, R.id.likes_text_view));
        TestServer.await(() -> TestUser.post(app, 3).isLikedByUser());

        row(1).performClick();
        ShadowActivity.IntentForResult opened;
        do {
            // Earlier actions may have started other activities for a result, so the queue is
            // drained until the intent aimed at SocialPostActivity turns up; an intent without a
            // component counts as no match.
            opened = shadowOf(main).getNextStartedActivityForResult();
        } while (!SocialPostActivity.class.getName().equals(opened.intent.getComponent() == null ? null : opened.intent.getComponent().getClassName()));
        // Row 1 holds post 1, and its adapter position travels as the "position" extra.
        assertEquals(1, ((OSSocialPostDetails) opened.intent.getParcelableExtra("post")).getId());
        assertEquals(1, opened.intent.getIntExtra("position", -1));

        // post 1 is already liked by the user: the post screen's "liked" result must not add another
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("update_post", true).putExtra("social_post_like", true).putExtra("post_position", 1));
        assertEquals("1 like", text(1, R.id.likes_text_view));
    }

    @Test
    public void refreshLoadsTheNewestPageAndTheEndOfTheListTheNext() throws Exception {
        StringBuilder posts = new StringBuilder();
        // Twenty new posts fill the first page after refresh on their own, which the count of 20
        // below relies on.
        for (int i = 0; i < 20; i++) {
            posts.append("{feature_type: \"Trail\", feature_id: 1, post_type: \"post\", visibility: \"public\", post_text: \"Note ").append(i).append("\"}");
        }
        // The posts are inserted straight through GraphQL, so the feed sees them only after a
        // refresh.
        TestServer.graphql(app, "mutation { insert_posts(objects: [" + posts + "]) { affected_rows } }");

        feed.onRefresh();
        // Refresh empties the adapter right away, before the first page comes back.
        assertEquals(0, list.getAdapter().getItemCount());
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        // "Note 19", the last one inserted, is on top, so the newest post comes first.
        assertEquals("Note 19", text(0, R.id.body_text_view));

        // Laying out row 19, the last of the page, starts the next-page load; 22 is the 20 notes
        // plus the two seeded posts.
        row(19);
        TestServer.await(() -> list.getAdapter().getItemCount() == 22);

        // After another refresh the end of the list loads the next page again.
        feed.onRefresh();
        // The refresh drops back to 20, so the second page loaded earlier is not kept.
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        row(19);
        TestServer.await(() -> list.getAdapter().getItemCount() == 22);
        // Position 21 holds the older seeded post, so the second page continued where the
        // refreshed first page ended.
        assertEquals("Great views today.", text(21, R.id.body_text_view));
    }
}
