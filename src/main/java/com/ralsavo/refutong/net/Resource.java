/*
 * Wraps a value with a status and optional message; the factories fix which fields are set, so
 * only error resources carry a message, and handle dispatches to the callback method matching the
 * status.
 */
package com.ralsavo.refutong.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Resource<T> {
    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;

    private Resource(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }


    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * data may be the parsed body, as NetObserver passes for server errors, or null for transport
     * errors.
     */
    public static <T> Resource<T> error(String msg, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    /**
     * 回调结果
     */
    public void handle(@NonNull OnHandleCallback<T> callback){
        // A LOADING resource passes no data to the callback and an ERROR one passes only its
        // message.
        switch (status){
            case LOADING:
                callback.onLoading();
                break;
            case SUCCESS:
                callback.onSuccess(data);
                break;
            case ERROR:
                callback.onError(message);
                break;
        }
    }


    public interface OnHandleCallback<T>{
        void onLoading();

        void onSuccess(T data);

        void onError(String msg);
    }

    /**
     * Empty onLoading and onError, so a subclass need only implement onSuccess.
     */
    public static abstract class OnCallback<T> implements OnHandleCallback<T> {

        @Override
        public void onLoading() {
        }

        @Override
        public void onError(String msg) {
        }
    }

    public enum Status{
        SUCCESS,
        ERROR,
        LOADING
    }
}
