/*
 * List of plain strings, one per row: convert puts each string into the row's user_center_text
 * view.
 */
package com.ralsavo.refutong.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralsavo.refutong.R;

import java.util.List;

/**
 * 个人中心列表
 */
public class UserCenterAdapter extends ListAdapter<String> {

    public UserCenterAdapter(int itemLayoutId, List<String> data) {
        super(itemLayoutId, data);
    }

    @Override
    protected void convert(View itemView, String item) {
        ((TextView) itemView.findViewById(R.id.user_center_text)).setText(item);
    }
}
