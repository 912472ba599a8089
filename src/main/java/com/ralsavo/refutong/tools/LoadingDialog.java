/*
 * Full-screen loading dialog with a caption, using the dialogs style and no dimming behind it. The
 * constructor stores the activity and then builds the view, in that order, because initView reads
 * the activity's display. onDestory dismisses the dialog only while it is showing, so it can be
 * called even after the dialog has been closed.
 */
package com.ralsavo.refutong.tools;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsavo.refutong.R;

public class LoadingDialog extends Dialog{
    private Activity mActivity;
    private TextView loading_title;
    public LoadingDialog(Activity activity,String title) {
        super(activity, R.style.dialogs);
        mActivity  = activity ;
        getWindow().setDimAmount(0.0f);
        initView(title);
    }

    private void initView(String title) {
        View view = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable());
        params.x = 0;
        // y is set to the display height; width and height of -1 mean MATCH_PARENT, so the window
        // fills the screen. onWindowAttributesChanged then applies these values.
        params.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        params.width = -1;
        params.height = -1 ;
        onWindowAttributesChanged(params);

        loading_title = (TextView) view.findViewById(R.id.loading_title);
        loading_title.setText(title);
    }

    public void onDestory() {
        if (isShowing()) {
            dismiss();
        }
    }
}
