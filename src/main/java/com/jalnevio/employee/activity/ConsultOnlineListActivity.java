package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.ConsultOnLineEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_consult_online_list)
public class ConsultOnlineListActivity extends BaseActivity {


    @ViewInject(R.id.list_view)
    private ListView listView;

    private MBaseAdapter<ConsultOnLineEntity.ContentBean> adapter;

    @Override
    protected void initData() {
        initAdapter();
        HttpUtils.getConsulationNoRead(new PzfwCommonCallback<String>(this) {

            @Override
            protected void onSuccessResult(String o) {
                ConsultOnLineEntity entity = JSON.parseObject(o, ConsultOnLineEntity.class);
                adapter.addAll(entity.getContent());
            }
        });
    }

    private void initAdapter() {
        this.adapter = new MBaseAdapter<ConsultOnLineEntity.ContentBean>(new ArrayList<ConsultOnLineEntity.ContentBean>(), this, R.layout.lv_item_consultonline_list) {
            @Override
            public void convert(ViewHolder viewHolder, ConsultOnLineEntity.ContentBean bean) {
                viewHolder.setText(R.id.tv_member_name, bean.getMemberName());
                String num = bean.getNumber();
                if (TextUtils.isEmpty(num)) {
                    viewHolder.getView(R.id.tv_show_unread_number).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.tv_show_unread_number).setVisibility(View.VISIBLE);
                }
                viewHolder.setText(R.id.tv_show_unread_number, num);
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ConsultOnlineListActivity.this, ConsultOnLineActivity.class);
                intent.putExtra("senderMobile", adapter.getItem(position).getMemberMoible());
                startActivity(intent);

                adapter.getItem(position).setNumber("");
                adapter.notifyDataSetChanged();

            }
        });

        listView.setAdapter(adapter);


    }


    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("在线咨询");
    }
}
