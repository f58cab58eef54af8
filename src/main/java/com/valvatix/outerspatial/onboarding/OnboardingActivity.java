/*
 * Runs only on the first start; on later starts it forwards straight to MainActivity and finishes.
 * On the first start it stores community 7 and shows a two-page pager, welcome then location
 * access, with swiping disabled so only button callbacks and back change the page. A granted
 * permission, a skip or a permission result each query branded data for community 7 and show the
 * loading overlay. A successful retrieval opens MainActivity and finishes, while a failure or no
 * connection hides the overlay. mCurrentStep mirrors the pager page so back navigation knows where
 * it is.
 */
package com.valvatix.outerspatial.onboarding;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.valvatix.outerspatial.MainActivity;
import com.valvatix.outerspatial.databinding.ActivityOnboardingBinding;
import com.valvatix.outerspatial.models.onboading.OSCommunityPreview;
import com.valvatix.outerspatial.utilities.haptics.HapticsHelper;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.util.List;

public class OnboardingActivity extends FragmentActivity implements OnboardingCommunitiesListener, OnboardingListener {

    private static final String TAG = "OnboardingActivity";

    public static final String IGNORE_COMMUNITY_SELECTION = "ignore_selection";

    private ActivityOnboardingBinding mBinding;
    private ViewPager2 mOnboardingVP;

    /**
     * 0 is the welcome page and 1 is the location page. getStartedButtonPressed sets it and
     * onBackPressed reads and resets it.
     */
    private int mCurrentStep = 0;

    public boolean isLocationEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Onboarding is the first start only; later starts open the main screen.
        if (!SharedPreferencesManager.isInitialInstance(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here keeps the layout and pager from being built for an activity that is
            // already finishing.
            return;
        }

        // The community id is set to 7 on the first start. The branded-data queries below pass
        // the same value.
        SharedPreferencesManager.setCommunityId(this, 7);

        mBinding = ActivityOnboardingBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);

        showToolbar(false);

        setViewPager();
    }

    @Override
    public void getStartedButtonPressed() {
        //give haptic feedback
        HapticsHelper.provideFeedback(mBinding.onboardingViewPager);

        //time to show the location permissions card
        mCurrentStep = 1;
        // Programmatic paging still works even though user input on the pager is disabled.
        mOnboardingVP.setCurrentItem(1);
    }

    @Override
    public void onEnableLocationAccessPressed() {
        //give haptic feedback
        HapticsHelper.provideFeedback(mBinding.onboardingViewPager);

        // With permission already granted, the query starts right away. Otherwise the request goes
        // through PermissionsManager, whose listener only logs, and the query starts in
        // onRequestPermissionsResult instead.
        if(PermissionsManager.areLocationPermissionsGranted(this)) {
            //time to query for the branded data.
            sQueryHelper.queryForBrandedData(OnboardingActivity.this, OnboardingActivity.this, 7);
            // The overlay stays up until onFailure or onNoConnection hides it or the activity
            // finishes.
            showLoading(true, 0);
        }  else {
            PermissionsManager permissionsManager = new PermissionsManager(getLocationPermissionsListener());
            permissionsManager.requestLocationPermissions(this);
        }

    }

    @Override
    public void onSkipLocationAccessPressed() {
        //give haptic feedback
        HapticsHelper.provideFeedback(mBinding.onboardingViewPager);

        //time to query for the branded data.
        sQueryHelper.queryForBrandedData(OnboardingActivity.this, OnboardingActivity.this, 7);
        showLoading(true, 0);
    }

    @Override
    public void showLoading(boolean showLoading, int delay) {
        if(showLoading) {
            mBinding.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            // A Handler created without a looper binds to the calling thread's looper, which is
            // why onFailure switches to the UI thread first. Calls here pass a delay of 0, so
            // hiding happens on the next pass of that looper.
            Handler handler = new Handler();
            handler.postDelayed(() -> mBinding.loadingLayout.setVisibility(View.GONE), delay);
        }
    }

    @Override
    public void onBrandedCommunityRetrieved() {
        // runOnUiThread runs the block at once on the main thread and posts it from any other
        // thread, so starting MainActivity and finishing always happen on the main thread.
        runOnUiThread(() -> {
            //switch to the MainActivity.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    @Override
    public void onFailure() {
        runOnUiThread(() -> showLoading(false, 0));
    }

    @Override
    public void onNoConnection() {
        showLoading(false, 0);
    }

    private void setViewPager() {
        mOnboardingVP = mBinding.onboardingViewPager;
        // Stops swiping, so pages change only through setCurrentItem.
        mOnboardingVP.setUserInputEnabled(false);
        mOnboardingVP.setAdapter(new WelcomeAdapter(this));

    }

    /**
     * Required by the listener interfaces; these callbacks do nothing here.
     */
    @Override
    public void viewAllCommunitiesPressed() {}

    @Override
    public void goToCommunityButtonPressed() {}

    @Override
    public void onCommunitiesRetrieved() {}

    @Override
    public void onNearestCommunityCalculated(OSCommunityPreview nearestCommunity) {}

    @Override
    public void onCommunitySelected() {}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showToolbar(boolean showToolBar) {}

    @Override
    public void onBackPressed() {
        // Back from the location page returns to the welcome page, and back from the welcome page
        // closes onboarding.
        if(mCurrentStep == 1) {
            mCurrentStep = 0;
            mOnboardingVP.setCurrentItem(0);
        } else {
            finish();
        }
    }

    private PermissionsListener getLocationPermissionsListener() {
        return new PermissionsListener() {
            @Override
            public void onExplanationNeeded(List<String> permissionsToExplain) {
                for(String permission : permissionsToExplain) {
                    Log.d(TAG, "onExplanationNeeded: " + permission);
                }
            }
            @Override
            public void onPermissionResult(boolean granted) {
                if(granted) {
                    Log.i(TAG, "onPermissionResult: location permission granted");
                }
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Fires whenever the first requested permission is fine location, without checking
        // grantResults. The query therefore runs whether access was granted or denied, just as it
        // does on skip.
        if(permissions.length > 0 && permissions[0] != null && permissions[0].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
            sQueryHelper.queryForBrandedData(OnboardingActivity.this, OnboardingActivity.this, 7);
            showLoading(true, 0);
        }
    }

}
