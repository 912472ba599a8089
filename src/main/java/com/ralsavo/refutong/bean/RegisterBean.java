/*
 * Registration request body filled through four setters. It has no getters, and each setter stores
 * its value as given, without checks.
 */
package com.ralsavo.refutong.bean;

/**
 * 注册请求参数
 */

public class RegisterBean
{
    //手机号
    private String usercode;
    //注册来源
    private String regorigin;
    private String password;
    //短信验证码
    private String smsverifycode;

    public void setUsercode(String usercode)
    {
        this.usercode = usercode;
    }

    public void setRegorigin(String regorigin)
    {
        this.regorigin = regorigin;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setSmsverifycode(String smsverifycode)
    {
        this.smsverifycode = smsverifycode;
    }
}
