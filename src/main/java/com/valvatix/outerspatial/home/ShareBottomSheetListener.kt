/*
 * Share sheet callbacks; logged-out taps on any button call onLoginNeededForPost instead.
 */
package com.valvatix.outerspatial.home

interface ShareBottomSheetListener{

    fun onCheckInSelected()
    fun onAddPhotoSelected()
    fun onAddPostSelected()
    fun onLoginNeededForPost()

}
