/*
 * Adapter for lists with a single row layout: getConvertView gets a recycled or newly inflated
 * ViewHolder for layoutId through ViewHolder.get, lets the subclass fill it in convert with that
 * row's item, and returns its view.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

/**
 * 单一行布局的列表适配器：子类只需在 convert 中把数据填到 ViewHolder
 */
public abstract class MBaseAdapter<T> extends MBaseCommonAdapter<T> {
    private int layoutId;

    public MBaseAdapter(List<T> datas, Context context, int layoutId) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(getContext(), convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, T t);
}
