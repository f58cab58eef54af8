/*
 * Shows a help dialog whose reset, contact-support and close buttons, plus the back key, only
 * forward to a LoginListener; it sends no requests itself. The reset button checks the email
 * format first, and only a matching address reaches onPasswordResetPressed. Listeners are set in
 * onStart, after onCreateView has inflated the binding.
 */
package com.valvatix.outerspatial.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvatix.outerspatial.databinding.DialogFragmentLoginNeedHelpBinding;

public class UserDialogFragmentNeedHelp extends DialogFragment {
    public static final String TAG = "UserDialogFragmentNeedH";
    private DialogFragmentLoginNeedHelpBinding mBinding;
    /**
     * Set by the one-argument constructor or, if still null, cast from the host in onAttach. The
     * click and key handlers call it without a null check.
     */
    private LoginListener mListener;

    public UserDialogFragmentNeedHelp() {
        // required empty constructor
    }

    public UserDialogFragmentNeedHelp(LoginListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Made anew by the system, the page reports to its host, as the account dialog does.
        if (mListener == null) {
            // Throws ClassCastException if the host does not implement LoginListener.
            mListener = (LoginListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DialogFragmentLoginNeedHelpBinding.inflate(inflater);

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setBackButtonListener();
        bindButtons();

    }

    private void bindButtons() {
        mBinding.resetButton.setOnClickListener(v -> {
            // The Editable is checked directly; a null or empty one fails TextUtils.isEmpty, so
            // the toast shows instead.
            if (isValidEmail(mBinding.emailTextField.getText())) {
                mListener.onPasswordResetPressed(mBinding.emailTextField.getText().toString());
            } else {
                Toast.makeText(getContext(), "Please enter a valid email", Toast.LENGTH_SHORT).show();
            }

        });
        mBinding.contactSupportButton.setOnClickListener(v -> mListener.onContactSupportPressed());

        mBinding.needHelpCloseButton.setOnClickListener(v -> mListener.onLoginFragBackPressed());
    }

    private static boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    private void setBackButtonListener() {

        View v = getView();
        if (v != null) {
            // The root must hold focus for its key listener to receive the back key.
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.setOnKeyListener((view, keyCode, event) -> {
                // Acting only on the down event calls the host once per press.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button
                    mListener.onLoginFragBackPressed();
                    return true;
                }
                return false;
            });
        }
    }
}
