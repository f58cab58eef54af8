package com.valvatix.outerspatial.explore;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.databinding.ActivityMapStyleBinding;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

/**
 * Lets the user pick a map style, the current one marked. The choice returns with RESULT_OK as the
 * "map_style" extra (an index into R.array.map_style_uris), which the caller stores; going back
 * returns RESULT_CANCELED.
 */
public class MapStyleActivity extends AppCompatActivity {

    private static final String MAP_STYLE = "map_style";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMapStyleBinding binding = ActivityMapStyleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String[] styleNames = getResources().getStringArray(R.array.map_style_names);
        int currentStyle = SharedPreferencesManager.getCurrentMapStyle(this);
        for (int i = 0; i < styleNames.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setText(styleNames[i]);
            binding.mapStyleGroup.addView(button);
            button.setChecked(i == currentStyle);
            int mapStyle = i;
            button.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra(MAP_STYLE, mapStyle));
                finish();
            });
        }
    }
}
