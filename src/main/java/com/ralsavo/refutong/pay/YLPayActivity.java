/*
 * Opens the payment web page for the "orderId" extra, URL-encoded into the query string, with
 * loadPage's third argument null.
 */
package com.ralsavo.refutong.pay;

import android.net.Uri;
import android.os.Bundle;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 银联支付页面
 */
public class YLPayActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("银联支付", "https://portal.example/unionpay/pay.aspx?orderid=" + Uri.encode(getIntent().getStringExtra("orderId")), null);
    }
}
