/*
 * Shows the community's challenges in a vertical list or, when the manager holds none, an empty
 * screen whose button opens the contact-us URL. Both onCreateView and updateDataSet go through
 * bindViews, which picks the state and toggles the visibility of the empty view, recycler, title
 * and subtitle. The host activity is cast to ChallengePreviewClickListener for the adapter, so it
 * must implement that interface.
 */
package com.valvatix.outerspatial.home.new_home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.FragmentHomeChallengesBinding;
import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;

public class ChallengesFragment extends Fragment {

    /**
     * Set in onCreateView. bindViews dereferences it, so calling updateDataSet before the view
     * exists throws a NullPointerException.
     */
    private FragmentHomeChallengesBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = FragmentHomeChallengesBinding.inflate(inflater);
        bindViews();
        return mBinding.getRoot();
    }

    private void bindViews() {
        // A null list and an empty list both lead to the empty screen.
        if (sCommunityManager.getInstance().getChallenges() == null || sCommunityManager.getInstance().getChallenges().size() == 0) {
            // display empty screen
            mBinding.emptyView.setVisibility(View.VISIBLE);
            mBinding.challengesRecycler.setVisibility(View.GONE);
            mBinding.challengesSubtitle.setVisibility(View.GONE);
            mBinding.challengesTitle.setVisibility(View.GONE);

            // Parses the URL from a string resource and fires an ACTION_VIEW intent, leaving the
            // choice of app to the system.
            mBinding.emptyButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.contact_us_url)))));

        } else { // display challenges
            // The adapter is attached or refreshed before the recycler is made visible.
            bindChallengesRecyclerView();
            mBinding.emptyView.setVisibility(View.GONE);
            mBinding.challengesRecycler.setVisibility(View.VISIBLE);
            mBinding.challengesSubtitle.setVisibility(View.VISIBLE);
            mBinding.challengesTitle.setVisibility(View.VISIBLE);
        }
    }

    private void bindChallengesRecyclerView() {
        // On the first pass the new adapter reads the challenges in its own constructor. Later
        // passes swap in the manager's current list and redraw every row.
        if (mBinding.challengesRecycler.getAdapter() == null) {
            // Throws ClassCastException if the host activity does not implement
            // ChallengePreviewClickListener.
            mBinding.challengesRecycler.setAdapter(new ChallengesAdapter((ChallengePreviewClickListener) getActivity()));
            mBinding.challengesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            ((ChallengesAdapter) mBinding.challengesRecycler.getAdapter()).setData(sCommunityManager.getInstance().getChallenges());
            mBinding.challengesRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Callers re-run the empty-or-list choice through this after the manager's challenges change.
     */
    public void updateDataSet() {
        bindViews();
    }
}
