/*
 * Inflates a list row once and stores itself as the row view's tag, so get() can find it again
 * when the adapter passes that view back for reuse. getView caches child lookups by id in a
 * SparseArray that lives as long as the row.
 */
package com.jalnevio.employee.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 列表通用ViewHolder：随行布局一起复用，缓存已查找过的子View
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get() casts this tag back, so any convertView passed to get() must come from this class
        // with the same layoutId.
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建布局，否则取出它上面的 ViewHolder 并更新位置
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Only the position is updated on reuse; the cached child views stay valid because the
        // row's layout is unchanged.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // findViewById runs only on a cache miss. A null result is stored but reads back as
            // missing, so the search repeats next time.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: the type expected at the call site must match the real view, or a
        // ClassCastException occurs at the assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setImageResources(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
    }

    /**
     * 加载网络图片或本地图片路径
     */
    public void setImageUri(int viewId, String uri) {
        ImageView view = getView(viewId);
        // Glide.with(mContext) ties the load to that context's lifecycle.
        Glide.with(mContext).load(uri).into(view);
    }
}
