/*
 * Builds the challenge options bottom sheet and sets which rows it shows from the participant's
 * state. newInstance folds three flags into one view-mode integer and an optional offline-response
 * count in the arguments Bundle. onCreate reads them back. onCreateView inflates the layout, sets
 * row text and visibility, and wires each row's click to the host. onAttach takes the host Context
 * as the ChallengeBottomSheetListener, so the hosting Context must implement that interface.
 */
package com.valvatix.outerspatial.challenge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.ChallengeBottomSheetBinding;

public class ChallengeBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = "ChallengeBottomSheetFra";

    private static final String VIEW_MODE = "view_mode";
    private static final int NOT_ENROLLED = 0;
    private static final int ENROLLED = 1;
    private static final int COMPLETE = 2;
    private static final int START_OVER = 3;
    private static final String OFFLINE_RESPONSES = "offline_responses";

    private int mViewMode = NOT_ENROLLED;
    private int mOfflineResponsesCount = 0;

    private ChallengeBottomSheetListener mListener;
    private ChallengeBottomSheetBinding mBinding;

    public ChallengeBottomSheetFragment() {
    }

    /**
     * Flags are checked in order: enrolled, then complete, then repeatable. Enrolled, complete,
     * repeatable and a count of 2 stores START_OVER with OFFLINE_RESPONSES 2. A user who is not
     * enrolled gets NOT_ENROLLED, and the count is dropped even if it is positive.
     */
    public static ChallengeBottomSheetFragment newInstance(boolean isEnrolled, boolean isComplete, boolean isRepeatable, int offlineResponsesCount) {

        Bundle args = new Bundle();
        if (isEnrolled) {
            if (isComplete) {
                if (isRepeatable) args.putInt(VIEW_MODE, START_OVER);
                else args.putInt(VIEW_MODE, COMPLETE);
            } else {
                args.putInt(VIEW_MODE, ENROLLED);
            }
            // Only positive counts are stored. A zero or negative count leaves the key absent, so
            // onCreate falls back to 0.
            if (offlineResponsesCount > 0) args.putInt(OFFLINE_RESPONSES, offlineResponsesCount);
        } else {
            args.putInt(VIEW_MODE, NOT_ENROLLED);
        }

        ChallengeBottomSheetFragment fragment = new ChallengeBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing VIEW_MODE reads as 0, which equals NOT_ENROLLED.
            mViewMode = getArguments().getInt(VIEW_MODE);
            mOfflineResponsesCount = getArguments().getInt(OFFLINE_RESPONSES, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = ChallengeBottomSheetBinding.inflate(inflater);
        setButtonText();
        bindButtons();
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host Context does not implement
        // ChallengeBottomSheetListener.
        mListener = (ChallengeBottomSheetListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host once the fragment leaves it.
        mListener = null;
    }

    private void bindButtons() {
        // Each lambda reads mListener when the click happens, not when it is bound.
        mBinding.cancelTextView.setOnClickListener(view -> mListener.onCancelPressed());
        mBinding.viewTermsTextView.setOnClickListener(view -> mListener.onViewTermsPressed());
        mBinding.leaveChallengeTextView.setOnClickListener(view -> mListener.onLeaveChallengePressed());
        mBinding.submitPendingTextView.setOnClickListener(view -> mListener.onSubmitPendingPressed());
    }

    /**
     * Only the leave-challenge row changes per mode. It is hidden for COMPLETE and NOT_ENROLLED,
     * and relabelled for ENROLLED and START_OVER.
     */
    private void setButtonText() {
        switch (mViewMode) {
            case ENROLLED:
                mBinding.leaveChallengeTextView.setText(R.string.leave_challenge);
                mBinding.leaveChallengeTextView.setVisibility(View.VISIBLE);
                break;
            case COMPLETE:
                mBinding.leaveChallengeTextView.setVisibility(View.GONE);
                break;
            case START_OVER:
                mBinding.leaveChallengeTextView.setText(R.string.start_over);
                mBinding.leaveChallengeTextView.setVisibility(View.VISIBLE);
                break;
            case NOT_ENROLLED:
                mBinding.leaveChallengeTextView.setVisibility(View.GONE);
                break;
        }
        // The pending row is only ever made visible here, so with a count of 0 it keeps its layout
        // default. A count of 1 uses the singular string. A count of 3 formats the plural string
        // with 3.
        if (mOfflineResponsesCount > 0) {
            if (mOfflineResponsesCount == 1)
                mBinding.submitPendingTextView.setText(R.string.submit_1_pending_response);
            else
                mBinding.submitPendingTextView.setText(getString(R.string.submit_pending_responses, mOfflineResponsesCount));
            mBinding.submitPendingTextView.setVisibility(View.VISIBLE);
        }
    }
}
