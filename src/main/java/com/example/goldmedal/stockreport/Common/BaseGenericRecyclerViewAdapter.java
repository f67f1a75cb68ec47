package com.example.goldmedal.stockreport.Common;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items of one type. The list is kept by reference, so
 * changes to it show after a notify call. Subclasses choose the view type, create the holder and
 * bind each item.
 */
public abstract class BaseGenericRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> listItems;

    public BaseGenericRecyclerViewAdapter(List<T> listItems) {
        this.listItems = listItems;
    }

    public abstract int getViewType(int position);

    public abstract RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindData(RecyclerView.ViewHolder holder, T objData);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return setViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindData(holder, listItems.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
