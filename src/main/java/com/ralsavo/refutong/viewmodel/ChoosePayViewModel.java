/*
 * Backs a payment-method screen for one order: the view fills total and orderId, and the two name
 * fields start with fixed labels. getQueryOrderResult, checkWechat and checkAlipay each send a
 * request for the orderId held at call time. Each returns its LiveData at once, before the reply
 * arrives, and the result is posted later. The two check methods wrap outcomes in Resource so
 * observers see both success and error, while the order query posts only on success. Each call
 * subscribes anew, so calling a method twice sends two requests that both post to the same
 * LiveData.
 */
package com.ralsavo.refutong.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.ralsavo.refutong.base.BaseViewModel;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.QueryOrder;
import com.ralsavo.refutong.bean.QueryWxOrderBean;
import com.ralsavo.refutong.net.NetObserver;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.net.Resource;
import com.ralsavo.refutong.net.RxHelper;

public class ChoosePayViewModel extends BaseViewModel {
    private ObservableField<String> total = new ObservableField<>();
    private ObservableField<String> orderId = new ObservableField<>();
    /**
     * These default labels stay until other code overwrites them; nothing in this class changes
     * either name field.
     */
    private ObservableField<String> wechatName = new ObservableField<>("微信支付(该公司暂不支持)");
    private ObservableField<String> alipayName = new ObservableField<>("支付宝支付(该公司暂不支持)");
    /**
     * Filled only by getQueryOrderResult, with a plain QueryOrder rather than a Resource, so a
     * failed query leaves the last value in place.
     */
    private MutableLiveData<QueryOrder> queryOrderResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResult<QueryWxOrderBean>>> checkWechatResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResult>> checkAlipayResult = new MutableLiveData<>();

    public ChoosePayViewModel(@NonNull Application application) {
        super(application);
        // titleName and isShowBack are inherited from BaseViewModel and are set here to configure
        // this screen's header.
        titleName.set("选择支付方式");
        isShowBack.set(true);
    }

    public ObservableField<String> getTotal() {
        return total;
    }

    public ObservableField<String> getOrderId() {
        return orderId;
    }

    public ObservableField<String> getWechatName() {
        return wechatName;
    }

    public ObservableField<String> getAlipayName() {
        return alipayName;
    }

    public MutableLiveData<Resource<BaseResult<QueryWxOrderBean>>> getCheckWechatResult() {
        return checkWechatResult;
    }

    public MutableLiveData<Resource<BaseResult>> getCheckAlipayResult() {
        return checkAlipayResult;
    }

    /**
     * Despite the getter name, every call sends a "queryorder" request for the current orderId and
     * returns the LiveData before the reply; observe the returned value rather than reading it at
     * once.
     */
    public MutableLiveData<QueryOrder> getQueryOrderResult() {
        NetWorkManager.getRequest().queryOrder(
                "https://pay.example/handler/CoreService.ashx/",
                "queryorder",
                orderId.get())
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<QueryOrder>() {
                    @Override
                    public void onSuccess(QueryOrder result) {
                        queryOrderResult.postValue(result);
                    }
                });
        return queryOrderResult;
    }

    public MutableLiveData<Resource<BaseResult<QueryWxOrderBean>>> checkWechat() {
        NetWorkManager.getRequest().checkWechatPayNew(
                "https://api.example/payment/QueryWxOrder",
                orderId.get())
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult<QueryWxOrderBean>>(true) {
                    @Override
                    public void onSuccess(BaseResult<QueryWxOrderBean> result) {
                        // Success is wrapped with Resource.success, so this one LiveData carries
                        // both success and error states.
                        checkWechatResult.postValue(Resource.success(result));
                    }

                    @Override
                    public void onError(Resource<BaseResult<QueryWxOrderBean>> resource) {
                        // super.onError runs before the error Resource is posted, so NetObserver's
                        // own error handling still happens first.
                        super.onError(resource);
                        checkWechatResult.postValue(resource);
                    }
                });

        return checkWechatResult;
    }

    /**
     * Follows the same flow as checkWechat, but the result is an untyped BaseResult with no
     * declared data payload.
     */
    public MutableLiveData<Resource<BaseResult>> checkAlipay() {
        NetWorkManager.getRequest().checkAlipay("https://pay.example/handler/alipaytradequery.ashx/", orderId.get())
                .compose(RxHelper.observableIO2Main())
                .subscribe(new NetObserver<BaseResult>(true) {
                    @Override
                    public void onSuccess(BaseResult result) {
                        checkAlipayResult.postValue(Resource.success(result));
                    }

                    @Override
                    public void onError(Resource<BaseResult> resource) {
                        super.onError(resource);
                        checkAlipayResult.postValue(resource);
                    }
                });

        // Returned immediately; the posted Resource arrives later, once the request completes.
        return checkAlipayResult;
    }
}
