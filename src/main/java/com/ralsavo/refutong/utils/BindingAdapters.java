/*
 * Binding adapter for the "showHide" attribute: true makes the view VISIBLE, and false makes it
 * GONE, so it takes no layout space.
 */
package com.ralsavo.refutong.utils;

import android.databinding.BindingAdapter;
import android.view.View;

/**
 * 自定义绑定
 */
public class BindingAdapters {

    //显示或隐藏
    @BindingAdapter("showHide")
    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
