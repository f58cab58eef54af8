/*
 * Builds the connect screen from its arguments: one button per web link, then donate, newsletter
 * and share buttons. Those three show only for a community, and donate and newsletter also need
 * sOrganizationHelper to find that link in the resources. Every tap goes to the host, cast to
 * OrganizationFragmentListener in onAttach. The links and the community flag travel in the
 * arguments bundle, so onCreate reads them back whichever constructor made the fragment.
 */
package com.valvatix.outerspatial.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.base_classes.OSWeblink;
import com.valvatix.outerspatial.organization.OrganizationFragmentListener;
import com.valvatix.outerspatial.utilities.organization.sOrganizationHelper;

import java.util.ArrayList;

/**
 * The connect screen: a button per web link (website, e-mail, phone) and back. The community's
 * screen also offers donate and newsletter (when the app has those links) and sharing the app.
 * The host must implement OrganizationFragmentListener.
 */
public class ConnectFragment extends Fragment {

    /**
     * Set in onCreate from the arguments. onCreateView loops over it, so the arguments must hold
     * the list.
     */
    private ArrayList<OSWeblink> mWebLinks;

    private boolean isCommunity;

    /**
     * The host activity. A host that does not implement OrganizationFragmentListener fails in
     * onAttach with a ClassCastException.
     */
    private OrganizationFragmentListener mListener;

    /** For the fragment manager, which makes the fragment anew (a turn of the device) from its arguments. */
    public ConnectFragment() {
    }

    public ConnectFragment(ArrayList<OSWeblink> webLinks, boolean isCommunity) {
        Bundle args = new Bundle();
        // Kept in the arguments rather than only in fields, so a fragment the framework rebuilds
        // from its arguments finds the same list and flag.
        args.putSerializable("web_links", webLinks);
        args.putBoolean("is_community", isCommunity);
        setArguments(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebLinks = (ArrayList<OSWeblink>) requireArguments().getSerializable("web_links");
        isCommunity = requireArguments().getBoolean("is_community");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (OrganizationFragmentListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        view.findViewById(R.id.connect_back_button).setOnClickListener(v -> mListener.onConnectBackPressed());

        LinearLayout links = view.findViewById(R.id.connect_links_layout);
        for (OSWeblink webLink : mWebLinks) {
            Button button = new Button(getContext());
            button.setText(webLink.getName());
            button.setOnClickListener(v -> mListener.onConnectItemClicked(webLink));
            links.addView(button);
        }

        OSWeblink donate = sOrganizationHelper.getDonateWebLinkFromResources(getContext());
        OSWeblink newsletter = sOrganizationHelper.getNewsletterWebLinkFromResources(getContext());
        // Each lambda captures the link looked up above. When that link is null the button is
        // hidden, so the listener is not reached with null from a visible button.
        bindButton(view.findViewById(R.id.connect_donate_button), isCommunity && donate != null, v -> mListener.onDonateClicked(donate));
        bindButton(view.findViewById(R.id.connect_newsletter_button), isCommunity && newsletter != null, v -> mListener.onNewsletterClicked(newsletter));
        bindButton(view.findViewById(R.id.connect_share_button), isCommunity, v -> mListener.onShareClicked());
        return view;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no room in the layout. The click
     * listener is set either way.
     */
    private void bindButton(View button, boolean shown, View.OnClickListener listener) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
    }
}
