/*
 * Shows one challenge (badge image, description, participation button and a To Do/Done task list)
 * and handles joining, leaving, answering tasks and syncing answers stored offline. The challenge
 * comes from sChallengeHandler or a server query and is kept in ChallengeActivityViewModel. Most
 * server results end by calling setOfflineResponsesForTasks, whose listener callback
 * onTaskOfflineResponsesSet redraws the badge, the task fragment and the To Do tab. Selecting a
 * task passes several checks (location permission, login, a known location, enrollment), starts a
 * response in sChallengeTaskResponseManager and asks for the last location; onLocationReceived
 * then opens either the check-in post screen or ChallengeTaskActivity. For geofenced challenges,
 * once foreground and background location and the device settings are confirmed, geofences for the
 * search questions of the to-do tasks are registered and saved to a database, and flags per
 * challenge and per task in shared preferences record this.
 */
package com.valvatix.outerspatial.challenge

import android.Manifest
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.android.core.permissions.PermissionsListener
import com.mapbox.android.core.permissions.PermissionsManager
import com.valvatix.outerspatial.OfflineChallengeResponseListener
import com.valvatix.outerspatial.R
import com.valvatix.outerspatial.challenge.challenge_task.ChallengeSubmissionListener
import com.valvatix.outerspatial.challenge.challenge_task.ChallengeTaskActivity
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener
import com.valvatix.outerspatial.databinding.ActivityChallengeBinding
import com.valvatix.outerspatial.login.LoginListener
import com.valvatix.outerspatial.login.UserDialogFragment
import com.valvatix.outerspatial.models.base_classes.OSChallengeEnrollment
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser
import com.valvatix.outerspatial.models.challenge.OSChallenge
import com.valvatix.outerspatial.models.challenge.OSChallengeGeofence
import com.valvatix.outerspatial.models.challenge.OSChallengeItemSearch
import com.valvatix.outerspatial.models.challenge.OSChallengeTask
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskCard
import com.valvatix.outerspatial.profile.TokenedUserListener
import com.valvatix.outerspatial.profile.TokenedUserRefreshListener
import com.valvatix.outerspatial.social.create.CreatePostActivity
import com.valvatix.outerspatial.utilities.StringHelper
import com.valvatix.outerspatial.utilities.classes.OSActivity
import com.valvatix.outerspatial.utilities.community.LocationCallbacks
import com.valvatix.outerspatial.utilities.display.OSToast
import com.valvatix.outerspatial.utilities.email.MailHelper
import com.valvatix.outerspatial.utilities.geofence.GeofenceHelper
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper
import com.valvatix.outerspatial.utilities.images.ImageHelper
import com.valvatix.outerspatial.utilities.map.sLocationHelper
import com.valvatix.outerspatial.utilities.network.ConnectionChecker
import com.valvatix.outerspatial.utilities.network.NetworkConnectionListener
import com.valvatix.outerspatial.utilities.network.NetworkReceiver
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI
import com.valvatix.outerspatial.utilities.network.sQueryHelper
import com.valvatix.outerspatial.utilities.notifications.NotificationHelper
import com.valvatix.outerspatial.utilities.refresh.ChallengeActivityRefreshListener
import com.valvatix.outerspatial.utilities.refresh.sRefreshHelper
import com.valvatix.outerspatial.utilities.sUserManager
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager
import com.valvatix.outerspatial.utilities.storage.challenge.ChallengeTaskGeofenceDBClient
import java.util.concurrent.Executors
import kotlin.math.min
import timber.log.Timber

/**
 * The activity implements many listener interfaces, so it passes itself as the callback to
 * sQueryHelper, sRefreshHelper, sLocationHelper, the challenge model and the dialogs and fragments
 * it shows. Many of these callbacks wrap their view work in runOnUiThread, so they can be called
 * from a worker thread.
 */
class ChallengeActivity :

    OSActivity(),
    ChallengeTasksListener,
    ChallengeListener,
    TermsListener,
    TokenedUserListener,
    TokenedUserRefreshListener,
    LocationCallbacks,
    GetChallengeListener,
    ChallengeSubmissionListener,
    OfflineChallengeResponseListener,
    ChallengeBottomSheetListener,
    NetworkConnectionListener,
    ChallengeActivityRefreshListener,
    LoginListener
{
    // Inflated in onCreate. Most view access goes through safe calls on this nullable binding, so
    // a view write made before inflation is silently dropped.
    private var mBinding: ActivityChallengeBinding? = null
    // Holds the challenge and the screen state: tab index, pending count, location flags,
    // user-refresh flag and the network receiver. This state outlives configuration changes, which
    // is why onCreate copies from sChallengeHandler only when the view model has no challenge yet.
    private val mViewModel by viewModels<ChallengeActivityViewModel>()
    // The sheet opened from the toolbar's overflow action. showBottomSheet(false) dismisses it and
    // clears this reference, so a second dismiss does nothing.
    private var mBottomSheetFragment: ChallengeBottomSheetFragment? = null
    // Found inside the overflow item's action view in onCreateOptionsMenu. It stays null until the
    // menu is built, and until then setupBadge does nothing.
    private var mPendingResponsesBadge: TextView? = null
    // Created in onCreate. It is used both to clear and to prepare geofences registered under
    // GeofenceHelper's shared pending intent; if it were null, neither removal nor the add step
    // chained to it would run.
    private var mGeofencingClient: GeofencingClient? = null
    // Background location became a separate permission in Android 10 (API 29). On older versions,
    // foregroundAndBackgroundLocationPermissionApproved treats it as granted.
    private val isRunningQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    // Register the permissions callback, which handles the user's response to the system permissions dialog.
    private val locationPermissionRequest =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                when {
                    // Only the fine-location grant is checked, so a coarse-only grant falls to the
                    // else branch and shows the toast. getOrDefault gives false when the
                    // permission is absent from the result map.
                    permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                        // The activity passes itself as LocationCallbacks, so onLocationAvailable,
                        // onLocationReceived and the failure callbacks return to this screen. The
                        // grant does not reopen the task card that triggered the request; the user
                        // has to tap it again.
                        sLocationHelper.requestLocationUpdates(this, this)
                    }
                    else -> {
                        // No location access granted.
                        OSToast.toast(this, "Location permission is required for this challenge")
                    }
                }
            }

    // From Android 13 (API 33) the geofence notifications need their own permission; a refusal only
    // leaves them unshown.
    private val notificationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * Registers a callback for the result of the ChallengeTaskActivity, which refreshes the task list.
     */
    private val mTaskActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val returnIntent: Intent? = result.data
                // RESPONSE_SUBMITTED: remove the geofences and refresh the challenge from the server; any other non-zero type: reload the offline responses
                when (returnIntent?.getIntExtra(ChallengeTaskActivity.CHALLENGE_RESPONSE_TYPE, 0)) {
                    // A result without the type extra reads as 0 and needs no refresh.
                    0 -> {}
                    // After a submission, removeGeofences drops the registered geofences, clears
                    // the added flag of each geofenced task and empties the geofence table. A
                    // later pass through onSetUpGeofencesComplete can then add geofences again for
                    // the tasks still in the to-do list. The refresh needs a connection; offline,
                    // only a toast is shown.
                    ChallengeTaskActivity.RESPONSE_SUBMITTED -> {
                        removeGeofences()
                        if (ConnectionChecker.isConnected(this)) {
                            // The !! assumes the view model still holds a challenge when the task
                            // screen returns.
                            sQueryHelper.queryForChallenge(this, mViewModel.challenge!!.id, this)
                        } else {
                            OSToast.toast(this, "Unable to refresh.")
                        }
                    }
                    else -> {
                        // Any other non-zero type reloads the locally stored responses. Its
                        // listener callback then redraws the badge and the task list.
                        mViewModel.challenge!!.setOfflineResponsesForTasks(this, this)
                    }
                }
            }
            // This runs for every result, including a cancelled one, so a half-built response from
            // the task screen does not stay in the shared response manager.
            sChallengeTaskResponseManager.instance.clear()
        }

    /**
     * Registers a callback for the check-in post screen. Refreshes the challenge when the result asks for it.
     */
    private val mCheckInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val returnIntent: Intent? = result.data
                // The post screen asks for a refresh by setting the boolean extra
                // social_post_refresh. Without it, or on cancel, the challenge on screen is left
                // as it is and no request is made.
                if (returnIntent?.getBooleanExtra("social_post_refresh", false) == true) {
                    sQueryHelper.queryForChallenge(this, mViewModel.challenge!!.id, this)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because bindToolbar and bindViews write to it.
        // setContentView comes last, after the views have been filled.
        mBinding = ActivityChallengeBinding.inflate(layoutInflater)
        // take the challenge from the handler if the view model has none
        if (mViewModel.challenge == null && sChallengeHandler.challenge != null) {
            // On recreation the view model's copy is kept, even if sChallengeHandler now holds a
            // different challenge.
            mViewModel.challenge = sChallengeHandler.challenge
        }
        if (intent.extras != null) {
            // Tells whether the launching screen already had a location. If not, the flag stays
            // false until onLocationAvailable sets it, and task selection waits for that.
            mViewModel.isLocationAvailable = intent.getBooleanExtra(LOCATION_AVAILABLE, false)
        }
        bindToolbar()
        bindViews()
        // An enrollment with id 0 counts as no enrollment. Enrolled users load their offline
        // responses first, and that callback creates the task fragment. Others get the fragment at
        // once.
        if (mViewModel.challenge?.enrollment != null && mViewModel.challenge?.enrollment?.id != 0) {
            mViewModel.challenge?.setOfflineResponsesForTasks(this, this)
        } else {
            setUpTaskFragment()
        }
        // The client must exist before any geofence setup or removal, since both go through it.
        mGeofencingClient = LocationServices.getGeofencingClient(this)
        setContentView(mBinding!!.root)
    }

    override fun onStart() {
        super.onStart()
        //prompt the user for location permissions
        if (!PermissionsManager.areLocationPermissionsGranted(this)) {
            // The Mapbox manager shows the system request. Its result reaches
            // onRequestPermissionsResult below, which forwards it to a new listener built with no
            // task card; on grant that listener only starts location updates.
            PermissionsManager(getLocationPermissionListener(null)).requestLocationPermissions(this)
        } else {
            // Permissions are already held, so updates start directly, with this activity as the
            // callback.
            sLocationHelper.requestLocationUpdates(this, this)
        }
        if (mViewModel.challenge != null) {
            //check whether this is a geofenced challenge
            if (mViewModel.challenge?.isGeofenced == true) {
                // check to see whether geofences are already turned on
                if (!SharedPreferencesManager.getChallengeGeofencesStarted(applicationContext, mViewModel.challenge!!.id)) {
                    // The started flag is stored per challenge id in shared preferences. Once
                    // geofences have been set up for this challenge, this step is skipped on later
                    // starts, including after the app restarts, until leaving the challenge resets
                    // the flag.
                    checkPermissionAndStartGeofencing()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isTaskListUpdated is set by onLeaveChallengeSuccess. The reload's callback,
        // onTaskOfflineResponsesSet, clears it again.
        if (mViewModel.isTaskListUpdated) {
            mViewModel.challenge!!.setOfflineResponsesForTasks(this, this)
        }
        //check for network changes
        mViewModel.networkReceiver = NetworkReceiver()
        mViewModel.networkReceiver!!.setListener(this)
        // A new receiver is created and registered on every resume and unregistered in onPause, so
        // the pair stays balanced over the whole lifecycle.
        broadcastIntent()
        // Handles a tap on a geofence notification. When a geofence has been consumed and the
        // clicked flag is set, the matching task card is opened as if the user had tapped it, then
        // the flag is cleared so this happens once per tap.
        if (sChallengeHandler.challenge != null && sChallengeHandler.consumedGeofence != null && SharedPreferencesManager.getGeofenceNotificationClicked(applicationContext)) {
            onTaskCardSelected(sChallengeHandler.challenge!!.getTaskCard(sChallengeHandler.consumedGeofence?.taskId))
            SharedPreferencesManager.setGeofenceNotificationClicked(applicationContext, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // This must match the registration made in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so this relies on onResume having run first.
        unregisterReceiver(mViewModel.networkReceiver)
    }

    override fun onStop() {
        super.onStop()
        // Stops the updates started in onStart. They are requested again on the next start, or
        // when permission is granted.
        sLocationHelper.dismissLocationUpdates(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared singletons so another screen does not see this challenge's task or
        // half-built response. The view model keeps its own copy of the challenge across
        // recreation.
        sChallengeTaskResponseManager.instance.clear()
        sChallengeHandler.clearChallenge()
        sChallengeHandler.clearTask()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to the Mapbox manager lets the listener's onPermissionResult start
        // location updates when permission is granted.
        PermissionsManager(getLocationPermissionListener(null)).onRequestPermissionsResult(requestCode, permissions, grantResults)
        // the foreground permission must not be denied, and for the combined request neither the background one
        if (grantResults.isNotEmpty() &&
            grantResults[LOCATION_PERMISSION_INDEX] != PackageManager.PERMISSION_DENIED &&
            (requestCode != REQUEST_FOREGROUND_AND_BACKGROUND_PERMISSION_RESULT_CODE
                    || grantResults[BACKGROUND_LOCATION_PERMISSION_INDEX] != PackageManager.PERMISSION_DENIED)
        ) {
            // Example: request 34 returning [GRANTED] starts geofencing. Request 33 returning
            // [GRANTED, DENIED] fails the background check, so nothing starts. An empty result,
            // from a cancelled dialog, also does nothing.
            checkPermissionAndStartGeofencing()
        }
    }

    fun broadcastIntent() {
        // Listens for connectivity broadcasts. NetworkReceiver has this activity as its listener,
        // so through NetworkConnectionListener it reaches onConnectionLost and
        // onConnectionRestored, which toggle the offline banner.
        registerReceiver(mViewModel.networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.challenge_menu, menu)
        val notifications = menu.findItem(R.id.action_overflow)
        // The overflow item uses a custom action view, and taps on such a view do not reach
        // onOptionsItemSelected unless forwarded; the click listener below forwards them. The !!
        // requires the menu resource to give this item an action view.
        val actionView = notifications.actionView!!
        mPendingResponsesBadge = actionView.findViewById(R.id.notification_badge)
        // The menu can be built after the pending count was set, so the badge is restored from the
        // view model here.
        setupBadge(mViewModel.pendingResponsesCount)
        actionView.setOnClickListener { onOptionsItemSelected(notifications) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_overflow -> {
                HapticsHelper.provideFeedback(mBinding?.challengeActivityToolbar)
                // Opens the bottom sheet with the challenge's current state. Its buttons return
                // through the ChallengeBottomSheetListener methods near the end of this class.
                showBottomSheet(true)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Hides the badge at zero and otherwise shows the count capped at 99: a count of 3 shows "3"
    // and 150 shows "99". Visibility is only written when it differs from the current value.
    private fun setupBadge(offlineResponses: Int) {
        mPendingResponsesBadge?.let {
            if (offlineResponses == 0) {
                if (it.visibility != View.GONE) {
                    mPendingResponsesBadge?.visibility = View.GONE
                }
            } else {
                it.text = min(offlineResponses, 99).toString()
                if (mPendingResponsesBadge?.visibility != View.VISIBLE) {
                    mPendingResponsesBadge?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setReadMoreButton(desc: String) {
        // Tapping the "more" view shows the whole description in a dialog. The positive button is
        // recoloured in the show listener because the dialog's button only exists once the dialog
        // is shown.
        mBinding?.challengeDescMoreTextView?.setOnClickListener {
            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setMessage(desc)
            alertBuilder.setPositiveButton("GOT IT") { dialog, _ -> dialog.cancel() }
            val alert = alertBuilder.create()
            alert.setOnShowListener {
                val skyColor = resources.getColor(R.color.os_primary_sky)
                val positiveButton: Button = alert.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.setTextColor(skyColor)
            }
            alert.show()
        }
    }

    private fun bindParticipateButton() {
        // Users who are not logged in get the login dialog. Logged-in users without an enrollment
        // get the terms with joining set to true, and onTermsAccepted then sends the join request.
        // Enrolled users get no action.
        mBinding?.challengeButton?.setOnClickListener {
            if (!SharedPreferencesManager.isUserLoggedIn(this)) {
                HapticsHelper.provideFeedback(mBinding?.challengeButton)
                showLoginDialog()
            } else {
                if (mViewModel.challenge!!.enrollment == null) {
                    HapticsHelper.provideFeedback(mBinding?.challengeButton)
                    showTsAndCs(true)
                }
            }
        }
    }

    private fun bindToolbar()  {
        setSupportActionBar(mBinding?.challengeActivityToolbar)
        // The toolbar's navigation icon goes through onBackPressed, so it follows the same rules
        // as the system Back key: login dialog first, then the user-refresh check.
        mBinding?.challengeActivityToolbar?.setNavigationOnClickListener {
            HapticsHelper.provideFeedback(mBinding!!.challengeActivityToolbar)
            onBackPressed()
        }
    }

    private fun bindViews() {
        if (mViewModel.challenge != null) {
            if (mViewModel.challenge?.badgeImage != null) {
                // The first argument is the image id as text. The !! requires uploadedFile to be
                // set whenever a badge image exists.
                ImageHelper.loadImageWithUriFitCenter(
                        this,
                        mViewModel.challenge?.badgeImage?.id.toString(),
                        mViewModel.challenge?.badgeImage?.uploadedFile!!,
                        mBinding!!.challengeImageView,
                        R.drawable.placeholder_square
                )
            } else {
                mBinding?.challengeImageView?.setImageResource(R.drawable.placeholder_square)
            }
            // Strips HTML markup from the description and trims leading and trailing characters up
            // to and including the space character, which covers control characters as well as
            // whitespace.
            val desc: String = Html.fromHtml(mViewModel.challenge?.description).toString().trim { it <= ' ' }
            mBinding?.challengeTitleTextView?.text = mViewModel.challenge?.name
            mBinding?.challengeDescTextView?.text = desc
            setReadMoreButton(desc)
            setTabClickListener()
            // The !! requires isEnrolled to be set whenever a challenge is present.
            setParticipationButton(mViewModel.challenge?.isEnrolled!!)
        } else {
            Timber.i("mViewModel.challenge is null")
        }
        // The pull-to-refresh spinner is hidden right away. While the request runs, the screen
        // shows the loading layout instead, through onRefreshCallBeingMade.
        mBinding?.refreshLayout?.setOnRefreshListener {
            HapticsHelper.provideFeedback(mBinding?.refreshLayout)
            onRefreshedChallengeRequested()
            mBinding?.refreshLayout?.isRefreshing = false
        }
    }

    private fun dismissLoginDialog() {
        // Looks up the dialog by the tag used in showLoginDialog and onLoginPressed. It does
        // nothing when no login dialog is showing.
        val frag = supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?
        frag?.dismiss()
    }

    /**
     * Load the proper tasks into the list and move the tab underline
     */
    private fun onTabSelected(index: Int) {
        // return early if they tapped the current tab
        if (mViewModel.currentTabIndex == index) return
        // Index 0 is To Do and any other index is Done. Each branch marks its tab, greys out the
        // other, and then pushes the matching cards into the task fragment.
        // onTaskOfflineResponsesSet sets the index to -1 first so that selecting tab 0 is not
        // skipped by the early return.
        if (index == 0) {
            mViewModel.currentTabIndex = 0
            HapticsHelper.provideFeedback(mBinding?.tabLayout?.toDoTextView)
            mBinding?.tabLayout?.doneTextView?.setTextColor(resources.getColor(R.color.os_primary_stone_light))
            mBinding?.tabLayout?.doneUnderline?.visibility = View.INVISIBLE
            mBinding?.tabLayout?.toDoTextView?.setTextColor(resources.getColor(R.color.os_primary_grass_light))
            mBinding?.tabLayout?.toDoUnderline?.setBackgroundColor(resources.getColor(R.color.os_primary_grass_light))
            mBinding?.tabLayout?.toDoUnderline?.visibility = View.VISIBLE
            showToDoFragment()
        } else {
            mViewModel.currentTabIndex = 1
            HapticsHelper.provideFeedback(mBinding?.tabLayout?.doneTextView)
            mBinding?.tabLayout?.toDoTextView?.setTextColor(resources.getColor(R.color.os_primary_stone_light))
            mBinding?.tabLayout?.toDoUnderline?.visibility = View.INVISIBLE
            mBinding?.tabLayout?.doneTextView?.setTextColor(resources.getColor(R.color.os_primary_grass_light))
            mBinding?.tabLayout?.doneUnderline?.setBackgroundColor(resources.getColor(R.color.os_primary_grass_light))
            mBinding?.tabLayout?.doneUnderline?.visibility = View.VISIBLE
            showDoneFragment()
        }
    }

    private fun setTabClickListener() {
        // The indices passed here are the only values onTabSelected receives from taps.
        mBinding?.tabLayout?.toDoLayout?.setOnClickListener { onTabSelected(0) }
        mBinding?.tabLayout?.doneLayout?.setOnClickListener { onTabSelected(1) }
    }

    private fun setUpTaskFragment() {
        // Posted work on a finishing or destroyed activity could commit a fragment transaction
        // after state is lost, so it returns first.
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            val fm: FragmentManager = supportFragmentManager
            val toDoTaskCards = mViewModel.challenge?.toDoTaskCards
            // The fragment is created once and found by TASK_FRAG afterwards. Later calls refresh
            // its adapter with the to-do cards, the combined server and offline responses, and the
            // expired flag.
            if (fm.findFragmentByTag(TASK_FRAG) == null) {
                val taskFragment = ChallengeTasksFragment()
                // No cards are passed when the fragment is created. The tab methods push cards
                // into its adapter once they can find the fragment and its adapter exists.
                fm.beginTransaction().add(mBinding?.challengeFragmentContainer?.id!!, taskFragment, TASK_FRAG).commit()
            } else {
                (fm.findFragmentByTag(TASK_FRAG) as ChallengeTasksFragment?)?.recyclerViewAdapter?.updateTaskCards(
                        toDoTaskCards,
                        mViewModel.challenge?.allGraphQlAndOfflineResponses,
                        mViewModel.challenge?.isExpired!!
                )
            }
            // Runs after each task list build, so enrolling or refreshing can start geofencing.
            // The method itself returns early for logged-out or non-enrolled users.
            checkPermissionAndStartGeofencing()
        }
    }

    private fun showAreYouSure() {
        // Only the positive button sends the leave request. The result arrives in
        // onLeaveChallengeSuccess or onLeaveChallengeFailed.
        MaterialAlertDialogBuilder(this, R.style.OSAlertDialog)
                .setTitle(getString(R.string.are_you_sure))
                .setMessage(getString(R.string.leave_study_text))
                .setNeutralButton(getString(R.string.cancel)) { _, _ -> }
                .setPositiveButton(getString(R.string.yes)) { _, _ ->
                    sQueryHelper.leaveChallenge(this, mViewModel.challenge?.id!!, this)
                }
                .show()
    }

    private fun showBottomSheet(show: Boolean) {
        if (show && mViewModel.challenge != null) {
            // True when the to-do list is null or empty. The sheet receives this together with the
            // enrolled flag, the start-over flag and the number of offline responses.
            val taskCardsIsNullOrEmpty: Boolean = mViewModel.challenge?.toDoTaskCards == null || mViewModel.challenge?.toDoTaskCards?.size!! <= 0
            // Counts responses stored offline, or 0 when there are none, so the sheet can offer to
            // submit them.
            val offlineResponsesSize: Int? =  if (mViewModel.challenge?.offlineResponses != null) mViewModel.challenge?.offlineResponses?.size else 0
            val participating: Boolean = mViewModel.challenge?.isEnrolled!!
            val enableStartOver: Boolean = mViewModel.challenge?.enableStartOver!!
            mBottomSheetFragment = ChallengeBottomSheetFragment.newInstance(participating, taskCardsIsNullOrEmpty, enableStartOver, offlineResponsesSize!!)
            mBottomSheetFragment?.show(supportFragmentManager, BOTTOM_SHEET_FRAG)
        } else {
            // Both the dismiss path and show(false) with no challenge end here.
            mBottomSheetFragment?.dismiss()
            mBottomSheetFragment = null
        }
    }

    private fun showLoginDialog() {
        // Any existing dialog with this tag is removed in the same transaction before a new one is
        // shown, so only one login dialog is on screen. The back-stack entry lets Back pop the
        // dialog.
        val ft = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("UserDialogFragment")?.let { ft.remove(it) }
        ft.addToBackStack(null)
        val userDialogFragment = UserDialogFragment()
        userDialogFragment.show(ft, "UserDialogFragment")
    }

    private fun showToDoFragment() {
        val fm: FragmentManager = supportFragmentManager
        val taskFrag = fm.findFragmentByTag(TASK_FRAG) as ChallengeTasksFragment?
        if (taskFrag?.recyclerViewAdapter != null) {
            // Sequential challenges show only their to-do cards in this tab. Other challenges show
            // all cards, so tasks can be answered in any order.
            if (mViewModel.challenge?.isSequential == true) {
                taskFrag.recyclerViewAdapter?.updateTaskCards(
                        mViewModel.challenge?.toDoTaskCards,
                        mViewModel.challenge?.allGraphQlAndOfflineResponses,
                        mViewModel.challenge?.isExpired!!
                )
            } else {
                // The isExpired!! in these calls requires the challenge to be loaded whenever the
                // fragment's adapter exists.
                taskFrag.recyclerViewAdapter?.updateTaskCards(
                        mViewModel.challenge?.allTaskCards,
                        mViewModel.challenge?.allGraphQlAndOfflineResponses,
                        mViewModel.challenge?.isExpired!!
                )
            }
        }
    }

    private fun showDoneFragment() {
        val fm: FragmentManager = supportFragmentManager
        val taskFrag = fm.findFragmentByTag(TASK_FRAG) as ChallengeTasksFragment?
        if (taskFrag?.recyclerViewAdapter != null) {
            // The Done tab shows the completed cards, with the same responses and expired flag as
            // To Do.
            taskFrag.recyclerViewAdapter?.updateTaskCards(
                    mViewModel.challenge?.doneTaskCards,
                    mViewModel.challenge?.allGraphQlAndOfflineResponses,
                    mViewModel.challenge?.isExpired!!
            )
        }
    }

    private fun showTsAndCs(joining: Boolean) {
        val ft = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("terms")?.let { ft.remove(it) }
        ft.addToBackStack(null)
        // joining is true when the terms are shown as part of enrolling, and false when they are
        // only viewed from the bottom sheet.
        TermsFragment.getInstance(mViewModel.challenge!!.onboarding, joining).show(ft, "terms")
    }

    private fun getLocationPermissionListener(taskCard: OSChallengeTaskCard?): PermissionsListener {
        // Builds a Mapbox permission listener. On grant it starts location updates and, if a card
        // was given, reopens that card. Both callers in this class pass null, so no card is
        // reopened. No explanation UI is shown when the system asks for one.
        return object : PermissionsListener {
            override fun onExplanationNeeded(permissionsToExplain: MutableList<String>?) {
            }

            override fun onPermissionResult(granted: Boolean) {
                if (granted) {
                    sLocationHelper.requestLocationUpdates(this@ChallengeActivity, this@ChallengeActivity)
                    taskCard?.let { onTaskCardSelected(it) }
                }
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // Safe to call from any thread, since the visibility change is posted to the UI thread.
        runOnUiThread {
            (if (isLoading) View.VISIBLE else View.GONE).also {
                mBinding?.loadingLayout?.visibility = it
            }
        }
    }

    private fun setParticipationButton(isSignedUp: Boolean) {
        // Four states. Expired: grey "expired". Enrolled in a sequential challenge with no to-do
        // cards: green "completed". Enrolled otherwise: white "participating since" with the
        // enrollment date. Not enrolled: coral, clickable "participate".
        if (!mViewModel.challenge?.isExpired!!) {
            if (isSignedUp) {
                //if user is signed up check to see if they have completed all tasks in the challenge
                if (mViewModel.challenge?.isSequential == true && mViewModel.challenge?.getTaskCards("toDo")?.size == 0) {
                    mBinding?.challengeButton?.setBackgroundColor(resources.getColor(R.color.os_primary_grass))
                    mBinding?.challengeButton?.isClickable = false
                    mBinding?.challengeButton?.setText(R.string.completed_button)
                    mBinding?.challengeButton?.setTextColor(resources.getColor(R.color.white))
                } else {
                    mBinding?.challengeButton?.setBackgroundColor(resources.getColor(R.color.white))
                    mBinding?.challengeButton?.isClickable = false
                    mBinding?.challengeButton?.text = getString(R.string.participating_since, mViewModel.challenge?.enrollment?.enrolledSince)
                    mBinding?.challengeButton?.setTextColor(resources.getColor(R.color.os_primary_stone_light))
                }
            } else {
                mBinding?.challengeButton?.isClickable = true
                mBinding?.challengeButton?.setBackgroundColor(resources.getColor(R.color.os_primary_coral_light))
                mBinding?.challengeButton?.setTextColor(resources.getColor(R.color.white))
                mBinding?.challengeButton?.setText(R.string.participate)
            }
            // The click handling is attached in both non-expired states. What a tap does is
            // decided inside the handler, from login and enrollment.
            bindParticipateButton()
        } else {
            mBinding?.challengeButton?.setBackgroundColor(resources.getColor(R.color.os_primary_stone_light))
            mBinding?.challengeButton?.isClickable = false
            mBinding?.challengeButton?.setText(R.string.challenge_expired)
            mBinding?.challengeButton?.setTextColor(resources.getColor(R.color.white))
        }
    }

    companion object {
        /**
         * The action name for intents carrying geofence events.
         */
        const val ACTION_GEOFENCE_EVENT = "valvatix.outerspatial.action.ACTION_GEOFENCE_EVENT"
        private const val TASK_FRAG = "task_frag"
        private const val BOTTOM_SHEET_FRAG = "bottom_sheet_fragment"
        private const val REQUEST_TURN_DEVICE_LOCATION_ON = 29
        private const val LOCATION_AVAILABLE = "location_available"
        private const val REQUEST_FOREGROUND_AND_BACKGROUND_PERMISSION_RESULT_CODE = 33
        private const val REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE = 34
        /**
         * Positions in grantResults for the combined request 33: foreground location at 0,
         * background at 1.
         */
        private const val LOCATION_PERMISSION_INDEX = 0
        private const val BACKGROUND_LOCATION_PERMISSION_INDEX = 1
    }

    override fun onPendingTaskCardSelected(taskCard: OSChallengeTaskCard) {
        if (ConnectionChecker.isConnected(this)) {
            //get the selected response from the list of offline responses
            val offlineResponse = mViewModel.challenge!!.getOfflineChallengeResponse(taskCard.responseOfflineUuid)
            sChallengeTaskResponseManager.instance.setChallengeResponse(offlineResponse)
            // The battery fraction from getBatteryLevel is sent with the response. Without a
            // connection, the refresh error dialog is shown and nothing is sent.
            sQueryHelper.postChallengeTaskResponse(this, offlineResponse, this, getBatteryLevel())
        } else {
            sQueryHelper.getRefreshErrorDialog(this).show()
        }
    }

    override fun onTaskCardSelected(taskCard: OSChallengeTaskCard) {
        // The checks run in order: location permission, login, a known location, enrollment with a
        // non-zero id, then a task matching the card. Each failure ends with a toast or a dialog.
        if (!PermissionsManager.areLocationPermissionsGranted(this)) {
            // The toast shows while the system dialog is open. A grant only starts location
            // updates, so the card has to be tapped again.
            locationPermissionRequest.launch(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION))
            OSToast.toast(this, "Location permission needed")
        } else if (SharedPreferencesManager.isUserLoggedIn(this)) {
            if (mViewModel.isLocationAvailable) {
                //they must be enrolled to access the tasks
                if (mViewModel.challenge?.enrollment != null) {
                    val enrollment = mViewModel.challenge?.enrollment
                    if (enrollment?.id != 0) {
                        // Looks for the challenge task whose id equals the card's task id. If no
                        // task matches, the loop ends without any message.
                        for (task: OSChallengeTask in mViewModel.challenge?.tasks!!) {
                            if (task.id == taskCard.challengeTaskId) {
                                sChallengeHandler.task = taskCard
                                val communityId = SharedPreferencesManager.getCommunityId(this)
                                // The response type is chosen by the card's check-in flag.
                                val responseType = if (taskCard.isCheckIn) { "check-in" } else { "Questionnaire" }
                                sChallengeTaskResponseManager.instance.startResponse(responseType,
                                        mViewModel.challenge!!.id,
                                        communityId,
                                        mViewModel.challenge!!.enrollment!!.id,
                                        taskCard,
                                        task)
                                // The response is finished in onLocationReceived, which this
                                // request reaches through LocationCallbacks. The return stops
                                // after the first matching task.
                                sLocationHelper.getLastKnownLocation(this, this)
                                return
                            }
                        }
                    } else {
                        // they have not been enrolled correctly
                        OSToast.toast(this, "Please tap the \"Participate\" button to enroll.")
                    }
                } else {
                    //ask them to participate
                    OSToast.toast(this, "Please tap the \"Participate\" button to enroll.")
                }
            } else {
                //wait until a location is available
                mViewModel.notifyUserLocationAvailable = true
                OSToast.toast(this, "Trying to retrieve your location. Please wait")
            }
        } else {
            showLoginDialog()
        }
    }

    override fun onViewTermsAndConditions() {
        showTsAndCs(false)
    }

    override fun onLoginComplete() {
        if (SharedPreferencesManager.isUserLoggedIn(this)) {
            // After login the user is fetched. onTokenedUserRetrieved then refreshes an enrolled
            // challenge or shows the terms so the user can join.
            runOnUiThread { sQueryHelper.getTokenedUser(this, this, null, true) }
        }
    }

    override fun onPasswordResetPressed(emailAddress: String) {
        (supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?)?.let{
            it.showLoading(true)
            OuterSpatialAPI(this).resetPassword(this, emailAddress, this)
        }
    }

    override fun onPasswordResetSuccess() {
        runOnUiThread {
            dismissLoginDialog()
            OSToast.toast(this, "Check your email to finish resetting your password.")
        }
    }

    override fun onPasswordResetFailed() {
        runOnUiThread {
            (supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?)?.showLoading(false)
            OSToast.toast(this, "The password reset failed. Please try again.")
        }
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag("UserDialogFragment"))?.let {
            if (it.isVisible) {
                (supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?)?.showUserStartFragment()
                return
            }
        }
        // Closing is held back while a user refresh runs. onRefreshingTokenedUser sets the flag,
        // and the retrieved or failed callbacks clear it.
        if (!mViewModel.isRefreshingUser) {
            finish()
        } else {
            OSToast.toast(this, "Briefly refreshing data")
        }
    }

    override fun onTermsAccepted() {
        // The id!! requires a loaded challenge. The outcome arrives in onParticipationSuccess or
        // onParticipationFailed.
        sQueryHelper.joinChallenge(this, mViewModel.challenge?.id!!, this, getBatteryLevel())
    }

    override fun onTermsDismissed() {
        showLoading(false)
    }

    override fun onChallengesReceived(challenges: ArrayList<OSChallenge>) {
    }

    override fun onGettingTokenedUser() {
        showLoading(true)
    }

    override fun onTokenedUserRetrieved(user: OSTokenedUser) {
        // Enrolled users get a fresh copy of the challenge. Users not yet enrolled see the terms
        // so they can join.
        runOnUiThread {
            dismissLoginDialog()
            if (mViewModel.challenge != null) {
                if (mViewModel.challenge?.isEnrolled == true) {
                    sQueryHelper.queryForChallenge(this, mViewModel.challenge?.id!!, this)
                } else {
                    showTsAndCs(true)
                }
            }
        }
    }

    override fun onTokenedUserFailed() {
        runOnUiThread {
            showLoading(false)
            sQueryHelper.getRefreshErrorDialog(this).show()
        }
    }

    override fun onLocationReceived(location: Location) {
        // The coordinates are written into the response that onTaskCardSelected started in the
        // shared manager.
        sChallengeTaskResponseManager.instance.response.setLocation(location.latitude, location.longitude)
        // The comparison is an exact match on "Check-in". Such tasks open the post screen through
        // startCreatePostActivity; every other task opens ChallengeTaskActivity.
        if (sChallengeTaskResponseManager.instance.response?.task?.taskType == "Check-in") {
            startCreatePostActivity(sChallengeHandler.task)
        } else {
            val intent = Intent(this, ChallengeTaskActivity::class.java)
            // A pending geofence event is passed to the task screen and then cleared, so it is
            // used once.
            if (sChallengeHandler.consumedGeofence != null) {
                val args = Bundle()
                args.putParcelable("consumed_geofence", sChallengeHandler.consumedGeofence)
                intent.putExtras(args)
            }
            mTaskActivityLauncher.launch(intent)
            sChallengeHandler.consumedGeofence = null
        }
    }

    override fun onLocationFailed() {
        OSToast.toast(this, "You must enable location access before responding.")
    }

    override fun onRetrievingLocation() {
        OSToast.toast(this, "Trying to get location information. Please wait.")
    }

    override fun onLocationAvailable() {
        // Later task taps proceed without waiting. The location request is switched to an interval
        // value of 30000.
        mViewModel.isLocationAvailable = true
        sLocationHelper.updateLocationRequestInterval(30000)
        // This is set when a tap arrived before any location was known. It is cleared before
        // acting, so one tap produces one follow-up.
        if (mViewModel.notifyUserLocationAvailable) {
            mViewModel.notifyUserLocationAvailable = false
            if (sChallengeHandler.challenge != null && sChallengeHandler.consumedGeofence != null) {
                onTaskCardSelected(sChallengeHandler.challenge!!.getTaskCard(sChallengeHandler.consumedGeofence?.taskId))
            } else {
                OSToast.toast(this, "Location access is now available.")
            }
        }
    }

    override fun onPostChallengeResponseFailed() {
        runOnUiThread {
            showLoading(false)
        }
    }

    override fun onPostChallengeResponseSuccess() {
        runOnUiThread {
            // Deletes the sent response from local storage by its uuid. onOfflineResponseRemoved
            // then queries the server for the updated challenge.
            mViewModel.challenge?.removeOfflineResponse(this, sChallengeTaskResponseManager.instance.response?.uuid, this)
            sChallengeTaskResponseManager.instance.clear()
            removeGeofences()
        }
    }

    override fun onPostChallengeResponseBatchSuccess() {
        runOnUiThread {
            // After a batch upload, every stored response for this challenge is deleted and the
            // challenge is queried again.
            mViewModel.challenge?.removeAllOfflineResponsesForChallenge(this, this)
            sChallengeTaskResponseManager.instance.clear()
            if (mViewModel.challenge?.id != null) {
                sQueryHelper.queryForChallenge(this, mViewModel.challenge?.id!!, this)
            }
        }
    }

    override fun onAllOfflineResponsesDeleted() {
        // After stored responses are deleted, they are reloaded so the badge and list drop to the
        // new count.
        mViewModel.challenge?.setOfflineResponsesForTasks(this, this)
    }


    override fun onChallengeSubmissionBeingAttempted() {
        showLoading(true)
    }

    override fun onChallengeCallBeingMade() {
        showLoading(true)
    }

    // The error text in desc is not shown. The user sees a generic toast.
    override fun onChallengeCallFailed(desc: String) {
        runOnUiThread {
            showLoading(false)
            OSToast.toast(this, "Error retrieving the challenge.")
        }
    }

    override fun onChallengeReceived(challenge: OSChallenge) {
        runOnUiThread {
            // A challenge whose enrollment id is 0 is not stored, and the previous one stays on
            // screen, but the tab and loading state still reset. A null enrollment gives null !=
            // 0, so such a challenge is stored.
            if (challenge.enrollment?.id != 0) {
                mViewModel.challenge = challenge
                sChallengeHandler.challenge = challenge
                mViewModel.challenge?.setOfflineResponsesForTasks(this, this)
                mViewModel.challenge?.isEnrolled?.let { setParticipationButton(it) }
            }
            onTabSelected(0)
            showLoading(false)
            // The user is refreshed quietly, through the refresh listener, so that closing the
            // screen waits for it.
            sQueryHelper.getTokenedUser(this, null, this, false)
        }
    }

    override fun onLeaveChallengeFailed() {
        runOnUiThread {
            showLoading(false)
            if (!isFinishing) {
                OSToast.toast(this, "Failed to leave challenge. Please try again")
            }
        }
    }

    override fun onLeaveChallengeSuccess() {
        // Clears the enrollment locally and marks the list for a reload on the next resume. It
        // also flags the participation change for other screens, deletes stored responses and
        // cancels notifications. Resetting the started flag lets a later rejoin set up geofences
        // again, and removeGeofences clears the registrations and the table.
        runOnUiThread {
            showLoading(false)
            mViewModel.challenge?.removeEnrollments()
            mViewModel.isTaskListUpdated = true
            setParticipationButton(false)
            sUserManager.instance.setIsChallengeParticipationChange(true)
            mViewModel.challenge?.removeAllOfflineResponsesForChallenge(this, this)
            setupBadge(0)
            sQueryHelper.getTokenedUser(this,null,this, false)
            if (mViewModel.challenge != null) {
                NotificationHelper.cancelAllTaskCardNotificationsForChallenge(applicationContext, mViewModel.challenge)
                SharedPreferencesManager.setChallengeGeofencesStarted(applicationContext, mViewModel.challenge!!.id, false)
            }
            sChallengeHandler.setParticipationChange(true)
            removeGeofences()
        }
    }

    override fun onParticipationFailed() {
        runOnUiThread {
            // Even on failure the challenge is fetched again, so the button matches the server's
            // enrollment state.
            if (mViewModel.challenge?.id != null) {
                sQueryHelper.queryForChallenge(this, mViewModel.challenge?.id!!, this)
            }
            if (!isFinishing) {
                OSToast.toast(this, "Participation failed. Please try again")
            }
        }
    }

    override fun onParticipationSuccess(enrollment: OSChallengeEnrollment) {
        runOnUiThread {
            // The new enrollment is not used directly. The challenge is fetched again, and
            // onChallengeReceived updates the button and the tasks from it.
            sUserManager.instance.setIsChallengeParticipationChange(true)
            if (mViewModel.challenge?.id != null) {
                sQueryHelper.queryForChallenge(this, mViewModel.challenge?.id!!, this)
            }
            sChallengeHandler.setParticipationChange(true)
        }
    }

    override fun onCreateAccountClicked() {
        val userFrag = supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?
        userFrag?.showCreateAccountFragment()
    }

    override fun onDismissLogIn() {
        dismissUserDialogFrag()
    }

    override fun onHaveAccountClicked() {
        (supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?)?.showLogInFragment()
    }

    override fun onLoginPressed() {
        // Does the same as showLoginDialog: it replaces any login dialog with a new one on the
        // back stack.
        val ft = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("UserDialogFragment")?.let { ft.remove(it) }
        ft.addToBackStack(null)
        val userDialogFragment = UserDialogFragment()
        userDialogFragment.show(ft, "UserDialogFragment")
    }

    override fun onNeedHelpClicked() {
       (supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?)?.showNeedHelpFragment()
    }

    override fun onContactSupportPressed() {
        MailHelper.fireMailIntent(this, "Help with OuterSpatial Account", getString(R.string.os_email), true)
    }

    override fun onCredentialsSubmitted() {
        (supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?)?.showEmailConfirmationFragment()
    }

    override fun onLoginFragBackPressed() {
        (supportFragmentManager.findFragmentByTag("UserDialogFragment"))?.let {
            if (it.isVisible) {
                (supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?)?.showUserStartFragment()
            }
        }
    }

    private fun dismissUserDialogFrag() {
        (supportFragmentManager.findFragmentByTag("UserDialogFragment") as UserDialogFragment?)?.dismiss()
    }

    override fun onRefreshingTokenedUser() {
        // While this flag is set, onBackPressed shows a toast instead of finishing.
        mViewModel.isRefreshingUser = true
    }

    override fun onRefreshedTokenedUserRetrieved() {
        mViewModel.isRefreshingUser = false
    }

    override fun onRefreshedTokenedUserFailed() {
        mViewModel.isRefreshingUser = false
    }

    override fun onTaskOfflineResponsesSet(numberOfPending: Int) {
        runOnUiThread {
            // This is the central redraw after stored responses load. The count is kept for
            // onCreateOptionsMenu, and setting the index to -1 before onTabSelected(0) gets past
            // its early return, so the To Do list is refreshed even when that tab was already
            // selected.
            mViewModel.pendingResponsesCount = numberOfPending
            setupBadge(numberOfPending)
            NotificationHelper.updateChallengeNotifications(applicationContext, mViewModel.challenge)
            setUpTaskFragment()
            mViewModel.isTaskListUpdated = false
            mViewModel.currentTabIndex = -1
            onTabSelected(0)
        }
    }

    override fun onOfflineResponseRemoved() {
        // The id!! requires a challenge. The server copy then replaces the local list, through
        // onChallengeReceived.
        sQueryHelper.queryForChallenge(this, mViewModel.challenge?.id!!, this)
    }

    override fun onLocationPermissionNeeded() {
    }

    override fun onCancelPressed() {
        showBottomSheet(false)
    }

    override fun onLeaveChallengePressed() {
        showBottomSheet(false)
        showAreYouSure()
    }

    override fun onViewTermsPressed() {
        showBottomSheet(false)
        showTsAndCs(false)
    }

    override fun onSubmitPendingPressed() {
        showBottomSheet(false)
        if (ConnectionChecker.isConnected(this)) {
            // Sends every stored response in one batch. Success clears them in
            // onPostChallengeResponseBatchSuccess; without a connection, only the error dialog is
            // shown.
            sQueryHelper.postOfflineChallengeResponseBatch(this, mViewModel.challenge?.offlineResponses, this, getBatteryLevel())
        } else {
            sQueryHelper.getRefreshErrorDialog(this).show()
        }
    }

    override fun onConnectionLost() {
        mBinding?.connectionCheckTextView?.visibility = View.VISIBLE
    }

    override fun onConnectionRestored() {
        mBinding?.connectionCheckTextView?.visibility = View.INVISIBLE
    }

    private fun getBatteryLevel(): Float {
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything.
        val batteryIntent = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return if (batteryIntent != null) {
            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // The result is a fraction: level 45 with scale 100 gives 0.45. If both extras are
            // missing, -1 / -1f gives 1.0. With no broadcast at all, the result is 0.
            level / scale.toFloat()
        } else {
            0.0f
        }
    }

    override fun onRefreshedChallengeRequested() {
        if (!ConnectionChecker.isConnected(this)) {
            ConnectionChecker.getNoConnectionDialog(this).show()
        } else if (mViewModel.challenge != null) {
            // Goes through sRefreshHelper, so the answer arrives in onRefreshedChallengeReceived
            // or onRefreshFailure rather than in the query callbacks.
            sRefreshHelper.queryForChallenge(this, mViewModel.challenge?.id!!, this)
        }
    }

    override fun onRefreshedChallengeReceived(challenge: OSChallenge) {
        runOnUiThread {
            // A refresh that returns after the screen is destroyed only hides the loading layout.
            if (!isDestroyed) this.onChallengeReceived(challenge)
            showLoading(false)
        }
    }

    override fun onRefreshCallBeingMade() {
        showLoading(true)
    }

    override fun onRefreshFailure(desc: String) {
        runOnUiThread {
            if (!isFinishing) {
                sQueryHelper.getRefreshErrorDialog(this).show()
            }
            showLoading(false)
        }
    }

    /**
     * Opens the check-in post screen for the given task card
     */
    private fun startCreatePostActivity(task: OSChallengeTaskCard?) {
        // Every !! here requires a loaded, enrolled challenge with a name, an id, an enrollment id
        // and isLocationDependent set, and a card with a featureType. A null card opens nothing.
        if (task != null) {
            val args: Bundle = CreatePostActivity.getChallengeCheckInArgs(
                false,
                null,
                null,
                0,
                mViewModel.challenge?.name!!,
                mViewModel.challenge?.id!!,
                mViewModel.challenge?.enrollment?.id!!,
                task,
                mViewModel.challenge?.isLocationDependent!!)
            // Adds the card's feature name, id and type to the check-in arguments. StringHelper
            // turns the type id into the type value passed beside it.
            val bundle = CreatePostActivity.setFeatureArgs(args,
                task.featureName,
                task.featureId,
                StringHelper.getFeatureTypeById(task.featureType!!),
                task.featureType!!)
            val returnPostIntent = Intent(this, CreatePostActivity::class.java)
            returnPostIntent.putExtras(bundle)
            // The result returns to mCheckInLauncher, which refreshes the challenge when asked.
            mCheckInLauncher.launch(returnPostIntent)
        }
    }

    /**
     * Sets up the geofences for the task cards if it hasn't been done yet
     */
    private fun setUpGeofencesIfNeeded(updatedToDoTaskCardList: ArrayList<OSChallengeTaskCard>?) {
        // Before a challenge's first setup, every geofence registered under the shared pending intent
        // is removed, which avoids duplicate registrations. The add step runs when removal completes,
        // whether it succeeded or failed. Later setups (each refresh) only add the tasks not yet
        // added, so they keep the registrations.
        if (SharedPreferencesManager.getChallengeGeofencesStarted(applicationContext, mViewModel.challenge!!.id)) {
            onSetUpGeofencesComplete(updatedToDoTaskCardList)
            return
        }
        // From Android 13 onward, notifications need a runtime grant. The request is launched, and
        // geofence setup goes on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // The add step is chained to the removal task, so no geofences are added if the client is
        // null.
        mGeofencingClient?.removeGeofences(GeofenceHelper.getGeofencePendingIntent(applicationContext))
            ?.addOnCompleteListener { onSetUpGeofencesComplete(updatedToDoTaskCardList) }
    }

    private fun onSetUpGeofencesComplete(updatedToDoTaskCardList: ArrayList<OSChallengeTaskCard>?) {
        // For each to-do card whose task has no added flag, geofences are built from the options
        // of each geofenced search question. They are registered through GeofenceHelper, saved to
        // the database, and the challenge and task flags are set.
        if (updatedToDoTaskCardList != null) {
            for (taskCard in updatedToDoTaskCardList) {
                // get the task from the challenge
                val task = mViewModel.challenge?.getTask(taskCard.challengeTaskId)
                // check whether we have already added this geofence
                if (!SharedPreferencesManager.getChallengeGeofencesAddedForTask(applicationContext, mViewModel.challenge?.id!!, task?.id!!)) {
                    val questions = task.questions
                    // The !! requires each task to have a question list. Only items typed "search"
                    // are cast to OSChallengeItemSearch.
                    for (item in questions!!) {
                        if (item.type == "search") {
                            val challengeItem = item as OSChallengeItemSearch
                            if (challengeItem.isGeofenced) {
                                val searchOptions = challengeItem.searchOptions
                                if (searchOptions != null) {
                                    // clear the active geofences
                                    GeofenceHelper.setGeofenceList(null)
                                    val communityId = SharedPreferencesManager.getCommunityId(applicationContext)
                                    val geofenceList = ArrayList<OSChallengeGeofence>()
                                    // Build the geofence list
                                    for (option in searchOptions) {
                                        // Each option gives one geofence, carrying the community,
                                        // challenge and task ids together with its position,
                                        // texts, value, geofence id, trigger type and radius.
                                        val geofence = OSChallengeGeofence(
                                            null,
                                            communityId,
                                            mViewModel.challenge?.id,
                                            task.id,
                                            option.lat,
                                            option.lng,
                                            option.title,
                                            option.subtitle,
                                            option.value,
                                            option.geofenceId,
                                            option.geofenceTriggerType,
                                            option.geofenceRadius
                                        )
                                        geofenceList.add(geofence)
                                        GeofenceHelper.addGeofence(geofence)
                                    }
                                    GeofenceHelper.setGeofencesActive(applicationContext)
                                    insertGeofencesIntoDB(geofenceList)
                                }
                                // The flags are set even when a geofenced question has no options,
                                // so such a task is not tried again.
                                if (mViewModel.challenge?.id != null) {
                                    SharedPreferencesManager.setChallengeGeofencesStarted(applicationContext, mViewModel.challenge?.id!!, true)
                                    SharedPreferencesManager.setChallengeGeofencesAddedForTask(applicationContext, mViewModel.challenge?.id!!, task.id, true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun insertGeofencesIntoDB(geofenceList: MutableList<OSChallengeGeofence>) {
        Executors.newSingleThreadExecutor().execute {
            // The insert runs on a new single-thread executor, because the database call is kept
            // off the main thread.
            ChallengeTaskGeofenceDBClient.getDBInstanceForGeofences(applicationContext)!!.challengeTaskGeofenceDAO()!!.insertAllGeofences(geofenceList)
        }
    }

    /**
     * Checks whether we have foreground and background permissions before starting the geofence
     */
    private fun checkPermissionAndStartGeofencing() {
        // null checks
        if (!SharedPreferencesManager.isUserLoggedIn(applicationContext)
            || mViewModel.challenge == null || !mViewModel.challenge!!.isEnrolled) return

        // If geofences should be started - start them
        if (foregroundAndBackgroundLocationPermissionApproved()) {
            // Set elsewhere through sChallengeHandler. When it is set, the stored geofences are
            // re-read instead of the device settings being checked again.
            if (sChallengeHandler.reloadGeofences) {
                reloadGeofences()
            } else {
                checkDeviceLocationSettingsAndStartGeofence(true)
            }
        } else if (mViewModel.challenge != null && mViewModel.challenge!!.isEnrolled && mViewModel.challenge!!.isGeofenced && !SharedPreferencesManager.getBackgroundLocationRejectedForChallenge(applicationContext, mViewModel.challenge!!.id)) {
            // if they have not already rejected the background location
            showBackgroundLocationDialog()
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private fun foregroundAndBackgroundLocationPermissionApproved(): Boolean {
        // Fine location is the foreground permission checked here. A coarse-only grant counts as
        // not approved.
        val foregroundLocationApproved = PackageManager.PERMISSION_GRANTED ==
                ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

        // If OS is <Q, then don't deal with Background
        val backgroundPermissionApproved = if (isRunningQOrLater) {
            PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            true
        }

        // Both must hold. Below Android 10, only the foreground grant matters.
        return foregroundLocationApproved && backgroundPermissionApproved
    }

    /*
   *  Determines whether the user has the appropriate settings active to get full geofencing capability.
   */
    private fun checkDeviceLocationSettingsAndStartGeofence(startGeofences: Boolean = true) {
        // Asks the settings client whether a balanced-power request can be met. Only a successful
        // check continues to geofence setup; a failure does nothing.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(this)
        val locationSettingsResponseTask = settingsClient.checkLocationSettings(builder.build())

        locationSettingsResponseTask.addOnFailureListener {
        }
        locationSettingsResponseTask.addOnCompleteListener {
            if (it.isSuccessful) {
               setUpGeofencesIfNeeded(mViewModel.challenge?.toDoTaskCards)
            }
        }
    }

    /**
     * Reloads the correct geofences into DB and updates the geofences
     */
   private fun reloadGeofences() {
       val executor = Executors.newSingleThreadExecutor()
       // The flag is cleared before the work starts, so another pass through
       // checkPermissionAndStartGeofencing goes back to the settings path. When no geofence was
       // consumed, nothing else happens.
       sChallengeHandler.reloadGeofences = false
       executor.execute {
           if (sChallengeHandler.consumedGeofence != null) {
               // remove the consumed geofence from the db
               val geofenceDao = ChallengeTaskGeofenceDBClient.getDBInstanceForGeofences(applicationContext)!!
                   .challengeTaskGeofenceDAO()
                // The consumed geofence's row is deleted by its geofence id; the !! requires that
                // id to be set.
                geofenceDao!!.removeGeofence(sChallengeHandler.consumedGeofence!!.geofenceId!!)
                // observe must be called on the main thread, so the observer is posted there
                // after the database delete on the worker thread. It stays registered until this
                // screen is destroyed and rebuilds the active geofence list on every later change
                // to the table.
                Handler(Looper.getMainLooper()).post {
                    // add all the stored geofences
                    ChallengeTaskGeofenceDBClient.getDBInstanceForGeofences(applicationContext)!!
                        .challengeTaskGeofenceDAO()!!.allGeofences.observe(this){ geofences ->
                            GeofenceHelper.setGeofenceList(null)
                            // The helper's list is rebuilt from every stored row each time the
                            // table changes, then activated again.
                            for (geofence in geofences) {
                                GeofenceHelper.addGeofence(geofence)
                            }
                            GeofenceHelper.setGeofencesActive(applicationContext)
                        }
                }
            }
        }
    }

    private fun removeGeofences() {
        // The flags are reset and the table is emptied when the removal completes, whether it
        // succeeded or not. The started flag is left as it is, so later setups add geofences per
        // task again.
        mGeofencingClient?.removeGeofences(GeofenceHelper.getGeofencePendingIntent(applicationContext))
            ?.addOnCompleteListener {
                //get task list
                val tasks = sChallengeHandler.challenge?.tasks
                // The tasks!! requires sChallengeHandler to still hold a challenge when the
                // removal completes.
                for (task in tasks!!) {
                    for (item in task.questions!!) {
                        if (item.type == "search") {
                            val challengeItem = item as OSChallengeItemSearch
                            if (challengeItem.isGeofenced) {
                                // reset they have been added
                                SharedPreferencesManager.setChallengeGeofencesAddedForTask(applicationContext, mViewModel.challenge?.id!!, task.id, false)
                                // The flag is per task, so one geofenced search question is enough
                                // and the rest of the task's questions are skipped.
                                break
                            }
                        }
                    }
                }

                // Empties the whole geofence table on a worker thread, after the registrations are
                // gone.
                Executors.newSingleThreadExecutor().execute {
                    ChallengeTaskGeofenceDBClient.getDBInstanceForGeofences(applicationContext)!!
                            .challengeTaskGeofenceDAO()!!.nukeGeofenceTable()
                }
            }
    }

    private fun showBackgroundLocationDialog() {
        // Settings sends the user to the app's details page to grant background location. Reject
        // stores a refusal for this challenge, so checkPermissionAndStartGeofencing stops asking.
        val builder = AlertDialog.Builder(this, R.style.OSAlertDialog)
        builder.setMessage(R.string.background_location_required)
                .setPositiveButton(R.string.settings) { dialog, id -> // User chose the settings button
                    sendUserToAppSettings()
                }
                .setNegativeButton(R.string.reject) {dialog, id ->
                    if (mViewModel.challenge?.id != null) {
                        // store that they have rejected it for this challenge
                        SharedPreferencesManager.setBackgroundLocationRejectedForChallenge(applicationContext, mViewModel.challenge?.id!!)
                    }
                    // Closes the dialog after the refusal has been stored.
                    dialog.cancel()
                }
        // Create the AlertDialog object and show it
        builder.create().show()
    }

    private fun sendUserToAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The details page opened is the one for this literal package name, not one read from the
        // running context.
        val packageName = "com.valvatix.outerspatial.daycation"
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // The settings page starts as a new task, so it opens apart from this screen; the user
        // returns here with Back.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
