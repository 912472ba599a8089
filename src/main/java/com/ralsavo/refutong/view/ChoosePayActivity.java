/*
 * Lets the user pay an order through WeChat H5 or Alipay and then checks the outcome. Radio
 * buttons are enabled from the pay modes the view model's order query returns. pay records the
 * choice in choose and launches the external page or app, setting isPaying. When the user comes
 * back, onResume restarts a five-second countdown that ends in requestCheck. The check results
 * either finish the screen or open a dialog that can retry the check.
 */
package com.ralsavo.refutong.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.BaseActivity;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.QueryOrder;
import com.ralsavo.refutong.bean.QueryWxOrderBean;
import com.ralsavo.refutong.databinding.ActivityChoosePayBinding;
import com.ralsavo.refutong.net.Resource;
import com.ralsavo.refutong.utils.CheckApkExist;
import com.ralsavo.refutong.utils.NSLog;
import com.ralsavo.refutong.utils.ToastUtil;
import com.ralsavo.refutong.viewmodel.ChoosePayViewModel;

import java.net.URLDecoder;

public class ChoosePayActivity extends BaseActivity<ChoosePayViewModel, ActivityChoosePayBinding>
{
    /**
     * Selected method: -1 none yet, 0 WeChat, 1 Alipay; requestCheck also routes 2 to the
     * union-pay check.
     */
    private int choose = -1;
    private CountDownTimer mCountDownTimer;
    /**
     * Set once a payment page or app has been launched; it makes every later onResume start the
     * verification countdown.
     */
    private boolean isPaying;
    @Override
    protected ChoosePayViewModel createViewModel()
    {
        return getViewModel(ChoosePayViewModel.class);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_choose_pay;
    }

    @Override
    public void initView()
    {
        super.initView();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The layout now extends under the status bar, so the title bar is made taller by the
        // status bar height to keep its content clear.
        int h = getStateBarHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dataBinding.inclue.navigationTitle.getLayoutParams();
        layoutParams.height = layoutParams.height + h;
        dataBinding.inclue.navigationTitle.setLayoutParams(layoutParams);

        dataBinding.setViewModel(viewModel);
        Intent intent = getIntent();
        // Order id and amount come from the starting Intent; the order id is also put into the
        // payment URLs.
        viewModel.getOrderId().set(intent.getStringExtra("OrderId"));
        viewModel.getTotal().set( intent.getStringExtra("Total"));

        dataBinding.setPayCallback(view -> {
            pay();
        });

        viewModel.getQueryOrderResult().observe(this,result -> {
            if(result == null) return;
            // WeChat is checked whenever it is offered. Alipay is checked only if WeChat has not
            // already been enabled by an earlier entry in the list.
            for(QueryOrder.PayModeList payModeList : result.getPayModeList()){
                if(payModeList.getName().equals("WeiXinH5")){
                    viewModel.getWechatName().set("微信支付");
                    dataBinding.wechat.setEnabled(true);
                    dataBinding.wechat.setChecked(true);
                }
                if(payModeList.getName().equals("alipay")){
                    viewModel.getAlipayName().set("支付宝支付");
                    dataBinding.alipay.setEnabled(true);
                    if(!dataBinding.wechat.isEnabled()){
                        dataBinding.alipay.setChecked(true);
                    }
                }
            }
        });

        viewModel.getCheckWechatResult().observe(this,result -> {
            if(result == null) return;
            result.handle(new Resource.OnCallback<BaseResult<QueryWxOrderBean>>() {
                @Override
                public void onSuccess(BaseResult<QueryWxOrderBean> data)
                {
                    // SUCCESS finishes with the success result, NOTPAY is treated as cancelled and
                    // closes, and any other state opens the wait-or-retry dialog.
                    if(data.getData().getTrade_state().equals("SUCCESS")){
                        ToastUtil.showToast("缴费成功");
                        finishSuccess();
                    }else if(data.getData().getTrade_state().equals("NOTPAY")){
                        ToastUtil.showToast("取消缴费");
                        finish();
                    }else{
                        showRemind();
                    }
                }

                @Override
                public void onError(String msg)
                {
                    super.onError(msg);
                    showRemind();
                }
            });
        });

        viewModel.getCheckAlipayResult().observe(this,result -> {
            if(result == null) return;
            result.handle(new Resource.OnCallback<BaseResult>()
            {
                @Override
                public void onSuccess(BaseResult data)
                {
                    // Only TRADE_SUCCESS counts as paid; an empty or other status, or an error,
                    // opens the dialog.
                    if(!TextUtils.isEmpty(data.getTrade_status())
                            &&data.getTrade_status().equals("TRADE_SUCCESS")){
                        ToastUtil.showToast("支付成功");
                        finishSuccess();
                    }else{
                        showRemind();
                    }
                }

                @Override
                public void onError(String msg)
                {
                    super.onError(msg);
                    showRemind();
                }
            });
        });

        // 五秒后查询支付结果
        mCountDownTimer =new CountDownTimer(5*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer seconds left are shown on the button, e.g. 3990 ms remaining shows
                // "3验证支付".
                dataBinding.choosePayPayOK.setText(millisUntilFinished/1000+"验证支付");

            }

            @Override
            public void onFinish() {
                // When the countdown ends, the status query for the chosen method is sent.
                dataBinding.choosePayPayOK.setText("验证支付中");
                requestCheck();
            }
        };


    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume after paying, e.g. on return from the payment app. It cancels first
        // so a countdown already running starts over from five seconds instead of overlapping.
        if(isPaying){
            dataBinding.choosePayBlack.setVisibility(View.VISIBLE);
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops pending ticks so they do not touch the binding or request a check after destroy.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    final void finishSuccess()
    {
        // Result code 1 tells the calling screen that payment succeeded.
        setResult(1);
        finish();
    }

    /**
     * Dispatches on choose; with -1 no check is sent.
     */
    private void requestCheck(){
        if(choose == 0){
            viewModel.checkWechat();
        }else if(choose == 1){
            viewModel.checkAlipay();
        }else if(choose == 2){
            requestCheckUnionPay();
        }
    }

    private void pay()
    {
        // If no button is checked, or the id is neither option, choose keeps its previous value.
        int id = dataBinding.group.getCheckedRadioButtonId();
        switch (id){
            case R.id.alipay:
                choose = 1;
                break;
            case R.id.wechat:
                choose = 0;
                break;
        }
        if(choose == -1 ){
            ToastUtil.showToast("暂无可用支付方式");
            return;
        }
        if(choose==0){
            // A missing WeChat app shows a centred toast and does not set isPaying.
            if(!CheckApkExist.checkWeiXinExist(this)){
                Toast t = Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }else{
                // The WeChat H5 pay page is opened inside WechatPayActivity with the order id as a
                // query parameter.
                String title = "https://pay.example/h5pagepay.aspx?orderid="+viewModel.getOrderId().get();
                Intent intent = new Intent(this, WechatPayActivity.class);
                intent.putExtra("url", title);
                startActivity(intent);
                isPaying = true;
            }
        }
        if(choose==1){
            if(!CheckApkExist.checkZhiFuBaoExist(this)){
                Toast t = Toast.makeText(this, "您还没有安装支付宝", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }else{
                // Alipay deep link whose nested, URL-encoded redirect ends with the order id; it
                // is logged in decoded form.
                String url = "alipays://platformapi/startapp?appId=20000067&scope=auth_base&url=https%3a%2f%2fopenauth.alipay.com%2foauth2%2fpublicAppAuthorize.htm%3fapp_id%3dYOUR_ALIPAY_APP_ID%26scope%3dauth_base%26redirect_uri%3dhttps%253a%252f%252fapi.pay.example%252fpay%252falipay%252frftappredirect%253forderid%253d"+viewModel.getOrderId().get();
                NSLog.i(URLDecoder.decode(url));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isPaying = true;
            }
        }
    }

    private void requestCheckUnionPay(){

    }

    final void showRemind(){
        // Non-cancelable dialog: "重新验证" reruns the query for the same choice, and "确定" closes the
        // screen.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("热力公司正在等待支付结果...\n如果您已经支付成功，请耐心等待并且不要重复支付\n如果您未支付请重新查询账单，进行支付。")
                .setCancelable(false)
                .setOnCancelListener(dialog -> {
                    finish();
                })
                .setNegativeButton("重新验证", (dialog, which) -> {
                    requestCheck();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    runOnUiThread(()->{
                        finish();
                    });
                }).create();
        alertDialog.show();
    }
}
