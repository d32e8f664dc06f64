/*
 * Helpers for picked photos: turning a picker URI into a file path, and scaling a bitmap down to
 * fit the screen.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

public class ImageUtils {

    /**
     * Local file path of a picked photo: a file URI gives its path, a content URI the media
     * store's DATA column. Throws when the URI cannot be resolved; callers catch it.
     */
    public static String getPathOfPhotoByUri(Context context, Uri uri) {
        // file URIs carry the path themselves and need no query.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            // Only the first row of the query is read.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            // Closed in finally, so the cursor is released even when the column lookup throws.
            cursor.close();
        }
    }

    /**
     * Shrinks the bitmap, keeping its aspect ratio, so it fits the screen. A bitmap that already
     * fits is returned as it is.
     */
    public static Bitmap imageZoom(Context context, Bitmap bitmap) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The smaller ratio makes both sides fit: a 2000x1000 bitmap on a 1080x1920 screen gives
        // min(0.54, 1.92) = 0.54, so 1080x540.
        float scale = Math.min((float) dm.widthPixels / bitmap.getWidth(),
                (float) dm.heightPixels / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is rounded and kept at 1 px or more, since a zero size is rejected; the
        // original bitmap is left to the caller.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
