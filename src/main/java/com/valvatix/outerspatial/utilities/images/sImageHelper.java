package com.valvatix.outerspatial.utilities.images;

import android.graphics.Bitmap;

import com.valvatix.outerspatial.models.base_classes.OSImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands images from one screen to the next without putting them in an Intent: the images a
 * full-screen viewer shows, and a freshly picked profile bitmap until the profile shows it.
 */
public class sImageHelper {

    private static sImageHelper imageHelper;

    private List<OSImage> images = new ArrayList<>();
    private Bitmap bitmap;

    public static sImageHelper getInstance() {
        if (imageHelper == null) {
            imageHelper = new sImageHelper();
        }
        return imageHelper;
    }

    /**
     * A copy of the list is kept, so later changes to the caller's list don't reach it.
     */
    public void setImages(List<OSImage> images) {
        this.images = images != null ? new ArrayList<>(images) : new ArrayList<>();
    }

    public List<OSImage> getImages() {
        return images;
    }

    public void clearImages() {
        images.clear();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
