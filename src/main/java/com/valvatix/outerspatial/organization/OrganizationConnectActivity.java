package com.valvatix.outerspatial.organization;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.home.ConnectFragment;
import com.valvatix.outerspatial.models.base_classes.OSOrganization;
import com.valvatix.outerspatial.models.base_classes.OSWeblink;
import com.valvatix.outerspatial.utilities.email.MailHelper;

import java.util.ArrayList;

/**
 * The connect screen of an organization, given as the "organization" extra: its website, e-mail
 * and phone, those it has. A tap opens the website, writes a mail or dials; back closes the
 * screen.
 */
public class OrganizationConnectActivity extends AppCompatActivity implements OrganizationFragmentListener {

    private OSOrganization mOrganization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrganization = getIntent().getParcelableExtra("organization");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ConnectFragment(getWebLinks(), false))
                    .commit();
        }
    }

    /**
     * In the form the connect screen takes: an e-mail link is named by its address and needs no
     * url, a phone link's url is the number.
     */
    private ArrayList<OSWeblink> getWebLinks() {
        ArrayList<OSWeblink> webLinks = new ArrayList<>();
        if (mOrganization.getWebsite() != null) {
            webLinks.add(new OSWeblink(getString(R.string.connect_website_name), mOrganization.getWebsite(), "url"));
        }
        if (mOrganization.getEmail() != null) {
            webLinks.add(new OSWeblink(mOrganization.getEmail(), null, "email"));
        }
        if (mOrganization.getPhone() != null) {
            webLinks.add(new OSWeblink(getString(R.string.connect_phone_name), mOrganization.getPhone(), "phone"));
        }
        return webLinks;
    }

    @Override
    public void onConnectItemClicked(OSWeblink item) {
        switch (item.getPlatform()) {
            case "email":
                MailHelper.fireMailIntent(this, null, item.getName(), false);
                break;
            case "phone":
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getUrl())));
                break;
            default:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                break;
        }
    }

    @Override
    public void onConnectBackPressed() {
        finish();
    }

    // The organization's connect screen offers no donate, newsletter or share buttons, and
    // sends no query.
    @Override
    public void onConnectClicked() {}
    @Override
    public void onDonateClicked(OSWeblink donate) {}
    @Override
    public void onNewsletterClicked(OSWeblink newsletter) {}
    @Override
    public void onShareClicked() {}
    @Override
    public void onFailedQuery() {}
    @Override
    public void onOrganizationItemClicked(boolean isDistanceSort) {}
}
