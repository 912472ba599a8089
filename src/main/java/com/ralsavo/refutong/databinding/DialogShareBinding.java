package com.ralsavo.refutong.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Abstract base for the dialog_share layout: the WeChat friend and moments buttons and the
 * callback they both report to. The setter lives in DialogShareBindingImpl.
 */
public abstract class DialogShareBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView shareFriend;
    @NonNull
    public final android.widget.TextView shareWechat;
    @Bindable
    protected com.ralsavo.refutong.base.OnClickListener mCallback;

    protected DialogShareBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView shareFriend
        , android.widget.TextView shareWechat
        ) {
        super(bindingComponent, root, localFieldCount);
        this.shareFriend = shareFriend;
        this.shareWechat = shareWechat;
    }
    public abstract void setCallback(@Nullable com.ralsavo.refutong.base.OnClickListener Callback);
    @Nullable
    public com.ralsavo.refutong.base.OnClickListener getCallback() {
        return mCallback;
    }

    public static DialogShareBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view is expected to be the root of an inflated dialog_share layout.
        return (DialogShareBinding)bind(component, view, com.ralsavo.refutong.R.layout.dialog_share);
    }
}
