/*
 * Shows a sign-up dialog that checks the email format and requires a password of at least eight
 * characters. It then hides the keyboard, shows a loading layer and asks OuterSpatialAPI to create
 * the account, with itself as the OAuthHelper.OAuthListener. A received password-grant token is
 * treated as a finished sign-up and reported to mListener on the UI thread. A failure is logged,
 * hides the loading layer and shows a toast chosen from the error text. The close button, the back
 * key and the success path all check mListener for null first, and onDismiss hides any soft
 * keyboard still open.
 */
package com.valvatix.outerspatial.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.DialogFragmentSignUpBinding;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.network.OAuthHelper;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;

public class UserDialogFragmentSignUp extends DialogFragment
    implements OAuthHelper.OAuthListener {
    public static final String TAG = "LoginFragment";
    private DialogFragmentSignUpBinding mBinding;
    /**
     * Set by the constructor or, if still null, cast from the host in onAttach.
     */
    private LoginListener mListener;

    public UserDialogFragmentSignUp() {
        // required empty constructor
    }

    public UserDialogFragmentSignUp(LoginListener listener) {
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

        mBinding = DialogFragmentSignUpBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setBackButtonListener();
        bindSignUpButton();
        bindButtons();
        // Renders the HTML in the terms string and makes its links tappable.
        mBinding.termsDisclaimer.setText(Html.fromHtml(getString(R.string.terms_disclaimer)));
        mBinding.termsDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        InputMethodManager passwordImm =
                (InputMethodManager) mBinding.passwordTextField.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        InputMethodManager emailImm =
                (InputMethodManager) mBinding.emailTextField.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only one of the two calls runs. Hiding leaves a keyboard that is already hidden as it
        // is.
        if (passwordImm != null && passwordImm.isActive()) {
            passwordImm.hideSoftInputFromWindow(mBinding.passwordTextField.getWindowToken(), 0);
        } else if (emailImm != null && emailImm.isActive()) {
            emailImm.hideSoftInputFromWindow(mBinding.emailTextField.getWindowToken(), 0);
        }
    }

    private void bindButtons() {

        mBinding.signUpCloseButton.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onLoginFragBackPressed();
            }
        });
    }

    private void bindSignUpButton() {

        mBinding.signUpButton.setOnClickListener(view -> {

            // If either field returns a null Editable, the click does nothing and no toast
            // appears.
            if (mBinding.emailTextField.getText()!= null &&
                mBinding.passwordTextField.getText() != null) {

                String email = mBinding.emailTextField.getText().toString();
                String pw = mBinding.passwordTextField.getText().toString();

                // The email is checked before the password, so with a bad email and a short
                // password only the email toast shows.
                if (isValidEmail(email)) {
                    if (isValidPassword(pw)) {
                        // The keyboard is hidden only when both checks pass and a request is about
                        // to be sent.
                        hideKeyboard();

                        showLoading(true);
                        OuterSpatialAPI api = new OuterSpatialAPI(getContext());
                        // This dialog handles the outcome in the password-grant callbacks below;
                        // the loading layer stays shown until the success or failure callback
                        // runs.
                        api.signUserUp(getContext(), email, pw, this);
                    } else {
                        Toast.makeText(getContext(),
                                       "Password is invalid. " +
                                           "Please use at least 8 characters",
                                       Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(),
                                   "The email is invalid. Please double-check it.",
                                   Toast.LENGTH_SHORT).show();
                }

            }

        });

    }

    private boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /**
     * Counts characters, spaces included: "abcdefg" (7) fails and "abcdefgh" (8) passes; no other
     * rule applies.
     */
    private boolean isValidPassword(String password) {
        return password.length() > 7;
    }

    private void showLoading(boolean show) {
        mBinding.loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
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
                    if (mListener != null) {
                        mListener.onLoginFragBackPressed();
                    }
                    return true;
                }
                return false;
            });
        }
    }

    private void hideKeyboard() {
        // Without an activity there is no system service to reach, so nothing is hidden. The
        // root's window token covers whichever field has focus.
        if (getActivity() != null) {
            InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mBinding.getRoot().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onNoConnection() {
        // Only logs the failed sign-up.
        AnalyticsHelper.logSignUp(getContext(), false, "No network connection.");
    }

    /**
     * Sign-up uses no client-credentials token here, so these callbacks do nothing.
     */
    @Override
    public void onClientCredentialsAccessTokenReceived(String clientCredentialsAccessToken) {

    }

    @Override
    public void onClientCredentialsAccessTokenFailed() {

    }

    @Override
    public void onPasswordGrantAccessTokenReceived(String passwordGrantAccessToken) {

        // A null activity means the fragment is detached, and the result is dropped.
        if (getActivity() != null) {

            getActivity().runOnUiThread(() -> {

                if (mListener != null) {
                    // onCredentialsSubmitted comes before onLoginComplete. The loading layer is
                    // hidden afterwards even when no listener is set.
                    mListener.onCredentialsSubmitted();
                    mListener.onLoginComplete();
                }
                showLoading(false);
            });

        }

    }

    @Override
    public void onPasswordGrantAccessTokenFailed(String error) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The raw error text is logged before the user sees a shorter message.
                AnalyticsHelper.logSignUp(getContext(), false, error);
                showLoading(false);
                // Any error text containing "AlreadyRegistered" gets the address-in-use message;
                // every other error gets the generic one.
                if (error.contains("AlreadyRegistered")) {
                    Toast.makeText(getContext(),
                                   "That email address is already in use. Please try again.",
                                   Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(),
                                   "Your account could not be created. Please try again.",
                                   Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
