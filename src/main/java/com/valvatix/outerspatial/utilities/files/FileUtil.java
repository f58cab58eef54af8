package com.valvatix.outerspatial.utilities.files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * Copies what the Uri names (for example a picked gallery image) into the app's cache folder,
     * under the name the content provider gives, so it can be uploaded as a file. Returns null for
     * a null Uri or when the content cannot be read.
     */
    public static File from(Context context, Uri uri) {
        if (uri == null) return null;
        File file = new File(context.getCacheDir(), getFileName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            Timber.e(e, "from: could not copy %s", uri);
            return null;
        }
        return file;
    }

    private static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Only the last segment is kept, so a name cannot point outside the cache folder.
        if (name != null) {
            name = new File(name).getName();
        }
        return name == null || name.isEmpty() ? "upload" : name;
    }
}
