/*
 * Payment result that adds a private trade_status string to the fields of BaseResult.
 */
package com.ralsavo.refutong.bean;

/**
 * 支付宝、微信支付结果Bean
 */

public class PayResult extends BaseResult
{
    private String trade_status;
}
