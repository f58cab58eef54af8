package com.valvatix.outerspatial.profile;

import com.valvatix.outerspatial.detail.adapters.SimpleListAdapter;
import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.models.challenge.OSChallengePreview;

import java.util.List;

/**
 * The profile's challenges by name; a tap opens the challenge through the
 * ChallengePreviewClickListener with its id.
 */
public class ChallengePreviewAdapter extends SimpleListAdapter<OSChallengePreview> {

    public ChallengePreviewAdapter(List<OSChallengePreview> challenges, ChallengePreviewClickListener listener) {
        super(challenges, Integer.MAX_VALUE, (row, challenge) -> bindTitle(row, challenge.getDetails().getName(),
                view -> listener.onChallengePreviewClicked(Integer.parseInt(challenge.getId()))));
    }
}
