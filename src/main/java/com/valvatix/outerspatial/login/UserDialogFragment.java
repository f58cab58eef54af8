package com.valvatix.outerspatial.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.DialogFragmentUserBinding;

/**
 * The account dialog. It opens on a start page (log in, create account, need help) and shows the
 * login, sign-up and help pages in its container. The host activity must implement LoginListener:
 * the pages report to it, and it decides which page comes next by calling the show methods here.
 */
public class UserDialogFragment extends DialogFragment {

    private DialogFragmentUserBinding mBinding;
    private LoginListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (LoginListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.UserDialog);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DialogFragmentUserBinding.inflate(inflater);

        mBinding.startLogInButton.setOnClickListener(view -> mListener.onHaveAccountClicked());
        mBinding.createAccountButton.setOnClickListener(view -> mListener.onCreateAccountClicked());
        mBinding.needHelpButton.setOnClickListener(view -> mListener.onNeedHelpClicked());
        mBinding.userCloseButton.setOnClickListener(view -> mListener.onDismissLogIn());
        mBinding.emailDoneButton.setOnClickListener(view -> mListener.onDismissLogIn());

        return mBinding.getRoot();
    }

    public void showUserStartFragment() {
        showPage(null);
        mBinding.userStartLayout.setVisibility(View.VISIBLE);
    }

    public void showLogInFragment() {
        showPage(new UserDialogFragmentLogin(mListener));
    }

    public void showCreateAccountFragment() {
        showPage(new UserDialogFragmentSignUp(mListener));
    }

    public void showNeedHelpFragment() {
        showPage(new UserDialogFragmentNeedHelp(mListener));
    }

    /**
     * Shown after a sign-up: the account exists and a confirmation mail is on its way.
     */
    public void showEmailConfirmationFragment() {
        showPage(null);
        mBinding.emailConfirmationLayout.setVisibility(View.VISIBLE);
    }

    public void showLoading(boolean show) {
        mBinding.loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the page in the container, or with null empties it, and hides the start and
     * confirmation pages. The pages are added to a container, so they show as views of this
     * dialog rather than as dialogs of their own.
     */
    private void showPage(@Nullable Fragment page) {
        mBinding.userStartLayout.setVisibility(View.GONE);
        mBinding.emailConfirmationLayout.setVisibility(View.GONE);
        showLoading(false);

        Fragment current = getChildFragmentManager().findFragmentById(mBinding.userDialogContainer.getId());
        if (page != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(mBinding.userDialogContainer.getId(), page)
                    .commitNow();
            mBinding.userDialogContainer.setVisibility(View.VISIBLE);
        } else {
            if (current != null) {
                getChildFragmentManager().beginTransaction().remove(current).commitNow();
            }
            mBinding.userDialogContainer.setVisibility(View.GONE);
        }
    }
}
