/*
 * Resizes any bitmap to exactly 600 by 600 pixels with filtering, ignoring its aspect ratio.
 */
package com.ralsavo.refutong.tools;

import android.graphics.Bitmap;

public class CompressBitmap {
    public static Bitmap compressScaleBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 600, 600, true);
    }
}
