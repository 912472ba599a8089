/*
 * Application entry point that publishes itself through the static APPLICATION field. On creation
 * it starts the network manager and registers the app with the WeChat SDK, whose handle getApi
 * returns.
 */
package com.ralsavo.refutong;

import android.app.Application;

import com.ralsavo.refutong.constant.WechatConstant;
import com.ralsavo.refutong.net.NetWorkManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口
 */
public class MainApplication extends Application
{
    public static MainApplication APPLICATION;

    private IWXAPI api;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // APPLICATION and the api field stay null until onCreate has run.
        APPLICATION = this;
        NetWorkManager.getInstance().init();
        //注册到微信
        api = WXAPIFactory.createWXAPI(this, WechatConstant.getAPPID(), true);
        api.registerApp(WechatConstant.getAPPID());
    }

    public IWXAPI getApi()
    {
        return api;
    }
}
