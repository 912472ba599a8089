/*
 * Lets the user pick one of three payment options for an order, hands off to an external app or
 * another activity to pay, then asks a backend to confirm the outcome. onCreate binds the views,
 * reads the order id and total from the launching intent, and asks the backend which options to
 * enable; options start unclickable until that reply arrives. pay() sets isPaying, so each later
 * onResume restarts a five-second countdown whose end calls requestCheck, which routes by the
 * shared choose index to one of the status queries. A confirmed payment returns result code 1
 * through finishSuccess; anything else shows a reminder dialog that can retry or close the screen.
 */
package com.ralsavo.refutong.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.NSActivity;
import com.ralsavo.refutong.constant.MethodConstant;
import com.ralsavo.refutong.model.CardsBean;
import com.ralsavo.refutong.utils.CheckApkExist;
import com.ralsavo.refutong.utils.ToastUtil;
import com.ralsavo.refutong.tools.LoadingDialog;
import com.ralsavo.refutong.tools.RequestManager;
import com.ralsavo.refutong.tools.UserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePayActivity extends NSActivity {
    /**
     * Index of the selected option: 0, 1 and 2 map to the WeiXin, alipay and yinlian rows;
     * initData sets 100 so pay and requestCheck match no branch until the user taps a row.
     */
    private int choose;
    private TextView amount;
    private TextView address;

    private ImageView wxicon;
    private ImageView zfbicon;
    private ImageView ylicon;
    private TextView wxtitle;
    private TextView zfbtitle;
    private TextView yltitle;
    private View wxView;
    private View zfbView;
    private View ylView;

    private TextView payBtn;

    /**
     * Overlay bound to choose_pay_black, hidden in initView and shown by pay() after handing off
     * to an external app for options 0 and 1.
     */
    private ConstraintLayout dialog;

    private String orderId;
    private String total;

    /**
     * Set by pay() and read by onResume to decide whether returning to this screen starts the
     * verification countdown.
     */
    private boolean isPaying;

    private static final String TAG = "ChoosePayActivity";
    /**
     * Holds the loading dialog of the latest request, since each request creates a new one;
     * onDestroy releases it.
     */
    private LoadingDialog loadingDialog;

    private TextView payOK;

    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay_old);
        // initView must run before initData, which writes into the views initView looks up;
        // requestStyle runs after initData because it sends the orderId that initData reads.
        initView();
        initData();
        requestStyle();
        // Five-second countdown ticking once a second; it is created here but only started from
        // onResume after a payment attempt.
        mCountDownTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division, e.g. 3999 ms shows 3; payOK must
                // already be bound, which initData does.
                payOK.setText("(" + millisUntilFinished / 1000 + "秒)后验证支付");
            }
                //倒计时结束时执行请求检测
            @Override
            public void onFinish() {
                payOK.setText("验证支付中");
                requestCheck();
            }
        };

    }

    /**
     * Non-cancelable prompt shown whenever verification fails or reports unpaid; the negative
     * button repeats the query through requestCheck and the positive one closes the screen without
     * setting result 1.
     */
    private void showRemind(){
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("热力公司正在等待支付结果...\n如果您已经支付成功，请耐心等待并且不要重复支付\n如果您未支付请重新查询账单，进行支付。")
                .setCancelable(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ChoosePayActivity.this.finish();
                    }
                })
                .setNegativeButton("重新验证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCheck();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                })
                .create()
                .show();
    }

    /**
     * Routes to the status query for the selected option; any other value, such as the initial
     * 100, sends no request and shows no dialog.
     */
    private void requestCheck(){

        if(choose == 0){
            requestCheckWechat();
        }else if(choose == 1){
            requestCheckAlipay();
        }else if(choose == 2){
            requestCheckUnionPay();
        }

    }

    /**
     * POSTs the QUERY_ORDER method with the order id and treats pay_result equal to "0" as paid;
     * the toast text comes from trade_state_desc inside the msg field.
     */
    private void requestCheckWechat(){
        loadingDialog = new LoadingDialog(this,"正在验证 请稍后...");
        loadingDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add("method",MethodConstant.QUERY_ORDER)
                .add("orderid",orderId)
                .build();
        String url = "https://www.billing.example/weixin/request.ashx";
        RequestManager.postRequest(url, formBody, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        showRemind();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before switching to the UI thread, so the runnable only
                // parses the captured string.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if(!jsonObject.isNull("pay_result")) {
                                String code = jsonObject.optString("pay_result");
                                // msg holds a JSON document as a string and is parsed a second
                                // time; if it is absent, optString gives an empty string, which
                                // fails to parse and leads to the reminder.
                                JSONObject jsonObject2 = new JSONObject(jsonObject.optString("msg"));
                                String info = jsonObject2.optString("trade_state_desc");
                                // Any pay_result other than exactly "0" counts as not yet paid.
                                if(code.equals("0")){
                                    Toast.makeText(ChoosePayActivity.this, info, Toast.LENGTH_LONG).show();
                                    finishSuccess();
                                }else{
                                    showRemind();
                                }
                            }else {
                                    showRemind();
                            }
                        } catch (JSONException e){
                            e.printStackTrace();
                            showRemind();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a GET with the order id in the query string and relies on the shared trade_status
     * check.
     */
    private void requestCheckAlipay(){
        requestCheckTradeStatus("https://alipay.billing.example/handler/alipaytradequery.ashx?orderid=" + orderId);
    }

    // 支付宝与银联的查询都返回 trade_status
    private void requestCheckTradeStatus(String url){
        loadingDialog = new LoadingDialog(this,"正在验证 请稍后...");
        loadingDialog.show();
        RequestManager.getRequest(url, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        showRemind();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if(!jsonObject.isNull("trade_status")){
                                if(jsonObject.optString("trade_status").equals("TRADE_SUCCESS")) {
                                    Toast.makeText(ChoosePayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                                    finishSuccess();
                                }else {
                                    showRemind();
                                }
                            }else {
                                showRemind();
                            }
                        } catch (JSONException e){
                            e.printStackTrace();
                            showRemind();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as the alipay check but against the unionpay query handler.
     */
    private void requestCheckUnionPay(){
        requestCheckTradeStatus("https://alipay.billing.example/handler/unionpaytradequery.ashx?orderid=" + orderId);
    }

    /**
     * Asks the backend which methods are enabled for this order. Each PayModeList entry whose Name
     * is WeiXinH5, alipay or yinlian gets its title and becomes clickable. On a network failure,
     * or a missing PayModeList or Name, the parse stops, a toast says so and the remaining options
     * stay unclickable as initView left them.
     */
    private void requestStyle(){
        loadingDialog= new LoadingDialog(this,"加载中...");
        loadingDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add("method","queryorder")
                .add("orderid",orderId)
                .build();
        String url = "https://alipay.billing.example/handler/CoreService.ashx";
        RequestManager.postRequest(url, formBody, new RequestManager.RequestBlock() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtil.showToast("支付方式获取失败", Gravity.CENTER);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The loading dialog is dismissed before parsing so it closes whether the parse
                // succeeds or throws.
                loadingDialog.dismiss();
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("PayModeList");
                    // An empty list leaves every option disabled and shows no toast.
                    if(jsonArray.length() != 0){
                        // The three name checks are independent, so one entry enables at most one
                        // row and duplicate names repeat the same update; an entry missing Name
                        // throws after the rows of earlier entries were already posted for
                        // enabling.
                        for(int i = 0; i < jsonArray.length(); i++){
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if(obj.getString("Name").equals("WeiXinH5")){
                                // View changes are posted to the UI thread because the views may
                                // only be touched there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        wxtitle.setText("微信支付");
                                        wxicon.setClickable(true);
                                        wxView.setClickable(true);
                                    }
                                });
                            }
                            if(obj.getString("Name").equals("alipay")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        zfbtitle.setText("支付宝支付");
                                        zfbicon.setClickable(true);
                                        zfbView.setClickable(true);
                                    }
                                });
                            }
                            if(obj.getString("Name").equals("yinlian")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        yltitle.setText("银联支付");
                                        ylicon.setClickable(true);
                                        ylView.setClickable(true);
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("支付方式获取失败", Gravity.CENTER);
                }
            }
        });
    }

    private void initView(){
        amount = (TextView) findViewById(R.id.choose_pay_amount);
        address = (TextView) findViewById(R.id.choose_pay_address);

        wxicon = (ImageView) findViewById(R.id.choose_pay_weixin_icon);
        wxView = findViewById(R.id.choose_pay_weixin_view);
        // Both the row and its icon select the same index, so either tap works.
        wxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoose(0);
            }
        });
        wxicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoose(0);
            }
        });
        // setOnClickListener makes a view clickable, so disabling must come after it; requestStyle
        // re-enables the row once the backend lists that option.
        wxView.setClickable(false);
        wxicon.setClickable(false);
        wxtitle = (TextView) findViewById(R.id.choose_pay_weixin_title);

        zfbicon = (ImageView) findViewById(R.id.choose_pay_zhifubao_icon);
        zfbView = findViewById(R.id.choose_pay_zhifubao_view);
        zfbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoose(1);
            }
        });
        zfbicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoose(1);
            }
        });
        zfbView.setClickable(false);
        zfbicon.setClickable(false);
        zfbtitle = (TextView) findViewById(R.id.choose_pay_zhifubao_title);

        ylicon = (ImageView) findViewById(R.id.choose_pay_yinlian_icon);
        ylView = findViewById(R.id.choose_pay_yinlian_view);
        ylView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoose(2);
            }
        });
        ylicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChoose(2);
            }
        });
        ylView.setClickable(false);
        ylicon.setClickable(false);
        yltitle = (TextView) findViewById(R.id.choose_pay_yinlian_title);

        payBtn = (TextView) findViewById(R.id.choose_pay_btn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        dialog = (ConstraintLayout) findViewById(R.id.choose_pay_black);
        dialog.setVisibility(View.INVISIBLE);
    }

    private void pay(){
        // Set before any option check, so onResume restarts the countdown after every tap on the
        // pay button, even when no app is launched.
        isPaying = true;
        //微信支付
        if(choose == 0){
            // Opens the H5 payment page through ACTION_VIEW using the OrderId extra, the same
            // value initData stored in orderId.
            if(CheckApkExist.checkWeiXinExist(this)){
                String toWeiXin = "https://h5.billing.example/h5pagepay.aspx?orderid=" + getIntent().getStringExtra("OrderId");
                Intent toWeiXinIntent = new Intent(Intent.ACTION_VIEW);
                toWeiXinIntent.setData(Uri.parse(toWeiXin));
                startActivity(toWeiXinIntent);
                dialog.setVisibility(View.VISIBLE);

            }else{
                Toast toast = Toast.makeText(this,"您还没有安装微信",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();

            }
        }
        //支付宝支付
        if(choose == 1){
            if(CheckApkExist.checkZhiFuBaoExist(this)){
                // Deep link whose last part is the order id appended after the already encoded
                // redirect address.
                String toAliPay = "alipays://platformapi/startapp?appId=20000067&scope=auth_base&url=https%3A%2F%2Fopenauth.alipay.com%2Foauth2%2FpublicAppAuthorize.htm%3Fapp_id%3DYOUR_ALIPAY_APP_ID%26scope%3Dauth_base%26redirect_uri%3Dhttps%3A%2F%2Falipay.billing.example%2Fhandler%2FAliPayAuth.ashx%3Fouttradeno%3D"+orderId;
                Intent toAliPayIntent = new Intent(Intent.ACTION_VIEW);
                toAliPayIntent.setData(Uri.parse(toAliPay));
                startActivity(toAliPayIntent);
                dialog.setVisibility(View.VISIBLE);
            }else{
                Toast toast = Toast.makeText(this,"您还没有安装支付宝",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                // Keeps the overlay hidden when the app is missing.
                dialog.setVisibility(View.INVISIBLE);
            }
        }
        //银联支付
        if(choose == 2){
            // Option 2 stays within this app, passing the order under the key orderId; the overlay
            // is not shown for it.
            Intent intent = new Intent(ChoosePayActivity.this,YLPayActivity.class);
            intent.putExtra("orderId",orderId);
            startActivity(intent);
        }
    }

    private void initData(){
        choose = 100;
        titleV.setText("支付订单");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("OrderId");
        total = intent.getStringExtra("Total");
        // Reads the saved card stored under the key card only for its address; initView must have
        // bound amount, address and payBtn first.
        CardsBean.ValuesBean.NameValuePairsBean card = UserInfo.getObject(this,CardsBean.ValuesBean.NameValuePairsBean.class,"card");
        // For a Total of "35.00" the amount reads ¥35.00 and the button shows its label followed
        // by ¥35.00.
        amount.setText("¥" + total);
        address.setText(card.getAddress());
        payBtn.setText("确认支付 ¥" + total);
        // payOK is bound here rather than in initView, still before the timer can tick.
        payOK = (TextView) findViewById(R.id.choose_pay_payOK);

    }

    /**
     * Marks the chosen row's icon with xuanzhong and the other two with xuanze; an index outside 0
     * to 2 updates choose but leaves the icons unchanged.
     */
    private void setChoose(int c){
        choose = c;
        if(choose == 0){
            wxicon.setImageResource(R.mipmap.xuanzhong);
            zfbicon.setImageResource(R.mipmap.xuanze);
            ylicon.setImageResource(R.mipmap.xuanze);
        }
        if(choose == 1){
            wxicon.setImageResource(R.mipmap.xuanze);
            zfbicon.setImageResource(R.mipmap.xuanzhong);
            ylicon.setImageResource(R.mipmap.xuanze);
        }
        if(choose == 2){
            wxicon.setImageResource(R.mipmap.xuanze);
            zfbicon.setImageResource(R.mipmap.xuanze);
            ylicon.setImageResource(R.mipmap.xuanzhong);
        }
    }

    private int getChoose(){
        return choose;
    }

    /**
     * The only path that sets a result; code 1 tells the caller the payment was confirmed.
     */
    private void finishSuccess(){
        setResult(1);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG,"onResume");
        // Cancelling and then starting restarts the full five seconds each time the user comes
        // back, e.g. from the payment app, rather than resuming a partial count.
        if(isPaying){
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only logs; the countdown keeps running while the screen is paused.
        Log.i(TAG,"onPause");
    }

    @Override
    public void onDestroy() {
        // Releases the dialog and stops the timer so onFinish cannot call requestCheck after the
        // screen is gone.
        if (loadingDialog != null) {
            loadingDialog.onDestory();
        }
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }
}
