/*
 * Base list adapter that keeps the caller's list by reference and edits it directly, so changes
 * made through the adapter are seen in the caller's list. Each add, addAll, remove or clear ends
 * with notifyDataSetChanged. getView simply delegates to getConvertView, which subclasses
 * implement to build each row.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：持有调用方传入的 list 并在原 list 上增删，子类自己生成每一行
 */
public abstract class MBaseCommonAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> datas;
    private LayoutInflater inflater;

    public MBaseCommonAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(position, convertView, parent);
    }

    public abstract View getConvertView(int position, View convertView, ViewGroup parent);

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void add(T t) {
        datas.add(t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        // A null list adds nothing, but the view is still notified.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 插入到指定位置，如聊天记录向前加载
     */
    public void addAll(int index, List<T> list) {
        if (list != null) {
            // For example, index 0 puts older records ahead of the ones already shown.
            datas.addAll(index, list);
        }
        notifyDataSetChanged();
    }

    public void remove(T t) {
        // Removes only the first item equal to t.
        datas.remove(t);
        notifyDataSetChanged();
    }

    public void clear() {
        if (datas != null) {
            datas.clear();
        }
        notifyDataSetChanged();
    }
}
