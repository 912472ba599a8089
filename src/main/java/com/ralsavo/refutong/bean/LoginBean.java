/*
 * Holds the token and user id returned by a login call, read through two getters.
 */
package com.ralsavo.refutong.bean;

/**
 * 登录返回数据
 */

public class LoginBean
{
    private String token;
    //用户编号
    private String reguserid;

    public String getToken()
    {
        return token;
    }

    public String getReguserid()
    {
        return reguserid;
    }
}
