package com.ralsavo.refutong.view;

import static com.ralsavo.refutong.host.AppHost.idleFor;
import static com.ralsavo.refutong.host.AppHost.tap;
import static com.ralsavo.refutong.host.AppHost.toast;
import static com.ralsavo.refutong.host.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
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

import com.google.gson.Gson;
import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.R;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.QueryOrder;
import com.ralsavo.refutong.bean.QueryWxOrderBean;
import com.ralsavo.refutong.host.AppHost;
import com.ralsavo.refutong.host.Backend;
import com.ralsavo.refutong.net.Resource;
import com.ralsavo.refutong.viewmodel.ChoosePayViewModel;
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
    private ActivityController<ChoosePayActivity> controller;

    @Before
    public void setUp() {
        backend = AppHost.connect();
    }

    private ChoosePayActivity choosePay() {
        Intent intent = new Intent(MainApplication.APPLICATION, ChoosePayActivity.class)
                .putExtra("OrderId", "A100").putExtra("Total", "88.50");
        controller = Robolectric.buildActivity(ChoosePayActivity.class, intent).setup();
        return controller.get();
    }

    private ChoosePayViewModel model(ChoosePayActivity screen) {
        return ViewModelProviders.of(screen).get(ChoosePayViewModel.class);
    }

    private void offer(ChoosePayActivity screen, String... modes) {
        model(screen).getQueryOrderResult().setValue(new Gson().fromJson(
                "{\"PayModeList\":" + new Gson().toJson(modeList(modes)) + "}", QueryOrder.class));
        idleFor(0);
    }

    private List<Object> modeList(String... modes) {
        List<Object> list = new ArrayList<>();
        for (String mode : modes) {
            list.add(java.util.Collections.singletonMap("Name", mode));
        }
        return list;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(MainApplication.APPLICATION.getPackageManager()).installPackage(info);
    }

    private void wechatState(ChoosePayActivity screen, String state) {
        BaseResult<QueryWxOrderBean> result = new Gson().fromJson(
                "{\"result\":0,\"errmsg\":\"ok\",\"data\":{\"trade_state\":\"" + state + "\"}}",
                new com.google.gson.reflect.TypeToken<BaseResult<QueryWxOrderBean>>() {}.getType());
        model(screen).getCheckWechatResult().setValue(Resource.success(result));
        idleFor(0);
    }

    @Test
    public void showsTotalAndOffersTheOrdersModes() {
        ChoosePayActivity screen = choosePay();
        assertTrue(AppHost.texts(screen).contains("确认支付 ¥88.50"));
        // 订单查询地址是固定主机，这里请求失败
        waitUntil(() -> toast() != null);

        tap(screen, "确认支付 ¥88.50");
        assertEquals("暂无可用支付方式", toast());

        offer(screen, "WeiXinH5", "alipay");
        assertTrue(screen.findViewById(R.id.wechat).isEnabled());
        assertTrue(screen.<android.widget.RadioButton>findViewById(R.id.wechat).isChecked());
        assertTrue(screen.findViewById(R.id.alipay).isEnabled());
        assertTrue(AppHost.texts(screen).contains("支付宝支付"));
    }

    @Test
    public void wechatPayNeedsWechatThenChecksTheResult() {
        ChoosePayActivity screen = choosePay();
        offer(screen, "WeiXinH5");
        tap(screen, "确认支付 ¥88.50");
        assertEquals("您还没有安装微信", toast());

        install("com.tencent.mm");
        tap(screen, "确认支付 ¥88.50");
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WechatPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.example/h5pagepay.aspx?orderid=A100", pay.getStringExtra("url"));

        // 从微信回来
        controller.pause().resume();
        idleFor(1000);
        assertTrue(AppHost.texts(screen).contains("4验证支付"));
        idleFor(5000);
        wechatState(screen, "USERPAYING");
        AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(remind.isShowing());
        remind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wechatSuccessAndNotPaidCloseTheScreen() {
        ChoosePayActivity paid = choosePay();
        wechatState(paid, "SUCCESS");
        assertEquals("缴费成功", toast());
        assertEquals(1, shadowOf(paid).getResultCode());
        assertTrue(paid.isFinishing());

        ChoosePayActivity cancelled = choosePay();
        wechatState(cancelled, "NOTPAY");
        assertEquals("取消缴费", toast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void alipayOpensAlipayAndTradeSuccessPays() {
        ChoosePayActivity screen = choosePay();
        offer(screen, "alipay");
        tap(screen, "确认支付 ¥88.50");
        assertEquals("您还没有安装支付宝", toast());
        install("com.eg.android.AlipayGphone");
        tap(screen, "确认支付 ¥88.50");
        Intent alipay = shadowOf(screen).getNextStartedActivity();
        assertTrue(alipay.getDataString().startsWith("alipays://platformapi/startapp"));
        assertTrue(alipay.getDataString().endsWith("A100"));

        BaseResult result = new Gson().fromJson("{\"result\":0,\"errmsg\":\"ok\",\"trade_status\":\"TRADE_SUCCESS\"}", BaseResult.class);
        model(screen).getCheckAlipayResult().setValue(Resource.success(result));
        idleFor(0);
        assertEquals("支付成功", toast());
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test
    public void wechatPayPageHandsWeixinLinkOut() {
        Intent intent = new Intent(MainApplication.APPLICATION, WechatPayActivity.class)
                .putExtra("url", backend.url() + "/dist/pay");
        WechatPayActivity page = Robolectric.buildActivity(WechatPayActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(backend.url() + "/dist/pay", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void newerVersionDownloadsAndAsksToInstall() {
        backend.setLatestVersion("5.7", new byte[200 * 1024]);
        try {
            WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleFor(0);
            assertEquals(1006, shadowOf(web).getLastRequestedPermission().requestCode);

            shadowOf(MainApplication.APPLICATION).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            web.onRequestPermissionsResult(1006, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
            Intent[] settings = new Intent[1];
            // 权限请求也记为启动的界面，跳过它
            waitUntil(() -> (settings[0] = shadowOf(web).getNextStartedActivity()) != null
                    && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(settings[0].getAction()));
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings[0].getAction());

            shadowOf(web).receiveResult(settings[0], Activity.RESULT_OK, null);
            idleFor(0);
            Intent install = shadowOf(web).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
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
        idleFor(0);
        assertEquals(4, answers.size());
        assertEquals("c1", answers.get(0).getStringExtra("code"));
        assertEquals("微信授权成功", answers.get(0).getStringExtra("message"));
        assertEquals("取消授权", answers.get(1).getStringExtra("message"));
        assertEquals("拒绝授权", answers.get(2).getStringExtra("message"));
        assertEquals("不支持", answers.get(3).getStringExtra("message"));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(new SendMessageToWX.Resp());
        idleFor(0);
        assertEquals(4, answers.size());
        assertTrue(entry.isFinishing());
        assertNotNull(entry.getIntent());
    }
}
