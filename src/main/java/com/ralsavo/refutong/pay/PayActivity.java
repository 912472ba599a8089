/*
 * Shows the online payment screen from activity_pay, setting the inherited title and binding the
 * company, card and name text views, which onCreate leaves as the layout defines them.
 */
package com.ralsavo.refutong.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.NSActivity;

public class PayActivity extends NSActivity {

    private TextView company;
    private TextView card;
    private TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initView();
        initData();
    }

    private void initView(){
        company = (TextView) findViewById(R.id.pay_company);
        card = (TextView) findViewById(R.id.pay_card);
        name = (TextView) findViewById(R.id.pay_name);
    }

    /**
     * titleV is inherited from NSActivity.
     */
    private void initData(){
        titleV.setText("在线缴费");
    }



}
