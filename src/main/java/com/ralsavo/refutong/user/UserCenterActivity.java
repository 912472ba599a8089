/*
 * User profile screen with a fixed six-entry menu list, plus the nickname, avatar and phone number
 * read from UserInfo storage. initView builds the list once. initData runs in onCreate and again
 * in onRestart, so values saved on other screens appear when the user returns.
 */
package com.ralsavo.refutong.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.adapter.UserCenterAdapter;
import com.ralsavo.refutong.base.NSActivity;
import com.ralsavo.refutong.tools.BitmapAndStringUtils;
import com.ralsavo.refutong.tools.UserInfo;
import com.ralsavo.refutong.view.CircleImageView;

import java.util.ArrayList;

public class UserCenterActivity extends NSActivity {
    private RecyclerView recyclerView;
    private UserCenterAdapter adapter;
    /**
     * Raw list of menu captions in display order, handed to UserCenterAdapter.
     */
    private ArrayList data;
    private CircleImageView avatar;
    private TextView nickName;
    private TextView e_mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void initView() {
        titleV.setText("个人中心");
        nickName = (TextView) findViewById(R.id.user_nickname);
        e_mail = (TextView) findViewById(R.id.user_email);
        avatar = (CircleImageView) findViewById(R.id.user_avatar);
        avatar.setImageResource(R.mipmap.touxiang);
        recyclerView  = (RecyclerView) findViewById(R.id.user_recycler);
        // initArray must run before the adapter is built, or data would still be null when it is
        // passed in.
        initArray();
        adapter = new UserCenterAdapter(R.layout.user_center_item,data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

    private void initData() {
        nickName = (TextView) findViewById(R.id.user_nickname);
        String name = UserInfo.getString(this,"nickName");
        // "null" is the text UserInfo.getString returns for a missing key, not a null reference.
        if (name=="null"){
            nickName.setText("您还未设置昵称");
        }else {
            nickName.setText(name);
        }
        avatar = (CircleImageView) findViewById(R.id.user_avatar);
        // Whenever stringToBitmap yields null for the stored "avatar" string, the default image is
        // shown instead.
        Bitmap bit =BitmapAndStringUtils.stringToBitmap(UserInfo.getString(this,"avatar"));
        if (bit!=null){
            avatar.setImageBitmap(bit);
        }else {
            avatar.setImageResource(R.mipmap.touxiang);
        }
        e_mail = (TextView) findViewById(R.id.user_email);
        // No fallback applies here, so with no stored phone number the view shows the text null.
        e_mail.setText(UserInfo.getString(this,"phoneNum"));
    }

    private void initArray() {
        data = new ArrayList();
        data.add("我的账单");
        data.add("我的发票邮寄地址");
        data.add("我的发票记录");
        data.add("我的维修记录");
        data.add("我的卡号");
        data.add("设置");
    }
}
