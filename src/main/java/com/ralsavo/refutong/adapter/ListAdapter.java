/*
 * Base RecyclerView adapter that holds one row layout id and a list of items. It inflates every
 * row from that layout and leaves subclasses only convert, which writes one item into one row
 * view.
 */
package com.ralsavo.refutong.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：每行用 itemLayoutId 布局，由 convert 填充
 */
abstract class ListAdapter<T> extends RecyclerView.Adapter<ListAdapter.Holder> {
    private final int itemLayoutId;
    private List<T> data;

    ListAdapter(int itemLayoutId, List<T> data) {
        this.itemLayoutId = itemLayoutId;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null; a
        // non-null list is kept by reference.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    protected abstract void convert(View itemView, T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are built.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        convert(holder.itemView, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
