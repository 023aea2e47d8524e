/*
 * Lists management-system entries (type, title, indented content) and opens a detail screen for
 * the tapped entry. The first fill comes from ManagementSystemDao.findAll(). Every onResume
 * reloads from the server, filtered by managementTypeCode, and saves the reply with
 * ManagementSystemDao.saveAll. The filter screen sets that code through onActivityResult, and the
 * reload that follows uses it.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.dao.ManagementSystemDao;
import com.jalnevio.employee.entity.ManagementSystemEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * @des 管理制度
 */
@ContentView(R.layout.activity_management_system)
public class ManagementSystemActivity extends BaseActivity {

    /**
     * Sent as the type filter on every server request. It changes only when the filter screen
     * returns RESULT_OK.
     */
    private String managementTypeCode = "";
    private ListView mListView;
    private MBaseAdapter<ManagementSystemEntity.ContentBean> mAdapter;

    @Override
    protected void initData() {
        mListView = (ListView) findViewById(R.id.lv_listview);
        mAdapter = new MBaseAdapter<ManagementSystemEntity.ContentBean>(new ArrayList<ManagementSystemEntity.ContentBean>(),
                this, R.layout.lv_item_management_system) {
            @Override
            public void convert(ViewHolder viewHolder, ManagementSystemEntity.ContentBean entity) {
                viewHolder.setText(R.id.tv_type, entity.getManagementType());
                viewHolder.setText(R.id.tv_managementTitle, entity.getManagementTitle());
                viewHolder.setText(R.id.tv_managementContent, StringUtils.getIndentString() + entity.getManagementContent());
            }
        };
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The bean goes out under "item", the same key ManagementSystemDetailsActivity
                // reads back.
                ManagementSystemEntity.ContentBean item = mAdapter.getItem(arg2);
                Intent intent = new Intent(ManagementSystemActivity.this, ManagementSystemDetailsActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);

            }
        });
        mListView.setAdapter(mAdapter);

        // Fills the list before the first server reply arrives.
        setData(ManagementSystemDao.findAll());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onActivityResult runs before onResume, returning from the filter screen reloads
        // straight away with the newly chosen type code.
        getDataFromApi();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("管理制度");
        getmToolBarHelper().setRightIv(R.drawable.icon_screen).setIvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagementSystemActivity.this, ScreenManagementSystemActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }


    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (arg1 == RESULT_OK && arg0 == 0) {
            // If the filter screen set no "managementTypeCode" extra, getStringExtra returns null,
            // and that null is what the next request sends.
            managementTypeCode = arg2.getStringExtra("managementTypeCode");
        }
    }

    private void getDataFromApi() {
        HttpUtils.getManagementSystem(managementTypeCode, new PzfwCommonCallback<String>(this) {
            @Override
            public void onStarted() {
                // Adds nothing beyond the callback's default start behaviour.
                super.onStarted();
            }

            @Override
            protected void onSuccessResult(String s) {
                // The parsed content replaces the rows and is then stored through
                // ManagementSystemDao.saveAll for the next initData.
                ManagementSystemEntity entity = JSON.parseObject(s, ManagementSystemEntity.class);
                setData(entity.getContent());
                ManagementSystemDao.saveAll(entity.getContent());
            }
        });
    }

    private void setData(List<ManagementSystemEntity.ContentBean> list) {
        // Clearing first keeps server rows from piling onto the cached ones.
        mAdapter.clear();
        mAdapter.addAll(list);
    }

}
