/*
 * Shows a full-screen, undimmed dialog that inflates the loading layout and puts the caller's
 * message in its title text. All setup happens in the constructor, so the dialog is ready to show
 * once it is built.
 */
package com.ralsavo.refutong.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsavo.refutong.R;

public class LoadingDialog extends Dialog {
    private TextView loading_title;
    private Activity  mActivity;

    public LoadingDialog(Activity activity, String msg) {
        super(activity, R.style.dialog);
        mActivity = activity;
        // A dim amount of 0 leaves the activity behind the dialog at full brightness.
        this.getWindow().setDimAmount(0);
        initView(msg);
    }

    private void initView(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View           view     = inflater.inflate(R.layout.dialog_loading, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window                     window = getWindow();
        WindowManager.LayoutParams lp     = window.getAttributes();
        // A ColorDrawable created with no colour is transparent, so only the inflated layout is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        lp.x = 0;
        lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Applies the edited attributes so the window fills the width and height of the screen.
        onWindowAttributesChanged(lp);
        loading_title = (TextView) view.findViewById(R.id.loading_title);
        loading_title.setText(msg);

    }

    /**
     * Checks isShowing first, so a dialog that was never shown or is already dismissed is left
     * alone.
     */
    public void onDestory() {
        if (isShowing()) {
            dismiss();
        }
    }
}
