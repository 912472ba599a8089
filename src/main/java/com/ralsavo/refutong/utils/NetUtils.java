/*
 * Asks the application's ConnectivityManager for the active network and reports whether it is
 * connected; a missing service or no active network gives false.
 */
package com.ralsavo.refutong.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsavo.refutong.MainApplication;

/**
 * 网络状态
 */
public class NetUtils {

    //是否有可用网络
    public static boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.APPLICATION.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
