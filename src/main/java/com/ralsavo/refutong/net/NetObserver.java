/*
 * Base RxJava observer for requests returning a BaseResult: it shows an optional loading view on
 * subscribe, decides success from the result code and message, and reports failures as toasts
 * through onError(Resource). The loading view is cleared in onComplete or after a stream error,
 * not in onNext.
 */
package com.ralsavo.refutong.net;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.custom.LoadingView;
import com.ralsavo.refutong.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class NetObserver<T extends BaseResult> implements Observer<T>, ExceptionReason {
    private boolean isShowLoading = false;


    public abstract void onSuccess(T t);

    /**
     * 构造网络观察者
     */
    public NetObserver() {
        this(false);
    }

    /**
     * 构造网络观察者
     *
     * @param isShow 是否显示加载框
     */
    public NetObserver(boolean isShow) {
        this.isShowLoading = isShow;
    }


    @Override
    public void onSubscribe(Disposable d) {
        // Only when constructed with true; the default constructor passes false.
        if (isShowLoading) {
            LoadingView.startLoading();
        }

    }

    @Override
    public void onNext(T t) {
        // Code 501 is an error with its own fixed message; otherwise success needs code 0 plus an
        // empty message, exactly ok, or one containing 成功, so code 0 with errmsg fail goes to
        // onError with that text.
        if(t.getResult() == 501){
            onError(Resource.error("验证失败", t));
        }else if (t.getResult() == 0 && (TextUtils.isEmpty(t.getErrmsg())||(t.getErrmsg().equals("ok")||  t.getErrmsg().contains("成功")))) {
            onSuccess(t);
        } else {
            onError(Resource.error(t.getErrmsg(), t));
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // HTTP errors, connection or host failures, timeouts (socket timeouts are
        // InterruptedIOException), parse failures, then everything else, in that order.
        if (e instanceof HttpException) {
            onException(BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(PARSE_ERROR);
        } else {
            onException(UNKNOWN_ERROR);
        }
        LoadingView.cleanLoading();
    }

    @Override
    public void onComplete() {
        LoadingView.cleanLoading();
    }

    /**
     * Subclasses override this to handle failures themselves; the resource holds the parsed body
     * for server-side errors and null data for transport errors.
     */
    public void onError(Resource<T> resource) {
        if (TextUtils.isEmpty(resource.message)) {
            ToastUtil.showToast("未知错误");
        } else {
            ToastUtil.showToast(resource.message);
        }
    }

    public void onException(int exception) {
        switch (exception) {
            case BAD_NETWORK:
                onError(Resource.error("网络错误", null));
                break;
            case CONNECT_ERROR:
                onError(Resource.error("连接错误", null));
                break;
            case CONNECT_TIMEOUT:
                onError(Resource.error("连接超时", null));
                break;
            case PARSE_ERROR:
                onError(Resource.error("解析数据失败", null));
                break;
            case UNKNOWN_ERROR:
            default:
                onError(Resource.error("未知错误", null));
                break;
        }
    }
}
