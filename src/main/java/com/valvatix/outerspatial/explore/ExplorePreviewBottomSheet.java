/*
 * Shows one bottom sheet in two forms, picked by what its arguments hold. A waypoint, when
 * present, makes it a stop preview; otherwise the feature's id, type string and name make it a
 * feature preview. Each button does its work and then dismisses the sheet. Dismissal by any route
 * tells the host that the preview closed.
 */
package com.valvatix.outerspatial.explore;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.BottomSheetExplorePreviewBinding;
import com.valvatix.outerspatial.detail.DetailActivity;
import com.valvatix.outerspatial.detail.StopListener;
import com.valvatix.outerspatial.models.base_classes.OSWaypoint;
import com.valvatix.outerspatial.models.community_features.OSCommunityFeature;

/**
 * The preview of a map feature or of an outing's stop. A feature's button opens its detail screen;
 * a stop's button goes to the host, which must then implement StopListener. A host implementing
 * MapBottomSheetListener hears when the preview closes.
 */
public class ExplorePreviewBottomSheet extends BottomSheetDialogFragment {

    /**
     * The "id" and "type" keys are used both for the arguments and for the extras of the detail
     * intent.
     */
    private static final String FEATURE_ID = "id";
    private static final String FEATURE_TYPE = "type";
    private static final String FEATURE_NAME = "name";
    private static final String WAY_POINT = "way_point";

    private BottomSheetExplorePreviewBinding mBinding;

    /**
     * Only the id, type string and name are stored, so the sheet does not keep the feature object
     * itself.
     */
    public static ExplorePreviewBottomSheet getInstance(OSCommunityFeature feature) {
        Bundle args = new Bundle();
        args.putInt(FEATURE_ID, feature.getFeatureId());
        args.putString(FEATURE_TYPE, feature.getFeatureTypeString());
        args.putString(FEATURE_NAME, feature.getName());
        return getInstance(args);
    }

    public static ExplorePreviewBottomSheet getInstance(OSWaypoint wayPoint) {
        Bundle args = new Bundle();
        args.putParcelable(WAY_POINT, wayPoint);
        return getInstance(args);
    }

    /**
     * The arguments go through setArguments because the framework recreates fragments with the
     * no-argument constructor and restores their arguments.
     */
    private static ExplorePreviewBottomSheet getInstance(Bundle args) {
        ExplorePreviewBottomSheet f = new ExplorePreviewBottomSheet();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = BottomSheetExplorePreviewBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        // This is null for a sheet built from a feature, and that choice picks the branch below.
        OSWaypoint wayPoint = args.getParcelable(WAY_POINT);
        if (wayPoint != null) {
            // The stop_number string is formatted with the waypoint's position, and the subtitle
            // is hidden because a stop has no type line.
            mBinding.previewTitleTextView.setText(getString(R.string.stop_number, wayPoint.getPosition()));
            mBinding.previewSubtitleTextView.setVisibility(View.GONE);
            mBinding.previewButton.setText(R.string.view_stop);
            mBinding.previewButton.setOnClickListener(v -> {
                ((StopListener) requireActivity()).onStopClicked(wayPoint);
                // The sheet closes only after the host has received the stop.
                dismiss();
            });
        } else {
            mBinding.previewTitleTextView.setText(args.getString(FEATURE_NAME));
            // The subtitle shows the type string exactly as it was stored from
            // getFeatureTypeString.
            mBinding.previewSubtitleTextView.setText(args.getString(FEATURE_TYPE));
            mBinding.previewButton.setText(R.string.view_details);
            mBinding.previewButton.setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(), DetailActivity.class);
                // The detail screen gets the same id and type that the sheet was built with.
                intent.putExtra(FEATURE_ID, args.getInt(FEATURE_ID));
                intent.putExtra(FEATURE_TYPE, args.getString(FEATURE_TYPE));
                startActivity(intent);
                dismiss();
            });
        }
        return mBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The instanceof check also fails when the sheet is no longer attached, because
        // getActivity is then null.
        if (getActivity() instanceof MapBottomSheetListener) {
            ((MapBottomSheetListener) getActivity()).onFeaturePreviewClosed();
        }
    }
}
