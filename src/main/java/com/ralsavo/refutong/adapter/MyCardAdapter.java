/*
 * Shows cards with the same rows as HomeCardAdapter, adding only a public loadingDialog field.
 */
package com.ralsavo.refutong.adapter;

import com.ralsavo.refutong.model.CardsBean;
import com.ralsavo.refutong.tools.LoadingDialog;

import java.util.List;

/**
 * 我的卡号列表，行与首页热卡相同
 */
public class MyCardAdapter extends HomeCardAdapter {
    public LoadingDialog loadingDialog;

    public MyCardAdapter(int itemLayoutId, List<CardsBean.ValuesBean> data) {
        super(itemLayoutId, data);
    }
}
