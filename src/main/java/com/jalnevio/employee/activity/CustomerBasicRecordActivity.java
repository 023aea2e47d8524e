package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.EllipsizeTextView;
import com.jalnevio.employee.cusview.ScrollEditText;
import com.jalnevio.employee.cusview.SwitchImageViewBirthday;
import com.jalnevio.employee.entity.CustomerBean;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.MemberSourceEntity;
import com.jalnevio.employee.entity.MemberTypeEntity;
import com.jalnevio.employee.utils.HttpUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_basic_record)
public class CustomerBasicRecordActivity extends BaseActivity {

    private static final int FLAG_CHOOSE_EMPLOYE = 1211;
    private static final int FLAG_CHOOSE_CUSTOMER = 1212;
    private static final int FLAG_CHOOSE_CUSTOMER_TYPE = 1213;
    private static final int FLAG_CHOOSE_CUSTOMER_SOURCE = 1214;
    private static final int FLAG_CHOOSE_CUSTOMER_STATUS = 1215;

    @ViewInject(R.id.tv_customer_name)
    private TextView tvName;

    @ViewInject(R.id.et_nick_name)
    private EditText etNickName;

    @ViewInject(R.id.tv_customer_phone)
    private TextView tvPhone;

    @ViewInject(R.id.et_customer_address)
    private EditText etAddress;

    @ViewInject(R.id.et_customer_identity_card)
    private EditText etIDCardNum;

    @ViewInject(R.id.tv_employee_followname)
    private EllipsizeTextView tvFollowName;

    @ViewInject(R.id.tv_introducer)
    private TextView tvIntroubleName;

    @ViewInject(R.id.tv_customer_type)
    private TextView tvCustomerType;

    @ViewInject(R.id.siv_calendar)
    private SwitchImageViewBirthday switchImageViewBirthday;

    @ViewInject(R.id.tv_customer_birthday)
    private TextView tvBirthday;

    @ViewInject(R.id.tv_customer_source)
    private TextView tvCustomerComeSource;

    @ViewInject(R.id.tv_customer_status)
    private TextView tvCustomerState;

    @ViewInject(R.id.et_informaction)
    private ScrollEditText etInformation;

    @ViewInject(R.id.et_memo)
    private ScrollEditText etMemo;

    private CustomerFollowUpEntity.ContentEntity.MemberListEntity customer;

    private CustomerBean customerBean = new CustomerBean();

    @Override
    protected void initData() {
        customer = (CustomerFollowUpEntity.ContentEntity.MemberListEntity) getIntent().getSerializableExtra("customer");
        getData();
    }

    private void getSourceData() {
        HttpUtils.getMemberSource(new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                MemberSourceEntity entity = JSON.parseObject(o, MemberSourceEntity.class);

                List<MemberSourceEntity.ContentBean.MemberList> memberLists = entity.getContent().getMemberList();
                for (MemberSourceEntity.ContentBean.MemberList source :
                        memberLists) {
                    Log.i("mydata", "sss-" + customerBean.content.comefromSourceCode);
                    if (source.getCode().equals(customerBean.content.comefromSourceCode)) {
                        tvCustomerComeSource.setText(source.getName());
                    }
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("顾客基本档案");

        getmToolBarHelper().setRightText("提交").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subMit();
            }
        });
    }

    private void subMit() {
        collectEditData();
        HttpUtils.memberUpdate(customerBean, new PzfwCommonCallback<String>(this) {

            @Override
            protected void onSuccessResult(String o) {
                finish();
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

    private void collectEditData() {
        customerBean.content.nickName = etNickName.getText().toString();
        customerBean.content.address = etAddress.getText().toString();
        customerBean.content.memberID = etIDCardNum.getText().toString();
        customerBean.content.relevantInfo = etInformation.getText().toString();
        customerBean.content.memo = etMemo.getText().toString();
    }

    private void getData() {
        HttpUtils.getMemberInfo(customer.getCode(),
                new PzfwCommonCallback<String>(this) {

                    @Override
                    protected void onSuccessResult(String o) {
                        customerBean = JSON.parseObject(o,CustomerBean.class);
                        Log.i("mydata","customerBean--"+customerBean.toString());
                        getSourceData();
                        initView();
                    }
                });
    }

    private void initView() {
        tvName.setText(customerBean.content.memberName);
        etNickName.setText(customerBean.content.nickName);
        tvPhone.setText(customerBean.content.mobile);
        etAddress.setText(customerBean.content.address);
        etIDCardNum.setText(customerBean.content.memberID);
        tvFollowName.setText(customerBean.content.serviceEmployeeName);
        isShowFollowName();
        tvIntroubleName.setText(customerBean.content.comefromMemberName);
        tvCustomerType.setText(customerBean.content.memberTypeName);
        if ("阴历".equals(customerBean.content.birthdayType)) {
            switchImageViewBirthday.setSwitchStatus(false);
        } else {
            switchImageViewBirthday.setSwitchStatus(true);
        }

        tvCustomerState.setText(customerBean.content.memberState);
        tvBirthday.setText(customerBean.content.birthday);
        etInformation.setText(customerBean.content.relevantInfo);
        etMemo.setText(customerBean.content.memo);

    }

    @Event({R.id.ll_follow_employee, R.id.tv_employee_followname, R.id.ll_follow_introducer,
            R.id.ll_customer_type, R.id.ll_customer_source, R.id.ll_customer_status,
            R.id.siv_calendar, R.id.ll_follow_introducer, R.id.ll_customer_status,
            R.id.ll_cadenler})
    private void onClick(View view) {
        switch (view.getId()) {
            // 跟进员工
            case R.id.ll_follow_employee:
                startActivityForResult(new Intent(this, AllEmployeSortedActivity.class), FLAG_CHOOSE_EMPLOYE);
                break;

            // 删除员工
            case R.id.tv_employee_followname:
                deleteEmploye();
                break;

            // 介绍人
            case R.id.ll_follow_introducer:
                startActivityForResult(new Intent(this, AllCustomerSortedActivity.class), FLAG_CHOOSE_CUSTOMER);
                break;

            // 客户类型
            case R.id.ll_customer_type:
                startActivityForResult(new Intent(this, CustomerTypeActivity.class), FLAG_CHOOSE_CUSTOMER_TYPE);
                break;

            // 来源
            case R.id.ll_customer_source:
                startActivityForResult(new Intent(this, CustomerSourceActivity.class), FLAG_CHOOSE_CUSTOMER_SOURCE);
                break;

            // 状态
            case R.id.ll_customer_status:
                startActivityForResult(new Intent(this, CustomerStatusActivity.class), FLAG_CHOOSE_CUSTOMER_STATUS);
                break;
            // 阴历/阳历切换
            case R.id.siv_calendar:
                changeState();
                break;

            // 日期选择
            case R.id.ll_cadenler:
                showChooseDate();
                break;
        }
    }

    private void changeState() {
        switchImageViewBirthday.setSwitchStatus(!switchImageViewBirthday.getSwitchStatus());
        if (switchImageViewBirthday.getSwitchStatus())
            customerBean.content.birthdayType = "阳历";
        else
            customerBean.content.birthdayType = "阴历";
    }

    private void showChooseDate() {

        DatePicker datePicker = new DatePicker(this);
        datePicker.setRangeStart(1900, 1, 1);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                handleBirthDay(year + "-" + month + "-" + day);
            }
        });
        datePicker.show();
    }

    private void handleBirthDay(String date) {
        customerBean.content.birthday = date;
        tvBirthday.setText(date);
    }

    private void deleteEmploye() {
        customerBean.content.serviceEmployeeName = "";
        customerBean.content.serviceEmployeeCode = "";
        tvFollowName.setText(customerBean.content.serviceEmployeeName);
        tvFollowName.setVisibility(View.INVISIBLE);
    }

    private void handleIntrouble(Intent data) {
        CustomerFollowUpEntity.ContentEntity.MemberListEntity customerEntity = (CustomerFollowUpEntity.ContentEntity.MemberListEntity) data.getSerializableExtra("customer");
        customerBean.content.comefromMemberName = customerEntity.getName();
        customerBean.content.comefromMemberCode = customerEntity.getCode();
        tvIntroubleName.setText(customerBean.content.comefromMemberName);
    }

    private void handleFollowEmploye(Intent data) {
        EmployeeAllBean.ContentEntity.EmployelistEntity employelistEntity = (EmployeeAllBean.ContentEntity.EmployelistEntity) data.getSerializableExtra("choose_employee");
        customerBean.content.serviceEmployeeName = employelistEntity.getName();
        customerBean.content.serviceEmployeeCode = employelistEntity.getCode();
        tvFollowName.setText(customerBean.content.serviceEmployeeName);
        isShowFollowName();
    }

    private void isShowFollowName() {
        if (TextUtils.isEmpty(customerBean.content.serviceEmployeeName)) {
            tvFollowName.setVisibility(View.INVISIBLE);
        } else {
            tvFollowName.setVisibility(View.VISIBLE);
        }
    }

    private void handleCustomerType(Intent data) {
        MemberTypeEntity.ContentBean.MemberList typeEntity = (MemberTypeEntity.ContentBean.MemberList) data.getSerializableExtra("member_type");

        customerBean.content.memberType = typeEntity.getCode();
        customerBean.content.memberTypeName = typeEntity.getName();
        tvCustomerType.setText(customerBean.content.memberTypeName);
    }


    private void hanleCustomerSource(Intent data) {
        MemberSourceEntity.ContentBean.MemberList sourceEntity = (MemberSourceEntity.ContentBean.MemberList) data.getSerializableExtra("member_source");

        customerBean.content.comefromSourceName = sourceEntity.getName();
        customerBean.content.comefromSourceCode = sourceEntity.getCode();
        tvCustomerComeSource.setText(customerBean.content.comefromSourceName);
    }

    private void handleCustomerStatus(Intent data) {
        String status = data.getStringExtra("member_status");
        customerBean.content.memberState = status;
        tvCustomerState.setText(status);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == FLAG_CHOOSE_EMPLOYE) {
                handleFollowEmploye(data);
            } else if (requestCode == FLAG_CHOOSE_CUSTOMER) {
                handleIntrouble(data);
            } else if (requestCode == FLAG_CHOOSE_CUSTOMER_TYPE) {
                handleCustomerType(data);
            } else if (requestCode == FLAG_CHOOSE_CUSTOMER_SOURCE) {
                hanleCustomerSource(data);
            } else if (requestCode == FLAG_CHOOSE_CUSTOMER_STATUS) {
                handleCustomerStatus(data);
            }

        }
    }
}
