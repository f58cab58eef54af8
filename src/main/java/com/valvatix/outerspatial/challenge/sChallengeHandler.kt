package com.valvatix.outerspatial.challenge

import com.valvatix.outerspatial.models.challenge.OSChallenge
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskCard

/**
 * Holds the challenge handed from the screen that loaded it to ChallengeActivity, the task card being
 * answered, the geofence whose notification was tapped, and whether an enrollment changed since
 * the main screen last looked.
 */
object sChallengeHandler {

    var challenge: OSChallenge? = null

    var task: OSChallengeTaskCard? = null

    var consumedGeofence: OSChallengeGeofence? = null

    /** When true, the stored geofences are registered again instead of being built from the task cards. */
    var reloadGeofences = false

    private var participationChange = false

    fun isParticipationChange(): Boolean {
        return participationChange
    }

    fun setParticipationChange(participationChange: Boolean) {
        this.participationChange = participationChange
    }

    fun clearChallenge() {
        challenge = null
    }

    fun clearTask() {
        task = null
    }
}
