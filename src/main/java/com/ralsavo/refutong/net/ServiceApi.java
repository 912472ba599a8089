/*
 * Declares the backend HTTP calls for Retrofit; each returns an RxJava Observable, so nothing is
 * sent until it is subscribed. Fixed paths resolve against the base URL set in NetWorkManager,
 * while @Url methods take their URL at call time.
 */
package com.ralsavo.refutong.net;

import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.LoginBean;
import com.ralsavo.refutong.bean.MediaBean;
import com.ralsavo.refutong.bean.QueryOrder;
import com.ralsavo.refutong.bean.QueryWxOrderBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ServiceApi {


    /**
     * 登陆
     */
    @POST("heatingpay/website/Login")
    Observable<BaseResult<LoginBean>> login(@Body RequestBody json);

    /**
     * 注册
     */
    @POST("heatingpay/website/Register")
    Observable<BaseResult> regist(@Body RequestBody json);

    /**
     * 关注公司
     */
    @POST("apis/heatingpay/website/AttentionCompany?CompanyID=639")
    Observable<BaseResult> attentionCompany();

    /**
     * 找回密码
     */
    @POST("heatingpay/website/FindPass")
    Observable<BaseResult> findPassword(@Body RequestBody json);

    /**
     * 验证码
     */
    @GET("heatingpay/payment/SendSmsVerifyCode")
    Observable<BaseResult<String>> getVerifyCode(@Query("CompanyName") String companyName,
                                                 @Query("Tel") String num);
    /**
     * 修改密码
     */
    @POST("heatingpay/website/ChangePass")
    Observable<BaseResult> changePassword(@Body RequestBody json);

    /**
     * 订单查询
     */
    @FormUrlEncoded
    @POST
    Observable<QueryOrder> queryOrder(@Url String url,
                                      @Field("method") String method,
                                      @Field("orderid") String orderid);//订单id
    /**
     * Unlike checkWechatPayNew, this posts method and orderid as form fields to a caller-supplied
     * URL and parses a plain BaseResult.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult> checkWechatPay(@Url String url,
                                          @Field("method") String method,
                                          @Field("orderid") String orderid);//订单id


    /**
     * 微信查询支付状态
     */
    @GET
    Observable<BaseResult<QueryWxOrderBean>> checkWechatPayNew(@Url String url,
                                                               @Query("OrderID") String orderid);


    /**
     * 支付宝支付状态查询
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResult> checkAlipay(@Url String url,
                                       @Field("orderid") String orderid);

    /**
     * 图片上传
     */
    @POST("heatingpay/attachment/upload")
    Observable<BaseResult<MediaBean> > uploadImage(@Body RequestBody json);

}
