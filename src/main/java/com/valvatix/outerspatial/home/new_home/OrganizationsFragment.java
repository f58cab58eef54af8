package com.valvatix.outerspatial.home.new_home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvatix.outerspatial.MainActivity;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.home.UserInteractionListener;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;
import com.valvatix.outerspatial.utilities.map.sLocationHelper;

import java.util.List;

/**
 * The community's organizations under a sort spinner (MainActivity's sort listener), in the server's
 * order until updateAdapter sorts them; a row shows its distance when known. A tap opens the
 * organization. The hosting activity must be MainActivity.
 */
public class OrganizationsFragment extends Fragment {

    private List<OSOrganization> mOrganizations;

    private LinearLayout mList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        mList = view.findViewById(R.id.home_list_layout);
        Spinner sort = new Spinner(getContext());
        sort.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.organization_sort_names, android.R.layout.simple_spinner_dropdown_item));
        sort.setSelection(sCommunityManager.getInstance().getSortSelection());
        sort.setOnItemSelectedListener(((MainActivity) requireActivity()).getSpinnerClickListener());
        mList.addView(sort);
        // The home screen clears and loads the organizations for the new community; this page loads them if still empty.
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
        mList.removeViews(1, mList.getChildCount() - 1);
        for (OSOrganization organization : mOrganizations) {
            Button button = new Button(getContext());
            button.setText(organization.getDistance() == null ? organization.getName()
                    : getString(R.string.explore_feature_distance, organization.getName(), organization.getDistance() / sLocationHelper.METERS_PER_MILE));
            button.setOnClickListener(v -> ((UserInteractionListener) requireActivity()).onOrganizationSelected(organization.getId()));
            mList.addView(button);
        }
    }
}
