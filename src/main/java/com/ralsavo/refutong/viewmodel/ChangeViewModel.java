/*
 * Validates a password-change form and, when every check passes, sends a JSON request and
 * publishes the server's reply through a LiveData. The phone field is prefilled from stored user
 * info at construction, and the view fills the three password fields through data binding.
 * changePassword runs its checks in a fixed order and stops at the first failure with a toast.
 * changePasswordLiveData therefore only updates when a request was sent and answered successfully.
 */
package com.ralsavo.refutong.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralsavo.refutong.base.BaseViewModel;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.UserInfo;
import com.ralsavo.refutong.net.NetObserver;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.net.RxHelper;
import com.ralsavo.refutong.utils.StringUtils;
import com.ralsavo.refutong.utils.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeViewModel extends BaseViewModel {
    /**
     * Prefilled from the stored "phoneNum" value; changePassword checks its format but does not
     * send it in the request body.
     */
    private ObservableField<String> phone = new ObservableField<>();
    private ObservableField<String> passwordOld = new ObservableField<>();
    private ObservableField<String> passwordNew = new ObservableField<>();
    private ObservableField<String> passwordAgain = new ObservableField<>();

    /**
     * Only onSuccess is overridden in changePassword, so a failed request never posts a value
     * here.
     */
    private MutableLiveData<BaseResult> changePasswordLiveData = new MutableLiveData<>();


    public ChangeViewModel(@NonNull Application application) {
        super(application);
        phone.set(UserInfo.getString(application, "phoneNum"));
    }

    public void changePassword() {
        // TextUtils.isEmpty is true for null, so once this check passes passwordOld.get() is
        // non-null for the equals call further down.
        if (TextUtils.isEmpty(passwordOld.get())){
            ToastUtil.showToast("旧密码不能为空");
            return;
        }
        if (!StringUtils.isPhoneNum(phone.get())) {
            ToastUtil.showToast("手机号不合法");
            return;
        }
        if (TextUtils.isEmpty(passwordNew.get())) {
            ToastUtil.showToast("新密码不能为空");
            return;
        }
        if (passwordOld.get().equals(passwordNew.get())) {
            ToastUtil.showToast("新密码与旧密码相同");
            return;
        }
        // The bounds are inclusive: a 6-character or 16-character password passes, while 5 or 17
        // characters are rejected.
        if (passwordNew.get().length() < 6 || passwordNew.get().length() > 16) {
            ToastUtil.showToast("密码为6-16位字母或数字");
            return;
        }
        if (!StringUtils.isLetterDigit(passwordNew.get())) {
            ToastUtil.showToast("密码为字母或数字");
            return;
        }
        if (TextUtils.isEmpty(passwordAgain.get())) {
            ToastUtil.showToast("请再次输入新密码");
            return;
        }
        // passwordNew was proven non-empty above, so calling equals on it cannot hit null even
        // when passwordAgain holds a different value.
        if (!passwordNew.get().equals(passwordAgain.get())){
            ToastUtil.showToast("两次输入密码不一致");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // The user id comes from the stored "reguserid" value, not from the phone field shown
            // in the form.
            object.put("UserID", UserInfo.getString(getApp(), "reguserid"));
            object.put("OldPWD", passwordOld.get());
            object.put("NewPWD", passwordNew.get());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            NetWorkManager.getRequest().changePassword(body)
                    .compose(RxHelper.observableIO2Main())
                    .subscribe(new NetObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            // postValue delivers the result to observers on the main thread,
                            // whichever thread this callback runs on.
                            changePasswordLiveData.postValue(result);
                        }
                    });
        } catch (JSONException e) {
            // On a JSONException no request is sent, no toast is shown and changePasswordLiveData
            // stays unchanged.
            e.printStackTrace();
        }
    }

    public ObservableField<String> getPasswordOld() {
        return passwordOld;
    }

    public ObservableField<String> getPasswordNew() {
        return passwordNew;
    }

    public ObservableField<String> getPasswordAgain() {
        return passwordAgain;
    }

    public ObservableField<String> getPhone() {
        return phone;
    }

    public MutableLiveData<BaseResult> getChangePasswordLiveData() {
        return changePasswordLiveData;
    }
}
