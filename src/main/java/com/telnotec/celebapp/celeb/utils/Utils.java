package com.telnotec.celebapp.celeb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telnotec.celebapp.CelebApp;
import com.telnotec.celebapp.celeb.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Image scaling for uploads and thumbnails, and notification ids.
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final AtomicInteger notificationId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    /**
     * Shrinks a bitmap to fit the chat image box (1200 x 900), keeping its shape. Smaller bitmaps and
     * null are returned as they are.
     */
    public static Bitmap scaleDownImageForChat(Bitmap bitmap) {
        if (bitmap == null) return null;
        float scale = Math.min((float) AppConstants.CHAT_IMAGE_MAX_WIDTH / bitmap.getWidth(),
                (float) AppConstants.CHAT_IMAGE_MAX_HEIGHT / bitmap.getHeight());
        if (scale >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * A new id on every call, so each notification gets its own slot.
     */
    public static int getUniqueNotificationId() {
        return notificationId.incrementAndGet();
    }

    /**
     * Returns the path of a JPEG copy that fits the profile box (400 x 300). A remote URL (an
     * already uploaded picture) and anything that cannot be decoded come back unchanged.
     */
    public static String createProfileImage(String path) {
        return compressImage(path, AppConstants.PROFILE_IMAGE_MAX_WIDTH, AppConstants.PROFILE_IMAGE_MAX_HEIGHT,
                AppConstants.PROFILE_IMAGE_COMPRESSION_QUALITY);
    }

    /**
     * Same as createProfileImage, for the chat/gallery box (1200 x 900).
     */
    public static String createChatImage(String path) {
        return compressImage(path, AppConstants.CHAT_IMAGE_MAX_WIDTH, AppConstants.CHAT_IMAGE_MAX_HEIGHT,
                AppConstants.CHAT_IMAGE_COMPRESSION_QUALITY);
    }

    private static String compressImage(String path, int maxWidth, int maxHeight, int quality) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) return path;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) return path;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) return path;
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            File out = new File(CelebApp.getContext().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "Error: compressImage: " + e.getLocalizedMessage());
            return path;
        }
    }
}
