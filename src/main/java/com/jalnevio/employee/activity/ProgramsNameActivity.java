/*
 * Lets the user pick one sale plan for an archive and hands it back to the calling screen.
 * initData takes the archive from the "data" extra, builds an adapter that starts empty and shows
 * each plan's name, and wires the list. Each onResume fetches the plan list for the archive's
 * code, and handleResult replaces the adapter contents. Tapping a row returns that plan under
 * "programs" with RESULT_OK and closes the screen.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.entity.SalePlanForFollowFilterEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_programs_name)
public class ProgramsNameActivity extends BaseActivity{

    private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;

    private ListView mListView;
    private MBaseAdapter<SalePlanForFollowFilterEntity.ContentBean> mAdapter;

    @Override
    protected void initData() {
        // getData reads entity.getCode() on every resume, so the "data" extra must be present.
        entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity)getIntent().getSerializableExtra("data");

        mAdapter = new MBaseAdapter<SalePlanForFollowFilterEntity.ContentBean>(new ArrayList<SalePlanForFollowFilterEntity.ContentBean>(),this,R.layout.lv_item_programs_name) {
            @Override
            public void convert(ViewHolder viewHolder, SalePlanForFollowFilterEntity.ContentBean data) {
                viewHolder.setText(R.id.tv_state,data.getPlanName());
            }
        };

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the list each time the screen comes back
        // to the foreground.
        getData();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("筛选");
    }

    private void initView(){
        mListView = (ListView)findViewById(R.id.lv_listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped ContentBean is put straight into the result Intent. The caller reads
                // it back under the "programs" key.
                intent.putExtra("programs",mAdapter.getItem(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getData(){
        HttpUtils.getSalePlanNameList(this, entity.getCode(), new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String result) {
                Log.i("mydata","方案列表--->"+result);
                handleResult(result);
            }
        });
    }

    private void handleResult(String result){
        // This local entity shadows the archive field. It only holds the parsed plan list.
        SalePlanForFollowFilterEntity entity = JSON.parseObject(result, SalePlanForFollowFilterEntity.class);
        Log.i("mydata","解析到的数据--->"+entity.toString());
        // Clearing before addAll replaces the rows rather than appending, so repeated resumes do
        // not duplicate plans.
        mAdapter.clear();
        mAdapter.addAll(entity.getContent());
    }

}
