package com.ralsavo.refutong.constant;

/**
 * 接口链接
 */

public class URLConstant
{
    //公网数据地址
    public static String URL_BASE = "http://api.sample-host.example";   //*****************地址转换位置******************//

    //对接微信服务-用作调用微信支付
    public static final String PAY_SERVICE = "https://alipay.sample-host.example/handler/CoreService.ashx/";

    //对接微信服务-用作查询微信支付状态
    public static final String CHECK_WECHAT_PAY = "http://www.sample-host.example/weixin/request.ashx/";

    //查询支付宝支付状态
    public static final String CHECK_ALIPAY = "https://alipay.sample-host.example/handler/alipaytradequery.ashx/";

    //文件上传
    public static final String UPLOAD_SERVICE = "http://api.sample-host.example/pay/attachment/upload";

    //查询微信支付状态
    public static final String CHECK_WECHAT_PAY_NEW = "http://api.sample-host.example/pay/payment/QueryWxOrder";
}
