/*
 * Shows the log detail screen through the shared details page, changing only the toolbar title and
 * building its single row with LogAdapter instead of the default adapter.
 */
package com.jalnevio.employee.activity;

import android.widget.BaseAdapter;

import com.jalnevio.employee.adapter.LogAdapter;
import com.jalnevio.employee.entity.SharedDataEntity;

import java.util.List;

/**
 * 日志详情
 */
public class LogDetailsActivity extends SharedDetailsActivity {

    @Override
    protected String title() {
        return "日志详情";
    }

    @Override
    protected BaseAdapter createAdapter(List<SharedDataEntity.ContentBean> datas) {
        return new LogAdapter(this, datas);
    }
}
