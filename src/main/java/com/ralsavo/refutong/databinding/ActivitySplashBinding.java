/*
 * Exposes typed handles on the splash layout's views and two bindable variables, a click callback
 * and a SplashViewModel. Their setters are abstract and are implemented by a concrete subclass
 * that also drives rebinding. Static inflate and bind methods create or attach a binding for
 * R.layout.activity_splash, using DataBindingUtil's default component unless one is passed in.
 */
package com.ralsavo.refutong.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivitySplashBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView countDown;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView jump;
    @NonNull
    public final android.view.View line;
    /**
     * Protected bindable backing fields read by the getters below. The subclass setters write them
     * and flag a rebind.
     */
    @Bindable
    protected com.ralsavo.refutong.base.OnClickListener mCallback;
    @Bindable
    protected com.ralsavo.refutong.viewmodel.SplashViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observable fields the subclass may register.
     * The view arguments come from the bindings array that the subclass maps.
     */
    protected ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView countDown
        , android.widget.ImageView imageView
        , android.widget.TextView jump
        , android.view.View line
        ) {
        super(bindingComponent, root, localFieldCount);
        this.countDown = countDown;
        this.imageView = imageView;
        this.jump = jump;
        this.line = line;
    }
    public abstract void setCallback(@Nullable com.ralsavo.refutong.base.OnClickListener Callback);
    @Nullable
    public com.ralsavo.refutong.base.OnClickListener getCallback() {
        return mCallback;
    }
    public abstract void setViewModel(@Nullable com.ralsavo.refutong.viewmodel.SplashViewModel ViewModel);
    @Nullable
    public com.ralsavo.refutong.viewmodel.SplashViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true, the inflated layout is added to root. With a null root, the layout
     * is returned unattached.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySplashBinding)android.databinding.ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, com.ralsavo.refutong.R.layout.activity_splash, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the result is never attached.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivitySplashBinding)android.databinding.ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, com.ralsavo.refutong.R.layout.activity_splash, null, false, component);
    }
    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static ActivitySplashBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySplashBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivitySplashBinding)bind(component, view, com.ralsavo.refutong.R.layout.activity_splash);
    }
}
