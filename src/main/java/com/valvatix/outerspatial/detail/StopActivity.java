/*
 * Shows one stop from the "way_point" extra. The toolbar title fills the stop_number string with
 * the waypoint's position, and back closes the screen. Each of the stop's images gets a new
 * full-width view of fixed height, added in list order to the images layout and filled by
 * ImageHelper with a center crop and a landscape placeholder.
 */
package com.valvatix.outerspatial.detail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.base_classes.OSImage;
import com.valvatix.outerspatial.models.base_classes.OSWaypoint;
import com.valvatix.outerspatial.utilities.display.DisplayHelper;
import com.valvatix.outerspatial.utilities.images.ImageHelper;

/**
 * One stop of an outing, given as the "way_point" extra: its number on the route and its photos.
 */
public class StopActivity extends AppCompatActivity {

    /**
     * Height of every stop photo in dp; DisplayHelper converts it to pixels for the current screen
     * before it becomes the layout height.
     */
    private static final int IMAGE_HEIGHT_DP = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop);
        OSWaypoint wayPoint = getIntent().getParcelableExtra("way_point");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.stop_number, wayPoint.getPosition()));
        toolbar.setNavigationOnClickListener(v -> finish());

        LinearLayout imagesLayout = findViewById(R.id.stop_images_layout);
        for (OSImage image : wayPoint.getImages()) {
            ImageView imageView = new ImageView(this);
            imagesLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayHelper.convertDpToPixel(IMAGE_HEIGHT_DP, this)));
            ImageHelper.loadImageWithUriCenterCrop(this, image.getId(), image.getUploadedFile(),
                    imageView, R.drawable.placeholder_landscape);
        }
    }
}
