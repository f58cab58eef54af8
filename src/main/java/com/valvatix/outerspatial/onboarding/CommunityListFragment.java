/*
 * Fills a vertical RecyclerView with the communities that sCommunityManager already holds,
 * filtered by the view type passed in the arguments, and hands them to CommunitiesAdapter together
 * with the host activity as its listener.
 */
package com.valvatix.outerspatial.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;

import java.util.ArrayList;

/**
 * A list of the retrieved communities (sCommunityManager's community list): view type 0 all of
 * them, 2 the sponsored ones, 3 the OuterSpatial (not sponsored) ones. A tap stores the community
 * and tells the host, which must implement OnboardingListener.
 */
public class CommunityListFragment extends Fragment {

    private static final String VIEW_TYPE = "view_type";
    private static final String IS_INITIAL_INSTANCE = "is_initial_instance";

    public static CommunityListFragment newInstance(int viewType, boolean isInitialInstance) {
        Bundle args = new Bundle();
        args.putInt(VIEW_TYPE, viewType);
        args.putBoolean(IS_INITIAL_INSTANCE, isInitialInstance);
        CommunityListFragment fragment = new CommunityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance.
        int viewType = requireArguments().getInt(VIEW_TYPE);
        ArrayList<OSCommunityPreview> communities = new ArrayList<>();
        // Without a retrieved list the fragment shows an empty list instead of failing.
        if (sCommunityManager.getInstance().getCommunitiesList() != null) {
            for (OSCommunityPreview community : sCommunityManager.getInstance().getCommunitiesList()) {
                // Type 0 keeps every community; otherwise (viewType == 2) must equal isSponsored,
                // so 2 keeps sponsored ones, while 3 (or any other value, such as 1) keeps those
                // that are not sponsored.
                if (viewType == 0 || (viewType == 2) == community.isSponsored()) {
                    communities.add(community);
                }
            }
        }
        // The layout's root must be the RecyclerView itself, since the inflated view is cast to
        // it.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_community_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast throws ClassCastException when the host activity does not implement
        // OnboardingListener.
        recyclerView.setAdapter(new CommunitiesAdapter(communities, (OnboardingListener) requireActivity(),
                requireArguments().getBoolean(IS_INITIAL_INSTANCE)));
        return recyclerView;
    }
}
