/*
 * Creates a post, photo post or check-in, or edits an existing post's text and visibility. The
 * launching bundle, built with the companion helpers, decides the mode and is read again when the
 * post is sent. A new post first asks sLocationHelper for the last known location, then calls
 * SocialQueryHelper.uploadPost, with or without coordinates. For a challenge check-in, a
 * successful upload is followed by submitting the shared sChallengeTaskResponseManager response,
 * and the activity finishes only after that submission answers. Success, failure and progress
 * callbacks may arrive off the main thread, so most of them switch to it before touching views.
 */
package com.valvatix.outerspatial.social.create

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.apollographql.apollo.api.FileUpload
import com.valvatix.outerspatial.R
import com.valvatix.outerspatial.challenge.challenge_task.ChallengeSubmissionListener
import com.valvatix.outerspatial.challenge.sChallengeTaskResponseManager
import com.valvatix.outerspatial.databinding.ActivityCreatePostBinding
import com.valvatix.outerspatial.models.base_classes.OSImage
import com.valvatix.outerspatial.models.challenge.OSChallengeTaskCard
import com.valvatix.outerspatial.social.UpdatePostListener
import com.valvatix.outerspatial.utilities.StringHelper
import com.valvatix.outerspatial.utilities.community.LocationCallbacks
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper
import com.valvatix.outerspatial.utilities.display.OSToast
import com.valvatix.outerspatial.utilities.files.FileUtil
import com.valvatix.outerspatial.utilities.images.ExifUtils
import com.valvatix.outerspatial.utilities.images.ImageGalleryHelper
import com.valvatix.outerspatial.utilities.images.ImageHelper
import com.valvatix.outerspatial.utilities.map.sLocationHelper
import com.valvatix.outerspatial.utilities.network.ConnectionChecker
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper
import com.valvatix.outerspatial.utilities.network.sQueryHelper
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager

/**
 * Writes a post, a photo post or a check-in, about the feature given by setFeatureArgs or else the
 * current community, with the device's location when it is known; or edits the text and
 * visibility of an existing post. A new post returns "social_post_refresh"; an edit returns
 * "update_post", "post_text" and "post_visibility". A challenge check-in also submits the task
 * response ChallengeActivity started in sChallengeTaskResponseManager.
 */
class CreatePostActivity : AppCompatActivity(), PostUploadListener, UpdatePostListener, ChallengeSubmissionListener {

    private lateinit var mBinding: ActivityCreatePostBinding

    /**
     * Stays null until a gallery pick succeeds; uploadPost then sends no image.
     */
    private var mImageFile: FileUpload? = null

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity starts.
     */
    private val getImageSelection = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
            val imageUri = result.data!!.data
            // ExifUtils returns a rotated bitmap, and that bitmap is only for display. The upload
            // is built separately from the URI's file.
            ImageHelper.loadImageWithBitmapCenterCrop(
                applicationContext,
                ExifUtils.getRotatedBitmap(applicationContext, imageUri),
                mBinding.photoImageView,
                R.drawable.placeholder_landscape
            )
            // The image is always sent as "image/jpeg", and the file comes from FileUtil's copy of
            // the picked URI.
            mImageFile = FileUpload("image/jpeg", FileUtil.from(baseContext, imageUri)?.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCreatePostBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // With no extras, an empty bundle makes every lookup return its default (false, 0 or
        // null), which gives a plain new post.
        val args = intent.extras ?: Bundle()
        // The first matching case wins. For example, a challenge check-in with a photo has
        // CHECK_IN 1 and IS_PHOTO true, and is titled "Check in".
        mBinding.toolbar.title = when {
            args.getBoolean(IS_EDIT) -> "Edit post"
            args.getInt(CHECK_IN) == 1 -> "Check in"
            args.getBoolean(IS_PHOTO) -> "Add a photo"
            else -> "New post"
        }
        mBinding.toolbar.setNavigationOnClickListener { finish() }

        // A challenge name takes precedence over a feature name.
        val about = args.getString(CHALLENGE_NAME) ?: args.getString(FEATURE_NAME)
        if (about != null) {
            mBinding.featureTextView.text = about
            mBinding.featureTextView.visibility = View.VISIBLE
        }
        mBinding.postEditText.setText(args.getString(POST_TEXT))
        // The spinner index stands for the visibility, and the same index is sent back on upload
        // or update.
        mBinding.visibilitySpinner.setSelection(args.getInt(VISIBILITY))

        if (args.getBoolean(IS_PHOTO)) {
            mBinding.photoImageView.visibility = View.VISIBLE
            val image: OSImage? = args.getParcelable(IMAGE)
            // A photo passed in through setPhotoArgs is only shown. The picker is attached only
            // when there is none.
            if (image != null) {
                ImageHelper.loadImageWithUriCenterCrop(this, image.id, image.uploadedFile, mBinding.photoImageView, R.drawable.placeholder_landscape)
            } else {
                mBinding.photoImageView.setOnClickListener { getImageSelection.launch(ImageGalleryHelper.getGalleryIntent()) }
            }
        }

        mBinding.postButton.setOnClickListener {
            // The bundle captured here is reused for the send, so its keys decide the feature,
            // type and check-in flag at send time.
            if (args.getBoolean(IS_EDIT)) updatePost(args) else sLocationHelper.getLastKnownLocation(this, getLocationCallbacks(args))
        }
    }

    private fun updatePost(args: Bundle) {
        // A bundle without POST_ID or FEATURE_ID sends 0 for that value, because getInt returns 0
        // for a missing key.
        SocialQueryHelper.updatePost(this, this, args.getInt(POST_ID), getPostText(),
            getFeatureClassName(args), args.getInt(FEATURE_ID), mBinding.visibilitySpinner.selectedItemPosition)
    }

    /**
     * The post is sent whatever the location outcome; only a known location is attached.
     */
    private fun getLocationCallbacks(args: Bundle) = object : LocationCallbacks {
        override fun onRetrievingLocation() {
            showLoading(true)
        }

        override fun onLocationReceived(location: Location) {
            // The coordinates are sent as decimal strings.
            uploadPost(args, location.latitude.toString(), location.longitude.toString())
        }

        override fun onLocationFailed() {
            uploadPost(args, null, null)
        }

        override fun onLocationPermissionNeeded() {
            // A missing permission posts without coordinates instead of prompting.
            uploadPost(args, null, null)
        }
    }

    private fun uploadPost(args: Bundle, lat: String?, lng: String?) {
        // Without FEATURE_ID the post is about the stored community, which pairs with
        // getFeatureClassName's "Community" when FEATURE_TYPE_ID is also absent.
        val featureId = if (args.containsKey(FEATURE_ID)) args.getInt(FEATURE_ID) else SharedPreferencesManager.getCommunityId(this)
        // The final argument marks a check-in only when CHECK_IN is exactly 1.
        SocialQueryHelper.uploadPost(this, this, null, featureId, getFeatureClassName(args), getPostText(), lat, lng,
            getBatteryLevel(), mImageFile, mBinding.visibilitySpinner.selectedItemPosition, args.getInt(CHECK_IN) == 1)
    }

    /**
     * The server's class name of the feature ("Trail", "PointOfInterest"...), or "Community" for a
     * post about the community.
     */
    private fun getFeatureClassName(args: Bundle): String =
        if (args.containsKey(FEATURE_TYPE_ID)) StringHelper.getFeatureTypeClassName(args.getInt(FEATURE_TYPE_ID)) else "Community"

    private fun getPostText(): String = mBinding.postEditText.text.toString()

    private fun showLoading(show: Boolean) {
        mBinding.loadingLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The level as a fraction (45 of 100 gives 0.45) from the sticky battery broadcast; 0 when
     * there is none.
     */
    private fun getBatteryLevel(): Float {
        // A null receiver returns the sticky battery broadcast without registering anything.
        val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 0.0f
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toFloat()
    }

    /**
     * Finishes with the "social_post_refresh" result flag set.
     */
    private fun finishWithRefresh() {
        val data = Intent()
        data.putExtra("social_post_refresh", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onNoConnection() {
        runOnUiThread {
            // Clears the loading overlay left by onRetrievingLocation or the upload, so the user
            // can try again.
            showLoading(false)
            ConnectionChecker.getNoConnectionDialog(this).show()
        }
    }

    override fun onUploadingPost() {
        showLoading(true)
    }

    override fun onPostUploadSuccess() {
        runOnUiThread {
            val response = sChallengeTaskResponseManager.instance.response
            // The challenge step runs only when the activity was opened with a challenge name and
            // a response is waiting. Otherwise a challenge check-in finishes like an ordinary
            // post.
            if (intent.extras?.getString(CHALLENGE_NAME) != null && response != null) {
                response.submittedAt = DateTimeHelper.getCurrentDateTimeStamp()
                // The activity stays open here; one of the challenge submission callbacks finishes
                // it.
                sQueryHelper.postChallengeTaskResponse(this, response, this, getBatteryLevel())
            } else {
                finishWithRefresh()
            }
        }
    }

    override fun onPostUploadFailed(postId: Int) {
        runOnUiThread {
            // The loading overlay is hidden and the screen stays open with its text and image, so
            // pressing post again retries.
            showLoading(false)
            OSToast.toast(applicationContext, "Your post could not be shared. Please try again.")
        }
    }

    override fun onPostUploadTimeout(postId: Int) {
        runOnUiThread {
            showLoading(false)
            OSToast.toast(applicationContext, "The photo took too long to upload. Please try again.")
        }
    }

    override fun onUploadingUpdatedPost() {
        showLoading(true)
    }

    override fun onUpdateSuccess() {
        runOnUiThread {
            val data = Intent()
            data.putExtra("update_post", true)
            // The returned text and visibility are read from the views when the update succeeds.
            data.putExtra("post_text", getPostText())
            data.putExtra("post_visibility", mBinding.visibilitySpinner.selectedItemPosition)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onUpdateFailed() {
        runOnUiThread {
            showLoading(false)
            OSToast.toast(applicationContext, "Your post could not be updated. Please try again.")
        }
    }

    override fun onChallengeSubmissionBeingAttempted() {
        showLoading(true)
    }

    override fun onPostChallengeResponseSuccess() {
        runOnUiThread {
            // Clearing the shared response means a later check-in will not find it and submit it
            // again.
            sChallengeTaskResponseManager.instance.clear()
            finishWithRefresh()
        }
    }

    override fun onPostChallengeResponseBatchSuccess() {
    }

    /**
     * The check-in post exists, so the challenge is still refreshed.
     */
    override fun onPostChallengeResponseFailed() {
        runOnUiThread {
            OSToast.toast(applicationContext, "Your check-in could not be recorded for the challenge.")
            // Still returns the refresh result, because the post was created.
            finishWithRefresh()
        }
    }

    companion object {
        private const val CHECK_IN = "check_in"
        private const val IS_PHOTO = "is_photo"
        private const val IS_EDIT = "is_edit"
        private const val POST_TEXT = "post_text"
        private const val POST_ID = "post_id"
        private const val VISIBILITY = "visibility"
        private const val FEATURE_NAME = "feature_name"
        private const val FEATURE_ID = "feature_id"
        private const val FEATURE_TYPE_ID = "feature_type_id"
        private const val IMAGE = "image"
        private const val CHALLENGE_NAME = "challenge_name"

        /**
         * checkIn is 1 for a check-in and 0 for a post; an edit gives the post's id, text and
         * visibility (0 public, 1 private, 2 organizations).
         */
        fun getPostArgs(checkIn: Int, isPhoto: Boolean, isEdit: Boolean, postText: String?, postId: Int?, visibility: Int): Bundle {
            val args = Bundle()
            args.putInt(CHECK_IN, checkIn)
            args.putBoolean(IS_PHOTO, isPhoto)
            args.putBoolean(IS_EDIT, isEdit)
            args.putString(POST_TEXT, postText)
            // Without an id, POST_ID is absent and updatePost would send 0.
            if (postId != null) args.putInt(POST_ID, postId)
            args.putInt(VISIBILITY, visibility)
            return args
        }

        /**
         * A check-in for a challenge's task. The response to the task is the one ChallengeActivity
         * started in sChallengeTaskResponseManager, for the same challenge, enrollment and task.
         */
        fun getChallengeCheckInArgs(isPhoto: Boolean, postText: String?, postId: Int?, visibility: Int, challengeName: String,
                                    challengeId: Int, enrollmentId: Int, task: OSChallengeTaskCard, isLocationDependent: Boolean): Bundle {
            // Always a new check-in, never an edit. The challenge name added below is what
            // onPostUploadSuccess checks.
            val args = getPostArgs(1, isPhoto, false, postText, postId, visibility)
            args.putString(CHALLENGE_NAME, challengeName)
            return args
        }

        /**
         * featureName is shown; featureTypeId (1 area, 2 outing, 3 point of interest, 4 trail)
         * gives the type sent to the server.
         */
        fun setFeatureArgs(bundle: Bundle, featureName: String?, featureId: Int?, featureType: String?, featureTypeId: Int): Bundle {
            bundle.putString(FEATURE_NAME, featureName)
            // FEATURE_ID is omitted when featureId is null, so uploadPost falls back to the
            // community id.
            if (featureId != null) bundle.putInt(FEATURE_ID, featureId)
            // The type id is always stored, so getFeatureClassName derives the class from it
            // instead of using "Community".
            bundle.putInt(FEATURE_TYPE_ID, featureTypeId)
            return bundle
        }

        fun setPhotoArgs(bundle: Bundle, image: OSImage): Bundle {
            // With an image set, onCreate shows it and does not offer the gallery picker.
            bundle.putParcelable(IMAGE, image)
            return bundle
        }
    }
}
