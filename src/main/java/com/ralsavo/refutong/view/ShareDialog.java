/*
 * Shows a bottom-anchored, full-width dialog with two share targets. Tapping either target builds
 * a WeChat webpage message with a fixed link, title and description, plus the launcher icon as a
 * thumbnail. It sends the message through the application's API and dismisses the dialog. The
 * tapped view's id chooses the scene: share_wechat sends to a chat session and share_friend to the
 * timeline.
 */
package com.ralsavo.refutong.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.R;
import com.ralsavo.refutong.databinding.DialogShareBinding;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class ShareDialog extends Dialog {
    private DialogShareBinding dataBinding;

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.dialogBootom2UpAnimation);
        }
        setCanceledOnTouchOutside(true);
        // The root is inflated without a parent, so its layout params are read only after
        // setContentView has attached it; their width is then set to the screen's pixel width.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_share, null, false);
        setContentView(dataBinding.getRoot());
        ViewGroup.LayoutParams layoutParams = dataBinding.getRoot().getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        dataBinding.getRoot().setLayoutParams(layoutParams);

        dataBinding.setCallback((com.ralsavo.refutong.base.OnClickListener<View>) v -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://share.example/";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "我正在使用热付通交取暖费,很方便!!";
            msg.description = "我正在使用热付通交取暖费,很方便!!";
            Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
            // Passing true recycles the decoded icon bitmap once it is compressed, because it is
            // needed only for these bytes.
            msg.thumbData = bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Any other view id leaves scene at the request's default value.
            if (v.getId() == R.id.share_wechat) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (v.getId() == R.id.share_friend) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            MainApplication.APPLICATION.getApi().sendReq(req);
            dismiss();
        });

    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "webpage" at 12345 ms gives
        // "webpage12345"; a null type yields just the millisecond string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses to PNG, where the quality of 100 has no effect, and recycles the bitmap if asked.
     * The bytes are copied out before the stream is closed, and a failure on close is only
     * printed.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
