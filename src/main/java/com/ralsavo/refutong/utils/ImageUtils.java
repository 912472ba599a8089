/*
 * Compresses the bitmap to JPEG at quality 100 and returns it as single-line base64 (NO_WRAP); any
 * transparency is lost.
 */
package com.ralsavo.refutong.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class ImageUtils {

    //Bitmap 转 base64 字符串(jpg)
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
