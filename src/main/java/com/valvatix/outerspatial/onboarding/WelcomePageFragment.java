/*
 * Shows one onboarding page chosen by the page number in its arguments, and forwards its button
 * taps to the host activity, which it caches as an OnboardingListener when attached.
 */
package com.valvatix.outerspatial.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvatix.outerspatial.R;

/**
 * One onboarding page. The welcome page's button starts the onboarding; the location page asks for
 * location access or skips it. The host must implement OnboardingListener.
 */
public class WelcomePageFragment extends Fragment {

    private static final String PAGE = "page";

    private OnboardingListener mListener;

    public static WelcomePageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        WelcomePageFragment fragment = new WelcomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast at attach time fails as soon as the host is attached if it does not implement
        // OnboardingListener, rather than later on a tap.
        mListener = (OnboardingListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only page 0 is the welcome page; any other number, not just 1, shows the location page.
        if (requireArguments().getInt(PAGE) == 0) {
            View view = inflater.inflate(R.layout.onboarding_welcome_page, container, false);
            view.findViewById(R.id.get_started_button).setOnClickListener(v -> mListener.getStartedButtonPressed());
            return view;
        }
        View view = inflater.inflate(R.layout.onboarding_location_page, container, false);
        // Enable and skip both report to the host, which decides what happens next.
        view.findViewById(R.id.enable_location_button).setOnClickListener(v -> mListener.onEnableLocationAccessPressed());
        view.findViewById(R.id.skip_location_button).setOnClickListener(v -> mListener.onSkipLocationAccessPressed());
        return view;
    }
}
