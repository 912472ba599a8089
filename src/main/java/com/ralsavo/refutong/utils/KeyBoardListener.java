/*
 * Adjusts the first child of the activity's content frame whenever the visible window area
 * changes. If the visible bottom is more than a quarter of the root height above the bottom, the
 * child's height is set to the visible height; otherwise it goes back to MATCH_PARENT. init must
 * run after setContentView so that the content frame has a child.
 */
package com.ralsavo.refutong.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏窗口下软键盘弹出时，把内容高度缩到可见区域，使 WebView 的输入框不被遮挡
 */
public class KeyBoardListener {
    private final Activity activity;
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always runs the check.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Skips the work unless the visible bottom moved since the last pass, because
        // requestLayout triggers another global layout.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 2000 px and visible bottom 1200 px give a difference of 800, which is
            // more than 500, so the height becomes 1200.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
