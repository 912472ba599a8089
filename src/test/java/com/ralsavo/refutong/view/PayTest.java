/*
 * Robolectric tests of paying for an order, and of the WeChat and update features around it, run
 * against the Backend that AppHost.connect() returns. choosePay has the page's bridge call pay()
 * and builds ChoosePayActivity from the Intent that call started. install adds fake payment apps,
 * backFromPaying imitates coming back from the payment app, and returnsPaid hands the result back
 * to the WebActivity. These helpers share the web, payIntent and controller fields, so choosePay
 * must run before the other two. Other tests cover the WeChat H5 page, the in-page update, the
 * share dialog and the WeChat login callback.
 */
package com.ralsavo.refutong.view;

import static com.ralsavo.refutong.host.AppHost.idleFor;
import static com.ralsavo.refutong.host.AppHost.tap;
import static com.ralsavo.refutong.host.AppHost.toast;
import static com.ralsavo.refutong.host.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.R;
import com.ralsavo.refutong.host.AppHost;
import com.ralsavo.refutong.host.Backend;
import com.ralsavo.refutong.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private Backend backend;
    /**
     * Each choosePay call replaces web, payIntent and controller, so backFromPaying and
     * returnsPaid act on the most recent payment screen.
     */
    private WebActivity web;
    private Intent payIntent;
    private ActivityController<ChoosePayActivity> controller;

    @Before
    public void setUp() {
        backend = AppHost.connect();
    }

    // 页面的 pay(orderid, total, fn) 打开选择支付方式
    private ChoosePayActivity choosePay(String orderId) {
        // A new WebActivity on each call. Its bridge pay() gets the total "88.50" and the callback
        // name "onPaid", which returnsPaid later expects to see loaded.
        web = Robolectric.buildActivity(WebActivity.class).setup().get();
        web.jsInteration.pay(orderId, "88.50", "onPaid");
        // This Intent builds the payment screen, and returnsPaid later answers it so the result
        // reaches this same request.
        payIntent = shadowOf(web).getNextStartedActivity();
        controller = Robolectric.buildActivity(ChoosePayActivity.class, payIntent).setup();
        return controller.get();
    }

    private String order(String... modes) {
        // "P" plus System.nanoTime() gives each call its own id, so an id that one test puts in
        // paidOrders does not mark another test's order paid.
        String orderId = "P" + System.nanoTime();
        backend.addOrder(orderId, 88.5, "中山路1号", modes);
        return orderId;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The toasts before and after install in the tests show that this registration is enough
        // for the screen's installed-app check.
        shadowOf(MainApplication.APPLICATION.getPackageManager()).installPackage(info);
    }

    // 从支付应用回来，倒计时五秒后查询
    private void backFromPaying(ChoosePayActivity screen) {
        // Pausing and resuming starts a five-second countdown. One second later the label should
        // read "4验证支付", and the further five seconds let the countdown finish and the query run.
        controller.pause().resume();
        idleFor(1000);
        assertTrue(AppHost.texts(screen).contains("4验证支付"));
        idleFor(5000);
    }

    private void returnsPaid(ChoosePayActivity screen) {
        // The screen sets result code 1 once the query finds the order paid, and finishes.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        shadowOf(web).receiveResult(payIntent, shadowOf(screen).getResultCode(), null);
        // 重新加载的页面加载完后才回调它
        WebView page = web.findViewById(R.id.webview);
        assertNotEquals("javascript:onPaid()", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertEquals("javascript:onPaid()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void offersTheModesTheOrderHas() {
        // When an order offers only "alipay", the wechat option stays disabled and labelled
        // unsupported. Alipay becomes checked once the modes load, which is why the test waits for
        // it to be enabled.
        ChoosePayActivity alipayOnly = choosePay(order("alipay"));
        assertTrue(AppHost.texts(alipayOnly).contains("确认支付 ¥88.50"));
        waitUntil(() -> alipayOnly.findViewById(R.id.alipay).isEnabled());
        assertTrue(alipayOnly.<RadioButton>findViewById(R.id.alipay).isChecked());
        assertFalse(alipayOnly.findViewById(R.id.wechat).isEnabled());
        assertTrue(AppHost.texts(alipayOnly).contains("微信支付(该公司暂不支持)"));

        // For an id the backend never received, a toast reports it missing, and confirming then
        // finds no mode to pay with.
        ChoosePayActivity unknown = choosePay("NO-SUCH-ORDER");
        waitUntil(() -> "订单不存在".equals(toast()));
        tap(unknown, "确认支付 ¥88.50");
        assertEquals("暂无可用支付方式", toast());
    }

    @Test
    public void wechatPayIsCheckedUntilPaid() {
        // When both "WeiXinH5" and "alipay" are offered, wechat is checked by default.
        String orderId = order("WeiXinH5", "alipay");
        ChoosePayActivity screen = choosePay(orderId);
        waitUntil(() -> AppHost.texts(screen).contains("微信支付"));
        assertTrue(screen.<RadioButton>findViewById(R.id.wechat).isChecked());
        assertTrue(AppHost.texts(screen).contains("支付宝支付"));
        tap(screen, "确认支付 ¥88.50");
        // Before com.tencent.mm is installed, confirming only toasts. Afterwards the same tap
        // starts WechatPayActivity with the H5 pay URL for this order.
        assertEquals("您还没有安装微信", toast());

        install("com.tencent.mm");
        tap(screen, "确认支付 ¥88.50");
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WechatPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.example/h5pagepay.aspx?orderid=" + orderId, pay.getStringExtra("url"));
        // The order is not in paidOrders, so the query reports a cancelled payment and the screen
        // closes.
        backFromPaying(screen);
        waitUntil(() -> "取消缴费".equals(toast()));
        assertTrue(screen.isFinishing());

        ChoosePayActivity again = choosePay(orderId);
        waitUntil(() -> AppHost.texts(again).contains("微信支付"));
        tap(again, "确认支付 ¥88.50");
        // The order is marked paid before the return, so the query after the countdown succeeds.
        backend.paidOrders.add(orderId);
        backFromPaying(again);
        waitUntil(() -> "缴费成功".equals(toast()));
        returnsPaid(again);
    }

    @Test
    public void alipayRemindsUntilPaid() {
        String orderId = order("WeiXinH5", "alipay");
        ChoosePayActivity screen = choosePay(orderId);
        waitUntil(() -> AppHost.texts(screen).contains("支付宝支付"));
        // Tapping the alipay label moves the choice away from the default wechat.
        tap(screen, "支付宝支付");
        tap(screen, "确认支付 ¥88.50");
        assertEquals("您还没有安装支付宝", toast());
        install("com.eg.android.AlipayGphone");
        tap(screen, "确认支付 ¥88.50");
        Intent alipay = shadowOf(screen).getNextStartedActivity();
        assertTrue(alipay.getDataString().startsWith("alipays://platformapi/startapp"));
        assertTrue(alipay.getDataString().endsWith(orderId));

        backFromPaying(screen);
        // With alipay, an unpaid query shows a reminder dialog instead of closing. Pressing its
        // negative button after the order is marked paid leads to the "支付成功" toast.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
        backend.paidOrders.add(orderId);
        remind.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> "支付成功".equals(toast()));
        returnsPaid(screen);
    }

    @Test
    public void wechatPayPageHandsWeixinLinkOut() {
        Intent intent = new Intent(MainApplication.APPLICATION, WechatPayActivity.class)
                .putExtra("url", backend.url() + "/dist/pay");
        WechatPayActivity page = Robolectric.buildActivity(WechatPayActivity.class, intent).setup().get();
        // Per getChildAt(0), the WebView is the first child of the content view, and it loads the
        // "url" extra.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(backend.url() + "/dist/pay", shadowOf(webView).getLastLoadedUrl());
        // A weixin: link is not loaded in the WebView. It is started as an Intent with that URI,
        // and the page finishes.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    // 页面的 checkVersion 发现新版本，点"立即更新"
    private void updateFromThePage(WebActivity web) {
        // The second round would otherwise find the first round's dialog at once, so the latest
        // dialog is cleared before waiting.
        ShadowAlertDialog.reset();
        web.jsInteration.checkVersion();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 5.8", shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    // 下载完成后去设置里允许安装未知应用
    private Intent installSettings(WebActivity web) {
        // A one-element array lets the lambda hand out the matching Intent. waitUntil repeats the
        // lambda, draining started activities until one opens the unknown-app-sources setting.
        Intent[] settings = new Intent[1];
        // 权限请求也记为启动的界面，跳过它
        waitUntil(() -> (settings[0] = shadowOf(web).getNextStartedActivity()) != null
                && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(settings[0].getAction()));
        return settings[0];
    }

    @Test
    public void pageFindsNewerVersionDownloadsAndInstallsOnce() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The finally block puts the backend back to 5.6, the version WebTest expects the app to
        // report and to find current.
        backend.setLatestVersion("5.8", new byte[200 * 1024]);
        try {
            updateFromThePage(web);
            // The first round requests storage permission with code 1006. Granting it and
            // reporting the result by hand lets the download reach the install-settings step.
            assertEquals(1006, shadowOf(web).getLastRequestedPermission().requestCode);
            shadowOf(MainApplication.APPLICATION).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            web.onRequestPermissionsResult(1006, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
            shadowOf(web).receiveResult(installSettings(web), Activity.RESULT_CANCELED, null);
            assertEquals("未授权安装应用", toast());

            updateFromThePage(web);
            shadowOf(web).receiveResult(installSettings(web), Activity.RESULT_OK, null);
            idleFor(0);
            int installers = 0;
            // Drains every started activity and counts those with the APK MIME type. Exactly one
            // install is expected, from the accepted setting.
            for (Intent next; (next = shadowOf(web).getNextStartedActivity()) != null; ) {
                installers += "application/vnd.android.package-archive".equals(next.getType()) ? 1 : 0;
            }
            assertEquals(1, installers);
        } finally {
            backend.setLatestVersion("5.6", new byte[0]);
        }
    }

    @Test
    public void shareSendsToWechatAndCloses() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        ShareDialog dialog = new ShareDialog(web);
        dialog.show();
        idleFor(0);
        // Sharing to a friend is expected to dismiss the dialog without opening another one in its
        // place.
        dialog.findViewById(R.id.share_friend).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void wechatCallbackBroadcastsAuthAnswers() {
        List<Intent> answers = new ArrayList<>();
        LocalBroadcastManager.getInstance(MainApplication.APPLICATION).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("broadcast_action_weixin_login"));
        // The last code, -5, has no message of its own, so its errStr "不支持" is expected as the
        // message.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, -5};
        for (int code : codes) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = code;
            resp.code = "c1";
            resp.errStr = "不支持";
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        // LocalBroadcastManager delivers sendBroadcast through a main-looper handler, so the
        // answers only arrive once the looper runs.
        idleFor(0);
        assertEquals(4, answers.size());
        assertEquals("c1", answers.get(0).getStringExtra("code"));
        assertEquals("微信授权成功", answers.get(0).getStringExtra("message"));
        assertEquals("取消授权", answers.get(1).getStringExtra("message"));
        assertEquals("拒绝授权", answers.get(2).getStringExtra("message"));
        assertEquals("不支持", answers.get(3).getStringExtra("message"));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A share response, not an auth one, sends no broadcast, yet the activity still finishes.
        entry.onResp(new SendMessageToWX.Resp());
        idleFor(0);
        assertEquals(4, answers.size());
        assertTrue(entry.isFinishing());
        assertNotNull(entry.getIntent());
    }
}
