/*
 * Base for screens that show a single portal page: portalUrl builds the address, and loadPage sets
 * the layout, title and WebView settings, optionally exposes a JavaScript object, then starts
 * loading. Subclasses call loadPage from onCreate after the superclass call.
 */
package com.ralsavo.refutong.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.tools.UserInfo;

/**
 * 旧版网页功能页：标题栏 + WebView，页面通过 window.android 回调
 */
public class WebPageActivity extends NSActivity {
    //旧版门户页面
    protected static final String PORTAL = "https://portal.example/north/app.html";

    //门户页面地址，带用户手机号与用户编号
    protected String portalUrl(String page) {
        // User values are read from saved UserInfo on each call; for page "groupList" the result
        // is the portal address, "?tel=" plus the phone number, "&reguserid=" plus the user id,
        // then "#!/groupList" as the fragment.
        return PORTAL + "?tel=" + UserInfo.getString(this, "phoneNum") + "&reguserid=" + UserInfo.getString(this, "userID") + "#!/" + page;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void loadPage(String title, String url, Object jsInterface) {
        setContentView(R.layout.activity_web_page);
        titleV.setText(title);
        WebView webView = (WebView) findViewById(R.id.web_page);
        WebSettings webSet = webView.getSettings();
        webSet.setJavaScriptEnabled(true);
        webSet.setDomStorageEnabled(true);
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
        if (jsInterface != null) {
            webView.addJavascriptInterface(jsInterface, "android");
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
