/*
 * Resolves storage directories for photos, cache and files, copies the content behind a Uri into a
 * file, and maps a JPEG's EXIF orientation to degrees. Copy and orientation errors are printed and
 * turned into false and 0, so callers never see an exception.
 */
package com.ralsavo.refutong.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import com.ralsavo.refutong.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件目录与复制
 */
public class FileUtils {

    //拍照图片保存目录
    public static String getPhotoPath() {
        File dir = new File(MainApplication.APPLICATION.getExternalFilesDir(null), "photo");
        // The mkdirs result is ignored; an existing directory is fine, and the path is returned
        // either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache is null when shared storage is unavailable, so the internal cache is
        // used instead.
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getFileDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    //把 uri 指向的文件复制到 file
    public static boolean copyFileByUri(Context context, Uri uri, File file) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for some providers; that is reported as false rather
            // than thrown.
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //读取图片旋转角度
    public static int getRotateDegree(String path) {
        try {
            // A missing orientation tag reads as NORMAL; mirrored and transposed values fall to
            // default, so both give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
