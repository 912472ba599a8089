/*
 * Holds a singleton that builds the Retrofit client and keeps the login token sent with every
 * request. init must run before getRequest: until then retrofit is null and getRequest returns
 * null, and once a ServiceApi is created it is cached, so a later init does not replace it.
 */
package com.ralsavo.refutong.net;

import com.ralsavo.refutong.constant.URLConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理
 */
public class NetWorkManager {
    private static final int DEFAULT_TIMEOUT = 30;

    private static NetWorkManager mInstance;
    private static volatile ServiceApi request;
    private static Retrofit retrofit = null;
    /**
     * Read by the header interceptor on each request, so setToken affects later calls without
     * rebuilding the client.
     */
    private String token = "";

    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        // Only the connect timeout is set to 30 seconds; read and write timeouts stay at OkHttp
        // defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS) // 设置链接。默认30
                .addInterceptor(getHeaderInterceptor())// 设置 请求头
                .addInterceptor(getHttpLoggingInterceptor())// 设置log 打印
                .build();

        // Relative paths in ServiceApi resolve against URL_BASE; Gson parses bodies and RxJava2
        // turns calls into Observables.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(client).baseUrl(URLConstant.URL_BASE)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        retrofit = retrofitBuilder.build();
    }


    private Interceptor getHeaderInterceptor() {

        // Added before the logging interceptor, so the logged request already carries these
        // headers; the version literal matches getVersionName in the JavaScript bridge.
        return chain -> {
            Request original = chain.request();
            Request request = original.newBuilder()
                    .addHeader("token", token)
                    .addHeader("version", "5.6")
                    .addHeader("platform", "android")
                    .addHeader("carl", "false")
                    .build();
            return chain.proceed(request);
        };
    }

    private static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                message -> {
                }
        );
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }


    public static ServiceApi getRequest() {
        if (request == null && retrofit != null) {
            synchronized (ServiceApi.class) {
                request = retrofit.create(ServiceApi.class);
            }
        }
        return request;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

}
