/*
 * Lists the member types fetched from the server and hands the tapped one back to the screen that
 * opened it. The list starts empty and is filled when the request succeeds. A tap returns the item
 * with RESULT_OK and closes the screen.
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
import com.jalnevio.employee.entity.MemberTypeEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customer_type)
public class CustomerTypeActivity extends BaseActivity {


    @ViewInject(R.id.lv_customer_type)
    private ListView listView;

    MBaseAdapter<MemberTypeEntity.ContentBean.MemberList> adapter;
    /**
     * Result extra key under which the picked member type is returned.
     */
    public static final String MEMBER_TYPE = "member_type";

    @Override
    protected void initData() {
        adapter = new MBaseAdapter<MemberTypeEntity.ContentBean.MemberList>(new ArrayList<MemberTypeEntity.ContentBean.MemberList>(), this, R.layout.lv__item_customer_type) {
            @Override
            public void convert(ViewHolder viewHolder, MemberTypeEntity.ContentBean.MemberList memberList) {
                viewHolder.setText(R.id.tv_type,memberList.getName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The caller reads the picked MemberList from its onActivityResult under
                // MEMBER_TYPE; nothing is returned if the user leaves without tapping.
                intent.putExtra(MEMBER_TYPE, adapter.getItem(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // Called only once, from initData, so the items appended in the callback are never added
        // twice.
        getData();

    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("顾客类型");
    }

    private void getData() {
        HttpUtils.getMemberType(new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String response) {
                MemberTypeEntity entity = JSON.parseObject(response, MemberTypeEntity.class);
                // Appends to the empty starting list rather than replacing it.
                adapter.addAll(entity.getContent().getMemberList());
            }
        });
    }
}
