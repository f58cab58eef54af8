/*
 * Shows community previews as cards in a RecyclerView and handles picking one of them. Each card
 * shows the name, an organization count and a sponsorship badge. Outside the first run, a check
 * mark appears on the card whose id matches the stored community id. A press raises the card, and
 * a release closes the feature index client for the old community, stores the tapped id and tells
 * the listener. setCommunities only swaps the list reference, so the caller has to trigger a
 * redraw afterwards.
 */
package com.valvatix.outerspatial.onboarding;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;
import com.valvatix.outerspatial.utilities.display.DisplayHelper;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.outerspatial.utilities.storage.feature_index.FeatureIndexDBClient;

import java.util.ArrayList;

public class CommunitiesAdapter extends RecyclerView.Adapter<CommunitiesAdapter.ViewHolder> {

    /**
     * Not final because setCommunities replaces it. Binding and the item count read it directly,
     * so it has to be non-null and stay in step with what the RecyclerView was last told.
     */
    private ArrayList<OSCommunityPreview> mCommunities;

    private final OnboardingListener mListener;

    /**
     * When true, binding never touches the check mark, so the mark keeps whatever visibility the
     * layout or an earlier bind gave it.
     */
    private final boolean isInitialInstance;

    public CommunitiesAdapter(ArrayList<OSCommunityPreview> communities, OnboardingListener listener, boolean isInitialInstance) {
        this.mCommunities = communities;
        this.mListener = listener;
        this.isInitialInstance = isInitialInstance;
    }

    /**
     * Only replaces the reference and does not notify observers. Call a notify method afterwards
     * so the count and positions match the new list.
     */
    public void setCommunities(ArrayList<OSCommunityPreview> communities) {
        this.mCommunities = communities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_card_view_with_subtitile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final OSCommunityPreview preview = mCommunities.get(position);

        holder.titleText.setText(preview.getName());
        // Appends a fixed suffix to the count. For example, a count of 3 shows "3 Organizations".
        String orgCount = mCommunities.get(position).getOrgCount() + " Organizations";
        holder.subtitleText.setText(orgCount);
        holder.cockade.setVisibility(preview.isSponsored() ? View.VISIBLE : View.GONE);

        if(!isInitialInstance) {
            // The mark is visible only on the card whose preview id equals the id stored in
            // preferences, so at most the stored community shows it.
            holder.check.setVisibility(preview.getId() == SharedPreferencesManager.getCommunityId(holder.itemView.getContext()) ? View.VISIBLE : View.GONE);
        }

        // A raw touch listener is used instead of a click listener. ACTION_DOWN returns true to
        // claim the gesture, which is what lets the later UP and CANCEL events reach this
        // listener.
        holder.itemView.setOnTouchListener((view, event) -> {
            switch(event.getAction()) {
                case MotionEvent.ACTION_UP: {
                    // Drops from the pressed elevation of 16 back to the resting elevation of 8.
                    holder.itemView.setElevation(8f);

                    //first make sure any existing instances of the FeatureIndexDBClient are closed
                    FeatureIndexDBClient client = FeatureIndexDBClient.getInstance(holder.itemView.getContext(),
                            SharedPreferencesManager.getCommunityId(holder.itemView.getContext()));
                    // Must run before setCommunityId, because the client is looked up by the
                    // stored id, which the next step overwrites with the tapped one.
                    client.close();

                    SharedPreferencesManager.setCommunityId(holder.itemView.getContext(), preview.getId());

                    // Fired after the new id is saved, so the listener can already read it from
                    // preferences.
                    mListener.onCommunitySelected();

                    return true;
                }

                case MotionEvent.ACTION_DOWN: {
                    holder.itemView.setElevation(16f);

                    //send haptic feedback
                    HapticsHelper.provideFeedback(holder.itemView);

                    return true;
                }

                // A cancelled gesture only resets the elevation. Nothing is stored and the
                // listener is not called.
                case MotionEvent.ACTION_CANCEL: {
                    holder.itemView.setElevation(8f);
                    return true;
                }

                // Other actions such as MOVE are not consumed.
                default:
                    return false;
            }
        });

        // Margins are reapplied on every bind, because a recycled holder may move between the last
        // position and the others.
        setViewParams(position, holder);

    }

    @Override
    public int getItemCount() {
        return mCommunities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;

        private final TextView subtitleText;

        private final AppCompatImageView cockade;

        private final AppCompatImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.simple_card_title_tv);
            this.subtitleText = itemView.findViewById(R.id.simple_card_subtitle_tv);
            this.cockade = itemView.findViewById(R.id.sponsorship_cockade);
            this.check = itemView.findViewById(R.id.check_mark);
        }

    }

    /**
     * Builds new params each time with 16dp side margins and a 12dp top margin. Every card gets a
     * 4dp bottom margin except the last, which gets 12dp. With three items, positions 0 and 1 end
     * with 4dp and position 2 ends with 12dp.
     */
    private void setViewParams(int position, CommunitiesAdapter.ViewHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        if(position == mCommunities.size() - 1) {
            int sideMargin = DisplayHelper.convertDpToPixel(16f, holder.itemView.getContext());
            int verticalMargin = DisplayHelper.convertDpToPixel(12f, holder.itemView.getContext());
            params.setMargins(sideMargin, verticalMargin, sideMargin, verticalMargin);
        } else {
            int sideMargin = DisplayHelper.convertDpToPixel(16f, holder.itemView.getContext());
            int topMargin = DisplayHelper.convertDpToPixel(12f, holder.itemView.getContext());
            int bottomMargin = DisplayHelper.convertDpToPixel(4f, holder.itemView.getContext());
            params.setMargins(sideMargin, topMargin, sideMargin, bottomMargin);
        }

        holder.itemView.setLayoutParams(params);
    }

}
