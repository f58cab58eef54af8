/*
 * Callbacks for profile actions such as image upload, name and email updates, password reset,
 * connectivity loss, logout and account deletion; UserQueryHelper reports image-upload and
 * name-update outcomes through them.
 */
package com.valvatix.outerspatial.profile

interface ProfileUpdateListener {
    fun onProfileImageUploadStarted()
    fun onProfileImageUploadSuccess()
    fun onProfileImageUploadFailed()
    fun onProfileNamesUpdateSuccess()
    fun onProfileNamesUpdateFailed()
    fun onResetPasswordPressed()
    fun onResetPasswordSuccess()
    fun onResetPasswordFailed()
    fun onUpdateEmailPressed()
    fun onUpdateEmailSuccess()
    fun onUpdateEmailFailed()
    fun onNoConnection()
    fun onLogoutPressed()
    fun onDeleteAccountPressed()
}
