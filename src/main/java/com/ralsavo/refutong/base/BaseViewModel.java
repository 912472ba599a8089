/*
 * Base view model holding an observable title and back-button visibility for layouts to bind to,
 * plus typed access to the application. Both fields hold null until a subclass sets them.
 */
package com.ralsavo.refutong.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.ralsavo.refutong.MainApplication;

/**
 * viewModel基类
 */

public class BaseViewModel extends AndroidViewModel
    {
    protected ObservableField<String> titleName = new ObservableField<>();//标题文字
    protected ObservableField<Boolean> isShowBack = new ObservableField<>();//是否显示返回键

    public BaseViewModel(@NonNull Application application)
    {
        super(application);
    }

    //由于ViewModel中不能持有View、Activity引用，如果要调用Context中的方法，可以使用AndroidViewModel
    public MainApplication getApp()
    {
        // Throws ClassCastException if the running application is not a MainApplication.
        return ((MainApplication) getApplication());
    }

    public ObservableField<String> getTitleName()
    {
        return titleName;
    }

    public ObservableField<Boolean> getIsShowBack()
    {
        return isShowBack;
    }
}
