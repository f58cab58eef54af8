/*
 * Reads the organization from the arguments and wires each section straight to the host context,
 * cast to each listener type where it is used. Most casts run while the view is built. The refresh
 * cast runs only when the user pulls to refresh. Two helpers share the hiding rules:
 * bindLinkButton hides a button whose link is null, and bindList hides an empty section and shows
 * "see more" only past SimpleListAdapter.PREVIEW_LIMIT.
 */
package com.valvatix.outerspatial.organization;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.detail.DocumentListener;
import com.valvatix.outerspatial.detail.PaperMapListener;
import com.valvatix.outerspatial.detail.SeeMoreContentListener;
import com.valvatix.outerspatial.detail.adapters.DocumentsRecyclerAdapter;
import com.valvatix.outerspatial.detail.adapters.PaperMapsAdapter;
import com.valvatix.outerspatial.detail.adapters.SimpleListAdapter;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.base_classes.OSWeblink;
import com.valvatix.outerspatial.utilities.images.ImageHelper;
import com.valvatix.outerspatial.utilities.organization.sOrganizationHelper;
import com.valvatix.outerspatial.utilities.refresh.OrganizationActivityRefreshListener;
import com.valvatix.outerspatial.utilities.view.ViewHelper;

/**
 * The information tab of the organization screen, for the organization given as the
 * "organization" argument: logo, description, connect, donate and newsletter buttons (the last two
 * only when the app has those links), paper maps and documents (the first five, with "see more"
 * beyond), and pull to refresh. The host must implement OrganizationFragmentListener,
 * PaperMapListener, DocumentListener, SeeMoreContentListener and
 * OrganizationActivityRefreshListener.
 */
public class OrganizationFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization, container, false);
        Context context = requireContext();
        // Needs the argument OrganizationAdapter sets; the code below assumes the organization and
        // its paper map and media file lists are non-null.
        OSOrganization organization = requireArguments().getParcelable(OrganizationAdapter.ORGANIZATION);

        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            ((OrganizationActivityRefreshListener) context).onRefreshedOrganizationRequested();
            // The spinner stops as soon as the host is asked, not when the host's reload ends.
            refreshLayout.setRefreshing(false);
        });

        if (organization.getBannerImage() != null) {
            ImageHelper.loadImageWithUriFitCenter(context, String.valueOf(organization.getBannerImage().getId()),
                    organization.getBannerImage().getUploadedFile(), view.findViewById(R.id.organization_logo_image), null);
        } else {
            // Without a banner image, the logo view is removed from the layout so it leaves no
            // blank space.
            view.findViewById(R.id.organization_logo_image).setVisibility(View.GONE);
        }
        // With no description, the description layout is left as inflated.
        if (organization.getDescription() != null) {
            ViewHelper.addDescription(context, view.findViewById(R.id.organization_description_layout),
                    organization.getDescription(), true, true);
        }

        OrganizationFragmentListener listener = (OrganizationFragmentListener) context;
        view.findViewById(R.id.connect_button).setOnClickListener(v -> listener.onConnectClicked());
        // Both links are looked up with only the context, not the organization, so they do not
        // vary with the organization shown.
        OSWeblink donate = sOrganizationHelper.getDonateWebLinkFromResources(context);
        OSWeblink newsletter = sOrganizationHelper.getNewsletterWebLinkFromResources(context);
        // The click listener is attached even when the link is null, but the button is then
        // hidden, so a null link cannot reach the host.
        bindLinkButton(view.findViewById(R.id.donate_button), donate, v -> listener.onDonateClicked(donate));
        bindLinkButton(view.findViewById(R.id.newsletter_button), newsletter, v -> listener.onNewsletterClicked(newsletter));

        SeeMoreContentListener seeMoreListener = (SeeMoreContentListener) context;
        bindList(view.findViewById(R.id.paper_maps_title_text_view), view.findViewById(R.id.paper_maps_recycler),
                view.findViewById(R.id.see_more_paper_maps_text), organization.getPaperMaps().size(),
                new PaperMapsAdapter(organization.getPaperMaps(), true, (PaperMapListener) context),
                v -> seeMoreListener.onSeeMorePaperMapsSelected());
        bindList(view.findViewById(R.id.documents_title_text_view), view.findViewById(R.id.documents_recycler),
                view.findViewById(R.id.see_more_documents_text), organization.getMediaFiles().size(),
                new DocumentsRecyclerAdapter(organization.getMediaFiles(), true, (DocumentListener) context),
                v -> seeMoreListener.onSeeMoreDocumentsSelected());
        return view;
    }

    /**
     * Visibility follows the link alone: a null link gives GONE, anything else VISIBLE.
     */
    private void bindLinkButton(View button, OSWeblink link, View.OnClickListener listener) {
        button.setVisibility(link != null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
    }

    /**
     * An empty list hides its title too.
     */
    private void bindList(View title, RecyclerView recycler, View seeMore, int size,
                          RecyclerView.Adapter<?> adapter, View.OnClickListener seeMoreListener) {
        // The size is passed apart from the adapter so this check needs no adapter call; with size
        // 0 the see-more view keeps its inflated state.
        if (size == 0) {
            title.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            return;
        }
        // Each list gets its own layout manager, since a RecyclerView's layout manager cannot be
        // shared with another RecyclerView.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // The comparison is strict: a list exactly PREVIEW_LIMIT long shows no "see more", and one
        // item more shows it.
        if (size > SimpleListAdapter.PREVIEW_LIMIT) {
            seeMore.setVisibility(View.VISIBLE);
            seeMore.setOnClickListener(seeMoreListener);
        }
    }
}
