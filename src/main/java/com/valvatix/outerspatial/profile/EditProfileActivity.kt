/*
 * Lets the signed-in user change their first and last name and profile photo, and reach logout,
 * account deletion, password reset and email change through a bottom sheet. On creation the fields
 * are filled from the user held by sUserManager, and those same names are kept as the baseline for
 * spotting edits. Saving compares the fields and any picked image against that baseline: a picked
 * image is uploaded first, and its success callback then posts the names only if they differ;
 * otherwise the names are posted directly. Server outcomes come back through the
 * ProfileUpdateListener callbacks, most of which post their UI work with runOnUiThread. A
 * successful save sets RESULT_OK and finishes.
 */
package com.valvatix.outerspatial.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.apollographql.apollo.api.FileUpload
import com.helpscout.common.validator.EmailValidator
import com.valvatix.outerspatial.R
import com.valvatix.outerspatial.databinding.ActivityEditProfileBinding
import com.valvatix.outerspatial.utilities.display.OSToast
import com.valvatix.outerspatial.utilities.email.MailHelper
import com.valvatix.outerspatial.utilities.files.FileUtil
import com.valvatix.outerspatial.utilities.images.ExifUtils
import com.valvatix.outerspatial.utilities.images.ImageGalleryHelper
import com.valvatix.outerspatial.utilities.images.ImageHelper
import com.valvatix.outerspatial.utilities.images.sImageHelper
import com.valvatix.outerspatial.utilities.network.ConnectionChecker
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI
import com.valvatix.outerspatial.utilities.network.UserQueryHelper
import com.valvatix.outerspatial.utilities.sUserManager
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager

class EditProfileActivity : AppCompatActivity(), ProfileUpdateListener {

    lateinit var mBinding: ActivityEditProfileBinding

    var mImageUri: Uri? = null
    /**
     * Photo waiting to be uploaded. When it is non-null, isChange is true and saving takes the
     * image-first path. It is cleared only after an upload succeeds with no name change.
     */
    var mImageFile: FileUpload? = null

    /**
     * Names as loaded in onCreate, compared with the edit fields to detect changes. A null name
     * differs from the empty text "" its field then holds, so it counts as changed.
     */
    var mFirstName: String? = null
    var mLastName: String? = null


    /**
     * A cancelled or empty pick leaves any earlier selection as it was. On success the bitmap is
     * rotated from its EXIF data, stored in the shared sImageHelper instance and shown as a
     * preview, and then the image is wrapped for upload.
     */
    private val getImageSelection = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null){

            val imageUri = result.data!!.data

            sImageHelper.getInstance().bitmap = ExifUtils.getRotatedBitmap(applicationContext, imageUri)

            ImageHelper.loadImageWithBitmapCenterCrop(
                applicationContext,
                sImageHelper.getInstance().bitmap,
                mBinding.userImageView,
                R.drawable.placeholder_landscape
            )

            // The upload is always labelled image/jpeg, whatever format the gallery returned.
            mImageFile = FileUpload("image/jpeg", FileUtil.from(baseContext, imageUri)?.toString())

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityEditProfileBinding.inflate(layoutInflater)

        setContentView(mBinding.root)

        bindToolbar()
        bindViews()
        bindMoreButton()

        // These names come from the same user that bindViews copied into the fields, so a fresh
        // screen counts as unchanged unless a name is null.
        val osUser = sUserManager.getInstance().tokenedUser
        mFirstName = osUser?.user?.profile?.firstName
        mLastName = osUser?.user?.profile?.lastName

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun bindToolbar(){

        mBinding.toolbar.setNavigationOnClickListener {
            finish()
        }


        // With no change, Save just closes without setting a result. With no signed-in user,
        // nothing happens. When an image is pending it goes first and the names follow from
        // onProfileImageUploadSuccess, so the two requests never run at once.
        mBinding.saveTextView.setOnClickListener {

            if (isChange()){

                val osUser = sUserManager.getInstance().tokenedUser

                if (osUser != null){
                    if (mImageFile == null){
                        UserQueryHelper.postUserNames(applicationContext, this, osUser.id, getFirstName(), getLastName())
                    }
                    else {
                        UserQueryHelper.postUserImage(applicationContext, this@EditProfileActivity, mImageFile!!, osUser.id)
                    }
                }
            }
            else {
                finish()
            }

        }
    }



    private fun bindViews(){

        val osUser = sUserManager.getInstance().tokenedUser

        mBinding.userImageViewLayout.setOnClickListener {
            System.gc()
            getImageSelection.launch(ImageGalleryHelper.getGalleryIntent())
        }

        if (osUser != null){
            ImageHelper.loadProfileImageWithUriCenterCrop(
                baseContext,
                osUser.user.profile.id,
                osUser.user.profile.photoFile,
                mBinding.userImageView,
                R.drawable.empty_avatar
            )

            mBinding.emailTextView.text = osUser.user.email

            // A null name leaves the field at its layout default instead of writing "null".
            if (osUser.user?.profile?.firstName != null) mBinding.firstNameEditText.setText(osUser.user.profile.firstName)

            if (osUser.user?.profile?.lastName != null) mBinding.lastNameEditText.setText(osUser.user.profile.lastName)
        }

    }


    private fun bindMoreButton(){
        mBinding.moreButton.setOnClickListener {
            showMoreBottomSheet()
        }
    }


    private fun showMoreBottomSheet(){
        EditProfileBottomSheetFrag().show(supportFragmentManager, EditProfileBottomSheetFrag.TAG)
    }


    /**
     * Example: the names are unchanged but a photo was picked, so mImageFile is non-null and the
     * result is true.
     */
    private fun isChange() = isFirstNameChanged() || isLastNameChanged() || mImageFile != null

    private fun isFirstNameChanged() = mBinding.firstNameEditText.text?.toString() != mFirstName

    private fun isLastNameChanged() = mBinding.lastNameEditText.text?.toString() != mLastName

    private fun getFirstName(): String? = mBinding.firstNameEditText.text?.toString()

    private fun getLastName(): String? = mBinding.lastNameEditText.text?.toString()



    private fun showLoading(show: Boolean){
        if (show) mBinding.loadingLayout.visibility = View.VISIBLE
        else mBinding.loadingLayout.visibility = View.GONE
    }



    private fun showEmailEditTextDialog(){

        val view = layoutInflater.inflate(R.layout.edit_text_dialog_view, null)

        val editText = view.findViewById<EditText>(R.id.edit_text)

        val dialog =AlertDialog.Builder(this, R.style.OSAlertDialog)
            .setTitle("Email Update")
            .setMessage("Please enter your updated email address.")
            .setView(view)
            .setPositiveButton("Submit", object : DialogInterface.OnClickListener {
                // This no-op only makes the builder create the positive button; the real handler
                // is attached once the dialog is shown.
                override fun onClick(dialog: DialogInterface?, which: Int) {}
            })
            .setNegativeButton("Cancel", null)
            .create()
        dialog.show()

        // Replaced after show() so the dialog stays open on invalid input
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val email = editText.text.toString()
            // On invalid input only a toast appears and the dialog stays open for another try. The
            // result of a valid submit arrives through onUpdateEmailSuccess or
            // onUpdateEmailFailed.
            if (EmailValidator().isValid(email)){
                submitNewEmailAddress(email)
                dialog.dismiss()
            }
            else OSToast.toast(applicationContext, "Invalid email address.")
        }
    }


    private fun submitNewEmailAddress(emailAddress: String){
        val api = OuterSpatialAPI(this)
        // This activity serves as both the context and the listener for the email update outcome.
        api.updateEmail(this, emailAddress, this)
    }


    override fun onNoConnection() {
        runOnUiThread { ConnectionChecker.getNoConnectionDialog(this).show() }
    }

    /**
     * The loading overlay shown here stays up until a failure callback hides it or a success
     * closes the screen.
     */
    override fun onProfileImageUploadStarted() {
        Toast.makeText(applicationContext, "Upload started.", Toast.LENGTH_SHORT).show()
        showLoading(true)
    }

    /**
     * When the names also changed, the loading state stays up and the name request runs; its own
     * callback then finishes. Otherwise the upload alone completes the save.
     */
    override fun onProfileImageUploadSuccess() {
        runOnUiThread {
            val osUser = sUserManager.getInstance().tokenedUser

            if (osUser != null && (isFirstNameChanged() || isLastNameChanged())){
                UserQueryHelper.postUserNames(applicationContext, this@EditProfileActivity, osUser.id, getFirstName(), getLastName())
            }
            else {
                Toast.makeText(applicationContext, "Upload success.", Toast.LENGTH_SHORT).show()

                // The pending image is cleared before finishing, so a later isChange check does
                // not see it again.
                mImageFile = null

                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onProfileImageUploadFailed() {
        runOnUiThread {
            showLoading(false)
            AlertDialog.Builder(this, R.style.OSAlertDialog)
                .setTitle("Image Update")
                .setMessage(getString(R.string.profile_image_update_failed))
                .setPositiveButton("Ok", null)
                .create().show()
        }
    }

    override fun onProfileNamesUpdateSuccess() {
        runOnUiThread {
            Toast.makeText(applicationContext, "Upload success.", Toast.LENGTH_SHORT).show()

            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onProfileNamesUpdateFailed() {
        runOnUiThread {
            showLoading(false)
            AlertDialog.Builder(this, R.style.OSAlertDialog)
                .setTitle("Profile Name Update")
                .setMessage(getString(R.string.profile_name_update_failed))
                .setPositiveButton("Ok", null)
                .create().show()
        }
    }

    /**
     * Both the in-memory user and the stored login state are cleared before the screen closes.
     */
    override fun onLogoutPressed() {
        sUserManager.getInstance().tokenedUser = null
        SharedPreferencesManager.logout(this)
        finish()
    }

    override fun onDeleteAccountPressed() {
        MailHelper.deleteAccount(this)
    }

    /**
     * The email is null when no user is signed in. The overlay is shown after the request is
     * issued and is hidden by either the success or the failure callback.
     */
    override fun onResetPasswordPressed() {
        val api = OuterSpatialAPI(applicationContext)
        api.resetPassword(applicationContext, sUserManager.getInstance().tokenedUser?.user?.email, this)
        showLoading(true)
    }

    override fun onResetPasswordSuccess() {
        runOnUiThread {
            showLoading(false)
            OSToast.toast(applicationContext, getString(R.string.reset_password_success))
        }
    }

    override fun onResetPasswordFailed() {
        runOnUiThread {
            showLoading(false)
            AlertDialog.Builder(this, R.style.OSAlertDialog)
                .setTitle("Password Reset")
                .setMessage(getString(R.string.reset_password_failed))
                .setPositiveButton("Ok", null)
                .create().show()
        }
    }

    override fun onUpdateEmailPressed() {
        showEmailEditTextDialog()
    }

    /**
     * This path never shows the loading overlay, so nothing needs hiding here.
     */
    override fun onUpdateEmailSuccess() {
        runOnUiThread {
            OSToast.toast(this, getString(R.string.email_update_success))
        }
    }

    override fun onUpdateEmailFailed() {
        runOnUiThread {
            AlertDialog.Builder(this, R.style.OSAlertDialog)
                .setTitle("Email Update")
                .setMessage(getString(R.string.email_update_failed))
                .setPositiveButton("Ok", null)
                .create().show()
        }
    }
}
