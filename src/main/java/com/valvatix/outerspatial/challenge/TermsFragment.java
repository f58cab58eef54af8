/*
 * A dialog built through getInstance, whose Bundle carries the HTML text and the joining flag.
 * onAttach casts the host to TermsListener, onCreateView reads the arguments back, and onDismiss
 * reports a close unless the accept button has set mAccepted. Accepting sets the flag before
 * calling dismiss, so an accepting user produces only onTermsAccepted, never both callbacks.
 */
package com.valvatix.outerspatial.challenge;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.FragmentTermsBinding;

/**
 * Shows a challenge's terms (its onboarding text, HTML). When joining, the user can accept them,
 * which the hosting TermsListener hears as onTermsAccepted; closing without accepting is
 * onTermsDismissed.
 */
public class TermsFragment extends DialogFragment {

    private static final String ONBOARDING = "onboarding";
    private static final String JOINING = "joining";

    private TermsListener mListener;
    private boolean mAccepted = false;

    /**
     * The values go into the arguments Bundle rather than fields, so they are still there when the
     * system recreates the fragment.
     */
    public static TermsFragment getInstance(String onboarding, boolean joining) {
        Bundle args = new Bundle();
        args.putString(ONBOARDING, onboarding);
        args.putBoolean(JOINING, joining);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time if the host activity does not implement
        // TermsListener.
        mListener = (TermsListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTermsBinding binding = FragmentTermsBinding.inflate(inflater, container, false);
        String onboarding = requireArguments().getString(ONBOARDING);
        // A null text, such as a null passed to getInstance, shows the fixed no-terms string
        // instead of being parsed as HTML.
        if (onboarding != null) {
            binding.termsTextView.setText(Html.fromHtml(onboarding));
        } else {
            binding.termsTextView.setText(R.string.no_challenge_terms);
        }
        if (requireArguments().getBoolean(JOINING)) {
            binding.acceptButton.setOnClickListener(view -> {
                mAccepted = true;
                mListener.onTermsAccepted();
                dismiss();
            });
        } else {
            // When the dialog is only for viewing, the accept button is hidden, so every close
            // ends in onTermsDismissed.
            binding.acceptButton.setVisibility(View.GONE);
        }
        binding.closeTextView.setOnClickListener(view -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check skips the callback when no host was ever attached.
        if (!mAccepted && mListener != null) {
            mListener.onTermsDismissed();
        }
    }
}
