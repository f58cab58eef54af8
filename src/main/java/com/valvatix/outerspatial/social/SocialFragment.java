package com.valvatix.outerspatial.social;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvatix.outerspatial.MainActivityViewModel;
import com.valvatix.outerspatial.databinding.FragmentSocialBinding;
import com.valvatix.outerspatial.models.social.OSChildPost;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.utilities.network.ConnectionChecker;
import com.valvatix.outerspatial.utilities.refresh.MainActivityRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The community feed tab, and the social page of an organization. The host must implement
 * SocialFeedListener and MainActivityRefreshListener. The main screen's posts are kept in its
 * MainActivityViewModel and shown by updateAdapter; an organization's come in the arguments.
 */
public class SocialFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String POSTS = "posts";

    private FragmentSocialBinding mBinding;
    private SocialFeedListener mSocialFeedListener;
    private MainActivityRefreshListener mRefreshListener;

    public static SocialFragment getInstance(ArrayList<OSSocialPostDetails> posts) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(POSTS, posts);
        SocialFragment f = new SocialFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentSocialBinding.inflate(inflater);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.socialPostsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (getArguments() != null) {
            setAdapter(getArguments().getParcelableArrayList(POSTS));
        }
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mSocialFeedListener = (SocialFeedListener) context;
        mRefreshListener = (MainActivityRefreshListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSocialFeedListener = null;
        mRefreshListener = null;
    }

    /**
     * Shows the posts the host put in its MainActivityViewModel.
     */
    public void updateAdapter() {
        setAdapter(new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class).getPosts());
    }

    private void setAdapter(List<OSSocialPostDetails> posts) {
        if (getAdapter() != null) {
            getAdapter().setPosts(posts);
            getAdapter().notifyDataSetChanged();
        } else {
            mBinding.socialPostsRecycler.setAdapter(new SocialPostsAdapter(posts, mSocialFeedListener));
        }
        mBinding.noPostsTextView.setVisibility(posts == null || posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the next page, asked for by the adapter when its last post was shown.
     */
    public void addAdditionalPosts(List<OSSocialPostDetails> posts) {
        if (getAdapter() != null) {
            getAdapter().addPosts(posts);
        } else {
            setAdapter(posts);
        }
    }

    public SocialPostsAdapter getAdapter() {
        return (SocialPostsAdapter) mBinding.socialPostsRecycler.getAdapter();
    }

    /**
     * Applies what the post screen sends back for the post at position. Null text or comments
     * leave them as they are; the like is changed only when it differs, so the count moves once.
     */
    public void updatePost(String postText, boolean like, ArrayList<OSChildPost> comments, int position, int visibility) {
        if (getAdapter() != null && position < getAdapter().getPosts().size()) {
            OSSocialPostDetails post = getAdapter().getPosts().get(position);
            if (like && !post.isLikedByUser()) {
                post.addLike();
            } else if (!like && post.isLikedByUser()) {
                post.removeLike();
            }
            if (comments != null) {
                post.updateComments(comments);
            }
            if (postText != null) {
                post.setPostText(postText);
            }
            post.setVisibility(visibility);
            getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Empties the list and asks the host to load the feed again; offline the posts stay and the
     * no-connection dialog shows.
     */
    @Override
    public void onRefresh() {
        if (ConnectionChecker.isConnected(getContext())) {
            if (getAdapter() != null) {
                getAdapter().getPosts().clear();
                getAdapter().notifyDataSetChanged();
            }
            mRefreshListener.onSocialRefreshRequested();
        } else {
            ConnectionChecker.getNoConnectionDialog(getContext()).show();
        }
        mBinding.refreshLayout.setRefreshing(false);
    }
}
