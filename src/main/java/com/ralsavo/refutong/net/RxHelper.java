/*
 * Builds an ObservableTransformer that subscribes upstream on the io scheduler and delivers
 * results on the Android main thread, used through compose().
 */
package com.ralsavo.refutong.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxHelper {

    /**
     * 在io线程请求，在主线程回调
     */
    public static <T> ObservableTransformer<T, T> observableIO2Main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
