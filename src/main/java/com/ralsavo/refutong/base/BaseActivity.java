/*
 * Supplies the setup that every screen subclass inherits. onCreate first hands the activity to
 * LoadingView and styles the status and navigation bars, then inflates the data-bound layout, asks
 * the subclass for its view model and wires the back button, in that order. Subclasses provide
 * getLayoutId and createViewModel; dataBinding is already set when createViewModel runs, and
 * initView runs after both. Starting and finishing screens play slide animations. The
 * install-permission settings screen reports back through onActivityResult as a local broadcast,
 * and exit implements press-twice-to-close.
 */
package com.ralsavo.refutong.base;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.constant.BroadcastAction;
import com.ralsavo.refutong.custom.LoadingView;
import com.ralsavo.refutong.utils.ToastUtil;

/**
 * Activity基类
 */

public abstract class BaseActivity<VM extends BaseViewModel, VDB extends ViewDataBinding> extends AppCompatActivity
{
    protected VM viewModel;
    protected VDB dataBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // LoadingView gets this activity here and again on every resume, and it is released in
        // onDestroy.
        LoadingView.setActivity(this);
        setStatusBar();
        //设置导航栏为白色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This runs after setStatusBar, which made the navigation bar transparent on Lollipop
            // and later, so the bar ends up white.
            getWindow().setNavigationBarColor(Color.WHITE);
        }

        // The layout is inflated through data binding before the view model is created, so
        // dataBinding is non-null in createViewModel and in initView.
        dataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel();
        initView();
    }

    protected abstract VM createViewModel();

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onResume()
    {
        super.onResume();
        LoadingView.setActivity(this);
    }

    public void initView()
    {
        // This searches the whole inflated layout for the shared back button id; layouts without
        // that view simply get no listener.
        View backbButton = dataBinding.getRoot().findViewById(R.id.navigation_btn_back);
        if (backbButton != null)
        {
            backbButton.setOnClickListener(v -> finish());
        }
    }

    //返回范型，返回的viewmodel被当前Activity持有，切换时不会销毁，一直跟着当前Activity生命周期走
    public <T extends AndroidViewModel> T getViewModel(@NonNull Class<T> modelClass)
    {
        return ViewModelProviders.of(this).get(modelClass);
    }

    public <T extends AndroidViewModel> T getViewModel(@NonNull Class<T> modelClass, @Nullable ViewModelProvider.Factory factory)
    {
        // Works like the one-argument form, except that new instances come from the given factory.
        return ViewModelProviders.of(this, factory).get(modelClass);
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        // Every forward navigation, including the Class overload below, slides the new screen in
        // from the left.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Builds an explicit intent for another screen subclass and sends it through the overridden
     * startActivity above.
     */
    protected void startActivity(Class<? extends BaseActivity> cls)
    {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Request code that checkInstall starts the settings screen with and that onActivityResult
     * matches on.
     */
    private static final int REQUEST_CODE_INSTALL = 199;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_INSTALL:
                if (resultCode == Activity.RESULT_OK)
                {
                    // A granted permission is announced as a local broadcast, so any receiver
                    // registered in this process for that action can carry on with the install.
                    Intent installIntent = new Intent(BroadcastAction.BROADCAST_ACTION_INSTALL_PERMISSION);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(installIntent);
                } else
                {
                    ToastUtil.showToast("未授权安装应用");
                }
                break;
        }
        // Other request codes skip the switch and still reach the superclass, so fragments and
        // other callers get their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        // LoadingView drops its hold on this activity before the superclass tears the activity
        // down.
        LoadingView.release(this);
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();
        // The reverse slide animation; the back button wired in initView and exit both finish
        // through here.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels. If the
     * id is missing or the size is 0, it falls back to 60 pixels.
     */
    public int getStateBarHeight()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        if (result == 0)
        {
            result = 60;
        }
        return result;
    }

    public void setStatusBar()
    {
        // Below KitKat nothing is changed. On KitKat the status bar is only made translucent. On
        // Lollipop and later, content is laid out under a transparent status bar with dark icons,
        // and the navigation bar is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getWindow();
                //设置状态栏白底黑字，内容延伸到状态栏下
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                //虚拟导航栏透明
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else
            {
                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 沉浸式状态栏实现
     *
     * @param color 状态栏颜色
     */
    protected void setStatusBarColor(int color)
    {
        // Undoes setStatusBar. It clears the translucent flag and sets a solid color (only on
        // Lollipop and later). It then resets all system UI flags, which drops the fullscreen
        // layout and the dark icons.
        Window window = getWindow();
        // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 需要设置这个 flag 才能设置状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }

        // 清除所有系统界面标志
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // 使 ChildView 不再适配系统窗口
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame is the root of the layout set in onCreate. Turning
        // off its fitsSystemWindows and requesting insets again makes it re-lay out for the new
        // bar; with no child, this step is skipped.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     *检查并申请安装应用权限
     */
    public void checkInstall()
    {
        // Opens the system page where the user allows this package to install apps; the outcome
        // comes back with REQUEST_CODE_INSTALL.
        Uri packageUri = Uri.parse("package:com.ralsavo.refutong");
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, REQUEST_CODE_INSTALL);
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * only shows the toast.
     */
    private long mBackTime;
    public void exit()
    {
        long currentTime = System.currentTimeMillis();
        // For example, a press at 10000 ms stores the time and toasts, and a press at 11500 ms
        // (1500 ms later) finishes. A press at 12500 ms (2500 ms later) would only restart the
        // window.
        if (currentTime - mBackTime < 2000)
        {
            finish();
        } else
        {
            mBackTime = currentTime;
            ToastUtil.showToast("再按一次退出程序");
        }
    }
}
