package com.valvatix.outerspatial.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvatix.outerspatial.databinding.ActivitySettingsBinding;
import com.valvatix.outerspatial.utilities.help_scout.BeaconHelper;

/**
 * The settings screen the profile's settings button opens: its toolbar, whose back arrow closes
 * it, and the support entry, which opens the support screen for the signed-in user.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        binding.supportTextView.setOnClickListener(view -> BeaconHelper.Companion.openBeacon(this, null));
    }
}
