/*
 * Rows are backed by a list the adapter owns, and its size is the row count. For each position the
 * view-type provider picks a type, onCreateViewHolder inflates that type's layout by data binding
 * into a ViewHolder, and onBindViewHolder hands the holder and position to the bind listener,
 * which fetches its item through getData(). The provider and listener are called without null
 * checks, so both must be set before any row is laid out; the setters and bindTo return the
 * adapter so the calls can be chained.
 */
package com.jalrotro.library.rvlib;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: the provider picks each row's layout, whose binding is
 * handed to the bind listener with the row's position.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder<Integer>> {
    /**
     * getData hands out this same list, so changes made through it reach the screen only with the
     * next notify call.
     */
    private final List<T> data = new ArrayList<>();
    private ItemViewTypeProvider<Integer> itemViewTypeProvider;
    private OnBindViewListener<Integer> onBindViewListener;

    public interface ItemViewTypeProvider<K> {
        int getItemViewType(int position);

        int getLayoutId(int viewType);
    }

    public interface OnBindViewListener<K> {
        void onBind(ViewHolder<K> holder, K position);
    }

    public CommonAdapter<T> setItemViewTypeProvider(ItemViewTypeProvider<Integer> itemViewTypeProvider) {
        this.itemViewTypeProvider = itemViewTypeProvider;
        return this;
    }

    public CommonAdapter<T> setOnBindViewListener(OnBindViewListener<Integer> onBindViewListener) {
        this.onBindViewListener = onBindViewListener;
        return this;
    }

    /**
     * Always installs a vertical LinearLayoutManager, replacing any manager the view had.
     */
    public CommonAdapter<T> bindTo(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
        return this;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Appends and never replaces: two calls with 3 items each leave 6 rows, and the full refresh
     * rebinds every visible row.
     */
    public void addData(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewTypeProvider.getItemViewType(position);
    }

    @Override
    public ViewHolder<Integer> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder<>(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                itemViewTypeProvider.getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder<Integer> holder, int position) {
        onBindViewListener.onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
