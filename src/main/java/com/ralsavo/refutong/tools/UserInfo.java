/*
 * Stores strings, Gson-serialised objects and Gson-serialised lists in the private "UserInfo"
 * SharedPreferences file, under keys chosen by the caller. Every writer commits synchronously. A
 * missing string reads back as the text "null", while a missing object or list reads back as a
 * Java null.
 */
package com.ralsavo.refutong.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserInfo {
    /**
     *
     * @param context
     * @param key       用于取值的键
     * @param value     要存的值
     * 使用SharedPreferences进行轻量级的存储字符串
     */
    public static void setString(Context context,String key,String value){
        SharedPreferences preferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(key,value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     *
     * @param context
     * @param key       需要取的值对应的键
     * @return          该值
     * 使用SharedPreferences进行轻量级的存储字符串，返回对应的值
     */
    public static String getString(Context context,String key){
        SharedPreferences preferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        // The fallback is the four-letter text "null", not a null reference, so callers test for
        // that text to detect a missing key.
        return preferences.getString(key,"null");
    }

    public static void setObject(Context context,String key,Object obj) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        String strJson = null;
        if (obj!=null){
           Gson gson = new Gson();
            strJson = gson.toJson(obj);
        }
        // For a null obj, putString stores null, which SharedPreferences treats as removing the
        // key, so getObject then returns null.
        editor.putString(key,strJson);
        editor.commit();
    }

    public static  <T> T getObject(Context context,Class<T> cls,String key){
        T obj = null;
        SharedPreferences preferences = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
        if (preferences!=null){
            String strJson = preferences.getString(key,null);
            if (strJson!=null){
               Gson gson = new Gson();
                // fromJson with a plain Class cannot recover generic element types. A List stored
                // with setObject therefore comes back with Gson's default element types, whereas
                // getList supplies the element type.
                obj = gson.fromJson(strJson,cls);
            }
        }
        return obj;
    }

    public static <T> void setList (Context context,List<T> datalist,String tag){
        SharedPreferences preferences = context.getSharedPreferences("UserInfo",context.MODE_PRIVATE);
        Editor editor= preferences.edit();
        String strJson = null;
        if (datalist!=null){
           Gson gson = new Gson();
            strJson = gson.toJson(datalist);
        }
        editor.putString(tag,strJson);
        editor.commit();
    }

    /**
     * cls is the class of the list's elements. The result is null when the tag is absent.
     */
    public static <T> List<T> getList(Context context, String tag, Class<T> cls) {
		List<T> datalist=null;
		SharedPreferences sp = context.getSharedPreferences("UserInfo", context.MODE_PRIVATE);
		if (sp != null) {
			String strJson = sp.getString(tag, null);
			if (strJson != null) {

				Gson gson = new Gson();
                Log.d("111111",strJson);
				// getParameterized builds the type List<cls> at runtime. For example, with
				// String.class, the JSON ["a","b"] becomes a two-element List<String>.
				datalist=gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
			}
		}
		return datalist;
	}


}
