/*
 * Opens the dialer with the number in the tel: URI filled in; ACTION_DIAL does not place the call
 * itself.
 */
package com.ralsavo.refutong.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨号
 */
public class TelController {

    //url 形如 tel:10086
    public static void telPhone(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }
}
