/*
 * Shows the communities passed to newInstance as a vertical list of CommunitiesAdapter cards, and
 * connects three buttons to the host. The list travels through the fragment's arguments as
 * parcelables, so onCreateView reads it back instead of keeping it in a field. Two host interfaces
 * are used: the buttons call the CommunityGalleryListener cast in onAttach, while the cards get
 * the activity cast to OnboardingListener.
 */
package com.valvatix.outerspatial.community_gallery;

import android.content.Context;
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
import com.valvatix.outerspatial.onboarding.CommunitiesAdapter;
import com.valvatix.outerspatial.onboarding.OnboardingListener;

import java.util.ArrayList;

/**
 * The gallery: the communities it was given as cards, and the "View All" buttons of the sponsored,
 * the OuterSpatial and all communities. The host must implement CommunityGalleryListener and
 * OnboardingListener (a card tap stores the community and tells the host).
 */
public class CommunityGalleryFragment extends Fragment {

    private static final String COMMUNITIES = "communities";

    private CommunityGalleryListener mListener;

    public static CommunityGalleryFragment newInstance(ArrayList<OSCommunityPreview> communities) {
        Bundle args = new Bundle();
        // OSCommunityPreview must be Parcelable for this; a null list is stored as null and
        // reaches CommunitiesAdapter unchanged.
        args.putParcelableArrayList(COMMUNITIES, communities);
        CommunityGalleryFragment fragment = new CommunityGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails with ClassCastException when the host does not implement CommunityGalleryListener.
        mListener = (CommunityGalleryListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_gallery, container, false);
        // The lambdas read mListener only when clicked, and by then onAttach has already set it.
        view.findViewById(R.id.view_all_sponsored_button).setOnClickListener(v -> mListener.onViewAllSponsoredSelected());
        view.findViewById(R.id.view_all_outerspatial_button).setOnClickListener(v -> mListener.onViewAllOuterSpatialSelected());
        view.findViewById(R.id.view_all_communities_button).setOnClickListener(v -> mListener.onViewAllCommunitiesSelected());

        ArrayList<OSCommunityPreview> communities = requireArguments().getParcelableArrayList(COMMUNITIES);
        RecyclerView recyclerView = view.findViewById(R.id.communities_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The activity is cast here, not in onAttach, so a host that lacks OnboardingListener
        // fails only when the view is created. The false flag is passed to the adapter as is.
        recyclerView.setAdapter(new CommunitiesAdapter(communities, (OnboardingListener) requireActivity(), false));
        return view;
    }
}
