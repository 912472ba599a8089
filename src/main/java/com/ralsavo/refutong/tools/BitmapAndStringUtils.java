/*
 * Decodes a base64 string to a Bitmap. Malformed base64 throws and yields null, and bytes that
 * BitmapFactory can't decode also come back as null.
 */
package com.ralsavo.refutong.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 字符串与图片转换
 */
public class BitmapAndStringUtils {

    //base64 字符串转图片，不是图片时返回 null
    public static Bitmap stringToBitmap(String string) {
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
