/*
 * Hosts a WebView that opens the invoice list page for the signed-in user, building the query from
 * the phone number and user ID that UserInfo holds under phoneNum and userID. The WebViewClient
 * filters page links: tel: links go to TelController, one fixed questionnaire URL closes the
 * screen, and the WebView loads any other link itself. Page scripts can call methods on an object
 * registered as android, and each method switches the WebView to a fixed page on the UI thread. A
 * load error closes the activity.
 */
package com.ralsavo.refutong.services;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavo.refutong.R;
import android.support.v7.app.AppCompatActivity;
import com.ralsavo.refutong.controller.TelController;
import com.ralsavo.refutong.tools.UserInfo;

public class FastActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast);

        // The stored values go into the query as they are, and the #!/invoiceList fragment is
        // passed to the page with the URL.
        String urlString = "https://portal.example/north/app.html?tel="+UserInfo.getString(FastActivity.this,"phoneNum")+"&reguserid="+ UserInfo.getString(FastActivity.this,"userID")+"#!/invoiceList";
        webView = (WebView)findViewById(R.id.web_fast);
        // The interface is registered before loadUrl so the name android is available to scripts
        // on the first page loaded.
        webView.addJavascriptInterface(new JSComplaint(), "android");
        WebSettings webSet = webView.getSettings();
        webSet.setJavaScriptEnabled(true);
        webSet.setAllowContentAccess(true);
        webSet.setAppCacheEnabled(false);

        webSet.setBuiltInZoomControls(false);
        // A wide viewport together with overview mode lets the page lay out at its own width and
        // then fit to the screen.
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
        webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // DOM storage is enabled for the page's scripts. App cache is off, and LOAD_DEFAULT
        // applies the normal HTTP cache rules.
        webSet.setDomStorageEnabled(true);
        webView.loadUrl(urlString);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("url",url);
                // Returning true marks the URL as handled by the app. Only the else branch returns
                // false, which lets the WebView load the URL itself.
                if (url.startsWith("tel:")){

                    TelController.telPhone(FastActivity.this,url);
                }else if (url.equals("https://portal.example/questionnaire/index.html")){

                    // Only this exact URL closes the activity; any variation, such as an added
                    // query string, loads normally.
                    finish();
                }else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any error reported through this callback closes the screen instead of leaving an
                // error page in the WebView.
                FastActivity.this.finish();
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }


        });
    }


    public class JSComplaint {

        @JavascriptInterface
        public void fangan(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "http://www.slides.example/ppthtml/ppt.html?&tel=123";
                    webView.loadUrl(url);
                }
            });
        }
        @JavascriptInterface
        public void kuaipiao(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Rebuilds the start URL from UserInfo each time it is called, so it uses the
                    // values saved at that moment rather than those read in onCreate.
                    String urlString = "https://portal.example/north/app.html?tel="+UserInfo.getString(FastActivity.this,"phoneNum")+"&reguserid="+ UserInfo.getString(FastActivity.this,"userID")+"#!/invoiceList";
                    webView.loadUrl(urlString);
                }
            });
        }

        @JavascriptInterface
        public void goBackFangan(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads the same URL as fangan.
                    String url = "http://www.slides.example/ppthtml/ppt.html?&tel=123";
                    webView.loadUrl(url);
                }
            });
        }

        @JavascriptInterface
        public void fangan1(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://portal.example/ppthtml/pagetwo.html?tel=1";
                    webView.loadUrl(url);
                }
            });
        }

        @JavascriptInterface
        public void fangan2(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://portal.example/ppthtml/pagefour.html?tel=1";
                    webView.loadUrl(url);
                }
            });
        }

        @JavascriptInterface
        public void fangan3(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://portal.example/ppthtml/pagefive.html?tel=1";
                    webView.loadUrl(url);
                }
            });
        }

        @JavascriptInterface
        public void fangan4(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://portal.example/ppthtml/pagesix.html?tel=1";
                    webView.loadUrl(url);
                }
            });
        }

        @JavascriptInterface
        public void fangan5(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://portal.example/ppthtml/pagenine.html?tel=1";
                    webView.loadUrl(url);
                }
            });
        }

    }
}
