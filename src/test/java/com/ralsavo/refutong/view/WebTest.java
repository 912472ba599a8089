/*
 * Robolectric tests of WebActivity and of the JavaScript bridge on its jsInteration field. setUp
 * stores token tk1 in NetWorkManager and in the launch Intent, then builds the activity on its
 * index page. Bridge calls answer the page by loading "javascript:fn(...)" URLs. lastJs reads the
 * last URL the shadow WebView loaded, and jsArgument turns a callback's quoted argument back into
 * JSON. Permissions are granted through the shadow application before calling the bridge methods
 * that check them.
 */
package com.ralsavo.refutong.view;

import static com.ralsavo.refutong.host.AppHost.idleFor;
import static com.ralsavo.refutong.host.AppHost.tap;
import static com.ralsavo.refutong.host.AppHost.toast;
import static com.ralsavo.refutong.host.AppHost.view;
import static com.ralsavo.refutong.host.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.R;
import com.ralsavo.refutong.bean.UserInfo;
import com.ralsavo.refutong.constant.URLConstant;
import com.ralsavo.refutong.host.AppHost;
import com.ralsavo.refutong.host.Backend;
import com.ralsavo.refutong.manager.RecorderManager;
import com.ralsavo.refutong.net.NetWorkManager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private Backend backend;
    /**
     * Kept so the location test can destroy the activity and check that its listener is removed.
     */
    private ActivityController<WebActivity> controller;
    private WebActivity web;
    private WebView webView;

    @Before
    public void setUp() {
        backend = AppHost.connect();
        NetWorkManager.getInstance().setToken("tk1");
        Intent intent = new Intent(MainApplication.APPLICATION, WebActivity.class).putExtra("token", "tk1");
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        web = controller.get();
        webView = web.findViewById(R.id.webview);
    }

    /**
     * The shadow WebView records page URLs and javascript: callbacks alike, so this one method
     * serves both kinds of check.
     */
    private String lastJs() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void grant(String... permissions) {
        shadowOf(MainApplication.APPLICATION).grantPermissions(permissions);
    }

    private JSONObject jsArgument(String fn) throws Exception {
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:" + fn + "('"));
        // loadJs 转义了单引号字符串中的反斜杠和单引号
        String argument = js.substring(fn.length() + 13, js.length() - 2);
        // Escaped backslashes become a NUL placeholder first, escaped quotes are then restored,
        // and the placeholder finally turns back into one backslash. This way JSON escapes inside
        // the argument survive.
        return new JSONObject(argument.replace("\\\\", "\0").replace("\\'", "'").replace("\0", "\\"));
    }

    @Test
    public void opensIndexAndShowsErrorPageUntilRefresh() {
        // The first load is the index route, carrying the token from setUp and the isApp and
        // wechatid flags.
        assertEquals(URLConstant.URL_BASE + "/dist/#/index?token=tk1&isApp=1&wechatid=1", lastJs());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An error (-2, a failed host lookup) followed by the page finishing shows the refresh
        // button. After it is tapped, a finish without an error hides the button and shows the
        // WebView again.
        client.onReceivedError(webView, -2, "host lookup", lastJs());
        client.onPageFinished(webView, lastJs());
        idleFor(0);
        assertTrue(view(web, "刷新").isShown());

        tap(web, "刷新");
        client.onPageFinished(webView, lastJs());
        idleFor(0);
        assertFalse(view(web, "刷新").isShown());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void appLinksStayAndOthersGoOut() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A URL under URLConstant.URL_BASE stays in the WebView, and any other URL goes out as an
        // ACTION_VIEW Intent.
        client.shouldOverrideUrlLoading(webView, URLConstant.URL_BASE + "/dist/#/record");
        assertEquals(URLConstant.URL_BASE + "/dist/#/record", lastJs());
        client.shouldOverrideUrlLoading(webView, "https://other.example/page");
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page", out.getDataString());
        // 没有应用能打开的下载不会让界面崩溃
        shadowOf(MainApplication.APPLICATION).checkActivities(true);
        shadowOf(webView).getDownloadListener().onDownloadStart("https://files.example/bill.pdf", "", "", "application/pdf", 1);
        assertFalse(web.isFinishing());
    }

    @Test
    public void backOnIndexLeavesOnSecondPressElsewhereGoesBack() {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, URLConstant.URL_BASE + "/dist/#/record");
        // With history available, back calls goBack once. On the index URL, the first back only
        // toasts and a second back finishes.
        shadowOf(webView).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        webView.loadUrl(URLConstant.URL_BASE + "/dist/#/index?token=tk1");
        web.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeAnswersVersionTokenAndBarHeight() {
        assertEquals("5.6", web.jsInteration.getVersionName());
        assertEquals("tk1", web.jsInteration.getToken());
        float density = web.getResources().getDisplayMetrics().density;
        // The bridge reports the status bar height in dp, rounded. For example, 63 px at density
        // 2.625 is 24.0, plus 0.5 gives 24.
        assertEquals((int) (web.getStateBarHeight() / density + 0.5f), web.jsInteration.getStateBarHeight());
    }

    @Test
    public void telPhoneDialsOnlyWithPermission() {
        // Without CALL_PHONE the call only requests the permission. After granting it, the same
        // call starts ACTION_DIAL with a tel: URI.
        web.jsInteration.telPhone("10086");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.CALL_PHONE);
        web.jsInteration.telPhone("10086");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void recordsAndUploadsVoice() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        web.jsInteration.startRecord("onRecord");
        assertEquals("javascript:onRecord()", lastJs());
        web.jsInteration.stopRecord();
        // The test writes four bytes to RecorderManager's file itself, so the upload has content.
        // The answer carries result 0 and a path ending in record.aac.
        try (FileOutputStream out = new FileOutputStream(RecorderManager.getFilePath())) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        web.jsInteration.uploadVoice("onVoice");
        waitUntil(() -> lastJs().startsWith("javascript:onVoice("));
        JSONObject answer = jsArgument("onVoice");
        assertEquals(0, answer.getInt("result"));
        assertTrue(answer.getJSONObject("data").getString("path").endsWith("record.aac"));
        new File(RecorderManager.getFilePath()).delete();
        // Once the file is gone, getRecordStr gives null.
        assertNull(RecorderManager.getRecordStr());
    }

    @Test
    public void chooseImageCancelAndAlbumPick() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        web.jsInteration.chooseImage("onImage");
        idleFor(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.c_Cancel).performClick();
        assertEquals("取消", jsArgument("onImage").getString("errmsg"));

        // 网页的文件选择框：取消时收到空值，选图后收到已写好的文件
        List<String> answers = new ArrayList<>();
        // Records null for a cancel. Otherwise it records the first URI's scheme and whether that
        // file is non-empty, so a good pick reads "file true".
        ValueCallback<Uri[]> fileChooser = uris -> answers.add(uris == null ? null : uris[0].getScheme() + " " + (new File(uris[0].getPath()).length() > 0));
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onShowFileChooser(webView, fileChooser, null);
        idleFor(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.c_Cancel).performClick();
        // The first chooser was cancelled from the dialog. This second one picks from the album,
        // which starts ACTION_GET_CONTENT.
        chrome.onShowFileChooser(webView, fileChooser, null);
        idleFor(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.c_ScanPic).performClick();
        Intent pick = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        Uri uri = Uri.parse("content://media/external/images/1");
        // Reading the picked content URI gives the bytes of a real 4×4 JPEG.
        shadowOf(web.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpg.toByteArray()));
        // The earlier cancel already left a URL starting with "javascript:onImage(", so the wait
        // also requires the URL to change.
        String cancelled = lastJs();
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitUntil(() -> lastJs().startsWith("javascript:onImage(") && !lastJs().equals(cancelled));
        // The one album pick answers both the bridge callback, with a base64 data URI and a
        // mediaid, and the pending file chooser.
        JSONObject answer = jsArgument("onImage");
        assertEquals(0, answer.getInt("result"));
        assertTrue(answer.getJSONObject("data").getString("path").startsWith("data:img/jpg;base64,"));
        assertNotNull(answer.getJSONObject("data").getString("mediaid"));
        assertEquals(Arrays.asList(null, "file true"), answers);
    }

    @Test
    public void scanResultGoesToPageOrToast() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        web.jsInteration.scanQRCode("onScan");
        Intent scan = shadowOf(web).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // With result_type 1, result_string goes to the callback; with result_type 2, the screen
        // only toasts that decoding failed.
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "HEAT-42"));
        assertEquals("javascript:onScan('HEAT-42')", lastJs());
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        assertEquals("解析二维码失败", toast());
    }

    @Test
    public void locationFromLastFixOrError() throws Exception {
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) web.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        web.jsInteration.getLocation("onLocation");
        assertEquals("未开启位置服务", jsArgument("onLocation").getString("errmsg"));

        // With GPS on and a cached fix, the answer carries its latitude and longitude as strings.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.75);
        fix.setLongitude(126.63);
        fix.setAccuracy(5);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        web.jsInteration.getLocation("onLocation");
        JSONObject data = jsArgument("onLocation").getJSONObject("data");
        assertEquals("45.75", data.getString("latitude"));
        assertEquals("126.63", data.getString("longitude"));

        // 没有缓存的位置时等网络定位，界面关闭后不再等
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        web.jsInteration.getLocation("onLocation");
        LocationManager appManager = (LocationManager) MainApplication.APPLICATION.getSystemService(Activity.LOCATION_SERVICE);
        // The listener is expected on the application's LocationManager, not the activity's, and
        // destroying the activity must remove it.
        assertEquals(1, shadowOf(appManager).getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(appManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void refreshTokenLogsInAgainOrAnswersError() throws Exception {
        backend.addUser("13900000000", "right1");
        UserInfo.setString(web, "phoneNum", "13900000000");
        UserInfo.setString(web, "password", "right1");
        // refreshToken logs in again with the phone number and password stored through UserInfo,
        // and the new token is also what getToken then returns.
        web.jsInteration.refreshToken("onToken");
        waitUntil(() -> lastJs().startsWith("javascript:onToken("));
        String token = jsArgument("onToken").getJSONObject("data").getString("token");
        assertEquals(token, web.jsInteration.getToken());

        // A password the backend does not know gives result 1 and the backend's error message.
        UserInfo.setString(web, "password", "nobody1");
        web.jsInteration.refreshToken("onToken2");
        waitUntil(() -> lastJs().startsWith("javascript:onToken2("));
        JSONObject answer = jsArgument("onToken2");
        assertEquals(1, answer.getInt("result"));
        assertEquals("账号或密码错误", answer.getString("errmsg"));
    }

    @Test
    public void changePasswordAndLogout() {
        web.jsInteration.changePassword();
        assertEquals(ChangeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // Logging out sets isLogin to "No", opens LoginActivity and finishes this screen.
        web.jsInteration.logout_outdata();
        assertEquals("No", UserInfo.getString(web, "isLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void shareAndCheckVersionReachTheirScreens() {
        web.jsInteration.share();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Relies on the backend's latest version being 5.6, as PayTest restores it, which equals
        // getVersionName.
        web.jsInteration.checkVersion();
        waitUntil(() -> "当前已是最新版本".equals(toast()));
    }
}
