package com.telnotec.celebapp.user.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps bitmaps (video thumbnails) as JPEG files under the app's cache directory, one file per key.
 * The system may clear that directory when space runs low.
 */
public class DiskLruImageCache {
    private static final String TAG = "DiskLruImageCache";
    private static DiskLruImageCache mInstance;
    private final File cacheDir;

    private DiskLruImageCache(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "thumbnails");
        cacheDir.mkdirs();
    }

    public static synchronized DiskLruImageCache getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DiskLruImageCache(context);
        }
        return mInstance;
    }

    /**
     * Returns null when nothing is cached under key.
     */
    public Bitmap getBitmap(String key) {
        File file = getFile(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void put(String key, Bitmap bitmap) {
        if (bitmap == null) return;
        try (FileOutputStream out = new FileOutputStream(getFile(key))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            Log.e(TAG, "Error: put: " + e.getLocalizedMessage());
        }
    }

    private File getFile(String key) {
        return new File(cacheDir, String.valueOf(key).replaceAll("[^A-Za-z0-9_.-]", "_"));
    }
}
