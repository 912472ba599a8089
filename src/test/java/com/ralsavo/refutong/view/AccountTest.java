/*
 * Robolectric tests walk the account flows of the view package, from login to registration, splash
 * auto-login, password reset, password change and the WeChat-login broadcast, against a backend
 * from AppHost. Screens are found and filled by their visible text and hints, and next() follows
 * the screen a tap started. register always finishes a full SMS-verified sign-up for the random
 * phone, so the later tests can log in. loginWith and splashWithSaved clear earlier toasts, so
 * their waits and assertions see only the outcome of their own attempt.
 */
package com.ralsavo.refutong.view;

import static com.ralsavo.refutong.host.AppHost.idleFor;
import static com.ralsavo.refutong.host.AppHost.next;
import static com.ralsavo.refutong.host.AppHost.tap;
import static com.ralsavo.refutong.host.AppHost.toast;
import static com.ralsavo.refutong.host.AppHost.type;
import static com.ralsavo.refutong.host.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.bean.UserInfo;
import com.ralsavo.refutong.host.AppHost;
import com.ralsavo.refutong.host.Backend;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Backend backend;
    private String phone;

    @Before
    public void setUp() {
        backend = AppHost.connect();
        // The suffix spans 10000000..99999998, so the phone always has 11 digits, e.g. 13810000000
        // when nextInt returns 0.
        phone = "138" + (10000000 + new Random().nextInt(89999999));
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    // 从登录页进入注册页，收到短信验证码后完成注册
    private RegistActivity register(String password) {
        LoginActivity login = login();
        tap(login, "注册账号");
        RegistActivity regist = next(login);
        type(regist, "请输入手机号", phone);
        tap(regist, "获取验证码");
        // A countdown between 50 and 59 seconds shows the code request went out, after which the
        // backend holds the SMS code typed next.
        waitUntil(() -> AppHost.texts(regist).stream().anyMatch(text -> text.matches("5\\d秒")));
        type(regist, "请输入验证码", backend.smsCode(phone));
        type(regist, "请输入6-16位字母或数字密码", password);
        tap(regist, "注册");
        waitUntil(regist::isFinishing);
        return regist;
    }

    private Activity loginWith(String password) {
        // Without the reset, the toast left by register would satisfy the wait at once, before the
        // login request finishes.
        ShadowToast.reset();
        LoginActivity login = login();
        type(login, "请输入手机号", phone);
        type(login, "请输入密码", password);
        tap(login, "登录");
        // Either outcome ends the wait: finishing means the login succeeded, while a toast carries
        // the failure message.
        waitUntil(() -> login.isFinishing() || toast() != null);
        return login;
    }

    @Test
    public void registerThenLoginOpensWebWithToken() {
        register("abc123");
        assertEquals("注册成功,请登录", toast());

        Activity login = loginWith("abc123");
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertNotNull(web.getStringExtra("token"));
        assertEquals(phone, UserInfo.getString(login, "phoneNum"));
        assertEquals("Yes", UserInfo.getString(login, "isLogin"));
        // 密码不以明文保存，启动页仍用它自动登录
        assertNotEquals("abc123", login.getSharedPreferences("UserInfo", 0).getString("password", null));
        assertEquals(WebActivity.class, splash().getClass());
    }

    @Test
    public void registerChecksInputBeforeAnyRequest() {
        LoginActivity login = login();
        tap(login, "注册账号");
        RegistActivity regist = next(login);
        tap(regist, "获取验证码");
        assertEquals("请输入手机号", toast());
        // The number has 11 digits but is still rejected, so the check covers the prefix, not only
        // the length.
        type(regist, "请输入手机号", "12800000000");
        tap(regist, "获取验证码");
        assertEquals("手机号不合法", toast());
        type(regist, "请输入手机号", phone);
        type(regist, "请输入验证码", "123456");
        // Five characters fall below the 6–16 range; the next try fails because "_" is neither a
        // letter nor a digit.
        type(regist, "请输入6-16位字母或数字密码", "abc12");
        tap(regist, "注册");
        assertEquals("密码为6-16位字母或数字", toast());
        type(regist, "请输入6-16位字母或数字密码", "abc_123");
        tap(regist, "注册");
        assertEquals("密码为字母或数字", toast());
        // No SMS code exists, which proves every rejection happened before a request.
        assertNull(backend.smsCode(phone));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        register("abc123");
        Activity login = loginWith("abc999");
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
    }

    private Activity splashWithSaved(String password) {
        ShadowToast.reset();
        // Seeds the saved phone, password and login flag as if a user had logged in earlier, so
        // the splash attempts an automatic login.
        UserInfo.setString(MainApplication.APPLICATION, "phoneNum", phone);
        UserInfo.setString(MainApplication.APPLICATION, "password", password);
        UserInfo.setString(MainApplication.APPLICATION, "isLogin", "Yes");
        return splash();
    }

    private Activity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen must be idled three seconds before it moves on.
        idleFor(3000);
        waitUntil(splash::isFinishing);
        return next(splash);
    }

    @Test
    public void splashLogsInAgainWithSavedAccount() {
        register("abc123");
        Activity web = splashWithSaved("abc123");
        assertEquals(WebActivity.class, web.getClass());
        assertNotNull(web.getIntent().getStringExtra("token"));
    }

    @Test
    public void splashOpensLoginWhenSavedLoginFails() {
        register("abc123");
        // A saved password the backend rejects sends the user to the login screen instead of the
        // web page.
        assertEquals(LoginActivity.class, splashWithSaved("wrong1").getClass());
    }

    @Test
    public void forgetPasswordResetsIt() {
        register("abc123");
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // Checks run in the order phone, phone format, code, password, length and characters, one
        // toast per tap.
        tap(forget, "重置密码");
        assertEquals("请输入手机号", toast());
        type(forget, "请输入手机号", "1380000");
        tap(forget, "重置密码");
        assertEquals("手机号不合法", toast());
        type(forget, "请输入手机号", phone);
        tap(forget, "重置密码");
        assertEquals("请输入验证码", toast());
        tap(forget, "获取验证码");
        waitUntil(() -> backend.smsCode(phone) != null);
        type(forget, "请输入验证码", backend.smsCode(phone));
        tap(forget, "重置密码");
        assertEquals("请输入密码", toast());
        // This value has 17 characters, one more than the 16 allowed.
        type(forget, "请输入6-16位字母或数字密码", "new12345678901234");
        tap(forget, "重置密码");
        assertEquals("密码为6-16位字母或数字", toast());
        type(forget, "请输入6-16位字母或数字密码", "new-12");
        tap(forget, "重置密码");
        assertEquals("密码为字母或数字", toast());
        type(forget, "请输入6-16位字母或数字密码", "new123");
        tap(forget, "重置密码");
        waitUntil(forget::isFinishing);
        assertEquals("重置密码成功", toast());

        // Logging in with the reset password must succeed, shown by the login screen finishing.
        assertTrue(loginWith("new123").isFinishing());
    }

    @Test
    public void changePasswordChecksThenChangesIt() {
        register("abc123");
        loginWith("abc123");
        ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        // Checks run in the order old password, new equals old, length, then a mismatched
        // confirmation.
        tap(change, "确认修改");
        assertEquals("旧密码不能为空", toast());
        type(change, "请输入旧密码", "abc123");
        type(change, "请输入新密码", "abc123");
        tap(change, "确认修改");
        assertEquals("新密码与旧密码相同", toast());
        type(change, "请输入新密码", "abc");
        tap(change, "确认修改");
        assertEquals("密码为6-16位字母或数字", toast());
        type(change, "请输入新密码", "xyz789");
        type(change, "请再次输入新密码", "xyz780");
        tap(change, "确认修改");
        assertEquals("两次输入密码不一致", toast());
        type(change, "请再次输入新密码", "xyz789");
        tap(change, "确认修改");
        waitUntil(change::isFinishing);
        assertEquals("修改成功", toast());

        assertTrue(loginWith("xyz789").isFinishing());
    }

    @Test
    public void wechatLoginWithoutWechatAndItsBroadcast() {
        LoginActivity login = login();
        tap(login, "微信登录");
        assertEquals("未安装微信", toast());

        Intent answer = new Intent("broadcast_action_weixin_login");
        answer.putExtra("errCode", -2);
        answer.putExtra("message", "取消授权");
        LocalBroadcastManager.getInstance(login).sendBroadcast(answer);
        // The same cancel answer is sent twice, yet exactly one INFO log with its message is
        // expected.
        LocalBroadcastManager.getInstance(login).sendBroadcast(answer);
        idleFor(0);
        long handled = ShadowLog.getLogs().stream()
                .filter(l -> l.type == Log.INFO && "取消授权".equals(l.msg)).count();
        assertEquals(1, handled);
    }
}
