/*
 * Holds the WeChat app id and exposes it through a static getter.
 */
package com.ralsavo.refutong.constant;

/**
 * 微信常量配置
 */

public class WechatConstant
{
    private static final String APPID = "YOUR_WECHAT_APP_ID";

    public static String getAPPID()
    {
        return APPID;
    }

}
