/*
 * Shows one paper map from the "paper_map" extra, with its name in the toolbar and the back arrow
 * closing the screen. The uploaded file's extension picks the view. A PDF hides the image and
 * shows a button that hands the file's URL, built by StringHelper from the map id and file name,
 * to any app that can view it. Any other file, or none, is loaded into the image fitted to its
 * center.
 */
package com.valvatix.outerspatial.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.base_classes.OSPaperMap;
import com.valvatix.outerspatial.utilities.StringHelper;
import com.valvatix.outerspatial.utilities.images.ImageHelper;

/**
 * One paper map, given as the "paper_map" extra, under its name. An image is shown here; a PDF
 * document is offered to a viewer app instead.
 */
public class PaperMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_map);
        // The extra must be present, since its name is read below with no null check.
        OSPaperMap paperMap = getIntent().getParcelableExtra("paper_map");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(paperMap.getName());
        toolbar.setNavigationOnClickListener(v -> finish());

        ImageView image = findViewById(R.id.paper_map_image);
        View openButton = findViewById(R.id.open_document_button);
        // The extension test ignores case, so "trail.PDF" takes the button path too; a null file
        // name takes the image path.
        if (paperMap.getUploadedFile() != null && paperMap.getUploadedFile().toLowerCase().endsWith(".pdf")) {
            image.setVisibility(View.GONE);
            openButton.setVisibility(View.VISIBLE);
            openButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(StringHelper.getPDFUrl(String.valueOf(paperMap.getId()), paperMap.getUploadedFile())))));
        } else {
            ImageHelper.loadImageWithUriFitCenter(this, String.valueOf(paperMap.getId()),
                    paperMap.getUploadedFile(), image, R.drawable.placeholder_landscape);
        }
    }
}
