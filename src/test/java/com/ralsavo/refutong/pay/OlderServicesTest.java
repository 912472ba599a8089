/*
 * Robolectric tests drive the older account screens, the order payment screen and the service
 * pages against a backend obtained from AppHost, asserting toasts, started intents and saved
 * UserInfo values. Small helpers type into views, click only clickable views and read the next
 * started intent. Two shared sequences cover the input-check order and the SMS countdown, and each
 * leaves valid-looking text in the fields for the test that follows. The payment tests build
 * ChoosePayActivity through a stored controller, so checkedUntilPaid can pause and resume that
 * screen and then confirm the order once the backend marks it paid.
 */
package com.ralsavo.refutong.pay;

import static com.ralsavo.refutong.host.AppHost.idleFor;
import static com.ralsavo.refutong.host.AppHost.toast;
import static com.ralsavo.refutong.host.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.R;
import com.ralsavo.refutong.cards.MyCardActivity;
import com.ralsavo.refutong.event.RefreshMyCards;
import com.ralsavo.refutong.home.HomeActivity;
import com.ralsavo.refutong.host.AppHost;
import com.ralsavo.refutong.host.Backend;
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
import com.ralsavo.refutong.utils.PasswordCipher;

import java.util.Arrays;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OlderServicesTest {

    private Backend backend;
    private String phone;
    /**
     * Set by olderPay and reused by checkedUntilPaid to pause and resume the same payment screen.
     */
    private ActivityController<ChoosePayActivity> controller;

    @Before
    public void setUp() {
        backend = AppHost.connect();
        // nextInt(89999999) gives 0..89999998, so the suffix spans 10000000..99999998 and the
        // phone is always 11 digits, e.g. 0 gives 13710000000.
        phone = "137" + (10000000 + new Random().nextInt(89999999));
        // A fixed saved phone, separate from the random one; fastInvoicePageLoadsPagesAndDials
        // expects it as tel=13800000000 in the loaded URL.
        UserInfo.setString(MainApplication.APPLICATION, "phoneNum", "13800000000");
        // 选卡页存下的卡
        CardsBean.ValuesBean.NameValuePairsBean card = new CardsBean.ValuesBean.NameValuePairsBean();
        card.setAddress("中山路1号");
        // The address matches the one the payment tests give addOrder, so the address assertion on
        // the payment screen expects the same text.
        UserInfo.setObject(MainApplication.APPLICATION, "card", card);
    }

    private <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    // 用户点不到不可点的行
    private void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Failing here means the row could not be tapped by a user, which performClick alone would
        // not reveal.
        assertTrue(view.isClickable());
        view.performClick();
        idleFor(0);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String started(Activity from) {
        // Robolectric removes the intent from the queue, so repeated calls read successive starts;
        // with no start this throws.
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

    /**
     * The short number is rejected before any request. The button text is then matched against
     * 50–59 seconds to prove the countdown started, and the backend is polled until the SMS code
     * for the random phone exists.
     */
    private void codeCountsDown(Activity screen, int phone, int getCode) {
        type(screen, phone, "123");
        click(screen, getCode);
        assertEquals("请输入正确手机号", toast());
        type(screen, phone, this.phone);
        click(screen, getCode);
        Button button = screen.findViewById(getCode);
        assertFalse(button.isEnabled());
        waitUntil(() -> button.getText().toString().matches("5\\d秒"));
        waitUntil(() -> backend.smsCode(this.phone) != null);
    }

    @Test
    public void passwordScreenVerifiesTheCodeAndChangesThePassword() {
        backend.addUser(phone, "old123");
        PasswordActivity password = start(PasswordActivity.class);
        checksInOrder(password, R.id.password_phone, R.id.password_code, R.id.password_password, R.id.password_change);
        codeCountsDown(password, R.id.password_phone, R.id.password_getCode);
        type(password, R.id.password_password, "new456");
        // Picks a code guaranteed to differ from the real one: if the backend sent 000000 then
        // 111111 is typed, otherwise 000000.
        type(password, R.id.password_code, "000000".equals(backend.smsCode(phone)) ? "111111" : "000000");
        click(password, R.id.password_change);
        waitUntil(() -> "验证码错误".equals(toast()));
        // A wrong code must leave the screen open so the user can retry.
        assertFalse(password.isFinishing());

        type(password, R.id.password_code, backend.smsCode(phone));
        click(password, R.id.password_change);
        waitUntil(() -> "修改成功".equals(toast()));
        assertTrue(password.isFinishing());
        // The stored password is encrypted, so it is decrypted to compare with the new value.
        assertEquals("new456", PasswordCipher.decrypt(UserInfo.getString(password, "password")));

        // 旧版按保存的手机号和新密码取账户
        UserInfo.setString(MainApplication.APPLICATION, "phoneNum", phone);
        UserInfo.setObject(MainApplication.APPLICATION, "cardsArr", new JSONArray());
        // userID is cleared first so the wait below can only pass after MyCardActivity fetches the
        // account again using the saved phone and the new password.
        UserInfo.setString(MainApplication.APPLICATION, "userID", "");
        start(MyCardActivity.class);
        EventBus.getDefault().post(new RefreshMyCards());
        waitUntil(() -> !UserInfo.getString(MainApplication.APPLICATION, "userID").isEmpty());
    }

    @Test
    public void olderRegistrationRegistersLogsInAndOpensHome() {
        RegistActivity regist = start(RegistActivity.class);
        // checksInOrder leaves abc123 in the password field, which is why the decrypted password
        // is later asserted as abc123.
        checksInOrder(regist, R.id.regist_phone, R.id.regist_code, R.id.regist_password, R.id.regist_regist);
        codeCountsDown(regist, R.id.regist_phone, R.id.regist_getCode);
        type(regist, R.id.regist_code, backend.smsCode(phone));
        click(regist, R.id.regist_regist);
        waitUntil(() -> "登录成功".equals(toast()));
        // 1001 is the result code the screen must report to its caller after a successful
        // registration.
        assertEquals(1001, shadowOf(regist).getResultCode());
        assertEquals(phone, UserInfo.getString(regist, "phoneNum"));
        assertEquals("abc123", PasswordCipher.decrypt(UserInfo.getString(regist, "password")));
        assertTrue(UserInfo.getString(regist, "userID").matches("\\d+"));
        Intent home = shadowOf(regist).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Location, audio and storage permissions are granted before HomeActivity is built from
        // the started intent.
        shadowOf(MainApplication.APPLICATION).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // 新账户还没有热卡
        assertEquals(View.VISIBLE, homeScreen.findViewById(R.id.home_nocard).getVisibility());

        RegistActivity twice = start(RegistActivity.class);
        type(twice, R.id.regist_phone, phone);
        // The code is arbitrary; the duplicate-phone error is expected instead of a code error.
        type(twice, R.id.regist_code, "123456");
        type(twice, R.id.regist_password, "abc123");
        click(twice, R.id.regist_regist);
        waitUntil(() -> "该手机号已注册".equals(toast()));
    }

    private ChoosePayActivity olderPay(String orderId, int row) {
        Intent intent = new Intent(MainApplication.APPLICATION, ChoosePayActivity.class)
                .putExtra("OrderId", orderId).putExtra("Total", "88.50");
        controller = Robolectric.buildActivity(ChoosePayActivity.class, intent).setup();
        ChoosePayActivity pay = controller.get();
        // 订单的支付方式查到后各行才可点
        waitUntil(() -> pay.findViewById(row).isClickable());
        return pay;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package lets the screen's installed-app check find it.
        shadowOf(MainApplication.APPLICATION.getPackageManager()).installPackage(info);
    }

    // 从支付应用回来：五秒后查询，未支付则提醒；支付后重新验证
    private void checkedUntilPaid(ChoosePayActivity pay, String orderId) {
        // Pausing and resuming imitates returning from the payment app, which starts the
        // verification countdown.
        controller.pause().resume();
        idleFor(1000);
        // After one second the button shows a single-digit countdown; the remaining four seconds
        // make five in all before the query.
        assertTrue(text(pay, R.id.choose_pay_payOK).matches("\\(\\d秒\\)后验证支付"));
        idleFor(4000);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(pay.isFinishing());
        // The order is marked paid only after the first query has raised the reminder dialog, so
        // clicking its negative button queries again and now succeeds.
        backend.paidOrders.add(orderId);
        remind.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> "支付成功".equals(toast()));
        // Result code 1 tells the caller that payment succeeded.
        assertEquals(1, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void olderPaymentOffersTheOrdersModesAndChecksWechat() {
        String orderId = "Q" + System.nanoTime();
        // The order offers all three modes, so every row becomes clickable and shows its title.
        backend.addOrder(orderId, 88.5, "中山路1号", "WeiXinH5", "alipay", "yinlian");
        ChoosePayActivity pay = olderPay(orderId, R.id.choose_pay_zhifubao_view);
        assertEquals("¥88.50", text(pay, R.id.choose_pay_amount));
        assertEquals("中山路1号", text(pay, R.id.choose_pay_address));
        assertEquals("确认支付 ¥88.50", text(pay, R.id.choose_pay_btn));
        assertEquals("微信支付", text(pay, R.id.choose_pay_weixin_title));
        assertEquals("银联支付", text(pay, R.id.choose_pay_yinlian_title));

        click(pay, R.id.choose_pay_zhifubao_view);
        ImageView alipayIcon = pay.findViewById(R.id.choose_pay_zhifubao_icon);
        // The selected row's icon is the xuanzhong image, checked through the resource id the
        // drawable was made from.
        assertEquals(R.mipmap.xuanzhong, shadowOf(alipayIcon.getDrawable()).getCreatedFromResId());
        click(pay, R.id.choose_pay_btn);
        // Without the package installed, confirming only toasts and starts nothing.
        assertEquals("您还没有安装支付宝", toast());
        click(pay, R.id.choose_pay_weixin_view);
        click(pay, R.id.choose_pay_btn);
        assertEquals("您还没有安装微信", toast());

        click(pay, R.id.choose_pay_yinlian_view);
        click(pay, R.id.choose_pay_btn);
        // The yinlian row needs no installed app; it opens YLPayActivity and passes the id under
        // orderId, not OrderId.
        Intent unionPay = shadowOf(pay).getNextStartedActivity();
        assertEquals(YLPayActivity.class.getName(), unionPay.getComponent().getClassName());
        assertEquals(orderId, unionPay.getStringExtra("orderId"));

        install("com.tencent.mm");
        click(pay, R.id.choose_pay_weixin_view);
        click(pay, R.id.choose_pay_btn);
        // This read sees the weixin start because the yinlian intent was already taken off the
        // queue above.
        assertTrue(shadowOf(pay).getNextStartedActivity().getDataString().endsWith("orderid=" + orderId));
        checkedUntilPaid(pay, orderId);
    }

    @Test
    public void olderPaymentChecksAlipay() {
        String orderId = "Q" + System.nanoTime();
        // Only alipay is offered, so the weixin row must stay unclickable.
        backend.addOrder(orderId, 88.5, "中山路1号", "alipay");
        ChoosePayActivity pay = olderPay(orderId, R.id.choose_pay_zhifubao_view);
        assertFalse(pay.findViewById(R.id.choose_pay_weixin_view).isClickable());
        install("com.eg.android.AlipayGphone");
        click(pay, R.id.choose_pay_zhifubao_view);
        click(pay, R.id.choose_pay_btn);
        // %3D is the percent-encoded "=", so the order id sits inside an encoded parameter of the
        // launch URI.
        assertTrue(shadowOf(pay).getNextStartedActivity().getDataString().endsWith("outtradeno%3D" + orderId));
        checkedUntilPaid(pay, orderId);
    }

    @Test
    public void olderPaymentChecksUnionPay() {
        String orderId = "Q" + System.nanoTime();
        backend.addOrder(orderId, 88.5, "中山路1号", "yinlian");
        ChoosePayActivity pay = olderPay(orderId, R.id.choose_pay_yinlian_view);
        click(pay, R.id.choose_pay_yinlian_view);
        click(pay, R.id.choose_pay_btn);
        ActivityController<YLPayActivity> unionPay = Robolectric.buildActivity(YLPayActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        WebView page = unionPay.get().findViewById(R.id.web_page);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("orderid=" + orderId));
        // The YLPayActivity screen is torn down first so that the payment screen alone is paused
        // and resumed afterward.
        unionPay.pause().stop().destroy();
        checkedUntilPaid(pay, orderId);
    }

    @Test
    public void invoiceStopStartAndPayScreens() {
        assertEquals("在线缴费", text(start(PayActivity.class), R.id.titleView));

        E_ticketActivity ticket = start(E_ticketActivity.class);
        assertEquals("发票请求系统", text(ticket, R.id.titleView));
        click(ticket, R.id.ticket_code);
        assertEquals("暂未开通", toast());
        click(ticket, R.id.ticket_app);
        // The ticket_app tap must start WebE_ticketaAPPActivity, checked by reading the next
        // started intent.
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
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
        // 页面里的普通链接照常打开
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://portal.example/north/app.html#!/invoiceDetail"));
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        for (String method : Arrays.asList("fangan", "fangan1", "kuaipiao")) {
            // WebView only exposes methods carrying this annotation to page script, so each bridge
            // method is checked for it.
            assertTrue(bridge.getClass().getMethod(method).isAnnotationPresent(JavascriptInterface.class));
        }
        // The method is called through reflection, as page script would call it; this is why the
        // test declares Exception.
        bridge.getClass().getMethod("fangan1").invoke(bridge);
        idleFor(0);
        assertEquals("https://portal.example/ppthtml/pagetwo.html?tel=1", shadowOf(web).getLastLoadedUrl());
        // A tel: link is intercepted and turned into a dial intent rather than loaded, and the
        // WebView stays visible.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent dial = shadowOf(fast).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
