package com.valvatix.outerspatial.utilities.images;

import android.content.Intent;
import android.provider.MediaStore;

public class ImageGalleryHelper {

    private ImageGalleryHelper() {
    }

    /**
     * Picks one image from the gallery; the result's data is the image's content Uri.
     */
    public static Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
