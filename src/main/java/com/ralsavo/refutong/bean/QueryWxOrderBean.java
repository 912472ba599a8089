package com.ralsavo.refutong.bean;

/**
 * 微信订单状态
 */

public class QueryWxOrderBean
{
    //SUCCESS 已支付, NOTPAY 未支付
    private String trade_state;

    public String getTrade_state()
    {
        return trade_state;
    }
}
