/*
 * Password-reset screen. The verify button checks the phone number and then requests a code; a
 * successful request starts a 60-second button countdown. The change button validates phone, code
 * and password in order before calling findPassword. A non-null result toasts success and closes.
 */
package com.ralsavo.refutong.view;

import android.text.TextUtils;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.BaseActivity;
import com.ralsavo.refutong.databinding.ActivityForgetBinding;
import com.ralsavo.refutong.utils.StringUtils;
import com.ralsavo.refutong.utils.ToastUtil;
import com.ralsavo.refutong.viewmodel.ForgetViewModel;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends BaseActivity<ForgetViewModel, ActivityForgetBinding> {
    /**
     * Timer and remaining seconds of the current code countdown; a new Timer is created on each
     * successful code request.
     */
    Timer timer;
    int countDown;
    @Override
    protected ForgetViewModel createViewModel() {
        return getViewModel(ForgetViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();

        dataBinding.setViewModel(viewModel);

        dataBinding.setVerifyCallback(v -> {
            if(TextUtils.isEmpty(viewModel.getPhone().get())) {
                ToastUtil.showToast("请输入手机号");
                return;
            }

            if(!StringUtils.isPhoneNum(viewModel.getPhone().get())){
                ToastUtil.showToast("手机号不合法");
                return;
            }

            viewModel.getVerifyCode();
        });

        // Checks stop at the first failure with a toast: phone present, phone format, code
        // present, password present, length, and letters or digits only.
        dataBinding.setChangeCallback(v -> {
            if(TextUtils.isEmpty(viewModel.getPhone().get())) {
                ToastUtil.showToast("请输入手机号");
                return;
            }

            if(!StringUtils.isPhoneNum(viewModel.getPhone().get())){
                ToastUtil.showToast("手机号不合法");
                return;
            }

            if(TextUtils.isEmpty(viewModel.getVerify().get())){
                ToastUtil.showToast("请输入验证码");
                return;
            }

            if(TextUtils.isEmpty(viewModel.getPassword().get())){
                ToastUtil.showToast("请输入密码");
                return;
            }

            // Length must be 6 to 16, e.g. a 5-character password is rejected and a 16-character
            // one passes.
            if(viewModel.getPassword().get().length() < 6 || viewModel.getPassword().get().length() > 16){
                ToastUtil.showToast("密码为6-16位字母或数字");
                return;
            }

            if(!StringUtils.isLetterDigit(viewModel.getPassword().get())){
                ToastUtil.showToast("密码为字母或数字");
                return;
            }

            viewModel.findPassword();
        });

        dataBinding.setBackCallback(v -> finish());

        viewModel.getVerifyLiveData().observe(this,result -> {
            if(result == null) return;
            // The countdown only starts once the code request has returned a non-null result.
            getCodeTiming();
        });

        viewModel.getFindLiveData().observe(this,result -> {
            if(result == null) return;
            ToastUtil.showToast("重置密码成功");
            finish();
        });
    }

    private void getCodeTiming(){
        // Disables the button and runs the task at once and then every second. The first run shows
        // "59秒"; the sixtieth reaches 0, restores the label, re-enables the button and cancels the
        // timer.
        timer = new Timer();
        countDown = 60;
        dataBinding.getVerify.setEnabled(false);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The decrement and binding updates are posted to the UI thread, because TimerTask
                // runs on the Timer's own thread.
                runOnUiThread(()->{
                    countDown--;
                    viewModel.getVerifyText().set(countDown+"秒");
                    if(countDown == 0){
                        dataBinding.getVerify.setEnabled(true);
                        viewModel.getVerifyText().set("获取验证码");
                        timer.cancel();
                    }
                });
            }
        };
        timer.schedule(timerTask,0,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting UI updates after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }
}
