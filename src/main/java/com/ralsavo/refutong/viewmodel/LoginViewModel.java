/*
 * Backs the login form. The constructor refills phone and password from stored user info,
 * decrypting the saved password with PasswordCipher, so a returning user sees both fields already
 * filled. login packs the fields into a JSON body and posts the server's reply to loginResult on
 * success. attention sends a separate request with no arguments and reports both success and
 * failure through attentionCompany as a Resource. The two requests are independent of each other
 * within this class.
 */
package com.ralsavo.refutong.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.ralsavo.refutong.base.BaseViewModel;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.LoginBean;
import com.ralsavo.refutong.bean.UserInfo;
import com.ralsavo.refutong.net.NetObserver;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.net.Resource;
import com.ralsavo.refutong.net.RxHelper;
import com.ralsavo.refutong.utils.PasswordCipher;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewModel extends BaseViewModel {
    private ObservableField<String> phone = new ObservableField<>();
    private ObservableField<String> password = new ObservableField<>();
    private MutableLiveData<BaseResult<LoginBean>> loginResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResult>> attentionCompany = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
        phone.set(UserInfo.getString(application, "phoneNum"));
        // The stored password is kept encrypted and is decrypted here, so the bound field holds
        // the plain value that login sends as it is.
        password.set(PasswordCipher.decrypt(UserInfo.getString(application, "password")));
    }

    public void login() {
        JSONObject object = new JSONObject();
        try {
            object.put("account", phone.get());
            object.put("password", password.get());
            object.put("loginorigin", "app");
            // loginorigin and userlogintype are fixed values sent with every login from this
            // screen; SplashViewModel.login sends the same pair.
            object.put("userlogintype", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        NetWorkManager.getRequest().login(body)
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult<LoginBean>>(true) {
                    @Override
                    public void onSuccess(BaseResult<LoginBean> result) {
                        // Only success posts here; after a failure loginResult keeps its previous
                        // value.
                        loginResult.postValue(result);
                    }
                });

    }

    public void attention() {
        NetWorkManager.getRequest().attentionCompany()
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult>(true) {
                    @Override
                    public void onSuccess(BaseResult result) {
                        attentionCompany.postValue(Resource.success(result));
                    }

                    @Override
                    public void onError(Resource<BaseResult> resource) {
                        // super.onError runs first, and then the error Resource is posted so the
                        // view can react to failure as well as success.
                        super.onError(resource);
                        attentionCompany.postValue(resource);
                    }
                });
    }


    public ObservableField<String> getPhone() {
        return phone;
    }

    public ObservableField<String> getPassword() {
        return password;
    }

    public MutableLiveData<BaseResult<LoginBean>> getLoginResult() {
        return loginResult;
    }

    public MutableLiveData<Resource<BaseResult>> getAttentionCompany() {
        return attentionCompany;
    }
}
