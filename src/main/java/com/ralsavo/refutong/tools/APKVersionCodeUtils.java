/*
 * Reads the versionName of the app's own package from PackageManager, returning an empty string
 * when the lookup fails.
 */
package com.ralsavo.refutong.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class APKVersionCodeUtils {

    //版本名称
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
