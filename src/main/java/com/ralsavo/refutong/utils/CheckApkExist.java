/*
 * Tells whether either of two fixed packages is installed by asking PackageManager for its info.
 * NameNotFoundException means the package is absent, so the check returns false instead of
 * throwing.
 */
package com.ralsavo.refutong.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查应用是否安装
 */
public class CheckApkExist {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String ZHIFUBAO_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean checkWeiXinExist(Context context) {
        return checkApkExist(context, WEIXIN_PACKAGE);
    }

    public static boolean checkZhiFuBaoExist(Context context) {
        return checkApkExist(context, ZHIFUBAO_PACKAGE);
    }

    private static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
