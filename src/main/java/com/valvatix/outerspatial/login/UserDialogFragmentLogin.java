/*
 * Shows a login dialog that checks the email format, then shows a loading layer and asks
 * OuterSpatialAPI for a password-grant access token, passing itself as the
 * OAuthHelper.OAuthListener that receives the result. A received token is logged as a successful
 * login and reported to mListener on the UI thread. A failure is logged, hides the loading layer
 * and shows a toast. The binding inflated in onCreateView must exist before onStart wires the
 * buttons and the back key.
 */
package com.valvatix.outerspatial.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.DialogFragmentLoginBinding;
import com.valvatix.outerspatial.models.base_classes.OSLogin;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.network.OAuthHelper;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;

public class UserDialogFragmentLogin extends DialogFragment
    implements OAuthHelper.OAuthListener {
    public static final String TAG = "LoginFragment";
    private DialogFragmentLoginBinding mBinding;
    /**
     * Receives every navigation and result event from this dialog. Calls on it are not
     * null-checked, so either the one-argument constructor or onAttach must set it before any
     * button or key is used.
     */
    private LoginListener mListener;

    /**
     * The no-argument form is needed when the system recreates the fragment. onAttach then sets
     * mListener.
     */
    public UserDialogFragmentLogin() {
        // required empty constructor
    }

    public UserDialogFragmentLogin(LoginListener listener) {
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
        mBinding = DialogFragmentLoginBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getView() is non-null from onCreateView onward, so the back-key listener can attach
        // here. The binds run again on every start and replace the earlier listeners.
        setBackButtonListener();
        bindLoginButton();
        bindButtons();

        // The string resource holds HTML; it is rendered as styled text, and the movement method
        // lets its links be tapped.
        mBinding.facebookInformationText.setText(Html.fromHtml(getString(R.string.facebook_auth_deprecated)));
        mBinding.facebookInformationText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void bindButtons() {

        mBinding.loginCloseButton.setOnClickListener(view -> mListener.onLoginFragBackPressed());

    }

    private void bindLoginButton() {
        mBinding.logInButton.setOnClickListener(view -> {
            // Only the email is checked; the password is sent as typed, even when empty.
            String email = mBinding.emailTextField.getText().toString();
            if (isValidEmail(email)) {

                // Failure hides this layer again; success leaves it shown and asks the host to
                // dismiss the dialog.
                showLoading(true);

                OSLogin login = new OSLogin(email,
                                              mBinding.passwordTextField.getText().toString());

                // Get password grant access token
                // to post OSLogin object.
                OuterSpatialAPI api = new OuterSpatialAPI(getContext());
                // The outcome arrives in the password-grant callbacks below, which move to the UI
                // thread before touching views.
                api.getPasswordGrantAccessToken(getContext(), login, this);
            } else {
                Toast.makeText(getContext(), "Invalid email address.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }


    private void setBackButtonListener() {

        View v = getView();
        if (v != null) {
            // Key events go to the focused view, so the root is made focusable and focused for its
            // key listener to see the back key.
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.setOnKeyListener((view, keyCode, event) -> {
                // Only the down event is acted on, so one press calls the host once. Returning
                // true consumes it; other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button
                    mListener.onLoginFragBackPressed();
                    return true;
                }
                return false;
            });
        }
    }

    private void showLoading(boolean show) {
        mBinding.loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onNoConnection() {
        AnalyticsHelper.logLogIn(getActivity(), false, "No network connection.");
    }

    /**
     * This dialog asks only for a password-grant token, so the client-credentials callbacks do
     * nothing.
     */
    @Override
    public void onClientCredentialsAccessTokenReceived(String clientCredentialsAccessToken) {


    }

    @Override
    public void onClientCredentialsAccessTokenFailed() {

    }

    @Override
    public void onPasswordGrantAccessTokenReceived(String passwordGrantAccessToken) {

        // A null activity means the fragment is detached; the result is then dropped, including
        // the analytics log.
        if (getActivity() != null) {

            AnalyticsHelper.logLogIn(getContext(), true, null);

            getActivity().runOnUiThread(() -> {

                mListener.onDismissLogIn();
                mListener.onLoginComplete();
            });
        }

    }

    @Override
    public void onPasswordGrantAccessTokenFailed(String error) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(() -> {

                AnalyticsHelper.logLogIn(getContext(),
                                         false,
                                         "Could not retrieve password grant token.");
                showLoading(false);
                Toast.makeText(getActivity(),
                               "There was an issue logging you in. " +
                                   "Please check your password and try again.",
                               Toast.LENGTH_SHORT).show();
            });
        }
    }
}
