package com.valvatix.outerspatial.utilities.reviews

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

/**
 * Asks Google Play for its in-app review card. Play decides whether the card is shown (it limits
 * how often a user sees it), so a request can end without anything on screen; nothing is reported
 * back either way.
 */
fun attemptToRequestReview(activity: Activity) {
    val manager = ReviewManagerFactory.create(activity)
    manager.requestReviewFlow().addOnCompleteListener { request ->
        if (request.isSuccessful) {
            // The screen may have closed while Play was answering.
            if (!activity.isFinishing && !activity.isDestroyed) {
                manager.launchReviewFlow(activity, request.result)
            }
        } else {
            Timber.w(request.exception, "attemptToRequestReview: review flow not available")
        }
    }
}
