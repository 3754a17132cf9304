package com.ixlerix.hydd3.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Local pictures.
 */
public class PhotoUtils {

    private static final int MAX_SIDE = 1024;

    /**
     * The picture of that file, scaled down by powers of two to at most 1024 px a side; null when it
     * is no picture.
     */
    public static Bitmap getBitmapFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
