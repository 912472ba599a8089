/*
 * Opens the companyList portal page and exposes chooseCompany to it. When the page calls it, the
 * chosen company's name and number go back to the caller with result code 2, and the screen
 * closes.
 */
package com.ralsavo.refutong.addcard;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 选择供热公司，结果码 2
 */
public class WebChooseActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("选择供热公司", portalUrl("companyList"), new JSChoose());
    }

    public class JSChoose {
        @JavascriptInterface
        public void chooseCompany(String companyName, String companyNum) {
            // JavaScript interface methods run on a WebView background thread, so setting the
            // result and finishing are posted to the UI thread.
            runOnUiThread(() -> {
                Intent intent = new Intent();
                intent.putExtra("companyName", companyName);
                intent.putExtra("companyNum", companyNum);
                setResult(2, intent);
                finish();
            });
        }
    }
}
