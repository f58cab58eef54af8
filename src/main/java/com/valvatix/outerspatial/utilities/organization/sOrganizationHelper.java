package com.valvatix.outerspatial.utilities.organization;

import android.content.Context;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.base_classes.OSWeblink;

import java.util.ArrayList;

/**
 * The branded app's own links (its organization's website, e-mail, phone, donate and newsletter
 * pages), read from string resources. A resource left empty means the app has no such link.
 */
public class sOrganizationHelper {

    private sOrganizationHelper() {
    }

    /**
     * The phone number is the link's url.
     */
    public static OSWeblink getPhoneWebLinkFromResources(Context context) {
        return getWebLink(context, R.string.connect_phone_name, R.string.connect_phone_number, "phone");
    }

    /**
     * Website, e-mail and phone, in that order, leaving out the empty ones. An e-mail link's name
     * is the address, as the connect screen mails its name.
     */
    public static ArrayList<OSWeblink> getConnectWebLinksFromStringResources(Context context) {
        ArrayList<OSWeblink> webLinks = new ArrayList<>();
        OSWeblink website = getWebLink(context, R.string.connect_website_name, R.string.connect_website_url, "url");
        if (website != null) webLinks.add(website);
        String email = context.getString(R.string.connect_email_address);
        if (!email.isEmpty()) webLinks.add(new OSWeblink(email, "mailto:" + email, "email"));
        OSWeblink phone = getPhoneWebLinkFromResources(context);
        if (phone != null) webLinks.add(phone);
        return webLinks;
    }

    public static OSWeblink getNewsletterWebLinkFromResources(Context context) {
        return getWebLink(context, R.string.newsletter_name, R.string.newsletter_url, "url");
    }

    public static OSWeblink getDonateWebLinkFromResources(Context context) {
        return getWebLink(context, R.string.donate_name, R.string.donate_url, "url");
    }

    private static OSWeblink getWebLink(Context context, int nameRes, int urlRes, String platform) {
        String url = context.getString(urlRes);
        if (url.isEmpty()) return null;
        return new OSWeblink(context.getString(nameRes), url, platform);
    }
}
