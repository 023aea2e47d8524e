/*
 * Shows the notice detail screen through the shared details page, changing only the toolbar title
 * and building its single row with NoticeAdapter instead of the default adapter.
 */
package com.jalnevio.employee.activity;

import android.widget.BaseAdapter;

import com.jalnevio.employee.adapter.NoticeAdapter;
import com.jalnevio.employee.entity.SharedDataEntity;

import java.util.List;

/**
 * 公告详情
 */
public class NoticeDetailsActivity extends SharedDetailsActivity {

    @Override
    protected String title() {
        return "公告详情";
    }

    @Override
    protected BaseAdapter createAdapter(List<SharedDataEntity.ContentBean> datas) {
        return new NoticeAdapter(this, datas);
    }
}
