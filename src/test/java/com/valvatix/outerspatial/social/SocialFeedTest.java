package com.valvatix.outerspatial.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.api.Response;
import com.valvatix.outerspatial.AreaQuery;
import com.valvatix.outerspatial.MainActivityViewModel;
import com.valvatix.outerspatial.OutingQuery;
import com.valvatix.outerspatial.PointsOfInterestQuery;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.TrailQuery;
import com.valvatix.outerspatial.detail.DetailSocialFragment;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;
import com.valvatix.outerspatial.utilities.refresh.DetailRefreshListener;
import com.valvatix.outerspatial.utilities.refresh.MainActivityRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The community feed (SocialFragment) in a host that does what the main screen does with it: loads
 * the feed into its MainActivityViewModel, sends likes, asks for the next page and opens posts; and
 * the feature's feed (DetailSocialFragment) taking back what the post screen returns.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    public static class Host extends AppCompatActivity implements SocialFeedListener, MainActivityRefreshListener, SocialAPIListener, DetailRefreshListener {
        final List<Integer> pagesAfter = new ArrayList<>();
        int refreshes;
        SocialFragment feed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            feed = new SocialFragment();
            getSupportFragmentManager().beginTransaction().add(root.getId(), feed, "3").commitNow();
        }

        public void onPostClicked(OSSocialPostDetails post, int position) {
            startActivity(new Intent(this, SocialPostActivity.class).putExtra("post", post).putExtra("position", position));
        }
        public void onLikeClicked(OSSocialPostDetails post, int position) { SocialQueryHelper.likePost(this, this, post); }
        public void onRemoveLikeClicked(OSSocialPostDetails post, int position) { }
        public void onCommentClicked(OSSocialPostDetails post, int position) { onPostClicked(post, position); }
        public void onPaginationLimitReached(int offset) { pagesAfter.add(offset); }
        public void onLoginRequiredForLike(OSSocialPostDetails post) { }
        public void onPostComment(int postId, String comment) { }
        public void onHomeScreenRefreshRequested() { }
        public void onProfileRefreshRequested() { }
        public void onSocialRefreshRequested() { refreshes++; }
        public void onRetrievingPosts() { }
        public void onPostsReceived(ArrayList<OSSocialPostDetails> posts) {
            runOnUiThread(() -> {
                new ViewModelProvider(this).get(MainActivityViewModel.class).setPosts(posts);
                feed.updateAdapter();
            });
        }
        public void onAdditionalPostsReceived(List<OSSocialPostDetails> posts) { runOnUiThread(() -> feed.addAdditionalPosts(posts)); }
        public void onCommunityPostsFailed() { }
        public void onNoConnection() { }
        public void onDetailRefreshRequested() { }
        public void onRefreshCallBeingMade() { }
        public void onRefreshedAreaReceived(Response<AreaQuery.Data> response) { }
        public void onRefreshedOutingReceived(Response<OutingQuery.Data> response) { }
        public void onRefreshedPOIReceived(Response<PointsOfInterestQuery.Data> response) { }
        public void onRefreshedTrailReceived(Response<TrailQuery.Data> response) { }
        public void onRefreshFailure(String errorDescription) { }
    }

    private Context app;
    private Host host;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = TestUser.signedIn();
        host = Robolectric.buildActivity(Host.class).setup().get();
        SocialQueryHelper.queryForCommunityPosts(host, host, null);
        list = host.findViewById(R.id.social_posts_recycler);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPostsLikesAndOpensAPost() {
        assertEquals("Great views today.", text(1, R.id.body_text_view));
        assertEquals(List.of(1), host.pagesAfter);

        row(0).findViewById(R.id.like_button).performClick();
        assertEquals("1 like", text(0, R.id.likes_text_view));
        TestServer.await(() -> TestUser.post(app, 3).isLikedByUser());

        row(1).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SocialPostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, ((OSSocialPostDetails) opened.getParcelableExtra("post")).getId());
        assertEquals(1, opened.getIntExtra("position", -1));
    }

    @Test
    public void aReturnedLikeCountsOnceAndRefreshEmptiesTheList() {
        // post 1 is already liked by the user: the post screen's "liked" result must not add another
        host.feed.updatePost(null, true, null, 1, 0);
        assertEquals("1 like", text(1, R.id.likes_text_view));
        ArrayList<OSSocialPostDetails> posts = new ArrayList<>(((SocialPostsAdapter) list.getAdapter()).getPosts());
        DetailSocialFragment featureFeed = DetailSocialFragment.getInstance(posts);
        host.getSupportFragmentManager().beginTransaction().add(featureFeed, "feature").commitNow();
        featureFeed.updatePost(true, null, null, 1, 0);
        assertEquals(1, featureFeed.getAdapter().getPosts().get(1).getNumberOfLikes());

        host.feed.onRefresh();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(1, host.refreshes);
    }
}
