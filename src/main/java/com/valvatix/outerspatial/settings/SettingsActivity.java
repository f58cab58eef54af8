package com.valvatix.outerspatial.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvatix.outerspatial.databinding.ActivitySettingsBinding;

/**
 * The settings screen the profile's settings button opens. It holds only its toolbar, whose back
 * arrow closes it.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(view -> finish());
    }
}
