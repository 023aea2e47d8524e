/*
 * Lists the visit follow-up records that match the query built on CustomerVisitingQueryActivity.
 * initData reads that query from the intent, turns its labels into request values and fills in
 * empty placeholders for an unset customer or employee. onResume then fetches the list, so coming
 * back from an edit reloads it. Each row can open CustomerReturnVisitActivity to edit the record,
 * or delete it after a confirm dialog through the same edit request with deleteState set to
 * "true".
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;
import com.jalnevio.employee.entity.CustomerVisitingBean;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customervisiting)
public class CustomerVisitingActivity extends BaseActivity {
    @ViewInject(R.id.lv_listview)
    private ListView mListView;
    /**
     * Filter sent with every list request; after handleData its customer and employee are never
     * null.
     */
    private CustomerVisitingQueryActivity.QueryEventEntity entity;
    private MBaseAdapter<CustomerVisitingBean.ContentEntity> adapter;


    @Override
    protected void initData() {
        entity = (CustomerVisitingQueryActivity.QueryEventEntity) getIntent().getSerializableExtra(CustomerVisitingQueryActivity.FLAG_PARAMS);
        initAdapter();
        handleData();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("事件提醒查询");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
    private void handleData(){
        // Maps the label chosen on the query screen to the request value: 全部 becomes an empty
        // string, 是 becomes "true" and 否 becomes "false"; any other value is left as it is.
        if("全部".equals(entity.isHandle)){
            entity.isHandle="";
        }else if("是".equals(entity.isHandle)){
            entity.isHandle="true";
        }else if("否".equals(entity.isHandle)){
            entity.isHandle = "false";
        }
        // A placeholder with an empty code stands for "any customer", so later reads of the
        // customer code get an empty string rather than failing on a null object.
        if(entity.customer == null){
            entity.customer = new CustomerFollowUpEntity.ContentEntity.MemberListEntity();
            entity.customer.setCode("");
        }
        if(entity.employee == null){
            entity.employee = new EmployeeAllBean.ContentEntity.EmployelistEntity();
            entity.employee.setCode("");
        }
    }

    private void initAdapter() {
        adapter = new MBaseAdapter<CustomerVisitingBean.ContentEntity>(new ArrayList<CustomerVisitingBean.ContentEntity>(), this, R.layout.lv_item_customer_visiting) {
            @Override
            public void convert(final ViewHolder viewHolder, final CustomerVisitingBean.ContentEntity contentEntity) {
                viewHolder.setText(R.id.tv_customer_name, contentEntity.memberName);
                viewHolder.setText(R.id.tv_customer_phone, contentEntity.memberMobile);
                viewHolder.setText(R.id.tv_predict_date, contentEntity.predictVisitDate);
                viewHolder.setText(R.id.tv_predict_employee, contentEntity.predictVisitEmploy);
                viewHolder.setText(R.id.tv_predict_content, contentEntity.predictVisitContent);
                // Only the exact string "True" shows 是; lowercase "true", null or anything else
                // shows 否.
                viewHolder.setText(R.id.tv_yes_no, "True".equals(contentEntity.isVisit) ? "是" : "否");
                viewHolder.setText(R.id.tv_real_date, contentEntity.realVisitDate);
                viewHolder.setText(R.id.tv_real_employee, contentEntity.realVisitEmploy);
                viewHolder.setText(R.id.tv_real_content, contentEntity.realVisitContent);
                viewHolder.getView(R.id.rl_modification).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CustomerVisitingActivity.this, CustomerReturnVisitActivity.class);
                        // The row is converted with reveseTo before being handed to the edit
                        // screen under flag_cutomer_content.
                        intent.putExtra("flag_cutomer_content", contentEntity.reveseTo());
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    }
                });
                //删除
                viewHolder.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(contentEntity);
                    }
                });
            }
        };
        mListView.setAdapter(adapter);

    }

    /**
     * 删除事件
     */
    public void delete(final CustomerVisitingBean.ContentEntity bean) {
        // Deleting happens only through the confirm button; the second listener makes cancel do
        // nothing beyond closing the dialog.
        DialogUtils.createMessageIOSDialog(this, "是否确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSubmit(bean);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    protected void deleteSubmit(final CustomerVisitingBean.ContentEntity bean) {
        // Deletion is sent as an edit of the record with deleteState set to "true"; the row leaves
        // the list only when the request succeeds.
        bean.deleteState = "true";
        HttpUtils.editReturnVisit(bean, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String response) {
                adapter.remove(bean);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }

            @Override
            public boolean isShowToast() {
                return true;
            }
        });

    }

    private void getData() {
        HttpUtils.customerVisiting(entity, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String response) {
                Log.i("mydata", response);
                CustomerVisitingBean customerVisitingBean = JSON.parseObject(response, CustomerVisitingBean.class);
                // Clearing before adding keeps rows from piling up, since this runs on every
                // onResume.
                adapter.clear();
                adapter.addAll(customerVisitingBean.content);
            }

            @Override
            public boolean isShowToast() {
                return true;
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
