package com.ralsavo.refutong.custom;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.MainThread;

/**
 * 数据加载时显示的pending效果
 */
public class LoadingView {
    /**
     * Static state: only one dialog exists at a time, tied to the last Activity passed to
     * setActivity until release is called for it.
     */
    private static Activity mActivity;
    private static Dialog   mDialog;

    /**
     * 需要依赖到某个activity才能启动dialog
     *
     * @param activity
     */
    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 界面销毁时放开它和它的dialog
     */
    public static void release(Activity activity) {
        if (mActivity == activity) {
            mActivity = null;
            mDialog = null;
        }
    }


    /**
     * 显示数据加载中的页面
     */
    @MainThread
    public static void startLoading() {
        // On the UI thread runOnUiThread runs at once, so any previous dialog is dismissed before
        // the new one is created.
        cleanLoading();
        // Until setActivity has been called, nothing is shown.
        if (mActivity == null) return;
        mActivity
                .runOnUiThread(() -> {
                    mDialog = new LoadingDialog(mActivity, "数据加载中");
                    mDialog.show();
                });
    }

    /**
     * 把pending dialog隐藏掉
     */
    @MainThread
    public static void cleanLoading() {
        if (mDialog != null)
            mActivity
                    .runOnUiThread(() -> {
                        mDialog.dismiss();
                        mDialog = null;
                    });

    }
}
