/*
 * Keeps the web screen's upload and login state and exposes it to the UI as observable fields and
 * LiveData. refreshToken logs in again with the stored account and decrypted password, publishes
 * the result on loginResult and hands the new token to NetWorkManager. uploadFile sends either the
 * photo at photoPath or the recorder's current file as a multipart upload with progress reporting.
 * It then routes the response to mediaImgData or mediaRecordData by the same suffix test that
 * picked the file, so callers observe the stream that matches what they sent.
 */
package com.ralsavo.refutong.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.ralsavo.refutong.base.BaseViewModel;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.LoginBean;
import com.ralsavo.refutong.bean.MediaBean;
import com.ralsavo.refutong.bean.UserInfo;
import com.ralsavo.refutong.manager.RecorderManager;
import com.ralsavo.refutong.net.FileRequestBody;
import com.ralsavo.refutong.net.NetObserver;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.net.OnProgressListener;
import com.ralsavo.refutong.net.Resource;
import com.ralsavo.refutong.net.RxHelper;
import com.ralsavo.refutong.utils.PasswordCipher;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewModel extends BaseViewModel {

    private ObservableField<Uri> photoUri = new ObservableField<>();
    private ObservableField<String> photoPath = new ObservableField<>();
    private ObservableBoolean isShowErrorPage = new ObservableBoolean();

    private MutableLiveData<BaseResult<MediaBean>> mediaImgData = new MutableLiveData<>();
    private MutableLiveData<BaseResult<MediaBean>> mediaRecordData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResult<LoginBean>>> loginResult = new MutableLiveData<>();

    public WebViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * If any put fails, the exception is only logged and the request still goes out with whatever
     * fields were added before the failure.
     */
    public void refreshToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", UserInfo.getString(getApp(), "phoneNum"));
            jsonObject.put("password", PasswordCipher.decrypt(UserInfo.getString(getApp(), "password")));
            jsonObject.put("loginorigin", "app");
            jsonObject.put("userlogintype", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        NetWorkManager.getRequest().login(requestBody)
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult<LoginBean>>() {

                    @Override
                    public void onSuccess(BaseResult<LoginBean> data) {
                        // The caller sees the result first through postValue, which delivers
                        // asynchronously; the token is then stored for later requests.
                        loginResult.postValue(Resource.success(data));
                        NetWorkManager.getInstance().setToken(data.getData().getToken());
                    }

                    @Override
                    public void onError(Resource<BaseResult<LoginBean>> resource) {
                        // The error is passed on to loginResult as the same Resource, so observers
                        // handle success and failure on one stream.
                        super.onError(resource);
                        loginResult.postValue(resource);
                    }
                });
    }

    /**
     * The suffix must be non-null and decides everything: "jpg" uploads the file at photoPath,
     * which must already be set, and any other value uploads the recorder's file. For example,
     * "mp3" sends the recording and answers on mediaRecordData.
     */
    public void uploadFile(String suffix, OnProgressListener listener) {
        File imgFile;
        if(suffix.equals("jpg")){
            imgFile = new File(photoPath.get());
        }else{
            imgFile = new File(RecorderManager.getFilePath());
        }
        // Wrapping the file reports upload progress to the listener as the body is written.
        FileRequestBody requestBody = new FileRequestBody(imgFile, listener);

        MultipartBody body = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart(suffix, imgFile.getName(), requestBody)
                .build();

        NetWorkManager.getRequest().uploadImage(body).compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult<MediaBean>>(true) {
                    @Override
                    public void onSuccess(BaseResult<MediaBean> data) {
                        // This repeats the file-selection test, so a response always lands on the
                        // stream matching the file that was sent.
                        if(suffix.equals("jpg")){
                            mediaImgData.postValue(data);
                        }else{
                            mediaRecordData.postValue(data);
                        }
                    }
                });
    }

    /**
     * Exposes the image result as read-only LiveData, while the record and login getters return
     * the mutable objects.
     */
    public LiveData<BaseResult<MediaBean>> getMediaImgData() {
        return mediaImgData;
    }

    public ObservableField<String> getPhotoPath() {
        return photoPath;
    }

    public MutableLiveData<BaseResult<MediaBean>> getMediaRecordData() {
        return mediaRecordData;
    }

    public ObservableBoolean getIsShowErrorPage() {
        return isShowErrorPage;
    }

    public MutableLiveData<Resource<BaseResult<LoginBean>>> getLoginResult() {
        return loginResult;
    }
}
