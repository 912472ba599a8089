/*
 * Home screen that shows the user's avatar, nickname, current weather, a horizontal list of cards
 * and a set of service shortcuts. onCreate builds the views, fills profile data from UserInfo and
 * checks permissions, which starts the weather fetch once they are granted. It then reloads cards
 * from the server and checks for updates. Cards go from the server response into UserInfo under
 * "cardsArr" and are read back from there both at startup and after each reload. A
 * RefreshHomeCards event posted on EventBus starts another reload while the activity is
 * registered, between onCreate and onDestroy.
 */
package com.ralsavo.refutong.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.adapter.HomeCardAdapter;
import com.ralsavo.refutong.addcard.AddCardActivity;
import com.ralsavo.refutong.constant.MethodConstant;
import android.support.v7.app.AppCompatActivity;
import com.ralsavo.refutong.event.RefreshHomeCards;
import com.ralsavo.refutong.model.CardsBean;
import com.ralsavo.refutong.model.Global;
import com.ralsavo.refutong.services.E_ticketActivity;
import com.ralsavo.refutong.services.FastActivity;
import com.ralsavo.refutong.services.OthersActivity;
import com.ralsavo.refutong.services.ServiceActivity;
import com.ralsavo.refutong.tools.BitmapAndStringUtils;
import com.ralsavo.refutong.tools.LocationCity;
import com.ralsavo.refutong.tools.RequestManager;
import com.ralsavo.refutong.tools.UserInfo;
import com.ralsavo.refutong.manager.UpdateManager;
import com.ralsavo.refutong.user.ChooseCardActivity;
import com.ralsavo.refutong.user.UserCenterActivity;
import com.ralsavo.refutong.utils.PasswordCipher;
import com.ralsavo.refutong.utils.ToastUtil;
import com.ralsavo.refutong.view.CircleImageView;
import com.ralsavo.refutong.view.NoCards;
import com.ralsavo.refutong.view.Services;

import interfaces.heweather.com.interfacesmodule.bean.Lang;
import interfaces.heweather.com.interfacesmodule.bean.Unit;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    private RecyclerView myCardView;
    private ImageView backgroundImg;             //背景图片
    private CircleImageView avatar;              //头像图片
    private TextView nickName;                   //昵称
    /**
     * Package-visible so WeatherRequestBlock can write the weather text directly.
     */
    TextView weather;                            //天气
    private TextView cardNub;                    //卡号标题

    private NoCards noCards;                    //添加卡片视图
    private Services services;                  //热服务数据
    private HomeCardAdapter homeCardAdapter;     //卡片列表适配器
    private LocationCity locationCity;          //定位信息

    private LinearLayoutManager linearLayoutManager;     //横向列表管理器
    /**
     * Set only in creatUI from the cached list; refreshCards does not update it and toggles
     * visibility directly instead.
     */
    private Boolean haveCard;                            //是否有卡
    /**
     * Last permission outcome, "yes" or "no", also saved in UserInfo under "granted".
     */
    private String granted;                   //权限


    /**
     * Used for the combined request of all four permissions in getPermission, not only location.
     */
    public static final int Location_REQUEST_CODE = 8;    //权限常量
    /**
     * Handled here only to show a toast when its result is denied or cancelled.
     */
    public static final int PERMISSIONS_REQUEST_CALL_PHONE = 9;              //拨打电话权限

    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Registered here and unregistered in onDestroy, so RefreshHomeCards events reach this
        // activity only between the two.
        EventBus.getDefault().register(this);

        // Must run before getPermission, because getWeather writes to the weather and
        // backgroundImg views that creatUI looks up; without it those fields would still be null.
        creatUI();              //搭建页面
        initData();             //初始化信息

        getPermission();        //获取权限

        // Starts a server reload even though creatUI already drew the cached cards, so the list
        // first shows the cache and is replaced when the response arrives.
        refreshCards();         //获取最新热卡信息

        //检查更新
        UpdateManager updateManager = new UpdateManager(this, false);
        updateManager.checkUpdate();
    }

    //获取权限和天气信息
    private void getPermission() {
        // Below Android 6.0 permissions are granted at install time, so weather is fetched
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All four must already be granted; if any one is missing, the whole set is requested
            // again.
            if ( ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED  &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                               == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                              == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                              == PackageManager.PERMISSION_GRANTED){

                granted = "yes";
                UserInfo.setString(this,"granted",granted);
                getWeather();

            } else {

                granted = "no";
                UserInfo.setString(this,"granted",granted);

                // The answer arrives in onRequestPermissionsResult with Location_REQUEST_CODE, and
                // weather is not fetched until then.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                    Manifest.permission.RECORD_AUDIO,
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                    Location_REQUEST_CODE);
            }

        } else {
            getWeather();
        }
    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 当请求代码是我们要验证的代码时。
        if (requestCode == Location_REQUEST_CODE) {
            // 如果请求被取消，结果阵列则为空。
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                // The first result only selects this branch; the loop then requires every result.
                // For example, results [granted, denied, granted, granted] store "no" but still
                // fetch weather, since the fetch depends only on the first permission.
                granted = "yes";
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) granted = "no";
                }
                UserInfo.setString(this,"granted",granted);

                getWeather();

            } else {
                // 用户拒绝权限请求
                granted = "no";
                // An empty grantResults array, which means the request was cancelled, also lands
                // here, and no weather is fetched.
                UserInfo.setString(this,"granted",granted);
                Toast.makeText(HomeActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CALL_PHONE
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(HomeActivity.this, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Re-reads avatar and nickname from UserInfo each time the activity comes back to the
        // foreground, so changes saved by other screens show up.
        initData();
    }

    //初始化数据
    private void initData(){

        //头像
        avatar = findViewById(R.id.home_avatar);
        // The avatar is stored as an encoded string; a null bitmap means no usable avatar was
        // saved, and the default image is shown instead.
        Bitmap bit = BitmapAndStringUtils.stringToBitmap(UserInfo.getString(this,"avatar"));
        //判断是否有头像
        if(bit != null){
            avatar.setImageBitmap(bit);
        }else {
            avatar.setImageResource(R.mipmap.touxiang);
        }

        //昵称
        nickName = findViewById(R.id.home_nickname);
        String name =  UserInfo.getString(this, "nickName");
        // The literal string "null", not a Java null, is treated as an unset nickname.
        if("null".equals(name)){
            nickName.setText("您还未设置昵称");
        }else {
            nickName.setText(name);
        }

    }

    private void setWeather(){
        // Reads Global.now, so it must be set first. The label holds the parent city, condition
        // text and temperature in Celsius, separated by spaces.
        setBackgroundImg(Global.now.getNow().getCond_txt());
        weather.setText(Global.now.getBasic().getParent_city() + " "
                + Global.now.getNow().getCond_txt() + " "
                + Global.now.getNow().getTmp() + "℃");
    }

    private void getWeather()
    {
        // Global.now keeps the first successful result for the process, so later calls reuse it
        // without a network request.
        if (Global.now != null) {
            setWeather();
        } else {
            weather.setText("正在获取天气信息");
            // Asks the weather SDK for current conditions in simplified Chinese and metric units.
            HeWeather.getWeatherNow(this, Lang.CHINESE_SIMPLIFIED, Unit.METRIC, new HeWeather.OnResultWeatherNowBeanListener() {
                @Override
                public void onError(Throwable throwable) {
                    // 在此处理网络请求失败的业务
                    Log.i("HomeActivity", "获取天气失败");
                    weather.setText("获取天气信息失败");
                }

                @Override
                public void onSuccess(List<Now>dataObject) {
                    //当返回结果为成功时，解析数据
                    if(dataObject.size() > 0){
                        // Only the first entry is used; an empty list leaves the loading text in
                        // place.
                        Now now = dataObject.get(0);
                        Global.now = now;
                        setWeather();
                    }
                }
            });
        }
    }

    //天气图片
    final void setBackgroundImg(String weather) {
        // Branches are tried in order and the first keyword found wins, so snow is checked before
        // rain: a condition naming both rain and snow contains the snow character and gets the
        // snow image. Text that matches nothing falls back to the sunny image.
        if (weather.contains("晴")) {
            backgroundImg.setImageResource(R.mipmap.qing);
        } else if (weather.contains("雪") || weather.contains("小雪") || weather.contains("中雪") || weather.contains("大雪") || weather.contains("雨夹雪")) {
            backgroundImg.setImageResource(R.mipmap.xue);
        } else if (weather.contains("雨") || weather.contains("小雨") || weather.contains("中雨") || weather.contains("大雨") || weather.contains("雷阵雨")) {
            backgroundImg.setImageResource(R.mipmap.yu);
        } else if (weather.contains("风")) {
            backgroundImg.setImageResource(R.mipmap.feng);
        } else if (weather.contains("阴") || weather.contains("云") || weather.contains("多云") || weather.contains("晴转多云")) {
            backgroundImg.setImageResource(R.mipmap.yin);
        } else {
            backgroundImg.setImageResource(R.mipmap.qing);
        }
    }

    @SuppressLint("SetTextI18n")
    private void creatUI()
    {
        //背景图片
        backgroundImg = findViewById(R.id.home_backgroundImg);
        // Default background until a weather condition is available.
        backgroundImg.setImageResource(R.mipmap.qing);


        //头像
        avatar = findViewById(R.id.home_avatar);
        avatar.setImageResource(R.mipmap.touxiang);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, UserCenterActivity.class);
                startActivity(intent);
            }
        });

        //天气
        weather = findViewById(R.id.home_weather);

        //卡号标题
        cardNub = findViewById(R.id.home_card_num);
        //我的热卡列表
        myCardView = findViewById(R.id.home_my_cards);
        // Reads the list cached by an earlier refreshCards; cardsBean and its values are used
        // without null checks, so both must be present here.
        CardsBean cardsBean = UserInfo.getObject(this, CardsBean.class, "cardsArr");
        ArrayList<CardsBean.ValuesBean>cardsArray = (ArrayList<CardsBean.ValuesBean>)cardsBean.getValues();
        // An empty list leaves the count title at its layout default and hides the card list
        // further down.
        if (cardsArray.size() == 0){
            haveCard = false;
        }else {
            haveCard = true;
            cardNub.setText("我的卡号（" + String.valueOf(cardsArray.size()) + "）");

        }
        // The adapter keeps this list until refreshCards replaces it through setNewData.
        homeCardAdapter = new HomeCardAdapter(R.layout.home_cards_item,cardsArray);
        myCardView.setAdapter(homeCardAdapter);
        //横向列表管理器
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myCardView.setLayoutManager(linearLayoutManager);
        //设置item间距
        myCardView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The same offset is applied on the left and right, so adjacent cards sit two
                // offsets apart while the first and last cards keep one offset from the edges.
                int sp =getResources().getDimensionPixelOffset(R.dimen.dp_18);
                outRect.set(sp,0,sp,0);
            }
        });



        //无卡视图
        noCards = findViewById(R.id.home_nocard);
        noCards.setNoCardsBlock(new NoCards.NoCardsBlock() {
            @Override
            public void addCards() {

                Intent intent = new Intent(HomeActivity.this, AddCardActivity.class);
                startActivity(intent);
            }
        });

        //根据情况判断卡列表、无卡视图是否显示
        if (haveCard == false) {
            // Exactly one of the card list and the empty-card view stays visible; refreshCards
            // later switches the same pair.
            myCardView.setVisibility(View.GONE);
        }else {
            noCards.setVisibility(View.GONE);
        }


        //热服务
        services =findViewById(R.id.home_services);

        // Each shortcut opens its own screen. toMap and toPay both open ChooseCardActivity and
        // tell it which flow to continue through a different "from" value, which is written to
        // UserInfo before startActivity.
        services.setServicesBlock(new Services.ServicesBlock() {
            @Override
            public void toService() {
                Intent intent = new Intent(HomeActivity.this, ServiceActivity.class);
                startActivity(intent);
            }

            @Override
            public void toMap() {
                UserInfo.setString(HomeActivity.this ,"from", "ditu");
                Intent intent = new Intent(HomeActivity.this, ChooseCardActivity.class);
                startActivity(intent);
            }

            @Override
            public void toOthers() {
                Intent intent = new Intent(HomeActivity.this, OthersActivity.class);
                startActivity(intent);
            }

            @Override
            public void toTicket() {
                Intent intent = new Intent(HomeActivity.this, E_ticketActivity.class);
                startActivity(intent);
            }

            @Override
            public void toFast() {
                Intent intent = new Intent(HomeActivity.this, FastActivity.class);
                startActivity(intent);
            }

            @Override
            public void toPay() {
                UserInfo.setString(HomeActivity.this ,"from", "kaitingjilu");
                Intent intent = new Intent(HomeActivity.this, ChooseCardActivity.class);
                startActivity(intent);
            }
        });


    }

    //最新热卡信息
    private void refreshCards()
    {
        // Form sent to the account endpoint: the method name, the phone number and the stored
        // password after PasswordCipher decrypts it, all read from UserInfo.
        FormBody requestBody = new FormBody.Builder()
                .add("method", MethodConstant.GET_USER_ACCOUNT)
                .add("tel", UserInfo.getString(this, "phoneNum"))
                .add("password", PasswordCipher.decrypt(UserInfo.getString(this, "password")))
                .build();

        String requestURL = "https://api.example/handler/NorthsoftCoreService.ashx";
        // These callbacks may run off the main thread, so each view change is posted with
        // runOnUiThread.
        RequestManager.postRequest(requestURL, requestBody, new RequestManager.RequestBlock()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(HomeActivity.this, "数据获取失败", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // The body can be read only once, so it is kept as a string before parsing.
                String result = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "WarmUserInfo" array or "RegUserID" throws JSONException into the
                    // catch below. If only "RegUserID" is missing, the cards are already saved but
                    // the screen is not updated.
                    JSONArray jsonArray = jsonObject.getJSONArray("WarmUserInfo");

                    UserInfo.setObject(HomeActivity.this,"cardsArr",jsonArray);

                    UserInfo.setString(HomeActivity.this,"userID",jsonObject.getString("RegUserID"));

                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the saved array back through UserInfo as a CardsBean, the same
                            // way creatUI does, so both see the same data.
                            CardsBean cardsBean = UserInfo.getObject(HomeActivity.this, CardsBean.class, "cardsArr");
                            ArrayList<CardsBean.ValuesBean>cardsArray = (ArrayList<CardsBean.ValuesBean>)cardsBean.getValues();
                            // Mirrors creatUI's visibility rule; the count title changes only when
                            // cards exist.
                            if (cardsArray.size() == 0) {
                                myCardView.setVisibility(View.GONE);
                                noCards.setVisibility(View.VISIBLE);
                            }else {
                                myCardView.setVisibility(View.VISIBLE);
                                homeCardAdapter.setNewData(cardsArray);

                                noCards.setVisibility(View.GONE);
                                cardNub.setText("我的卡号（" + String.valueOf(cardsArray.size()) + "）");
                            }
                        }
                    });
                    } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("数据获取失败", Gravity.CENTER);
                }
            }
        });
    }


    //跟新卡列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(RefreshHomeCards event){
        // Runs on the main thread because of ThreadMode.MAIN. Each posted event sends one more
        // network request, so several events in a row each cause a reload.
        refreshCards();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before destruction; otherwise EventBus keeps a reference to the finished
        // activity and still delivers events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
