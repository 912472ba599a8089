/*
 * Opens the portal's bindCard page with the name, id and tel extras of the launching intent. It
 * reports result code 4, with no data, once the page calls bindSuccess.
 */
package com.ralsavo.refutong.addcard;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.ralsavo.refutong.base.WebPageActivity;

/**
 * 更多方式绑定热卡，绑定成功后结果码 4
 */
public class WebMoreActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is URL-encoded, so a name with spaces or an ampersand cannot break the query;
        // for example a name "A B" is sent as "A%20B".
        String page = "bindCard?name=" + Uri.encode(getIntent().getStringExtra("name"))
                + "&id=" + Uri.encode(getIntent().getStringExtra("id"))
                + "&tel=" + Uri.encode(getIntent().getStringExtra("tel"));
        loadPage("更多绑定方式", portalUrl(page), new JSMore());
    }

    public class JSMore {
        @JavascriptInterface
        public void bindSuccess() {
            runOnUiThread(() -> {
                setResult(4);
                finish();
            });
        }
    }
}
