package com.ralsavo.refutong.pay;

import static com.ralsavo.refutong.host.AppHost.idleFor;
import static com.ralsavo.refutong.host.AppHost.toast;
import static com.ralsavo.refutong.host.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.R;
import com.ralsavo.refutong.host.AppHost;
import com.ralsavo.refutong.model.CardsBean;
import com.ralsavo.refutong.password.PasswordActivity;
import com.ralsavo.refutong.regist.RegistActivity;
import com.ralsavo.refutong.services.E_ticketActivity;
import com.ralsavo.refutong.services.FastActivity;
import com.ralsavo.refutong.services.WebE_ticketaAPPActivity;
import com.ralsavo.refutong.stop_start.Stop_start_Activity;
import com.ralsavo.refutong.stop_start.WebStartActivity;
import com.ralsavo.refutong.stop_start.WebStopActivity;
import com.ralsavo.refutong.tools.UserInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OlderServicesTest {

    @Before
    public void setUp() {
        AppHost.connect();
        UserInfo.setString(MainApplication.APPLICATION, "phoneNum", "13800000000");
        // 选卡页存下的卡
        CardsBean.ValuesBean.NameValuePairsBean card = new CardsBean.ValuesBean.NameValuePairsBean();
        card.setAddress("中山路1号");
        UserInfo.setObject(MainApplication.APPLICATION, "card", card);
    }

    private <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idleFor(0);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    // 找回密码与旧版注册的校验顺序相同：手机号、验证码、密码、手机格式
    private void checksInOrder(Activity screen, int phone, int code, int password, int submit) {
        click(screen, submit);
        assertEquals("请填写手机号", toast());
        type(screen, phone, "1380000");
        click(screen, submit);
        assertEquals("请填写验证码", toast());
        type(screen, code, "123456");
        click(screen, submit);
        assertEquals("请填写密码", toast());
        type(screen, password, "abc123");
        click(screen, submit);
        assertEquals("手机格式不正确", toast());
    }

    private void codeCountsDown(Activity screen, int phone, int getCode) {
        type(screen, phone, "123");
        click(screen, getCode);
        assertEquals("请输入正确手机号", toast());
        type(screen, phone, "13800000000");
        click(screen, getCode);
        Button button = screen.findViewById(getCode);
        assertFalse(button.isEnabled());
        waitUntil(() -> button.getText().toString().matches("5\\d秒"));
    }

    @Test
    public void passwordScreenChecksCountsAndVerifiesCode() {
        PasswordActivity password = start(PasswordActivity.class);
        checksInOrder(password, R.id.password_phone, R.id.password_code, R.id.password_password, R.id.password_change);
        codeCountsDown(password, R.id.password_phone, R.id.password_getCode);
        click(password, R.id.password_change);
        // 验证码校验在固定主机上，请求失败
        waitUntil(() -> "验证码错误".equals(toast()));
    }

    @Test
    public void olderRegistrationChecksCountsAndRegisters() {
        RegistActivity regist = start(RegistActivity.class);
        checksInOrder(regist, R.id.regist_phone, R.id.regist_code, R.id.regist_password, R.id.regist_regist);
        codeCountsDown(regist, R.id.regist_phone, R.id.regist_getCode);
        click(regist, R.id.regist_regist);
        waitUntil(() -> "注册失败".equals(toast()));
    }

    @Test
    public void olderPaymentChoosesModeAndChecksAfterPaying() {
        Intent intent = new Intent(MainApplication.APPLICATION, ChoosePayActivity.class)
                .putExtra("OrderId", "A100").putExtra("Total", "88.50");
        ActivityController<ChoosePayActivity> controller = Robolectric.buildActivity(ChoosePayActivity.class, intent).setup();
        ChoosePayActivity pay = controller.get();
        assertEquals("¥88.50", text(pay, R.id.choose_pay_amount));
        assertEquals("中山路1号", text(pay, R.id.choose_pay_address));
        assertEquals("确认支付 ¥88.50", text(pay, R.id.choose_pay_btn));

        click(pay, R.id.choose_pay_zhifubao_view);
        ImageView alipayIcon = pay.findViewById(R.id.choose_pay_zhifubao_icon);
        assertEquals(R.mipmap.xuanzhong, shadowOf(alipayIcon.getDrawable()).getCreatedFromResId());
        click(pay, R.id.choose_pay_btn);
        assertEquals("您还没有安装支付宝", toast());
        click(pay, R.id.choose_pay_weixin_view);
        click(pay, R.id.choose_pay_btn);
        assertEquals("您还没有安装微信", toast());

        click(pay, R.id.choose_pay_yinlian_view);
        click(pay, R.id.choose_pay_btn);
        Intent unionPay = shadowOf(pay).getNextStartedActivity();
        assertEquals(YLPayActivity.class.getName(), unionPay.getComponent().getClassName());
        assertEquals("A100", unionPay.getStringExtra("orderId"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(MainApplication.APPLICATION.getPackageManager()).installPackage(wechat);
        click(pay, R.id.choose_pay_weixin_view);
        click(pay, R.id.choose_pay_btn);
        assertTrue(shadowOf(pay).getNextStartedActivity().getDataString().endsWith("orderid=A100"));
        controller.pause().resume();
        idleFor(1000);
        assertTrue(text(pay, R.id.choose_pay_payOK).matches("\\(\\d秒\\)后验证支付"));
        idleFor(4000);
        // 支付结果查询在固定主机上，失败后提醒
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
        remind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void invoiceStopStartAndPayScreens() {
        assertEquals("在线缴费", text(start(PayActivity.class), R.id.titleView));

        E_ticketActivity ticket = start(E_ticketActivity.class);
        assertEquals("发票请求系统", text(ticket, R.id.titleView));
        click(ticket, R.id.ticket_code);
        assertEquals("暂未开通", toast());
        click(ticket, R.id.ticket_app);
        assertEquals(WebE_ticketaAPPActivity.class.getName(), started(ticket));

        Stop_start_Activity stopStart = start(Stop_start_Activity.class);
        assertEquals("办理业务", text(stopStart, R.id.titleView));
        click(stopStart, R.id.stop_start_stop);
        assertEquals(WebStopActivity.class.getName(), started(stopStart));
        click(stopStart, R.id.stop_start_start);
        assertEquals(WebStartActivity.class.getName(), started(stopStart));
    }

    @Test
    public void fastInvoicePageLoadsPagesAndDials() throws Exception {
        FastActivity fast = start(FastActivity.class);
        WebView web = fast.findViewById(R.id.web_fast);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("tel=13800000000"));
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        for (String method : Arrays.asList("fangan", "fangan1", "kuaipiao")) {
            assertTrue(bridge.getClass().getMethod(method).isAnnotationPresent(JavascriptInterface.class));
        }
        bridge.getClass().getMethod("fangan1").invoke(bridge);
        idleFor(0);
        assertEquals("https://portal.example/ppthtml/pagetwo.html?tel=1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent dial = shadowOf(fast).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
