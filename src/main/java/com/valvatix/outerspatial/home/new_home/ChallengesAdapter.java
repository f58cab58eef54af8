/*
 * Renders each challenge as a row with its title, its description rendered from HTML, a short date
 * range and a badge image, and passes a tapped row's challenge id to the listener. The list starts
 * as whatever sCommunityManager holds when the adapter is built. setData swaps in a new list but
 * does not redraw, so the caller must call notifyDataSetChanged afterwards. A null list counts as
 * zero rows.
 */
package com.valvatix.outerspatial.home.new_home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.home.ChallengePreviewClickListener;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;
import com.valvatix.outerspatial.utilities.images.ImageHelper;

import java.util.List;
import java.util.TimeZone;

public class ChallengesAdapter extends RecyclerView.Adapter<ChallengesAdapter.ViewHolder> {

    /**
     * Caches the four child views, looked up once per inflated row, so that rebinding a recycled
     * row skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView challengeTitle;
        TextView challengeSubtitle;
        TextView challengeDates;
        ImageView challengeImage;

        public ViewHolder(View itemView) {
            super(itemView);

            challengeImage = itemView.findViewById(R.id.challenge_image);
            challengeTitle = itemView.findViewById(R.id.challenge_title);
            challengeSubtitle = itemView.findViewById(R.id.challenge_subtitle);
            challengeDates = itemView.findViewById(R.id.challenge_dates);
        }
    }

    private ChallengePreviewClickListener mListener;
    /**
     * May be null, which getItemCount treats as an empty list. setData stores the caller's list
     * reference as given.
     */
    private List<OSChallenge> mChallengeList;

    public ChallengesAdapter(ChallengePreviewClickListener listener) {
        mListener = listener;
        // Read only once, here. Later changes in the manager reach this adapter only through
        // setData.
        mChallengeList = sCommunityManager.getInstance().getChallenges();

    }

    /**
     * Replaces the reference only and triggers no redraw; ChallengesFragment follows this call
     * with notifyDataSetChanged.
     */
    public void setData(List<OSChallenge> data) {
        this.mChallengeList = data;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ChallengesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent applies the XML layout params, and attachToRoot stays false because
        // RecyclerView adds the row view itself.
        View challengeView = inflater.inflate(R.layout.home_challenge_item, parent, false);
        return new ChallengesAdapter.ViewHolder(challengeView);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ChallengesAdapter.ViewHolder holder, int position) {
        OSChallenge challenge = this.mChallengeList.get(position);
        holder.challengeTitle.setText(challenge.getName());
        // Html.fromHtml turns markup in the description into styled text instead of showing the
        // raw tags.
        holder.challengeSubtitle.setText(Html.fromHtml(challenge.getDescription()));
        // Blank when either date is missing, so a recycled row never keeps the dates of its
        // previous challenge.
        holder.challengeDates.setText(getStartAndEndDates(challenge));
        if (challenge.getBadgeImage() != null) {
            ImageHelper.loadImageWithUriCenterCrop(holder.itemView.getContext(), challenge.getBadgeImage().getId(), challenge.getBadgeImage().getUploadedFile(), holder.challengeImage, R.drawable.placeholder_square);
        } else {
            // A reused row drops the badge it showed before.
            ImageHelper.loadImageWithBitmapCenterCrop(holder.itemView.getContext(), null, holder.challengeImage, R.drawable.placeholder_square);
        }
        // Set again on every bind because holders are reused. The lambda captures this position's
        // challenge, so the id sent is always the one on screen.
        holder.itemView.setOnClickListener(v -> mListener.onChallengePreviewClicked(challenge.getId()));
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return mChallengeList != null? mChallengeList.size() : 0;
    }

    private String getStartAndEndDates(OSChallenge ch) {
        // Needs both dates; with either one null the result is an empty string rather than a half
        // range.
        if (ch.getStartDate() == null || ch.getEndDate() == null) return "";

        // The label uses the display name of the device's current default time zone.
        return DateTimeHelper.getEventDateShortPeriodString(ch.getStartDate(), ch.getEndDate(), TimeZone.getDefault().getDisplayName());
    }
}
