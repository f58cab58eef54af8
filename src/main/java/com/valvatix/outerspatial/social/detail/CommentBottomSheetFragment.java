/*
 * Shows the action sheet for one comment. The comment, whether the viewer owns it, and its list
 * position come in through fragment arguments. The owner sees edit and delete, anyone else sees
 * report, and cancel is always present. Each choice goes to the host activity, which is cast to
 * UserCommentListener on attach.
 */
package com.valvatix.outerspatial.social.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvatix.outerspatial.databinding.BottomSheetCommentBinding;
import com.valvatix.outerspatial.models.social.OSChildPost;

/**
 * The menu of one comment: its author may edit or delete it, anyone else may report it. The host
 * must implement UserCommentListener, and closes the sheet when it acts on a choice.
 */
public class CommentBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String COMMENT = "comment";
    private static final String IS_OWNER = "is_owner";
    private static final String POSITION = "position";

    private UserCommentListener mListener;

    /**
     * Passing values as arguments, not fields, keeps them when the system recreates the fragment.
     */
    public static CommentBottomSheetFragment newInstance(OSChildPost comment, boolean isOwner, int position) {
        Bundle args = new Bundle();
        args.putParcelable(COMMENT, comment);
        args.putBoolean(IS_OWNER, isOwner);
        args.putInt(POSITION, position);
        CommentBottomSheetFragment f = new CommentBottomSheetFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement UserCommentListener makes this cast throw
        // ClassCastException.
        mListener = (UserCommentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BottomSheetCommentBinding binding = BottomSheetCommentBinding.inflate(inflater);
        OSChildPost comment = requireArguments().getParcelable(COMMENT);
        boolean isOwner = requireArguments().getBoolean(IS_OWNER);
        int position = requireArguments().getInt(POSITION);

        binding.editComment.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        binding.deleteComment.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // Report is the exact opposite of the owner's two actions, so exactly one set of choices
        // is shown.
        binding.reportComment.setVisibility(isOwner ? View.GONE : View.VISIBLE);

        binding.editComment.setOnClickListener(view -> mListener.onEditPressed(comment, position));
        binding.deleteComment.setOnClickListener(view -> mListener.onDeletePressed(comment, position));
        // Reporting needs only the comment; edit and delete also pass the position so the host can
        // change that row.
        binding.reportComment.setOnClickListener(view -> mListener.onReportPressed(comment));
        binding.cancelComment.setOnClickListener(view -> mListener.onCancelPressed());

        return binding.getRoot();
    }
}
