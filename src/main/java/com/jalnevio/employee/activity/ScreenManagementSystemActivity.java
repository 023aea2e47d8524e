/*
 * A single-choice list of management system types, fetched from the server on every resume. The
 * adapter's convert registers each row's check icon in map by position. The item click handler
 * uses map to hide the previously checked icon and show the new one, and it records that item's
 * code. The toolbar "confirm" returns the recorded code as "managementTypeCode", which is null if
 * nothing was picked, and finishes the screen.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.ManagementSystemTypeEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_screen_management_system)
public class ScreenManagementSystemActivity extends BaseActivity {
    @ViewInject(R.id.lv_listview)
    private ListView mListView;
    private MBaseAdapter<ManagementSystemTypeEntity.ContentBean> mAdapter;
    /**
     * Maps a list position to that row's check icon. Entries are put in convert and read by the
     * item click handler.
     */
    private Map<Integer, ImageView> map = new HashMap<>();
    /**
     * Position of the currently checked row. It starts at 0.
     */
    private int lastIndex;
    private String managementTypeCode;

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("筛选");
        getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    protected void submitData() {
        Intent intent = new Intent();
        intent.putExtra("managementTypeCode", managementTypeCode);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void initView() {
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected code is taken from the adapter item, not from the row view.
                managementTypeCode = mAdapter.getItem(position).getCode();
                // The icon at lastIndex is hidden before the tapped row's icon is shown, so one
                // check mark is visible at a time.
                map.get(lastIndex).setVisibility(View.GONE);
                map.get(position).setVisibility(View.VISIBLE);
                lastIndex = position;
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter is created here because initView attaches it to the list right after.
        mAdapter = new MBaseAdapter<ManagementSystemTypeEntity.ContentBean>(new ArrayList<ManagementSystemTypeEntity.ContentBean>()
                , this, R.layout.lv_item_programs_system) {
            @Override
            public void convert(ViewHolder viewHolder, ManagementSystemTypeEntity.ContentBean data) {
                viewHolder.setText(R.id.tv_state, data.getManagementType());
                ImageView view = viewHolder.getView(R.id.iv_hint);
                // Visibility is derived from the stored code, so a row that is re-bound keeps its
                // check mark.
                view.setVisibility(managementTypeCode != null && managementTypeCode.equals(data.getCode()) ? View.VISIBLE : View.GONE);
                map.put(viewHolder.getPosition(), view);
            }
        };
        initView();
    }

    private void getData() {
        HttpUtils.getManagementSystemType(new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String result) {
                handleResult(result);
            }
        });
    }

    protected void handleResult(String result) {
        ManagementSystemTypeEntity bean = JSON.parseObject(result, ManagementSystemTypeEntity.class);
        // The old items are replaced rather than appended, because getData runs on every resume.
        mAdapter.clear();
        mAdapter.addAll(bean.getContent());
    }


}
