package com.ralsavo.refutong.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Abstract base for the common_navigation layout: the back button and the title, with the
 * titleName and isShowBack variables. The setters live in CommonNavigationBindingImpl.
 */
public abstract class CommonNavigationBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView navigationBtnBack;
    @NonNull
    public final android.widget.TextView navigationTitle;
    @Bindable
    protected java.lang.String mTitleName;
    @Bindable
    protected boolean mIsShowBack;

    protected CommonNavigationBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView navigationBtnBack
        , android.widget.TextView navigationTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.navigationBtnBack = navigationBtnBack;
        this.navigationTitle = navigationTitle;
    }
    public abstract void setTitleName(@Nullable java.lang.String TitleName);
    public abstract void setIsShowBack(boolean IsShowBack);

    public static CommonNavigationBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view is expected to be the root of an inflated common_navigation layout.
        return (CommonNavigationBinding)bind(component, view, com.ralsavo.refutong.R.layout.common_navigation);
    }
}
