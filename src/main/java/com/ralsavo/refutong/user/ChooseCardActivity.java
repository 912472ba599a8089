/*
 * Lists the cards stored under "cardsArr". Tapping a card saves its name/value pairs as "card" and
 * finishes the activity; it first opens Stop_start_Activity only when "from" is "kaitingjilu".
 */
package com.ralsavo.refutong.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.adapter.HomeCardAdapter;
import com.ralsavo.refutong.base.NSActivity;
import com.ralsavo.refutong.model.CardsBean;
import com.ralsavo.refutong.stop_start.Stop_start_Activity;
import com.ralsavo.refutong.tools.UserInfo;

/**
 * 选择热卡：选中的卡存为 "card"
 */
public class ChooseCardActivity extends NSActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        titleV.setText("选择热卡");
        CardsBean cardsBean = UserInfo.getObject(this, CardsBean.class, "cardsArr");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nothing stored under "cardsArr", the adapter gets null instead of a list.
        recyclerView.setAdapter(new HomeCardAdapter(R.layout.home_cards_item, cardsBean == null ? null : cardsBean.getValues()) {
            @Override
            protected void convert(View itemView, CardsBean.ValuesBean item) {
                super.convert(itemView, item);
                // The listener is set on every bind and captures that row's item, so a recycled
                // row picks the card it currently shows.
                itemView.setOnClickListener(v -> choose(item));
            }
        });
    }

    private void choose(CardsBean.ValuesBean item) {
        UserInfo.setObject(this, "card", item.getNameValuePairs());
        //开停记录：选卡后进入办理业务
        if ("kaitingjilu".equals(UserInfo.getString(this, "from"))) {
            startActivity(new Intent(this, Stop_start_Activity.class));
        }
        finish();
    }
}
