/*
 * Shows the nursing records of one customer, who arrives as the "entity" extra, and opens details
 * when a record is tapped. initActionBar reads shopCode and customer_state; only "my_customer" and
 * NURSING_FILES add the filter and add buttons. The flag field records which button was used last.
 * onResume reloads from the server only when flag is ADD_CODE, so a list returned by the filter
 * screen through onActivityResult is not overwritten on resume.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.NursingFilesCustomerAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.NursingFilesEntity;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.utils.HttpUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nursing_files_customer)
public class NursingFilesCustomerActivity extends BaseActivity {
    protected static final String TAG = "NursingFilesCustomerActivity";
    private static final String TITLE_PREFIX = "护理档案-";
    /**
     * ADD_CODE and FILTER_CODE are values for flag, not request codes; the filter screen is
     * started with request code 0.
     */
    private static int ADD_CODE = 1;
    private static int FILTER_CODE = 2;
    private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
    @ViewInject(R.id.lv_listview)
    private ListView mListView;
    private NursingFilesCustomerAdapter mAdapter;
    private boolean isInMyCustomer;
    private String customer_state;
    private String shopCode;
    private String memberCode;
    private String memberName;
    private int flag;

    @Override
    protected void initData() {
        entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("entity");

        // Starting at ADD_CODE makes the first onResume load the records.
        flag = ADD_CODE;
        getmToolBarHelper().setToolBarTitle(TITLE_PREFIX + entity.getName());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from AddNursingFilesActivity, flag is ADD_CODE and the list is
        // refetched. After the filter screen it is FILTER_CODE, and the filtered list stays.
        if (flag == ADD_CODE) {
            getData();
        }
    }

    private void initView() {
        mAdapter = new NursingFilesCustomerAdapter(new ArrayList<NursingFilesEntity.ContentBean>(), this, R.layout.lv_item_nursing_files_customer);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                NursingFilesEntity.ContentBean item = mAdapter.getItem(position);
                Intent intent = new Intent(NursingFilesCustomerActivity.this, NursingFilesCustomerDetailsActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // The list is cleared before the asynchronous request, so it stays empty until the reply
        // arrives.
        mAdapter.clear();
        // Queries by the customer's code together with the customer_state and shopCode taken from
        // the intent.
        HttpUtils.getNurDetail(entity.getCode(), customer_state, shopCode, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String s) {
                final NursingFilesEntity nursingFilesEntity = JSON.parseObject(s, NursingFilesEntity.class);
                mAdapter.addAll(nursingFilesEntity.content);
            }
        });
    }

    @Override
    protected void initActionBar() {
        shopCode = getIntent().getStringExtra("shopCode");
        customer_state = getIntent().getStringExtra("customer_state");
        // True only for "my_customer" or NURSING_FILES; any other state, including null, shows no
        // filter or add buttons.
        isInMyCustomer = "my_customer".equals(customer_state) || NursingFilesActivity.NURSING_FILES.equals(customer_state);

        if (isInMyCustomer) {
            getmToolBarHelper().setIvRightLeft(R.drawable.icon_screen);
            getmToolBarHelper().getIvRightLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before leaving so the onResume that follows the filter screen skips the
                    // reload.
                    flag = FILTER_CODE;
                    Intent intent = new Intent(NursingFilesCustomerActivity.this, ScreenNursingFilesActivity.class);
                    // The filter keeps to this customer's records.
                    intent.putExtra("entity", entity);
                    startActivityForResult(intent, 0);
                }
            });
            getmToolBarHelper().setRightIv(R.drawable.icon_add)
                    .setIvRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restores ADD_CODE so the return from the add screen refetches and
                            // shows the new record.
                            flag = ADD_CODE;
                            Intent intent = new Intent(NursingFilesCustomerActivity.this, AddNursingFilesActivity.class);
                            intent.putExtra("entity", entity);
                            startActivity(intent);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the filter screen. Its result intent is expected to carry a
        // NursingFilesEntity under "nursingFilesEntity".
        if (resultCode == RESULT_OK && requestCode == 0) {
            NursingFilesEntity nursingFilesEntity = (NursingFilesEntity) data.getSerializableExtra("nursingFilesEntity");
            Log.i("mydata", "护理档案--->" + nursingFilesEntity.toString());
            mAdapter.clear();
            // Replaces the list with the filtered records. flag stays FILTER_CODE, so later
            // resumes keep this list until the add button is used.
            mAdapter.addAll(nursingFilesEntity.content);
        }
    }
}
