/*
 * Lists the user's heating cards in a vertical RecyclerView, reading the "cardsArr" object that
 * UserInfo has stored. The add button opens AddCardActivity. The activity listens on EventBus for
 * RefreshMyCards and then reloads the account with the stored phone and decrypted password. It
 * saves the returned card array and user ID back to UserInfo, then rebuilds the list from that
 * stored copy. Registration happens in onCreate and unregistration in onDestroy.
 */
package com.ralsavo.refutong.cards;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.adapter.MyCardAdapter;
import com.ralsavo.refutong.addcard.AddCardActivity;
import com.ralsavo.refutong.base.NSActivity;
import com.ralsavo.refutong.constant.MethodConstant;
import com.ralsavo.refutong.event.RefreshMyCards;
import com.ralsavo.refutong.model.CardsBean;
import com.ralsavo.refutong.tools.RequestManager;
import com.ralsavo.refutong.tools.UserInfo;
import com.ralsavo.refutong.utils.PasswordCipher;
import com.ralsavo.refutong.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCardActivity extends NSActivity {
    private MyCardAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist, so a refresh event is only useful after initView has
        // created the adapter.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_card);
        initView();
        initData();
    }
    private void initView() {
        titleV.setText("我的卡号");
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyCardActivity.this,AddCardActivity.class);
                startActivity(intent);
            }
        });
        // initArray must run before the adapter is built because the adapter takes this list.
        initArray();
        recyclerView = (RecyclerView) findViewById(R.id.my_card);
        adapter = new MyCardAdapter(R.layout.my_card_item, list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The same offset is applied above and below every item, so two neighbouring items
                // are separated by twice the value.
                int space = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                outRect.set(0,space,0,space);
            }
        });

    }

    private void initData() {
    }

    private void initArray(){
        CardsBean array =  UserInfo.getObject(this,CardsBean.class,"cardsArr");
        list = (ArrayList) array.getValues();
    }
    /**
     * Delivered on the main thread, where the form is built. The network result then arrives
     * through the RequestManager callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(RefreshMyCards event) {
        FormBody formBody = new FormBody.Builder()
                .add("method", MethodConstant.GET_USER_ACCOUNT)
                .add("tel", UserInfo.getString(this,"phoneNum"))
                .add("password", PasswordCipher.decrypt(UserInfo.getString(this,"password")))
                .build();
        String url = "https://api.example/handler/CoreService.ashx";
        RequestManager.postRequest(url, formBody, new RequestManager.RequestBlock() {


            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyCardActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("WarmUserInfo");
                    // The JSONArray is saved under the same "cardsArr" key that initArray reads,
                    // so stored data and the list stay in one format.
                    UserInfo.setObject(MyCardActivity.this,"cardsArr",jsonArray);
                    UserInfo.setString(MyCardActivity.this,"userID",jsonObject.getString("RegUserID"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is rebuilt by reading the stored object back as CardsBean,
                            // which uses the same conversion as initArray, rather than mapping the
                            // JSONArray directly.
                            CardsBean array =  UserInfo.getObject(MyCardActivity.this,CardsBean.class,"cardsArr");
                            ArrayList<CardsBean.ValuesBean> list = (ArrayList) array.getValues();
                            adapter.setNewData(list);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("刷新失败");
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // The adapter keeps its own loading dialog, which is released here together with the
        // EventBus registration.
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.onDestory();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
