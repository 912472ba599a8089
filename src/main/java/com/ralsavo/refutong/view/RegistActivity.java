/*
 * Runs the registration screen through RegistViewModel: one button requests a verification code
 * and another submits the registration. A non-null code result starts a 60-second countdown that
 * disables the code button and shows the remaining seconds. A non-null registration result shows a
 * toast and closes the screen.
 */
package com.ralsavo.refutong.view;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.BaseActivity;
import com.ralsavo.refutong.databinding.ActivityRegistBinding;
import com.ralsavo.refutong.utils.ToastUtil;
import com.ralsavo.refutong.viewmodel.RegistViewModel;

import java.util.Timer;
import java.util.TimerTask;

public class RegistActivity extends BaseActivity<RegistViewModel, ActivityRegistBinding> {
    /**
     * A new Timer is created for each countdown; it is cancelled when the count reaches zero or in
     * onDestroy.
     */
    Timer timer;
    int seconds;

    @Override
    protected RegistViewModel createViewModel() {
        return getViewModel(RegistViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        dataBinding.setViewModel(viewModel);
        dataBinding.setVerifyCallback(v -> viewModel.getVerifyCode());
        dataBinding.setRegistCallback(v -> {
            viewModel.regist();
        });
        dataBinding.setBackCallback(v -> finish());
        viewModel.getVerifyLiveData().observe(this, data -> {
            if (data == null) {
                return;
            }

            getCodeTiming();
        });
        viewModel.getRegistLiveData().observe(this, data -> {
            if (data == null) {
                return;
            }
            ToastUtil.showToast("注册成功,请登录");
            finish();
        });
    }

    /**
     * The task runs at once and then every 1000 ms on the Timer's own thread, so each update is
     * posted to the UI thread. Starting from 60, the first tick shows 59 and the 60th tick reaches
     * 0, which re-enables the button and restores the label.
     */
    private void getCodeTiming() {
        timer = new Timer();
        seconds = 60;
        dataBinding.getVerify.setEnabled(false);
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                RegistActivity.this.runOnUiThread(() -> {
                    seconds--;
                    viewModel.getVerifyText().set(seconds + "秒");
                    if (seconds == 0) {
                        dataBinding.getVerify.setEnabled(true);
                        viewModel.getVerifyText().set("获取验证码");
                        timer.cancel();
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested; cancelling it stops further ticks after
        // the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }
}
