/*
 * Declares typed handles on the views of the activity_web layout (an ImageView, three TextViews
 * and a WebView) plus four bindable variables: three click callbacks and a WebViewModel. Setters
 * are abstract, so a concrete subclass stores each value and schedules rebinding, while the
 * getters here read the protected fields directly. The static inflate and bind methods follow the
 * same scheme as ActivitySplashBinding, targeting R.layout.activity_web and defaulting to
 * DataBindingUtil's default component.
 */
package com.ralsavo.refutong.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivityWebBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView test1;
    @NonNull
    public final android.widget.TextView test2;
    @NonNull
    public final android.widget.TextView text1;
    @NonNull
    public final android.webkit.WebView webview;
    /**
     * Protected bindable fields written by the subclass setters. Each getter returns whatever was
     * last set, or null until then.
     */
    @Bindable
    protected com.ralsavo.refutong.base.OnClickListener mCallback;
    @Bindable
    protected com.ralsavo.refutong.base.OnClickListener mRefreshCallback;
    @Bindable
    protected com.ralsavo.refutong.base.OnClickListener mTest2Callback;
    @Bindable
    protected com.ralsavo.refutong.viewmodel.WebViewModel mViewModel;

    /**
     * Stores the mapped views. localFieldCount is handed to the base class as the number of
     * observable registration slots.
     */
    protected ActivityWebBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView test1
        , android.widget.TextView test2
        , android.widget.TextView text1
        , android.webkit.WebView webview
        ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.test1 = test1;
        this.test2 = test2;
        this.text1 = text1;
        this.webview = webview;
    }
    /**
     * Abstract: the subclass stores the value, and getCallback returns whatever it last stored in
     * mCallback.
     */
    public abstract void setCallback(@Nullable com.ralsavo.refutong.base.OnClickListener Callback);
    @Nullable
    public com.ralsavo.refutong.base.OnClickListener getCallback() {
        return mCallback;
    }
    public abstract void setRefreshCallback(@Nullable com.ralsavo.refutong.base.OnClickListener RefreshCallback);
    @Nullable
    public com.ralsavo.refutong.base.OnClickListener getRefreshCallback() {
        return mRefreshCallback;
    }
    public abstract void setTest2Callback(@Nullable com.ralsavo.refutong.base.OnClickListener Test2Callback);
    @Nullable
    public com.ralsavo.refutong.base.OnClickListener getTest2Callback() {
        return mTest2Callback;
    }
    public abstract void setViewModel(@Nullable com.ralsavo.refutong.viewmodel.WebViewModel ViewModel);
    @Nullable
    public com.ralsavo.refutong.viewmodel.WebViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The deprecated overloads take an explicit component. The non-deprecated ones pass
     * DataBindingUtil's default component instead.
     */
    @Deprecated
    @NonNull
    public static ActivityWebBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityWebBinding)android.databinding.ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, com.ralsavo.refutong.R.layout.activity_web, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWebBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityWebBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the layout is returned unattached.
        return (ActivityWebBinding)android.databinding.ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, com.ralsavo.refutong.R.layout.activity_web, null, false, component);
    }
    public static ActivityWebBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view inflated from activity_web rather than inflating a new one.
     */
    @Deprecated
    public static ActivityWebBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityWebBinding)bind(component, view, com.ralsavo.refutong.R.layout.activity_web);
    }
}
