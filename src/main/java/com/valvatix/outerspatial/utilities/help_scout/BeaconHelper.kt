/*
 * Sets up and opens the Help Scout Beacon support widget. buildBeacon configures Beacon with the
 * id from a string resource, and resetBeacon clears Beacon's stored state before building it
 * again. openBeacon first identifies the user in Beacon's shared static state, then shows either
 * the default screen or a single article. openBeaconEmail instead registers a pre-filled form and
 * opens the contact form directly, without identifying the user.
 */
package com.valvatix.outerspatial.utilities.help_scout

import android.content.Context
import com.helpscout.beacon.Beacon
import com.helpscout.beacon.model.BeaconScreens
import com.helpscout.beacon.model.PreFilledForm
import com.helpscout.beacon.ui.BeaconActivity
import com.valvatix.outerspatial.R
import com.valvatix.outerspatial.utilities.images.ImageHelper
import com.valvatix.outerspatial.utilities.sUserManager
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager

class BeaconHelper {
    companion object {

        fun buildBeacon(context: Context) {
            Beacon.Builder()
                .withBeaconId(context.resources.getString(R.string.beacon_id))
                .build()
        }

        /**
         * Clearing first drops the identity and attributes of an earlier session before the beacon
         * id is applied again.
         */
        fun resetBeacon(context: Context) {
            Beacon.clear()
            buildBeacon(context)
        }

        fun openBeacon(context: Context, articleId: String?) {
            identify(context)
            // A null article id opens Beacon's default screen; otherwise the article screen
            // receives a one-element list holding that id.
            if (articleId == null) {
                BeaconActivity.open(context)
            } else {
                BeaconActivity.open(context, BeaconScreens.ARTICLE_SCREEN, arrayListOf(articleId))
            }
        }

        fun openBeaconEmail(context: Context, preFilledForm: PreFilledForm) {
            // The form must be registered before the activity opens so the contact screen shows it
            // filled in.
            Beacon.addPreFilledForm(preFilledForm)
            // The contact form screen takes no arguments, so an empty list is passed.
            BeaconActivity.open(context, BeaconScreens.CONTACT_FORM_SCREEN, arrayListOf())
        }

        // Passes the logged-in user's details to Beacon, or resets the contact form for guests
        private fun identify(context: Context) {
            // Both the logged-in flag and a non-null tokenedUser must hold before the profile
            // fields below are read with non-null assertions.
            if (SharedPreferencesManager.isUserLoggedIn(context) && sUserManager.getInstance().tokenedUser != null) {
                // Removes attributes left by an earlier identify call, so a previous user's values
                // do not carry over.
                Beacon.clearAttributes()
                val userImageUrl = ImageHelper.getUserImageUrl(
                    sUserManager.getInstance().tokenedUser?.user?.profile?.id?.toString(),
                    sUserManager.getInstance().tokenedUser?.user?.profile?.photoFile
                )
                // First and last name are joined with one space, for example "Ada" and "Lee"
                // become "Ada Lee".
                val userName =
                    ("${sUserManager.getInstance().tokenedUser!!.user!!.profile!!.firstName} ${sUserManager.getInstance().tokenedUser!!.user!!.profile!!.lastName}")
                Beacon.identify(
                    sUserManager.getInstance().tokenedUser!!.user!!.email,
                    userName,
                    null,
                    null,
                    userImageUrl
                )
                Beacon.addAttributeWithKey(
                    "user-id",
                    sUserManager.getInstance().tokenedUser!!.id.toString()
                )
                Beacon.addAttributeWithKey(
                    "android-app-version",
                    "2.4.12"
                )
            } else {
                // Guests get a reset contact form but still receive the app version attribute, so
                // that value is sent in both branches.
                Beacon.contactFormReset()
                Beacon.addAttributeWithKey(
                    "android-app-version",
                    "2.4.12"
                )
            }
        }
    }
}
