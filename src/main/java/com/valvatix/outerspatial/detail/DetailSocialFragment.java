/*
 * Lists social posts for a detail screen in a RecyclerView with pull-to-refresh. The first posts
 * come from the arguments and are bound in onCreateView. setAdapter replaces the list, and
 * addAdditionalPosts appends to it. A refresh clears the adapter's list and asks the host, through
 * DetailRefreshListener, to reload. updatePost and updatePosition change one row in place and
 * redraw only that row. The host must implement SocialFeedListener and DetailRefreshListener, and
 * the feed listener is handed to each new adapter.
 */
package com.valvatix.outerspatial.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvatix.outerspatial.databinding.FragmentSocialBinding;
import com.valvatix.outerspatial.models.social.OSChildPost;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.social.SocialFeedListener;
import com.valvatix.outerspatial.social.SocialPostsAdapter;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.refresh.DetailRefreshListener;
import com.valvatix.outerspatial.utilities.reviews.ReviewHelperKt;

import java.util.ArrayList;
import java.util.List;

public class DetailSocialFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String POSTS = "posts";

    /**
     * Holds only the initial posts from the arguments, and later updates go straight to the
     * adapter.
     */
    private ArrayList<OSSocialPostDetails> mPosts;
    private FragmentSocialBinding mBinding;
    private SocialFeedListener mSocialFeedListener;
    private DetailRefreshListener mRefreshListener;
    /**
     * Assigned only in setAdapter. An adapter created by addAdditionalPosts is not stored here, so
     * updatePosition ignores it until setAdapter runs.
     */
    private SocialPostsAdapter mAdapter;

    public static DetailSocialFragment getInstance(ArrayList<OSSocialPostDetails> posts) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(POSTS, posts);
        DetailSocialFragment f = new DetailSocialFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosts = getArguments().getParcelableArrayList(POSTS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentSocialBinding.inflate(inflater);
        mBinding.refreshLayout.setOnRefreshListener(this);
        // With no posts, the recycler gets no adapter and the layout keeps its default empty-state
        // visibility.
        if (mPosts != null) {
            setAdapter(mPosts);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host lacks either interface.
        mSocialFeedListener = (SocialFeedListener) context;
        mRefreshListener = (DetailRefreshListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSocialFeedListener = null;
        mRefreshListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null or empty posts show the empty-state text and leave any existing adapter untouched.
     * mAdapter holds the adapter in use, and updatePosition depends on it.
     */
    public void setAdapter(List<OSSocialPostDetails> posts) {
        if (posts != null && posts.size() > 0) {
            mBinding.noPostsTextView.setVisibility(View.GONE);
            if (mBinding.socialPostsRecycler.getAdapter() != null) {
                // mAdapter is re-read from the recycler, so it also picks up an adapter first
                // created by addAdditionalPosts.
                mAdapter = (SocialPostsAdapter) mBinding.socialPostsRecycler.getAdapter();
                mAdapter.setPosts(posts);
                mAdapter.notifyDataSetChanged();
            } else {
                LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                mBinding.socialPostsRecycler.setLayoutManager(lm);
                mBinding.socialPostsRecycler.setHasFixedSize(true);
                mAdapter = new SocialPostsAdapter(posts, mSocialFeedListener);
                mBinding.socialPostsRecycler.setAdapter(mAdapter);
            }
        } else {
            mBinding.noPostsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends to the attached adapter. With none attached, it creates one holding only these
     * posts, but without hiding the empty-state text, setting fixed size or storing mAdapter.
     */
    public void addAdditionalPosts(List<OSSocialPostDetails> posts) {
        if (mBinding.socialPostsRecycler.getAdapter() != null) {
            ((SocialPostsAdapter) mBinding.socialPostsRecycler.getAdapter()).addPosts(posts);
        } else {
            LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mBinding.socialPostsRecycler.setLayoutManager(lm);
            mBinding.socialPostsRecycler.setAdapter(new SocialPostsAdapter(posts, mSocialFeedListener));
        }
    }

    @Override
    public void onRefresh() {
        // When offline, a dialog is shown and the current posts are kept.
        if (ConnectionChecker.isConnected(getContext())) {
            if (mBinding.socialPostsRecycler.getAdapter() != null) {
                SocialPostsAdapter adapter = (SocialPostsAdapter) mBinding.socialPostsRecycler.getAdapter();
                // The adapter's list is emptied in place so stale posts vanish while the host
                // reloads.
                adapter.getPosts().clear();
                adapter.notifyDataSetChanged();
            }
            mRefreshListener.onSocialRefreshRequested();
        } else {
            ConnectionChecker.getNoConnectionDialog(getContext()).show();
        }
        // The spinner is hidden at once in both branches, and the reload is not awaited.
        mBinding.refreshLayout.setRefreshing(false);
    }

    public void updatePosition(Integer likePosition) {
        if (mAdapter != null) {
            // likePosition is an adapter index, and a null value would throw when unboxed.
            mAdapter.notifyItemChanged(likePosition);
        }
    }

    /**
     * Returns null before any adapter is attached.
     */
    public SocialPostsAdapter getAdapter() {
        return (SocialPostsAdapter) mBinding.socialPostsRecycler.getAdapter();
    }

    /**
     * position must be within the adapter's list, because get throws outside it and the null check
     * covers only null entries. The like is added or removed only when it differs from the post's,
     * so the count moves once. Null text or comments leave those fields unchanged, while visibility
     * is always overwritten.
     */
    public void updatePost(boolean like, String postText, ArrayList<OSChildPost> comments, int position, int newVisibility) {
        if (getAdapter() != null && getAdapter().getPosts().get(position) != null) {
            if (like && !getAdapter().getPosts().get(position).isLikedByUser()) {
                getAdapter().getPosts().get(position).addLike();
                if (getActivity() != null) {
                    // A review prompt is attempted after a new like and again after a comment
                    // update. For example, like true on an unliked post with non-null comments
                    // makes two attempts in one call.
                    ReviewHelperKt.attemptToRequestReview(getActivity());
                }
            } else if (!like && getAdapter().getPosts().get(position).isLikedByUser()) {
                getAdapter().getPosts().get(position).removeLike();
            }
            if (comments != null) {
                getAdapter().getPosts().get(position).updateComments(comments);
                if (getActivity() != null) {
                    ReviewHelperKt.attemptToRequestReview(getActivity());
                }
            }
            if (postText != null) {
                getAdapter().getPosts().get(position).setPostText(postText);
            }
            getAdapter().getPosts().get(position).setVisibility(newVisibility);
            // Only this row is rebound, so the rest of the list keeps its scroll position and
            // views.
            getAdapter().notifyItemChanged(position);
        }
    }
}
