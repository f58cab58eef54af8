/*
 * A bottom sheet that offers four account actions: log out, delete account, reset password and
 * update email. Each button calls the matching ProfileUpdateListener method on the host and then
 * dismisses the sheet. The listener is taken in onAttach by casting the host context, so the host
 * must implement ProfileUpdateListener or attaching fails with a ClassCastException. onAttach runs
 * before onCreateView binds the clicks, so mListener is set before any handler can use it.
 */
package com.valvatix.outerspatial.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvatix.outerspatial.databinding.BottomSheetEditProfileBinding

class EditProfileBottomSheetFrag: BottomSheetDialogFragment() {

    lateinit var mBinding: BottomSheetEditProfileBinding

    lateinit var mListener: ProfileUpdateListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding = BottomSheetEditProfileBinding.inflate(inflater)

        bindViews()

        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as ProfileUpdateListener
    }


    private fun bindViews(){

        mBinding.logOut.setOnClickListener {
            mListener.onLogoutPressed()
            dismiss()
        }

        mBinding.deleteAccount.setOnClickListener {
            mListener.onDeleteAccountPressed()
            dismiss()
        }

        mBinding.resetPassword.setOnClickListener {
            mListener.onResetPasswordPressed()
            dismiss()
        }

        mBinding.updateEmail.setOnClickListener {
            mListener.onUpdateEmailPressed()
            dismiss()
        }
    }


    companion object {
        /**
         * EditProfileActivity passes this as the fragment tag when it shows the sheet.
         */
        const val TAG = "EditProfileBottomSheetF"
    }

}
