/*
 * Callback for a weather HTTP request that writes the result into HomeActivity's weather label and
 * background. The body is read on the callback thread, then parsing and all view updates run on
 * the main thread. Only the first forecast entry's type, high and low fields are used.
 */
package com.ralsavo.refutong.home;

import android.annotation.SuppressLint;

import com.ralsavo.refutong.tools.RequestManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherRequestBlock implements RequestManager.RequestBlock
{
    final HomeActivity activity;
    final String cityName;

    WeatherRequestBlock(HomeActivity activity, String cityName)
    {
        this.activity = activity;
        this.cityName = cityName;
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                activity.weather.setText("获取天气数据失败");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        // Read here on the callback thread; only the resulting string is passed to the main
        // thread.
        final String resb = response.body().string();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(resb);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray forecast = data.getJSONArray("forecast");
                    JSONObject dic = (JSONObject)forecast.get(0);

                    String weatherType = dic.getString("type");
                    activity.setBackgroundImg(weatherType);
                    // substring(2) drops the first two characters of each value, so each needs at
                    // least two characters. A shorter value throws
                    // StringIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    String high = dic.getString("high").substring(2);
                    String low = dic.getString("low").substring(2);
                    // The label shows city, weather type, then high and low joined by a tilde.
                    activity.weather.setText(cityName + "  " +  weatherType + " " + high + " ~" + low);

                } catch (JSONException e) {
                    activity.weather.setText("获取天气数据失败");
                    e.printStackTrace();
                }
            }
        });

    }
}
