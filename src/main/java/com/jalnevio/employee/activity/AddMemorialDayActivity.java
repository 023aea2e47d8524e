/*
 * Builds a new memorial day record for one customer and submits it to the server. onCreate reads
 * the customer from the launching intent, binds views and prefills the record with that customer
 * and reminder day counts of -1. The date picker and the reminder screen then fill in more fields.
 * Saving copies the remark, shop, current employee and timestamps into the record, checks that a
 * name, a date and at least one reminder are set, and only then sends it. All edits accumulate in
 * the single bean field, which the reminder screen replaces with its returned copy.
 */
package com.jalnevio.employee.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.MemorialDayEntity;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.util.Calendar;

/**
 * 新增纪念日
 * <p>
 * <p>
 * 需要传入  一个客户对象
 */
public class AddMemorialDayActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_set_memorial_day;
    private RelativeLayout rl_set_remind;
    private TextView tv_set_memorial_day;
    private TextView tv_customer_name;
    private TextView tv_set_remind;
    private TextView et_remark;
    private EditText et_memorial_date;

    private String date;

    /**
     * The record being built; it starts empty and is replaced as a whole when the reminder screen
     * returns.
     */
    private MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean bean = new MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean();
    private MemorialDayEntity entity;
    /**
     * Must be supplied as the customer extra, because initView reads its name and code.
     */
    private MyCustomerEntity.ContentBean entityCustomer;


    @Override
    @SuppressLint("NewApi")

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_memorial_day);
        entity = (MemorialDayEntity) getIntent().getSerializableExtra("entity");

        entityCustomer = (MyCustomerEntity.ContentBean) getIntent().getSerializableExtra("customer");
        // initView must run before initListener, because the listeners attach to the layouts it
        // finds.
        initView();
        initListener();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initActionBar() {

    }

    /**
     * Fields are copied onto bean before validation, so a failed check still leaves them set; the
     * order of the checks decides which single message appears, e.g. with neither a name nor a
     * date, only the title prompt shows.
     */
    protected void submitData() {

        bean.setMemo(et_remark.getText().toString());
        bean.setShopCode(UserInfo.getInstance(this).getShopCode());
        bean.setShopName(UserInfo.getInstance(this).getShopName());

        // Reads the current employee stored locally; its code and name fill both the creator and
        // the last-modifier fields.
        EmployeeAllBean.ContentEntity.EmployelistEntity employee = EmployeeDao.getMySelf(this);
        bean.setCreatePersonCode(employee.getCode());
        bean.setCreatePersonId(0);
        bean.setCreatePersonName(employee.getName());
        bean.setLastmodifierCode(employee.getCode());
        bean.setLastmodifierName(employee.getName());
        bean.setAddDate(DateUtil.getCurrentDateTime());
        bean.setIsActive(true);
        // Update time reuses the add time, so both hold the same value.
        bean.setUpdateTime(bean.getAddDate());
        // The name always comes from the typed text with an empty code, overwriting anything that
        // onActivityResult set for request 0.
        bean.setMemorialDayNameCode("");
        bean.setMemorialDayName(et_memorial_date.getText().toString());
        if (TextUtils.isEmpty(bean.getMemorialDayName())) {
            ToastUtil.showShortToast(this, "请选择纪念日标题！");
        } else if (TextUtils.isEmpty(bean.getMemorialDayDate())) {
            ToastUtil.showShortToast(this, "请选择纪念日日期！");
        } else if (TextUtils.isEmpty(bean.getRemindTime1())
                && TextUtils.isEmpty(bean.getRemindTime2())
                && TextUtils.isEmpty(bean.getRemindTime3())
                && TextUtils.isEmpty(bean.getCustomTime())) {
            ToastUtil.showShortToast(this, "请选择提醒设置！");
        } else {
            // 提交网络
            HttpUtils.putDataMemoryDayToServer(bean, new PzfwCommonCallback<String>(this) {
                @Override
                protected void onSuccessResult(String result) {
                    DialogUtils.createMessageIOSDialog(AddMemorialDayActivity.this, "保存成功", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }
                    );

                }

                @Override
                public boolean isShowDialog() {
                    return true;
                }
            });


        }
    }

    private void initView() {
        tv_set_memorial_day = (TextView) findViewById(R.id.tv_set_memorial_day);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_set_remind = (TextView) findViewById(R.id.tv_set_remind);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_memorial_date = (EditText) findViewById(R.id.et_memorial_date);

        rl_set_memorial_day = (RelativeLayout) findViewById(R.id.rl_set_memorial_day);
        rl_set_remind = (RelativeLayout) findViewById(R.id.rl_set_remind);

        // Member name and code are copied from the customer passed in; the reminder screen
        // receives them inside bean.
        bean.setMemberName(entityCustomer.getMemberName());
        bean.setMemberCode(entityCustomer.getMemberCode());

        // All three reminder day counts start at -1 and are sent as they are unless the reminder
        // screen returns different values.
        bean.setRemindTime1Days(-1);
        bean.setRemindTime2Days(-1);
        bean.setRemindTime3Days(-1);

        tv_customer_name.setText(bean.getMemberName());

        getmToolBarHelper().setToolBarTitle("纪念日");

        // The toolbar's Save text is the only thing that calls submitData.
        getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
    }

    private void initListener() {
        rl_set_memorial_day.setOnClickListener(this);
        rl_set_remind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_set_memorial_day:
                chooseDate();
                break;
            case R.id.rl_set_remind:
                // Sends the whole current bean and requests a result with code 1, which
                // onActivityResult handles by adopting the returned bean.
                Intent intent = new Intent(this, SetRemindForUpdateActivity.class);
                intent.putExtra("data", bean);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reminder screen leaves bean and the displayed text unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                MemorialDayEntity.ContentBean.MemorialDayNameListEntityBean memorialDay = (MemorialDayEntity.ContentBean.MemorialDayNameListEntityBean) data.getSerializableExtra("data");
                bean.setMemorialDayName(memorialDay.getName());
                bean.setMemorialDayNameCode(memorialDay.getCode());
            }
            if (requestCode == 1) {
                // The returned record becomes the one submitted, so member and date values must
                // survive that round trip.
                this.bean = (MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean) data.getSerializableExtra("data");
                // Shows the returned reminders as one comma-separated string built by remindStr.
                tv_set_remind.setText(remindStr());
            }
        }
    }

    /**
     * Joins the set reminder values with commas, e.g. presets a, b, c give "a,b,c". No value gets
     * a leading comma when those before it are empty.
     */
    private String remindStr() {
        StringBuilder sbBuffer = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getRemindTime1())) {
            sbBuffer.append(bean.getRemindTime1());
        }
        if (!TextUtils.isEmpty(bean.getRemindTime2())) {
            sbBuffer.append((sbBuffer.length() == 0 ? "" : ",") + bean.getRemindTime2());
        }
        if (!TextUtils.isEmpty(bean.getRemindTime3())) {
            sbBuffer.append((sbBuffer.length() == 0 ? "" : ",") + bean.getRemindTime3());
        }
        if (!TextUtils.isEmpty(bean.getCustomTime())) {
            if (TextUtils.isEmpty(sbBuffer.toString())) {
                sbBuffer.append(bean.getCustomTime());
            } else {
                sbBuffer.append("," + bean.getCustomTime());
            }
        }
        return sbBuffer.toString();
    }

    protected void chooseDate() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dialog = new DatePickerDialog(AddMemorialDayActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Builds year-month-day with two-digit padding; DatePicker months are
                        // zero-based, so month index 2 and day 5 become -03-05.
                        date = new StringBuilder()
                                .append(year)
                                .append("-")
                                .append((monthOfYear + 1) <= 9 ? ("0" + (monthOfYear + 1))
                                        : (monthOfYear + 1)).append("-")
                                .append((dayOfMonth <= 9 ? ("0" + dayOfMonth)
                                        : dayOfMonth)).toString();
                        tv_set_memorial_day.setText(date);
                        // Storing the date on bean is what submitData checks; the text view only
                        // displays it.
                        bean.setMemorialDayDate(date);
                    }
                }, year, monthOfYear, dayOfMonth);
        dialog.show();
    }
}
