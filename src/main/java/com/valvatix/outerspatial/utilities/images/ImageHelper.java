package com.valvatix.outerspatial.utilities.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.utilities.display.DisplayHelper;
import com.valvatix.outerspatial.utilities.network.ServerSetting;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Loads the server's images into image views. The placeholder shows at once; the image is
 * downloaded and decoded off the main thread and set on the main thread, unless the view has been
 * given another image meanwhile (as a recycled list row is).
 */
public class ImageHelper {

    private static final String IMAGE_URL = ServerSetting.url("https://images.trailmaps.example") + "/images/";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private enum Shape { FIT_CENTER, CENTER_CROP, CIRCLE }

    private ImageHelper() {
    }

    /**
     * The whole image fits in the view. A null placeholder leaves the view as it is until the
     * image arrives.
     */
    public static void loadImageWithUriFitCenter(Context context, String id, String uploadedFile, ImageView imageView, Integer placeholder) {
        load(context, getImageUrl(uploadedFile), imageView, placeholder, Shape.FIT_CENTER);
    }

    /**
     * The image fills the view, cut to its shape.
     */
    public static void loadImageWithUriCenterCrop(Context context, String id, String uploadedFile, ImageView imageView, int placeholder) {
        load(context, getImageUrl(uploadedFile), imageView, placeholder, Shape.CENTER_CROP);
    }

    public static void loadProfileImageWithUriCenterCrop(Context context, int profileId, String photoFile, ImageView imageView, int placeholder) {
        load(context, getImageUrl(photoFile), imageView, placeholder, Shape.CENTER_CROP);
    }

    /**
     * The middle square of the photo, cut to a circle.
     */
    public static void loadProfileImageWithUriCircular(Context context, int profileId, String photoFile, ImageView imageView, int placeholder) {
        load(context, getImageUrl(photoFile), imageView, placeholder, Shape.CIRCLE);
    }

    /**
     * Shows a bitmap already in memory; a null bitmap shows the placeholder.
     */
    public static void loadImageWithBitmapCenterCrop(Context context, Bitmap bitmap, ImageView imageView, int placeholder) {
        imageView.setTag(R.id.image_helper_url, null);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    /**
     * The height in pixels an image of the given size takes when it spans the screen's width,
     * e.g. 1200 x 900 on a 1080 px wide screen gives 810. Unknown sizes give WRAP_CONTENT.
     */
    public static int getAdjustedImageHeight(Context context, int originalWidth, int originalHeight) {
        if (originalWidth <= 0 || originalHeight <= 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return (int) ((long) DisplayHelper.getScreenWidth(context) * originalHeight / originalWidth);
    }

    /**
     * The address of a profile photo, or null when the profile has none.
     */
    public static String getUserImageUrl(String profileId, String photoFile) {
        return getImageUrl(photoFile);
    }

    /**
     * An uploaded file name becomes its address on the image server; a full address is kept.
     */
    public static String getImageUrl(String uploadedFile) {
        if (uploadedFile == null || uploadedFile.isEmpty()) return null;
        if (uploadedFile.startsWith("http://") || uploadedFile.startsWith("https://")) return uploadedFile;
        return IMAGE_URL + uploadedFile;
    }

    private static void load(Context context, String url, ImageView imageView, Integer placeholder, Shape shape) {
        imageView.setTag(R.id.image_helper_url, url);
        imageView.setScaleType(shape == Shape.FIT_CENTER ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        if (placeholder != null) {
            imageView.setImageResource(placeholder);
        }
        if (url == null) return;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = download(url, maxSize);
            if (bitmap == null) return;
            MAIN_HANDLER.post(() -> {
                if (!url.equals(imageView.getTag(R.id.image_helper_url))) return;
                if (shape == Shape.CIRCLE) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                    drawable.setCircular(true);
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    /**
     * Decoded at a power-of-two reduction so neither side is much larger than the screen.
     */
    private static Bitmap download(String url, int maxSize) {
        byte[] bytes;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Timber.w("download: %d for %s", response.code(), url);
                return null;
            }
            bytes = body.bytes();
        } catch (IOException | IllegalArgumentException e) {
            Timber.w(e, "download: failed for %s", url);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxSize || options.outHeight / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
