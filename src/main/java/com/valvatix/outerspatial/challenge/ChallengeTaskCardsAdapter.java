/*
 * Shows a challenge's task cards in a RecyclerView, one item per card. Each card's label picks its
 * badge colour, badge text and click behaviour. The adapter-wide expired flag overrides the label
 * and locks every card. Taps on Ready and Pending cards go to a ChallengeTasksListener. A
 * submission time, stored in UTC, becomes a "Completed … at …" status line. updateTaskCards swaps
 * the card list, responses and expired flag together, then redraws everything.
 */
package com.valvatix.outerspatial.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.ChallengeTaskItemBinding;
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskCard;
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskResponse;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.TextStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChallengeTaskCardsAdapter extends RecyclerView.Adapter<ChallengeTaskCardsAdapter.ViewHolder> {

    /**
     * The list is kept by reference, not copied, so later changes made by the caller show on the
     * next bind.
     */
    private ArrayList<OSChallengeTaskCard> mTaskCards;
    /**
     * Responses are passed to each card to build its subtitle.
     */
    private List<OSChallengeTaskResponse> mResponses;
    private final ChallengeTasksListener mListener;
    private boolean isExpired;

    public ChallengeTaskCardsAdapter(List<OSChallengeTaskResponse> responses, ArrayList<OSChallengeTaskCard> taskCards, ChallengeTasksListener listener, boolean isExpired) {
        this.mListener = listener;
        this.mTaskCards = taskCards;
        this.mResponses = responses;
        this.isExpired = isExpired;
    }

    /**
     * notifyDataSetChanged rebinds every visible item, because no per-item diff is computed.
     */
    public void updateTaskCards(ArrayList<OSChallengeTaskCard> taskCards, List<OSChallengeTaskResponse> responses, boolean isExpired) {
        this.mTaskCards = taskCards;
        this.mResponses = responses;
        this.isExpired = isExpired;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChallengeTaskItemBinding binding = ChallengeTaskItemBinding.inflate(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)), parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry returns early, so the recycled holder keeps whatever it showed before.
        OSChallengeTaskCard taskCard = mTaskCards.get(position);
        if (taskCard == null) {
            return;
        }

        // The subtitle is derived from the card together with the full response list.
        holder.locationTv.setText(taskCard.getSubtitle(mResponses));
        setStatus(holder, taskCard);
        holder.descriptionTv.setText(taskCard.getDescription());
        holder.statusBadge.setAlpha(1f);
        holder.titleTv.setText(taskCard.getTitle());
        // The title match ignores case, so "Check-In" also swaps the description for the location
        // text.
        if (taskCard.getTitle().equalsIgnoreCase("check-in")) {
            holder.descriptionTv.setText(R.string.challenge_location_text);
        }

        // If expired, make every card look locked
        if (isExpired) {
            // The empty listener replaces any tap handler left on a recycled view.
            holder.itemView.setOnClickListener(view -> {
            });
            holder.statusBadge.setBackgroundTintList(AppCompatResources.getColorStateList(holder.itemView.getContext(), R.color.os_primary_coral));
            holder.statusBadge.setText("Locked");
        } else {
            // A label outside these four cases leaves the badge and listener as they were on the
            // recycled holder.
            switch (taskCard.getLabel()) {
                case "Ready":
                    holder.itemView.setOnClickListener(view -> {
                        HapticsHelper.provideFeedback(holder.itemView);
                        mListener.onTaskCardSelected(taskCard);
                    });
                    holder.statusBadge.setBackgroundTintList(AppCompatResources.getColorStateList(holder.itemView.getContext(), R.color.os_primary_grass_light));
                    holder.statusBadge.setText("Ready");
                    break;
                case "Pending":
                    holder.itemView.setOnClickListener(view -> {
                        HapticsHelper.provideFeedback(holder.itemView);
                        mListener.onPendingTaskCardSelected(taskCard);
                    });
                    holder.statusBadge.setBackgroundTintList(AppCompatResources.getColorStateList(holder.itemView.getContext(), R.color.os_primary_coral_light));
                    holder.statusBadge.setText("Pending");
                    break;
                case "Done":
                    holder.itemView.setOnClickListener(view -> {
                    });
                    holder.statusBadge.setBackgroundTintList(AppCompatResources.getColorStateList(holder.itemView.getContext(), R.color.os_primary_grass));
                    holder.statusBadge.setText("Done");
                    break;
                case "Locked":
                    holder.itemView.setOnClickListener(view -> {
                    });
                    holder.statusBadge.setBackgroundTintList(AppCompatResources.getColorStateList(holder.itemView.getContext(), R.color.os_primary_coral));
                    holder.statusBadge.setText("Locked");
                    break;
            }
        }
    }

    /**
     * Only cards with a submission time get a status line.
     */
    private void setStatus(ViewHolder holder, OSChallengeTaskCard taskCard) {
        LocalDateTime submittedAt = taskCard.getSubmittedAt();
        if (submittedAt != null) {
            // The date part shifts the UTC value into the device zone before formatting. The time
            // part passes the raw value to DateTimeHelper.
            String text = "• Completed " + getDate(submittedAt.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()) + " at " + DateTimeHelper.getTimeInUserLocationWithAmOrPm(submittedAt);
            holder.statusTv.setText(text);
        } else {
            // Clears the text so a recycled holder does not show a previous card's status.
            holder.statusTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mTaskCards != null ? mTaskCards.size() : 0;
    }

    /**
     * Caches the item's child views once per holder so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final AppCompatTextView locationTv;
        final AppCompatTextView statusTv;
        final AppCompatTextView descriptionTv;
        final AppCompatTextView statusBadge;
        final AppCompatTextView featureNameTv;
        final AppCompatTextView titleTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.locationTv = itemView.findViewById(R.id.location_text_view);
            this.statusTv = itemView.findViewById(R.id.status_text_view);
            this.descriptionTv = itemView.findViewById(R.id.description_tv);
            this.statusBadge = itemView.findViewById(R.id.task_status_badge);
            this.featureNameTv = itemView.findViewById(R.id.feature_name_tv);
            this.titleTv = itemView.findViewById(R.id.title_tv);
        }
    }


    /**
     * Builds "<short English month> <day>, <year>", for example "Mar 5, " followed by the year.
     * atZone keeps the local fields unchanged, so the output matches the fields of the argument.
     */
    public String getDate(LocalDateTime submittedAt) {
        return submittedAt.atZone(ZoneId.systemDefault()).getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                + " " + submittedAt.atZone(ZoneId.systemDefault()).getDayOfMonth()
                + ", " + submittedAt.atZone(ZoneId.systemDefault()).getYear();
    }
}
