/*
 * Shows short toast messages from any thread by reusing one shared Toast. The public showToast
 * overloads run directly when already on the main looper, and otherwise post to a static
 * main-looper Handler. The private show overloads then update or create the shared toast under the
 * class lock and show it. A vertical offset is worked out once at class load and applied to every
 * gravity except CENTER. After showing, the custom-view path drops the shared reference.
 */
package com.ralsavo.refutong.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ralsavo.refutong.MainApplication;

/**
 * 吐司通知
 * @ClassName: ToastUtil
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * showToast.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared toast reused by the text overloads so a new message replaces the one on screen;
     * guarded by the ToastUtil.class monitor.
     */
    private static Toast mToast;
    private static int mY = 0;
    static{
        try{
            // Reads the platform's own toast_y_offset dimen; any lookup failure is swallowed and
            // leaves mY at 0.
            mY=MainApplication.APPLICATION.getResources().getDimensionPixelSize(Resources.getSystem().getIdentifier("toast_y_offset","dimen","android"));
        }
        catch(Exception e) {
        }
        // Falls back when the lookup failed or gave zero: 64dp, e.g. 192px at density 3.0.
        if(mY==0) {
            mY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, MainApplication.APPLICATION.getResources().getDisplayMetrics());
        }
    }

    /**
     * Offset applied to non-CENTER gravities, for callers that position their own toasts to match.
     */
    public static int getToastY(){
        return mY;
    }

    public static void showToast(String msg) {
        showToast(msg, Gravity.BOTTOM);
    }

    /**
     * A null message is dropped silently; other text is shown on the main thread, directly or via
     * the handler.
     */
    public static void showToast(final String msg,final int gravity) {
        if(msg==null){
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg, gravity);
        } else {
            mHandler.post(new Runnable() {
                public void run() {
                    show(msg, gravity);
                }
            });
        }
    }

    public static void showToast(int msgId) {
        showToast(msgId, Gravity.BOTTOM);
    }

    /**
     * Resource-id variant; unlike the String path, it needs no null guard.
     */
    public static void showToast(final int msgId, final int gravity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msgId, gravity);
        } else {
            mHandler.post(new Runnable() {
                public void run() {
                    show(msgId, gravity);
                }
            });
        }
    }

    /**
     * The view is passed through unchecked; show attaches it to a toast on the main thread.
     */
    public static void showToast(final View v,final int gravity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(v, gravity);
        } else {
            mHandler.post(new Runnable() {
                public void run() {
                    show(v, gravity);
                }
            });
        }
    }

    private static void show(int msgId, int gravity)
    {
        // Serialises access to mToast; exceptions from the toast calls are swallowed, so a failure
        // shows nothing.
        synchronized(ToastUtil.class){
            try{
                if(mToast!=null){
                    mToast.setText(msgId);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    // Y offset is only applied away from CENTER: BOTTOM gets mY, CENTER gets 0.
                    mToast.setGravity(gravity, 0, gravity==Gravity.CENTER ? 0 : mY);
                }
                else{
                    mToast = Toast.makeText(MainApplication.APPLICATION, msgId, Toast.LENGTH_SHORT);
                    mToast.setGravity(gravity, 0, gravity==Gravity.CENTER ? 0 : mY);
                }
                mToast.show();
            }catch(Exception e){

            }
        }
    }

    private static void show(String msg, int gravity) {
        synchronized(ToastUtil.class){
            try{
                if(mToast!=null){
                    mToast.setText(msg);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setGravity(gravity, 0, gravity==Gravity.CENTER ? 0 : mY);
                }
                else{
                    mToast = Toast.makeText(MainApplication.APPLICATION, msg, Toast.LENGTH_SHORT);
                    mToast.setGravity(gravity, 0, gravity==Gravity.CENTER ? 0 : mY);
                }
                mToast.show();
            }catch(Exception e){

            }
        }
    }


    /**
     * Puts a custom view on the shared Toast instance, then lets it go: setText fails on a toast
     * with a custom view, so the next text overload makes a new one.
     */
    private static synchronized void show(View view, int gravity) {
        // The method is already static synchronized, which locks ToastUtil.class, so this block
        // re-enters the same monitor.
        synchronized(ToastUtil.class){
            try{
                if(mToast!=null){
                    mToast.setView(view);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setGravity(gravity, 0, gravity==Gravity.CENTER ? 0 : mY);
                }
                else{
                    mToast = new Toast(MainApplication.APPLICATION);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setView(view);
                    mToast.setGravity(gravity, 0, gravity==Gravity.CENTER ? 0 : mY);
                }
                mToast.show();
                mToast = null;
            }catch(Exception e){

            }
        }
    }
}
