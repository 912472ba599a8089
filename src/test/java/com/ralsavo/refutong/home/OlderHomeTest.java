/*
 * Robolectric tests for the home screen and the screens it opens, run against a test backend from
 * AppHost.connect. Each test starts with a new random phone account that has two bound cards, also
 * mirrored into UserInfo. Tests tap views, poll asynchronous results with waitUntil, and read
 * started intents, result codes, toasts and loaded URLs through shadows. Weather is shared backend
 * state, so the one test that clears it restores it in finally.
 */
package com.ralsavo.refutong.home;

import static com.ralsavo.refutong.host.AppHost.idleFor;
import static com.ralsavo.refutong.host.AppHost.tap;
import static com.ralsavo.refutong.host.AppHost.texts;
import static com.ralsavo.refutong.host.AppHost.toast;
import static com.ralsavo.refutong.host.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.R;
import com.ralsavo.refutong.addcard.AddCardActivity;
import com.ralsavo.refutong.addcard.WebChooseActivity;
import com.ralsavo.refutong.addcard.WebGroupActivity;
import com.ralsavo.refutong.addcard.WebMoreActivity;
import com.ralsavo.refutong.cards.MyCardActivity;
import com.ralsavo.refutong.event.RefreshHomeCards;
import com.ralsavo.refutong.event.RefreshMyCards;
import com.ralsavo.refutong.host.AppHost;
import com.ralsavo.refutong.host.Backend;
import com.ralsavo.refutong.model.CardsBean;
import com.ralsavo.refutong.model.Global;
import com.ralsavo.refutong.services.E_ticketActivity;
import com.ralsavo.refutong.services.FastActivity;
import com.ralsavo.refutong.services.OthersActivity;
import com.ralsavo.refutong.services.ServiceActivity;
import com.ralsavo.refutong.stop_start.Stop_start_Activity;
import com.ralsavo.refutong.tools.UserInfo;
import com.ralsavo.refutong.user.AboutUsActivity;
import com.ralsavo.refutong.user.ChooseCardActivity;
import com.ralsavo.refutong.user.UserCenterActivity;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {
    private Backend backend;
    private String phone;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.connect();
        // Global.now is static, so it is cleared here to keep tests from seeing a value left by a
        // previous test.
        Global.now = null;
        storeCards(2);
    }

    /**
     * Card numbers embed the phone to stay unique per account; phone 13612345678 with i = 2 gives
     * "C136123456782".
     */
    private String cardNum(int i) {
        return "C" + phone + i;
    }

    // 一个账户和它在服务器上绑定的卡，旧版登录时把 WarmUserInfo 数组存为 "cardsArr"
    private void storeCards(int count) throws Exception {
        // 10000000 + nextInt(89999999) ranges from 10000000 to 99999998, always 8 digits, so the
        // phone always has 11 digits.
        phone = "136" + (10000000 + new Random().nextInt(89999999));
        backend.addUser(phone, "abc123");
        UserInfo.setString(MainApplication.APPLICATION, "phoneNum", phone);
        UserInfo.setString(MainApplication.APPLICATION, "password", "abc123");
        JSONArray cards = new JSONArray();
        // With count 0 the loop is skipped and an empty array is stored, which the no-cards test
        // relies on.
        for (int i = 1; i <= count; i++) {
            backend.addHeatingCard("哈尔滨热力", cardNum(i), "中山路" + i + "号");
            backend.bindCard(phone, "哈尔滨热力", cardNum(i), "家" + i);
            cards.put(new JSONObject().put("Alias", "家" + i).put("CardNum", cardNum(i)).put("Address", "中山路" + i + "号"));
        }
        UserInfo.setObject(MainApplication.APPLICATION, "cardsArr", cards);
    }

    private HomeActivity home() {
        // The permissions are granted before the activity is built, so setup runs without
        // permission prompts.
        shadowOf(MainApplication.APPLICATION).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // starts in order. When nothing was started it returns null, and the test fails with a
        // NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private String webUrl(Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
    }

    // 页面调用 window.android 上的方法
    private void callPage(Activity screen, String method, String... args) throws Exception {
        // Finds the object registered as "android" on the page's WebView and invokes the named
        // method by reflection with all-String parameters. idleFor(0) then runs whatever that
        // method posted to the main looper.
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.web_page)).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.invoke(bridge, (Object[]) args);
        idleFor(0);
    }

    @Test
    public void homeShowsUserCardsAndWeather() {
        UserInfo.setString(MainApplication.APPLICATION, "nickName", "小王");
        HomeActivity home = home();
        // Weather arrives asynchronously; the text comes from the backend's weather values, the
        // same ones that the no-cards test restores.
        waitUntil(() -> texts(home).contains("哈尔滨 晴 -12℃"));
        assertTrue(texts(home).contains("小王"));
        assertTrue(texts(home).contains("我的卡号（2）"));
        assertTrue(texts(home).contains(cardNum(1)));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.home_my_cards)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.home_nocard).getVisibility());
        ImageView background = home.findViewById(R.id.home_backgroundImg);
        // Sunny weather must pick the R.mipmap.qing background.
        assertEquals(R.mipmap.qing, shadowOf(background.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeWithoutCardsOffersAddingOne() throws Exception {
        // This creates a new account with no cards, replacing the one from setUp, so phone changes
        // too.
        storeCards(0);
        // Null weather makes the weather fetch fail; finally puts the shared values back for later
        // tests.
        backend.setWeather(null, null, null);
        try {
            HomeActivity home = home();
            waitUntil(() -> texts(home).contains("获取天气信息失败"));
            assertEquals(View.GONE, home.findViewById(R.id.home_my_cards).getVisibility());
            tap(home, "添加热卡");
            assertEquals(AddCardActivity.class.getName(), started(home));
        } finally {
            backend.setWeather("哈尔滨", "晴", "-12");
        }
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        HomeActivity home = home();
        // Label and expected activity pairs; both the map entry and the stop/start entry go
        // through ChooseCardActivity.
        String[][] entries = {{"热服务", ServiceActivity.class.getName()}, {"热力地图", ChooseCardActivity.class.getName()},
                {"其他服务", OthersActivity.class.getName()}, {"电子发票", E_ticketActivity.class.getName()},
                {"快速开票", FastActivity.class.getName()}, {"开停热", ChooseCardActivity.class.getName()}};
        for (String[] entry : entries) {
            tap(home, entry[0]);
            // The label is used as the assertion message so that a failure names the entry.
            assertEquals(entry[0], entry[1], started(home));
        }
        // After all taps, "from" must hold the value that makes ChooseCardActivity continue to
        // Stop_start_Activity.
        assertEquals("kaitingjilu", UserInfo.getString(home, "from"));
        home.findViewById(R.id.home_avatar).performClick();
        assertEquals(UserCenterActivity.class.getName(), started(home));
    }

    @Test
    public void userCenterAndAbout() {
        UserCenterActivity user = start(UserCenterActivity.class);
        assertEquals("个人中心", ((TextView) user.findViewById(R.id.titleView)).getText().toString());
        // No nickname is stored in this test, so the placeholder text shows.
        assertEquals("您还未设置昵称", ((TextView) user.findViewById(R.id.user_nickname)).getText().toString());
        assertEquals(phone, ((TextView) user.findViewById(R.id.user_email)).getText().toString());
        String rows = String.join(",", texts(user));
        // The row texts are joined with commas, so this also checks that the three rows are
        // adjacent and in this order.
        assertTrue(rows, rows.contains("我的账单,我的发票邮寄地址,我的发票记录"));
        assertEquals(6, ((RecyclerView) user.findViewById(R.id.user_recycler)).getAdapter().getItemCount());

        AboutUsActivity about = start(AboutUsActivity.class);
        // Must equal UpdateManager's VERSION_NAME.
        assertEquals("5.6", ((TextView) about.findViewById(R.id.about_code)).getText().toString());
    }

    @Test
    public void addedCardShowsInBothLists() {
        // The home screen is created first so it is alive to pick up the card refresh after the
        // add.
        HomeActivity home = home();
        MyCardActivity cards = start(MyCardActivity.class);
        assertTrue(texts(cards).contains("家1"));
        assertTrue(texts(cards).contains("中山路2号"));
        cards.findViewById(R.id.add).performClick();
        assertEquals(AddCardActivity.class.getName(), started(cards));
        // The backend must know card 3 before it can be bound.
        backend.addHeatingCard("哈尔滨热力", cardNum(3), "中山路3号");

        AddCardActivity add = addCard();
        add.findViewById(R.id.add_addcard).performClick();
        // An empty card number is rejected with a toast after a company and group are chosen.
        assertEquals("请填写供热卡号", toast());
        ((EditText) add.findViewById(R.id.add_write)).setText(cardNum(3));
        add.findViewById(R.id.add_addcard).performClick();
        waitUntil(() -> "添加成功".equals(toast()));
        assertTrue(add.isFinishing());
        // Both lists must refresh after a successful add, the home count going from 2 to 3.
        waitUntil(() -> texts(home).contains("我的卡号（3）") && texts(cards).contains("中山路3号"));
        // The group chosen in addCard becomes the new card's alias.
        assertTrue(texts(cards).contains("父母家"));

        AddCardActivity again = addCard();
        ((EditText) again.findViewById(R.id.add_write)).setText(cardNum(3));
        again.findViewById(R.id.add_addcard).performClick();
        waitUntil(() -> "该热卡已被绑定".equals(toast()));
        // Binding the same card again is refused, and the screen stays open.
        assertFalse(again.isFinishing());
    }

    // 选公司（并取其电话）和分组
    private AddCardActivity addCard() {
        // The add screen first insists on a company; result codes 2 and 3 match what the chooser
        // and group pages set.
        AddCardActivity add = start(AddCardActivity.class);
        add.findViewById(R.id.add_addcard).performClick();
        assertEquals("请选择供热公司", toast());
        add.findViewById(R.id.add_company).performClick();
        Intent choose = shadowOf(add).getNextStartedActivity();
        assertEquals(WebChooseActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(add).receiveResult(choose, 2, new Intent().putExtra("companyName", "哈尔滨热力").putExtra("companyNum", "639"));
        assertEquals("哈尔滨热力", ((TextView) add.findViewById(R.id.add_company)).getText().toString());
        add.findViewById(R.id.add_group).performClick();
        Intent group = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(group, 3, new Intent().putExtra("groupName", "父母家"));
        assertEquals("父母家", ((TextView) add.findViewById(R.id.add_group)).getText().toString());
        return add;
    }

    @Test
    public void moreWaysGetTheCompanyPhoneAndRefreshBothLists() {
        AddCardActivity add = addCard();
        Intent[] more = new Intent[1];
        // 公司电话来自 getcompanytel
        waitUntil(() -> {
            add.findViewById(R.id.add_more).performClick();
            more[0] = shadowOf(add).getNextStartedActivity();
            return "0451-86661234".equals(more[0].getStringExtra("tel"));
        });
        assertEquals("哈尔滨热力", more[0].getStringExtra("name"));
        assertEquals("639", more[0].getStringExtra("id"));
        // The counter is registered only around receiveResult, so just the refreshes triggered by
        // result code 4 are counted. Default EventBus delivery runs on the posting thread, so the
        // count is complete when receiveResult returns.
        RefreshCounter counter = new RefreshCounter();
        EventBus.getDefault().register(counter);
        try {
            shadowOf(add).receiveResult(more[0], 4, null);
        } finally {
            EventBus.getDefault().unregister(counter);
        }
        assertEquals(2, counter.count);
        assertTrue(add.isFinishing());
    }

    public static class RefreshCounter {
        int count;

        @org.greenrobot.eventbus.Subscribe
        public void on(RefreshHomeCards event) {
            count++;
        }

        @org.greenrobot.eventbus.Subscribe
        public void on(RefreshMyCards event) {
            count++;
        }
    }

    @Test
    public void webScreensShowTheirPagesAndAnswer() throws Exception {
        ServiceActivity service = start(ServiceActivity.class);
        assertEquals("热服务", ((TextView) service.findViewById(R.id.titleView)).getText().toString());
        // The service page URL must carry the account phone as tel.
        assertTrue(webUrl(service, R.id.web_page).startsWith("https://portal.example/north/app.html?tel=" + phone));
        assertTrue(webUrl(start(OthersActivity.class), R.id.web_page).endsWith("#!/others"));

        WebChooseActivity choose = start(WebChooseActivity.class);
        // The page returns the chosen company through result 2 with its number in the "companyNum"
        // extra.
        callPage(choose, "chooseCompany", "哈尔滨热力", "639");
        assertEquals(2, shadowOf(choose).getResultCode());
        assertEquals("639", shadowOf(choose).getResultIntent().getStringExtra("companyNum"));

        WebGroupActivity group = start(WebGroupActivity.class);
        callPage(group, "chooseGroup", "父母家");
        assertEquals(3, shadowOf(group).getResultCode());
        assertEquals("父母家", shadowOf(group).getResultIntent().getStringExtra("groupName"));

        Intent moreIntent = new Intent(MainApplication.APPLICATION, WebMoreActivity.class)
                .putExtra("name", "哈尔滨热力").putExtra("id", "639").putExtra("tel", "0451");
        WebMoreActivity more = Robolectric.buildActivity(WebMoreActivity.class, moreIntent).setup().get();
        // The name, id and tel extras are carried into the page URL.
        assertTrue(webUrl(more, R.id.web_page).endsWith("&id=639&tel=0451"));
        // bindSuccess takes no arguments, sets result 4 and closes the screen.
        callPage(more, "bindSuccess");
        assertEquals(4, shadowOf(more).getResultCode());
        assertTrue(more.isFinishing());
    }

    // 存下的列表按元素的类型读回
    @Test
    public void storedListsReadBackAsTheirBeans() {
        // Both UserInfo classes must read a stored list back as the given element class, not as
        // generic maps.
        CardsBean.ValuesBean.NameValuePairsBean card = new CardsBean.ValuesBean.NameValuePairsBean();
        card.setCardNum(cardNum(1));
        UserInfo.setList(MainApplication.APPLICATION, Collections.singletonList(card), "cardList");
        assertEquals(cardNum(1), UserInfo.getList(MainApplication.APPLICATION, "cardList", CardsBean.ValuesBean.NameValuePairsBean.class).get(0).getCardNum());
        com.ralsavo.refutong.bean.UserInfo.setList(MainApplication.APPLICATION, Collections.singletonList(card), "cardList2");
        assertEquals(cardNum(1), com.ralsavo.refutong.bean.UserInfo.getList(MainApplication.APPLICATION, "cardList2", CardsBean.ValuesBean.NameValuePairsBean.class).get(0).getCardNum());
    }

    @Test
    public void chooseCardStoresThePickAndOpensStopStart() {
        // "from" is set before the activity starts, so the pick continues to Stop_start_Activity.
        UserInfo.setString(MainApplication.APPLICATION, "from", "kaitingjilu");
        ChooseCardActivity choose = start(ChooseCardActivity.class);
        ((View) AppHost.view(choose, "家2").getParent()).performClick();
        CardsBean.ValuesBean.NameValuePairsBean card = UserInfo.getObject(choose, CardsBean.ValuesBean.NameValuePairsBean.class, "card");
        assertEquals(cardNum(2), card.getCardNum());
        assertEquals(Stop_start_Activity.class.getName(), started(choose));
        assertTrue(choose.isFinishing());
    }
}
