package com.valvatix.outerspatial.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvatix.outerspatial.MainActivity
import com.valvatix.outerspatial.databinding.BottomSheetShareBinding
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager

/**
 * Each action goes to the host listener, or to onLoginNeededForPost when no user is logged in.
 * Taps do nothing while no listener is attached.
 */
class ShareBottomSheet: BottomSheetDialogFragment() {

    private lateinit var mBinding: BottomSheetShareBinding
    private var mListener: ShareBottomSheetListener? = null

    companion object {
        const val SHARE_BOTTOM_SHEET = "share_bottom_sheet"
    }

    /**
     * bindButtons must run after inflate, since mBinding is lateinit and the click listeners
     * attach to its views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bind the view
        mBinding = BottomSheetShareBinding.inflate(inflater)
        // Bind the buttons
        bindButtons()
        // Return the root view
        return mBinding.root
    }

    /**
     * The sheet must be shown from MainActivity. Any other host makes this cast throw
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attach the host activity to the listener
        mListener = context as MainActivity
    }

    private fun bindButtons() {
        // set an onclick listener for the checkin button
        mBinding.checkInLayout.setOnClickListener {
            // if user is logged in
            if (SharedPreferencesManager.isUserLoggedIn(context)) {
                // call on checkin selected on listener
                mListener?.onCheckInSelected()
            } else {
                // notify listener user must log in
                mListener?.onLoginNeededForPost()
            }
        }
        // set an onclick listener for the add photo button
        mBinding.addPhotoLayout.setOnClickListener {
            // Login is checked on every tap, not when the sheet opens, so logging in while the
            // sheet is shown applies to the next tap.
            if (SharedPreferencesManager.isUserLoggedIn(context)) {
                mListener?.onAddPhotoSelected()
            } else {
                mListener?.onLoginNeededForPost()
            }
        }
        // set an onclick listener for the add post button
        mBinding.addPostLayout.setOnClickListener {
            if (SharedPreferencesManager.isUserLoggedIn(context)) {
                mListener?.onAddPostSelected()
            } else {
                mListener?.onLoginNeededForPost()
            }
        }
    }
}
