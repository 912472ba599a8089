/*
 * Runs the splash screen's start-up. If stored user info marks the user as logged in, the
 * constructor logs in again at once with the saved phone and decrypted password; otherwise it
 * marks both the login and attention steps as finished. A successful login stores the token in
 * NetWorkManager and in the token field and sets isReture. A failed login sets both isReture and
 * isAttentionReturn. attention reports its outcome through isAttentionReturn and
 * isAttentionSuccess, and these flags, with isCountDownEnd (never set here), are the state that
 * shows which steps have finished.
 */
package com.ralsavo.refutong.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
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

public class SplashViewModel extends BaseViewModel {
    /**
     * Starts at the three-second label; this class never updates it afterwards.
     */
    private ObservableField<String> countDown = new ObservableField<>();
    private MutableLiveData<Resource<BaseResult<LoginBean>>> loginResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResult>> attentionCompany = new MutableLiveData<>();
    private ObservableField<String> token = new ObservableField<>();
    private ObservableBoolean isCountDownEnd = new ObservableBoolean();
    /**
     * Becomes true once the login step is over, whether by success, by failure or because no
     * stored login exists.
     */
    private ObservableBoolean isReture = new ObservableBoolean();
    /**
     * Becomes true after attention replies, after login fails, or when no stored login exists.
     */
    private ObservableBoolean isAttentionReturn = new ObservableBoolean();
    /**
     * Meaningful only once isAttentionReturn is true, and it stays false if attention is never
     * called.
     */
    private ObservableBoolean isAttentionSuccess = new ObservableBoolean();


    public SplashViewModel(@NonNull Application application) {
        super(application);
        countDown.set("3秒");
        // Only the exact stored value "Yes" triggers the automatic login; any other value takes
        // the else branch.
        if (UserInfo.getString(application, "isLogin").equals("Yes")) {
            login(UserInfo.getString(application, "phoneNum"), PasswordCipher.decrypt(UserInfo.getString(application, "password")));
        } else {
            // Both flags are set so that a logged-out start is not left waiting on requests that
            // are never sent.
            isAttentionReturn.set(true);
            isReture.set(true);
        }
    }

    public ObservableField<String> getCountDown() {
        return countDown;
    }

    /**
     * Builds the same body as LoginViewModel.login, but from arguments instead of bound fields and
     * with NetObserver's default constructor.
     */
    public void login(String account, String pwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("password", pwd);
            object.put("loginorigin", "app");
            object.put("userlogintype", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        NetWorkManager.getRequest().login(body)
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseResult<LoginBean> result) {
                        loginResult.postValue(Resource.success(result));
                        // The token is stored before isReture turns true, and isAttentionReturn
                        // stays false, so the attention step is still pending after a successful
                        // login.
                        NetWorkManager.getInstance().setToken(result.getData().getToken());
                        token.set(result.getData().getToken());
                        isReture.set(true);
                    }

                    @Override
                    public void onError(Resource<BaseResult<LoginBean>> resource) {
                        super.onError(resource);
                        loginResult.postValue(resource);
                        isReture.set(true);
                        // A failed login also marks the attention step as finished without any
                        // attention request.
                        isAttentionReturn.set(true);
                    }
                });
    }

    /**
     * After a successful login isAttentionReturn is still false; this call's reply sets it in both
     * outcomes, and isAttentionSuccess tells which outcome occurred.
     */
    public void attention() {
        NetWorkManager.getRequest().attentionCompany()
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // postValue is delivered later on the main thread while the
                        // ObservableBoolean sets take effect at once, so flag observers may see
                        // the change before this Resource arrives.
                        attentionCompany.postValue(Resource.success(result));
                        isAttentionReturn.set(true);
                        isAttentionSuccess.set(true);
                    }

                    @Override
                    public void onError(Resource<BaseResult> resource) {
                        super.onError(resource);
                        isAttentionReturn.set(true);
                        attentionCompany.postValue(resource);
                        isAttentionSuccess.set(false);
                    }
                });
    }

    public MutableLiveData<Resource<BaseResult<LoginBean>>> getLoginResult() {
        return loginResult;
    }

    public ObservableField<String> getToken() {
        return token;
    }

    public ObservableBoolean getIsCountDownEnd() {
        return isCountDownEnd;
    }

    public ObservableBoolean getIsReture() {
        return isReture;
    }

    public ObservableBoolean getIsAttentionReturn() {
        return isAttentionReturn;
    }

    public MutableLiveData<Resource<BaseResult>> getAttentionCompany() {
        return attentionCompany;
    }

    public ObservableBoolean getIsAttentionSuccess() {
        return isAttentionSuccess;
    }
}
