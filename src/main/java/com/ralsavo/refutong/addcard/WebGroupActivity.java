/*
 * Opens the groupList portal page; its chooseGroup call returns the group name under "groupName"
 * with result code 3 and closes the screen.
 */
package com.ralsavo.refutong.addcard;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 选择分组，结果码 3
 */
public class WebGroupActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("选择分组", portalUrl("groupList"), new JSGroup());
    }

    public class JSGroup {
        @JavascriptInterface
        public void chooseGroup(String groupName) {
            // Posted to the UI thread because the page calls in on a WebView thread, not the UI
            // thread.
            runOnUiThread(() -> {
                setResult(3, new Intent().putExtra("groupName", groupName));
                finish();
            });
        }
    }
}
