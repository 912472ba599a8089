/*
 * Shows a splash screen with a three-second countdown, then routes to LoginActivity or
 * WebActivity. Every path runs through go(), which acts only after the countdown has ended and the
 * view model's getIsReture flag is true. It then opens login when the token is empty and home
 * otherwise. The login result, the follow result, onResume, the skip tap and the timer all call
 * go(), so navigation happens on whichever call finds both flags set.
 */
package com.ralsavo.refutong.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.BaseActivity;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.LoginBean;
import com.ralsavo.refutong.bean.UserInfo;
import com.ralsavo.refutong.databinding.ActivitySplashBinding;
import com.ralsavo.refutong.net.Resource;
import com.ralsavo.refutong.viewmodel.SplashViewModel;

public class SplashActivity extends BaseActivity<SplashViewModel, ActivitySplashBinding> {
    private CountDownTimer mCountDownTimer;

    @Override
    protected SplashViewModel createViewModel() {
        return getViewModel(SplashViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        // When the activity is launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT, it closes at once,
        // before any observer or timer is set up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        dataBinding.setViewModel(viewModel);

        // Skipping marks the countdown as ended and cancels the timer, so onFinish will not call
        // go() a second time.
        dataBinding.setCallback(v -> {
            viewModel.getIsCountDownEnd().set(true);
            mCountDownTimer.cancel();
            go();
        });

        viewModel.getLoginResult().observe(this, resource -> {

            if (resource==null){
                return;
            }
            resource.handle(new Resource.OnCallback<BaseResult<LoginBean>>() {
                @Override
                public void onSuccess(BaseResult<LoginBean> data) {

                    UserInfo.setString(SplashActivity.this,"reguserid",data.getData().getReguserid());
                    UserInfo.setString(SplashActivity.this,"isLogin","Yes");

                }

            });
            // go() runs after any non-null login result, whether or not it succeeded; success only
            // adds the saved user id and login flag.
            go();
        });


        viewModel.getAttentionCompany().observe(this, resource -> {

            resource.handle(new Resource.OnCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult data) {
                    go();
                }

                @Override
                public void onError(String errorMsg) {
                    super.onError(errorMsg);
                    go();
                }
            });
        });


        // The timer runs 3000 ms in 1000 ms steps. Integer division truncates the remaining time,
        // so 2999 ms left shows "2s".
        mCountDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long l) {
                viewModel.getCountDown().set(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                viewModel.getIsCountDownEnd().set(true);
                go();
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This checks again each time the activity returns to the foreground; go() simply returns
        // until both flags hold.
        go();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Returns without navigating unless the countdown has ended and getIsReture is true; both
     * flags live in the view model.
     */
    final void go() {

        if (!viewModel.getIsCountDownEnd().get()) {
            return;
        }
        if (!viewModel.getIsReture().get()) {
            return;
        }

        if (TextUtils.isEmpty(viewModel.getToken().get())) {
            gotoLogin();
        } else {
            gotoHome();
        }
    }

    private void gotoLogin() {
        finish();
        startActivity(LoginActivity.class);
    }

    private void gotoHome() {
        Intent mainIntent = new Intent(this, WebActivity.class);
        mainIntent.putExtra("token",viewModel.getToken().get());
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
