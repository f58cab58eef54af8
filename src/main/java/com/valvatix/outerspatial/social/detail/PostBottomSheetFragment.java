package com.valvatix.outerspatial.social.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvatix.outerspatial.databinding.BottomSheetPostBinding;
import com.valvatix.outerspatial.utilities.sUserManager;

/**
 * The post menu. Its author may edit and delete the post, anyone else may report it; everyone may
 * share it. The host must implement SocialPostListener. Edit, delete and cancel leave closing the
 * sheet to the host, as SocialPostActivity does; share and report close it here.
 */
public class PostBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String USER_ID = "user_id";

    private SocialPostListener mListener;

    public PostBottomSheetFragment() {
        // required empty constructor
    }

    /**
     * userId is the post author's id.
     */
    public PostBottomSheetFragment(int userId) {
        Bundle args = new Bundle();
        args.putInt(USER_ID, userId);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (SocialPostListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BottomSheetPostBinding binding = BottomSheetPostBinding.inflate(inflater);

        boolean isAuthor = sUserManager.getInstance().getTokenedUser() != null && getArguments() != null &&
                sUserManager.getInstance().getTokenedUser().getId() == getArguments().getInt(USER_ID);
        binding.editPost.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
        binding.deletePost.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
        binding.reportPost.setVisibility(isAuthor ? View.GONE : View.VISIBLE);

        binding.sharePost.setOnClickListener(view -> {
            mListener.onSharePostPressed();
            dismiss();
        });
        binding.reportPost.setOnClickListener(view -> {
            mListener.onReportPostPressed();
            dismiss();
        });
        binding.editPost.setOnClickListener(view -> mListener.onEditPressed());
        binding.deletePost.setOnClickListener(view -> mListener.onDeletePostPressed());
        binding.cancelPost.setOnClickListener(view -> mListener.onPostMenuCancelPressed());

        return binding.getRoot();
    }
}
