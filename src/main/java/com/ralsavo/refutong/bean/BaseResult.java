/*
 * Generic reply wrapper whose data type is chosen by the caller. isSuccess is true only for result
 * 0; any other code is a failure whose text is in errmsg.
 */
package com.ralsavo.refutong.bean;

/**
 * 接口返回结果 {"result":0,"errmsg":"ok","data":...}
 */

public class BaseResult<T>
{
    //0 成功
    private int result;
    //提示信息
    private String errmsg;
    private T data;
    //支付宝交易状态
    private String trade_status;

    public int getResult()
    {
        return result;
    }

    public boolean isSuccess()
    {
        return result == 0;
    }

    public String getErrmsg()
    {
        return errmsg;
    }

    public T getData()
    {
        return data;
    }

    public String getTrade_status()
    {
        return trade_status;
    }
}
