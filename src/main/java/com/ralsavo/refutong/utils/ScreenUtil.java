/*
 * Converts pixels to dp by dividing by display density and rounding half up; for example, 45 px at
 * density 2.0 gives 22.5 + 0.5, which truncates to 23.
 */
package com.ralsavo.refutong.utils;

import com.ralsavo.refutong.MainApplication;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    //px 转 dp
    public static int px2dip(float pxValue) {
        float scale = MainApplication.APPLICATION.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
