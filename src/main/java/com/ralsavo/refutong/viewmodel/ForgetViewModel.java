/*
 * Drives a password-reset form. getVerifyCode asks the server to send a verification code to the
 * entered phone, and findPassword submits the phone, the new password and that code as JSON. Each
 * reply is posted to its own LiveData only on success. No field is checked locally before either
 * request is sent. verifyText starts as the label for the code button and is set only once here.
 */
package com.ralsavo.refutong.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.ralsavo.refutong.base.BaseViewModel;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.net.NetObserver;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.net.RxHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetViewModel extends BaseViewModel {
    private ObservableField<String> phone = new ObservableField<>();
    private ObservableField<String> password = new ObservableField<>();
    private ObservableField<String> verify = new ObservableField<>();
    /**
     * Label for the send-code button; the constructor gives it its initial text and this class
     * never changes it afterwards.
     */
    private ObservableField<String> verifyText = new ObservableField<>();
    private MutableLiveData<BaseResult<String>> verifyLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseResult> findLiveData = new MutableLiveData<>();

    public ForgetViewModel(@NonNull Application application) {
        super(application);
        verifyText.set("获取验证码");
    }

    public void getVerifyCode() {
        // The first argument is a fixed string sent with every code request, and phone is passed
        // exactly as entered.
        NetWorkManager.getRequest().getVerifyCode("热付通", phone.get())
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult<String>>(true) {
                    @Override
                    public void onSuccess(BaseResult<String> result) {
                        verifyLiveData.postValue(result);
                    }
                });
    }

    public void findPassword() {
        // Android's JSONObject.put removes the key when given null, so any unset field is simply
        // absent from the body.
        JSONObject object = new JSONObject();
        try {
            object.put("Tel", phone.get());
            object.put("NewPWD", password.get());
            object.put("smsverifycode", verify.get());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            NetWorkManager.getRequest().findPassword(body)
                    .compose(RxHelper.observableIO2Main())
                    .subscribe(new NetObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            findLiveData.postValue(result);
                        }
                    });
        } catch (JSONException e) {
            // On a JSONException no request is sent and findLiveData is not updated.
            e.printStackTrace();
        }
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

    public ObservableField<String> getVerifyText() {
        return verifyText;
    }

    public MutableLiveData<BaseResult<String>> getVerifyLiveData() {
        return verifyLiveData;
    }

    public MutableLiveData<BaseResult> getFindLiveData() {
        return findLiveData;
    }
}
