/*
 * Fills each row of a card list: convert takes the item's name/value pairs and writes its alias,
 * card number and address into three text views of the row layout.
 */
package com.ralsavo.refutong.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.model.CardsBean;

import java.util.List;

/**
 * 首页热卡列表
 */
public class HomeCardAdapter extends ListAdapter<CardsBean.ValuesBean> {

    public HomeCardAdapter(int itemLayoutId, List<CardsBean.ValuesBean> data) {
        super(itemLayoutId, data);
    }

    @Override
    protected void convert(View itemView, CardsBean.ValuesBean item) {
        // convert dereferences this object at once, so every item must carry non-null name/value
        // pairs.
        CardsBean.ValuesBean.NameValuePairsBean card = item.getNameValuePairs();
        ((TextView) itemView.findViewById(R.id.card_alias)).setText(card.getAlias());
        ((TextView) itemView.findViewById(R.id.card_num)).setText(card.getCardNum());
        ((TextView) itemView.findViewById(R.id.card_address)).setText(card.getAddress());
    }
}
