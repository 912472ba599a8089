/*
 * Sends form POSTs and GETs asynchronously through one shared OkHttpClient, passing OkHttp's
 * callbacks straight to a RequestBlock. Callbacks run on OkHttp's worker threads, so UI changes
 * must be posted to the main thread. The Response is handed over unread, so the block must consume
 * and close its body.
 */
package com.ralsavo.refutong.tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求，结果在子线程回调
 */
public class RequestManager {

    /**
     * Shared so that every request reuses the same connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void postRequest(String url, FormBody body, RequestBlock block) {
        enqueue(new Request.Builder().url(url).post(body).build(), block);
    }

    public static void getRequest(String url, RequestBlock block) {
        enqueue(new Request.Builder().url(url).build(), block);
    }

    private static void enqueue(Request request, RequestBlock block) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                block.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                block.onResponse(call, response);
            }
        });
    }

    public interface RequestBlock {
        void onFailure(Call call, IOException e);

        void onResponse(Call call, Response response) throws IOException;
    }
}
