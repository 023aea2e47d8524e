/*
 * Lets the user pick one work-handle result from a list and hands it back to the caller. initData
 * builds an adapter over an empty list, wires item clicks, then calls getData to fill the adapter
 * from the locally stored configuration JSON. A tap puts the chosen ContentBean under
 * CHOOSE_HANDLE_RESULT, sets RESULT_OK and closes the screen, so a caller that started it for a
 * result receives the choice.
 */
package com.jalnevio.employee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.ConfigurationDataEntity;
import com.jalnevio.employee.entity.HandleResultEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 处理结果
 *
 */
@ContentView(R.layout.activity_handl_result)
public class HandleResultActivity extends BaseActivity {
    /**
     * Extra key under which the chosen item is returned; the caller must read the result with the
     * same key.
     */
    public static final String CHOOSE_HANDLE_RESULT = "handleResult";
    @ViewInject(R.id.lv_listview)
    private ListView listView;

    private MBaseAdapter<HandleResultEntity.ContentBean> mAdapter;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The adapter starts empty and rows are added later by getData; each row shows only the
        // item's name.
        mAdapter = new MBaseAdapter<HandleResultEntity.ContentBean>(new ArrayList<HandleResultEntity.ContentBean>(), this, R.layout.lv_work_handle_result_item) {
            @Override
            public void convert(ViewHolder viewHolder, HandleResultEntity.ContentBean contentBean) {
                viewHolder.setText(R.id.tv_1, contentBean.getName());
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // choose list item
                HandleResultEntity.ContentBean item = mAdapter.getItem(position);
                // The clicked item goes into the result intent as an extra, so ContentBean has to
                // be Serializable or Parcelable for putExtra to accept it.
                Intent intent = new Intent();
                intent.putExtra(CHOOSE_HANDLE_RESULT, item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Called only after the adapter is created and attached, because getData adds to mAdapter.
        getData();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("筛选");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {
        // Parses the stored handle-result JSON from Constants. When parsing yields null, the list
        // simply stays empty.
        ConfigurationDataEntity.ContentBean.WorkHandleResultBean bean = JSON.parseObject(Constants.getHandleResult(this)
                , ConfigurationDataEntity.ContentBean.WorkHandleResultBean.class);
        if (bean != null) {
            mAdapter.addAll(bean.workResult);
        }
    }
}
