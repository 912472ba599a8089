/*
 * Static helpers that keep strings, single objects and lists in a private SharedPreferences file
 * named "UserInfo", storing objects and lists as Gson JSON strings. Every write commits
 * synchronously before returning. getString returns an empty string for a missing key, while
 * getObject and getList return null.
 */
package com.ralsavo.refutong.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用户信息配置文件
 */

public class UserInfo
{
    //保存单个字符串
    public static void setString(Context context, String key, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk before returning; its boolean success result is ignored.
        editor.commit();
    }

    //获取单个字符串
    public static String getString(Context context, String key)
    {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString(key, "");//注意，要存默认值一个空字符串
    }

    //保存单个对象
    public static void setObject(Context context, String key, Object object)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();

        String objectVal = null;

        if (object != null)
        {
            objectVal = new Gson().toJson(object);
        }

        // A null object leaves objectVal null, and putString with null removes the key, so a later
        // getObject for it returns null.
        editor.putString(key, objectVal);

        editor.commit();
    }

    //获取单个对象
    public static <T> T getObject(Context context, Class<T> clazz, String key)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        if (null != sharedPreferences)
        {
            String objectVal = sharedPreferences.getString(key, null);

            if (objectVal == null)
            {
                return null;
            }
            // Gson builds an instance of the plain class; generic containers lose their element
            // type this way, which is why lists go through getList.
            return new Gson().fromJson(objectVal, clazz);
        }

        return null;
    }

    //保存单个列表
    public static <T> void setList(Context context, List<T> list, String key)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();

        String objectVal = null;
        if (list != null)
        {
            objectVal = new Gson().toJson(list);
        }

        editor.putString(key, objectVal);

        editor.commit();
    }

    //注意返回值前有泛型
    public static <T> List<T> getList(Context context, String key, Class<T> clazz)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        if (null != sharedPreferences)
        {
            String objectVal = sharedPreferences.getString(key, null);
            if (objectVal == null)
            {
                return null;
            }
            Gson gson = new Gson();

            Log.d("111111", objectVal);

            // getParameterized builds the runtime type List<clazz>, so elements come back as clazz
            // instances. For example, getList(ctx, key, QueryOrder.class) yields List<QueryOrder>
            // rather than generic maps.
            return gson.fromJson(objectVal, TypeToken.getParameterized(List.class, clazz).getType());
        }
        return null;
    }
}
