/*
 * Static about screen: onCreate sets the title and then writes the app version name from
 * APKVersionCodeUtils.getVerName into the about_code text view. Nothing is refreshed afterwards.
 */
package com.ralsavo.refutong.user;

import android.os.Bundle;
import android.widget.TextView;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.NSActivity;
import com.ralsavo.refutong.tools.APKVersionCodeUtils;

public class AboutUsActivity extends NSActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        titleV.setText("关于热付通");
        TextView code = (TextView) findViewById(R.id.about_code);
        code.setText(APKVersionCodeUtils.getVerName(this));
    }
}
