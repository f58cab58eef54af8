package com.valvatix.outerspatial.utilities.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.helper_models.OSDeeplink;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.util.Locale;

/**
 * Links to the app's content. A link names the community, the entity type and the entity id
 * ("community_id", "entity_type", "entity_id"); the entity type is written in lower case without
 * spaces ("pointofinterest", "trail", "organization", "post", ...), the form the deep-link handler
 * reads. A link an Intent brings is saved in the shared preferences until it is handled.
 */
public class sDeepLinkHelper {

    private static final String COMMUNITY_ID = "community_id";
    private static final String ENTITY_TYPE = "entity_type";
    private static final String ENTITY_ID = "entity_id";

    private static sDeepLinkHelper deepLinkHelper;

    private OSDeeplink deepLink;

    public static sDeepLinkHelper getInstance() {
        if (deepLinkHelper == null) {
            deepLinkHelper = new sDeepLinkHelper();
        }
        return deepLinkHelper;
    }

    /**
     * The link held in memory, or null.
     */
    public OSDeeplink getDeepLink() {
        return deepLink;
    }

    public void removeDeepLink() {
        deepLink = null;
    }

    /**
     * Opens the share sheet with a link to the entity, e.g.
     * "https://links.trailmaps.example/some-park?community_id=7&entity_type=organization&entity_id=42"
     * (the slug, when there is one, makes the link readable). The title is the share's subject and
     * heads its text, followed by the link. The description and image are for the link's preview,
     * which the link's page gives; they are not sent.
     */
    public static void shareDeepLink(Context context, String title, String description, String imageUrl, String imageId,
                                     String communityId, String entityId, String entityType, String slug) {
        Uri.Builder link = Uri.parse(context.getString(R.string.deep_link_url)).buildUpon();
        if (slug != null && !slug.isEmpty()) {
            link.appendPath(slug);
        }
        link.appendQueryParameter(COMMUNITY_ID, communityId)
                .appendQueryParameter(ENTITY_TYPE, getEntityType(entityType))
                .appendQueryParameter(ENTITY_ID, entityId);

        shareText(context, title, title + "\n" + link.build());
    }

    /**
     * Shares the app's store page.
     */
    public static void shareApp(Context context) {
        String storeLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        shareText(context, context.getString(R.string.app_name),
                context.getString(R.string.share_app_text, context.getString(R.string.app_name), storeLink));
    }

    /**
     * Opens the share sheet with a plain-text subject and text.
     */
    private static void shareText(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
    }

    /**
     * Saves the link the extras carry ("community_id", "entity_type", "entity_id"), all three
     * present, its entity type in the handler's form.
     */
    public static void setSavedDeeplinkFromIntent(Context context, Bundle extras) {
        SharedPreferencesManager.setDeeplinkString(context, extras.getString(COMMUNITY_ID),
                getEntityType(extras.getString(ENTITY_TYPE)), extras.getString(ENTITY_ID));
    }

    /**
     * A link built by shareDeepLink that opens the app (a VIEW intent) brings its community, entity
     * type and entity id as query parameters; they are put on the Intent as the extras a deep link
     * brings. Other intents are left as they are.
     */
    public static void putDeeplinkExtras(Intent intent) {
        Uri link = intent.getData();
        if (link != null && link.getQueryParameter(ENTITY_TYPE) != null) {
            for (String key : new String[]{COMMUNITY_ID, ENTITY_TYPE, ENTITY_ID}) {
                intent.putExtra(key, link.getQueryParameter(key));
            }
        }
    }

    public static boolean isSavedDeeplinkAvailable(Context context) {
        return SharedPreferencesManager.getDeeplinkString(context) != null;
    }

    /**
     * The saved link, or null when none is saved. Its referring link is the saved text,
     * "community,entityType,entityId".
     */
    public static OSDeeplink getSavedDeeplinkFromSharedPreferences(Context context) {
        String saved = SharedPreferencesManager.getDeeplinkString(context);
        if (saved == null) return null;
        String[] parts = saved.split(",", -1);
        if (parts.length != 3) return null;
        return new OSDeeplink(parts[0], parts[1], parts[2], saved);
    }

    public static void clearSavedDeeplinkFromSharedPreferences(Context context) {
        SharedPreferencesManager.clearDeeplink(context);
    }

    /**
     * "Point Of Interest" gives "pointofinterest".
     */
    private static String getEntityType(String entityType) {
        return entityType.toLowerCase(Locale.US).replace(" ", "");
    }
}
