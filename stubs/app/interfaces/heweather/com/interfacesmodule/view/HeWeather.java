/*
 * Stand-in for the HeWeather SDK (interfaces.heweather.com.interfacesmodule), which no registry
 * here serves: fetches the current weather for the caller's IP location as JSON over HTTP
 * (GET <server>/weather/now) and answers on the main thread.
 */
package interfaces.heweather.com.interfacesmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import interfaces.heweather.com.interfacesmodule.bean.Lang;
import interfaces.heweather.com.interfacesmodule.bean.Unit;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HeWeather {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static String server = "https://free-api.heweather.net/s6";

    /** The weather server's address. */
    public static void setServer(String url) {
        server = url;
    }

    public static void getWeatherNow(Context context, Lang lang, Unit unit, OnResultWeatherNowBeanListener listener) {
        HttpUrl url = HttpUrl.get(server + "/weather/now").newBuilder()
                .addQueryParameter("location", "auto_ip")
                .addQueryParameter("lang", lang.getCode())
                .addQueryParameter("unit", unit.getCode())
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
                    JsonObject weather = answer.getAsJsonArray("HeWeather6").get(0).getAsJsonObject();
                    if (!"ok".equals(weather.get("status").getAsString())) {
                        throw new IOException(weather.get("status").getAsString());
                    }
                    List<Now> list = new ArrayList<>();
                    list.add(new Gson().fromJson(weather, Now.class));
                    mainHandler.post(() -> listener.onSuccess(list));
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> listener.onError(e));
                }
            }
        });
    }

    public interface OnResultWeatherNowBeanListener {
        void onError(Throwable throwable);

        void onSuccess(List<Now> dataObject);
    }
}
