package com.valvatix.outerspatial.challenge

import androidx.lifecycle.ViewModel
import com.valvatix.outerspatial.models.challenge.OSChallenge
import com.valvatix.outerspatial.utilities.network.NetworkReceiver

/**
 * The state of ChallengeActivity that outlives a configuration change. ChallengeTasksFragment reads
 * the challenge from here too.
 */
class ChallengeActivityViewModel : ViewModel() {

    var challenge: OSChallenge? = null

    /** True once a location fix has come in; task cards wait for it. */
    var isLocationAvailable = false

    /** True when the offline responses must be read again on the next resume. */
    var isTaskListUpdated = false

    var networkReceiver: NetworkReceiver? = null

    var pendingResponsesCount = 0

    /** 0 To Do, 1 Done. */
    var currentTabIndex = 0

    var isRefreshingUser = false

    /** True while a task card waits for a location fix. */
    var notifyUserLocationAvailable = false
}
