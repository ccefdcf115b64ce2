package com.prideza.sdk;

import android.graphics.Bitmap;

public class BitmapScaler {

    /**
     * The bitmap stretched to width × height; the bitmap itself when it already has that size or
     * a size is not positive.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0 || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
