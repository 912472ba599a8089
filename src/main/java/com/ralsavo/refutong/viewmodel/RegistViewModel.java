/*
 * Backs the registration form. getVerifyCode checks the phone locally and then asks the server to
 * send a verification code. regist checks the phone, code and password in a fixed order and stops
 * with a toast at the first failure. Otherwise it serialises a RegisterBean with Gson and posts
 * it. Each reply reaches its LiveData only on success, and verifyText is set once at construction.
 */
package com.ralsavo.refutong.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsavo.refutong.base.BaseViewModel;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.RegisterBean;
import com.ralsavo.refutong.net.NetObserver;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.net.RxHelper;
import com.ralsavo.refutong.utils.StringUtils;
import com.ralsavo.refutong.utils.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegistViewModel extends BaseViewModel {
    private ObservableField<String> phone = new ObservableField<>();
    private ObservableField<String> password = new ObservableField<>();
    private ObservableField<String> verify = new ObservableField<>();
    private ObservableField<String> verifyText = new ObservableField<>();
    private MutableLiveData<BaseResult<String>> verifyLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseResult> registLiveData = new MutableLiveData<>();

    public RegistViewModel(@NonNull Application application) {
        super(application);
        verifyText.set("获取验证码");

    }

    public void getVerifyCode() {
        // The empty check runs before the format check, so a blank field gets the enter-phone
        // message rather than the invalid-number one.
        if (TextUtils.isEmpty(phone.get())) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isPhoneNum(phone.get())) {
            ToastUtil.showToast("手机号不合法");
            return;
        }
        NetWorkManager.getRequest().getVerifyCode("热付通", phone.get())
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult<String>>(true) {
                    @Override
                    public void onSuccess(BaseResult<String> result) {
                        verifyLiveData.postValue(result);
                    }
                });
    }

    public void regist() {
        if (TextUtils.isEmpty(phone.get())) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isPhoneNum(phone.get())) {
            ToastUtil.showToast("手机号不合法");
            return;
        }
        // The code is only checked for presence here; its content is not inspected locally.
        if (TextUtils.isEmpty(verify.get())) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password.get())) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        // password is non-null here because the empty check above passed; lengths 6 through 16
        // pass, so 6 is accepted and 17 is rejected.
        if (password.get().length() < 6 || password.get().length() > 16) {
            ToastUtil.showToast("密码为6-16位字母或数字");
            return;
        }
        // The character check runs after the length check, so a 20-character mixed string gets the
        // length message, not this one.
        if (!StringUtils.isLetterDigit(password.get())) {
            ToastUtil.showToast("密码为字母或数字");
            return;
        }
        // Gson builds the body from the bean, so the JSON key names follow RegisterBean rather
        // than this method.
        RegisterBean bean = new RegisterBean();
        bean.setUsercode(phone.get());
        // Marks the origin as the app, matching the loginorigin value used in login requests.
        bean.setRegorigin("app");
        bean.setPassword(password.get());
        bean.setSmsverifycode(verify.get());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        NetWorkManager.getRequest().regist(body)
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult>(true) {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Failures do not post here, so registLiveData changes only when
                        // registration succeeds.
                        registLiveData.postValue(result);
                    }
                });
    }

    public ObservableField<String> getPhone() {
        return phone;
    }

    public ObservableField<String> getPassword() {
        return password;
    }

    public ObservableField<String> getVerify() {
        return verify;
    }

    public MutableLiveData<BaseResult<String>> getVerifyLiveData() {
        return verifyLiveData;
    }

    public MutableLiveData<BaseResult> getRegistLiveData() {
        return registLiveData;
    }

    public ObservableField<String> getVerifyText() {
        return verifyText;
    }
}
