package com.valvatix.outerspatial.home.new_home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;

import java.util.List;

/**
 * The community's organizations, in the server's order until updateAdapter sorts them.
 * A tap opens the organization. The hosting activity must implement UserInteractionListener.
 */
public class OrganizationsFragment extends Fragment {

    private List<OSOrganization> mOrganizations;

    private LinearLayout mList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        mList = view.findViewById(R.id.home_list_layout);
        // The home screen clears the organizations for the new community; this page loads them.
        sCommunityManager.getInstance().loadOrganizations();
        if (mOrganizations == null) {
            mOrganizations = sCommunityManager.getInstance().getOrganizations();
        }
        bindOrganizations();
        return view;
    }

    /**
     * Shown at once when the page has its view, otherwise when it gets one.
     */
    public void updateAdapter(List<OSOrganization> organizations) {
        mOrganizations = organizations;
        if (mList != null) {
            bindOrganizations();
        }
    }

    private void bindOrganizations() {
        mList.removeAllViews();
        for (OSOrganization organization : mOrganizations) {
            Button button = new Button(getContext());
            button.setText(organization.getName());
            button.setOnClickListener(v -> ((UserInteractionListener) requireActivity()).onOrganizationSelected(organization.getId()));
            mList.addView(button);
        }
    }
}
