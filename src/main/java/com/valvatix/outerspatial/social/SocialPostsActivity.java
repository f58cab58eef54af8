/*
 * Lists the signed-in user's own posts or check-ins for the current community and pages through
 * them. SocialQueryHelper loads the pages and reports back through the UserPostsListener methods.
 * The first page gets a new SocialPostsAdapter; each later page is appended to it. Taps on rows
 * come back through SocialFeedListener and open SocialPostActivity. Any change made here or on
 * that screen sets the "update_post" result before the activity finishes.
 */
package com.valvatix.outerspatial.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvatix.outerspatial.databinding.ActivitySocialPostsBinding;
import com.valvatix.outerspatial.models.base_classes.OSFeature;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.social.detail.SocialPostActivity;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.display.OSToast;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;

import java.util.List;

/**
 * The signed-in user's posts or check-ins in the current community (extra "type": "post" or
 * "check-in"), a page at a time. When a post is changed here or on the post screen, the result
 * carries "update_post" so the opener reloads its feed.
 */
public class SocialPostsActivity extends AppCompatActivity implements UserPostsListener, SocialFeedListener {

    /**
     * Intent extra key for the list type; the value decides both the query and the toolbar and
     * empty-list wording.
     */
    private static final String TYPE = "type";

    private ActivitySocialPostsBinding mBinding;
    /**
     * Read once in onCreate and passed unchanged to every page request, including reloads.
     */
    private String mType;

    /**
     * Whatever the post screen changed (like, comments, text, deletion), the list is loaded again.
     */
    private final ActivityResultLauncher<Intent> mViewPostLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only RESULT_OK counts as a change. Any other result leaves both the list and
                // this activity's own result as they are.
                if (result.getResultCode() == RESULT_OK) {
                    setUpdateResult();
                    // A null offset asks for the first page again, so onPostsRetrieved replaces
                    // the adapter instead of appending.
                    SocialQueryHelper.getUserPostsInCommunity(this, mType, null, this);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySocialPostsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Without the extra, mType is null.
        mType = getIntent().getStringExtra(TYPE);
        // Comparing from the literal keeps a null mType safe. Any value other than "post", null
        // included, gives the check-ins title.
        mBinding.toolbar.setTitle("post".equalsIgnoreCase(mType) ? "My posts" : "My check-ins");
        mBinding.toolbar.setNavigationOnClickListener(view -> finish());
        mBinding.socialPostsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The first request passes a null offset. Later pages pass the offset the adapter reports
        // in onPaginationLimitReached.
        SocialQueryHelper.getUserPostsInCommunity(this, mType, null, this);
    }

    private SocialPostsAdapter getAdapter() {
        // Null until the first page arrives, and again after onNoPostsAvailable clears an empty
        // list.
        return (SocialPostsAdapter) mBinding.socialPostsRecycler.getAdapter();
    }

    private void showLoading(boolean show) {
        mBinding.loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setUpdateResult() {
        Intent intent = new Intent();
        intent.putExtra("update_post", true);
        // Only sets the result the opener will receive; the activity keeps running.
        setResult(RESULT_OK, intent);
    }

//-----------------------------------------UserPostsListener----------------------------------------

    @Override
    public void onNoConnection() {
        ConnectionChecker.getNoConnectionDialog(this).show();
    }

    @Override
    public void onRetrievingPosts() {
        showLoading(true);
    }

    @Override
    public void onPostsRetrieved(List<OSSocialPostDetails> posts) {
        // runOnUiThread runs the block on the main thread, where view changes must happen; if
        // already there, it runs at once.
        runOnUiThread(() -> {
            showLoading(false);
            mBinding.noPostsTextView.setVisibility(View.GONE);
            // A fresh adapter also resets its record of which page was requested, so paging starts
            // over after a reload.
            mBinding.socialPostsRecycler.setAdapter(new SocialPostsAdapter(posts, this));
        });
    }

    @Override
    public void onAdditionalPostsRetrieved(List<OSSocialPostDetails> posts) {
        runOnUiThread(() -> {
            showLoading(false);
            // addPosts appends to the current adapter's list and notifies only the inserted range.
            getAdapter().addPosts(posts);
        });
    }

    /**
     * Also the answer to a page after the last post, which leaves the list as it is.
     */
    @Override
    public void onNoPostsAvailable() {
        runOnUiThread(() -> {
            showLoading(false);
            // Shows the empty message only when nothing is listed. For example, after 20 posts, an
            // empty next page keeps all 20 on screen.
            if (getAdapter() == null || getAdapter().getItemCount() == 0) {
                // Detaching an empty adapter lets the next onNoPostsAvailable take the same
                // branch.
                mBinding.socialPostsRecycler.setAdapter(null);
                mBinding.noPostsTextView.setText("post".equalsIgnoreCase(mType) ? "You have no posts yet." : "You have no check-ins yet.");
                mBinding.noPostsTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPostsRetrievalFailed() {
        runOnUiThread(() -> {
            showLoading(false);
            // The application context is used for the toast rather than this activity.
            OSToast.Companion.toast(getApplicationContext(), "Unable to load posts");
        });
    }

//-----------------------------------------SocialFeedListener---------------------------------------

    @Override
    public void onPostClicked(OSSocialPostDetails post, int position) {
        Bundle args = new Bundle();
        // The post travels as a Parcelable together with its list position under the keys
        // SocialPostActivity defines.
        args.putParcelable(SocialPostActivity.POST, post);
        args.putInt(SocialPostActivity.POSITION, position);
        Intent intent = new Intent(this, SocialPostActivity.class);
        intent.putExtras(args);
        // The launcher delivers its result to mViewPostLauncher's callback, which reloads the
        // list.
        mViewPostLauncher.launch(intent);
    }

    @Override
    public void onLikeClicked(OSSocialPostDetails post, int position) {
        // The adapter has already flipped the like on the shown post; this call only sends it to
        // the server.
        SocialQueryHelper.likePost(this, null, post);
        setUpdateResult();
    }

    @Override
    public void onRemoveLikeClicked(OSSocialPostDetails post, int position) {
        // An unlike is sent with the feature's class name, the feature id and the post id, not the
        // post object.
        SocialQueryHelper.unlikePost(this, null, StringHelper.getFeatureTypeClassName(post.getFeatureType()),
                OSFeature.getFeatureId(post.getFeatureType(), post.getPost().getFeature()), post.getId());
        setUpdateResult();
    }

    @Override
    public void onCommentClicked(OSSocialPostDetails post, int position) {
        // A comment tap opens the same post screen as tapping the post itself.
        onPostClicked(post, position);
    }

    @Override
    public void onPaginationLimitReached(int offset) {
        // The adapter passes the id of its last post as the offset.
        SocialQueryHelper.getUserPostsInCommunity(this, mType, offset, this);
    }

    @Override
    public void onLoginRequiredForLike(OSSocialPostDetails post) {
        // the list is the signed-in user's own, so there is nothing to log in to
    }

    @Override
    public void onPostComment(int postId, String comment) {

    }
}
