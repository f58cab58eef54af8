package com.valvatix.outerspatial.profile;

import android.view.View;

import androidx.annotation.NonNull;

import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;

import java.util.List;

/**
 * The profile's challenges by name; a tap opens the challenge through the
 * ChallengePreviewClickListener with its id.
 */
public class ChallengePreviewAdapter extends ProfileSectionAdapter<OSChallengePreview> {

    private final ChallengePreviewClickListener mListener;

    public ChallengePreviewAdapter(List<OSChallengePreview> challenges, ChallengePreviewClickListener listener) {
        super(challenges);
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OSChallengePreview challenge = mItems.get(position);
        holder.mBinding.titleTv.setText(challenge.getDetails().getName());
        holder.mBinding.subtitleTv.setVisibility(View.GONE);
        holder.mBinding.getRoot().setOnClickListener(view ->
                mListener.onChallengePreviewClicked(Integer.parseInt(challenge.getId())));
    }
}
