/*
 * Shows two buttons for the invoice service: one opens WebE_ticketaAPPActivity, and the other only
 * shows a centred 暂未开通 toast. The title is set after the buttons are wired.
 */
package com.ralsavo.refutong.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.NSActivity;

public class E_ticketActivity extends NSActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_ticket);
         initView();
         initData();
    }
    private void initView(){

        Button app = (Button)findViewById(R.id.ticket_app);
        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(E_ticketActivity.this,WebE_ticketaAPPActivity.class);
                startActivity(in);

            }
        });
        Button code = (Button)findViewById(R.id.ticket_code);
        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on this button only shows the centred toast.
                Toast toast = Toast.makeText(E_ticketActivity.this,"暂未开通",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();

            }


        });

    }

    private void initData(){

        // titleV is inherited from NSActivity rather than declared here.
        titleV.setText("发票请求系统");
    }
}
