package com.valvatix.outerspatial.utilities.email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.helpscout.beacon.model.PreFilledForm;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.social.OSChildPost;
import com.valvatix.outerspatial.utilities.help_scout.BeaconHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens an e-mail to the app's team or to an address, through the user's mail app, or through the
 * Help Scout contact form.
 */
public class MailHelper {

    private MailHelper() {
    }

    /**
     * With includeDetails, the body carries what support needs to find the account and the
     * device: the signed-in user's id and e-mail, the app version, the device and its Android
     * version. A null subject leaves the subject empty.
     */
    public static void fireMailIntent(Context context, String subject, String address, boolean includeDetails) {
        startMail(context, subject, address, includeDetails ? getDetails(context) : null);
    }

    /**
     * Opens Help Scout's contact form, filled with the subject and, when a user is signed in,
     * their name and e-mail.
     */
    public static void sendEmailWithBeacon(Context context, String subject) {
        String name = "";
        String email = "";
        if (SharedPreferencesManager.isUserLoggedIn(context)) {
            String userNames = SharedPreferencesManager.getUserNames(context);
            String userEmail = SharedPreferencesManager.getUserEmail(context);
            if (userNames != null) name = userNames;
            if (userEmail != null) email = userEmail;
        }
        PreFilledForm form = new PreFilledForm(name, subject, "", new HashMap<>(), new ArrayList<>(), email);
        BeaconHelper.Companion.openBeaconEmail(context, form);
    }

    public static void reportComment(Context context, OSChildPost comment) {
        startMail(context, context.getString(R.string.report_comment_subject), context.getString(R.string.os_email),
                context.getString(R.string.report_comment_body, comment.getId()) + "\n\n" + getDetails(context));
    }

    public static void reportPost(Context context, int postId) {
        startMail(context, context.getString(R.string.report_post_subject), context.getString(R.string.os_email),
                context.getString(R.string.report_post_body, postId) + "\n\n" + getDetails(context));
    }

    public static void deleteAccount(Context context) {
        startMail(context, context.getString(R.string.delete_account_subject), context.getString(R.string.os_email),
                context.getString(R.string.delete_account_body) + "\n\n" + getDetails(context));
    }

    private static void startMail(Context context, String subject, String address, String body) {
        // SENDTO with a mailto: address offers only mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser also tells the user when no mail app is installed.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_email)));
    }

    private static String getDetails(Context context) {
        StringBuilder details = new StringBuilder();
        if (SharedPreferencesManager.isUserLoggedIn(context)) {
            details.append("User ID: ").append(SharedPreferencesManager.getUserId(context)).append('\n');
            details.append("E-mail: ").append(SharedPreferencesManager.getUserEmail(context)).append('\n');
        }
        // Keep the version in step with OuterSpatialAPI.getMetadata.
        details.append("App version: 2.4.12\n");
        details.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        details.append("Android: ").append(Build.VERSION.RELEASE);
        return details.toString();
    }
}
