/*
 * Screen for creating or editing one reservation in an employee's schedule, and for cancelling it
 * or sending it through the already-come request. initData reads the launching intent, prefills
 * the time range and, when flag is 0, the customer, project, room, equipment and memo from a
 * passed entry, then wires the listeners. The toolbar action runs checkDate. When a customer has
 * been picked it posts a new reservation through saveData, and otherwise it updates the existing
 * one if a reservationNum was passed in. The cancel and arrived buttons send their own requests,
 * and every successful request shows a dialog whose button finishes the activity.
 */
package com.jalnevio.employee.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.DurationTimePickDialog;
import com.jalnevio.employee.engine.SubscribeEmployee;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;
import com.jalnevio.employee.entity.ResultEntity;
import com.jalnevio.employee.entity.SubscribeEmployeeEntity;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SubscribeUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_filter)
public class FilterActivity extends BaseActivity {
    /**
     * Request code for the customer picker; onActivityResult matches it to read the chosen
     * member's name and code.
     */
    public static final int CHOOSE_CUSTOMER_CODE = 1;
    /**
     * Request code for the project picker; its result replaces project_name and project_code.
     */
    public static final int CHOOSE_PROJECT_CODE = 2;
    @ViewInject(R.id.layout_memo)
    private RelativeLayout layout_memo;
    @ViewInject(R.id.layout_customer)
    private RelativeLayout layout_customer;
    @ViewInject(R.id.layout_project)
    private RelativeLayout layout_project;
    @ViewInject(R.id.layout_start_time)
    private RelativeLayout layout_start_time;
    @ViewInject(R.id.layout_end_time)
    private RelativeLayout layout_end_time;
    @ViewInject(R.id.layout_room)
    private LinearLayout layout_room;
    @ViewInject(R.id.layout_equiment)
    private LinearLayout layout_equiment;

    private String employeeName;
    /**
     * Reservation date from the intent; checkDate refuses a new reservation when it is empty, and
     * initSubscribe, alreadyCome and OnAbolishSubscribe send it unchanged.
     */
    private String date;
    private int flag; //0:表示修改预约,1:表示增加预约
    private String employeCode;
    private String project_name;
    private String project_code;
    private String project_room;
    private String project_equiment;
    private String project_memo;

    private String memo;
    /**
     * Number of an existing reservation; when it is non-empty and no customer has been picked,
     * checkDate updates that reservation instead of creating one.
     */
    private String reservationNum;
    /**
     * Time range of the loaded entry as start-end, split only when flag is 0.
     */
    private String timePeriodArea;
    private SubscribeEmployeeEntity.ContentEntity.ReServationListEntity entity;
    /**
     * Set only by a customer pick in onActivityResult; checkDate needs both this and customer_code
     * to take the create path.
     */
    private String customer_name;
    private String customer_code;
    @ViewInject(R.id.tv_start_time)
    private TextView tv_start_time;
    @ViewInject(R.id.tv_endd_time)
    private TextView tv_end_time;
    @ViewInject(R.id.tv_project_filter)
    private TextView tv_project_filter;
    @ViewInject(R.id.tv_customer_name_filter)
    private TextView tv_customer_name;
    @ViewInject(R.id.et_room_filter)
    private EditText et_room_filter;
    @ViewInject(R.id.et_equiment_filter)
    private TextView et_equiment_filter;
    @ViewInject(R.id.et_special_introduce)
    private EditText et_special_introduce;
    @ViewInject(R.id.bt_cancel)
    private Button bt_cancel;
    @ViewInject(R.id.bt_already)
    private Button bt_already;
    /**
     * Buffer reused by chooseTime for each formatted time and cleared before each write.
     */
    private StringBuilder sb_time;
    private View StartTimePickView;
    private View EndTimePickView;
    /**
     * Most recently built picker dialog; the start and end row listeners both overwrite it.
     */
    DurationTimePickDialog time ;


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing flag becomes -1, which matches neither branch below, so only the listeners are
        // set up and both action buttons stay visible.
        flag = intent.getIntExtra("flag", -1);
        date = intent.getStringExtra("date");
        employeeName = intent.getStringExtra("employeeName");
        employeCode = intent.getStringExtra("employeeCode");
        timePeriodArea = intent.getStringExtra("timePeriodArea");
        reservationNum = intent.getStringExtra("reservationNum");
        Log.i("mydata", reservationNum+" reservationNum");
        memo = intent.getStringExtra("memo");
        project_code = intent.getStringExtra("unitCode");
        // An absent or empty unitCode becomes "" for both code and name, so requests carry empty
        // strings instead of null; a non-empty code leaves the name unset until a project is
        // picked or a loaded entry (flag 0) gives its own.
        if (TextUtils.isEmpty(project_code)) {
            project_code = "";
            project_name = "";
        }
        Log.i("mydata", project_name + "--project--" + project_code);
        if (flag == 0) {
            // In edit mode the passed entry replaces the employee name and code read from the
            // extras above.
            entity = (SubscribeEmployeeEntity.ContentEntity.ReServationListEntity) intent.getSerializableExtra("data");
            employeeName = entity.getEmployeeName();
            employeCode = entity.getEmployeeCode();
            String customerName = entity.getMemberName();
            String projectName = entity.getUnitName();
            String roomNum = entity.getRoom();
            String equipment = entity.getEquipment();
            String mem = entity.getMemo();
            // The range must contain a '-', and full-width colons are turned into ASCII ones so
            // the text matches the HH:mm format checked later, e.g. "09：00-10：30" gives start
            // "09:00" and end "10:30".
            String[] time = timePeriodArea.split("-");
            tv_start_time.setText(time[0].replace("：", ":"));
            tv_end_time.setText(time[1].replace("：", ":"));
            tv_customer_name.setText(customerName);
            tv_project_filter.setText(projectName);
            et_equiment_filter.setText(equipment);
            et_room_filter.setText(roomNum);
            if (!TextUtils.isEmpty(mem)) {
                et_special_introduce.setText(mem);
            }
            // Cancel sends the entry's own project name beside its unitCode.
            project_name = projectName;
        } else if (flag == 1) {
            // A new reservation has nothing to cancel or mark, so both action buttons are hidden.
            bt_already.setVisibility(View.GONE);
            bt_cancel.setVisibility(View.GONE);
            String timePeriod = intent.getStringExtra("timePeriod");
            String[] time = timePeriod.split("-");
            tv_start_time.setText(time[0]);
            tv_end_time.setText(time[1]);
        }
        // Listeners are attached only after flag is known, because the customer row gets a click
        // handler only when flag is not 0.
        initListener();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("筛选");
        getmToolBarHelper().setRightText("确定");
        // The right toolbar text acts as the submit button for both create and update.
        getmToolBarHelper().getTvRight().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkDate();
            }
        });
    }

    protected void checkDate() {
        // Time validation comes first and blocks every path when the start is later than the end;
        // equal times pass.
        if (checkTimeBuckets()){
            ToastUtil.showLongToast(this,"起始日期不能大于结束日期");
            return;
        }
        // Create path: taken only after a customer was picked on this screen, since
        // onActivityResult is the only place that fills these two fields.
        if (!TextUtils.isEmpty(customer_name)&&!TextUtils.isEmpty(customer_code)){
            // The date is checked only here; the update path sends no date.
            if (TextUtils.isEmpty(date)) {
                ToastUtil.showLongToast(this, "日期未选择");
                return;
            }
            SubscribeEmployee subscribeEmployee = new SubscribeEmployee(this);
            subscribeEmployee.setEmployeeName(employeeName);
            subscribeEmployee.setEmployeeCode(employeCode);
            // Room, equipment and memo are read from the inputs here and kept in fields, which
            // alreadyCome and cancelSubscribe later send as they stand.
            project_room = et_room_filter.getText().toString().trim();
            project_equiment = et_equiment_filter.getText().toString().trim();
            project_memo = et_special_introduce.getText().toString().trim();
            // The time bucket joins the displayed times, e.g. "09:00" and "10:30" give
            // "09:00-10:30".
            String timeBucket = tv_start_time.getText().toString() + "-" + tv_end_time.getText().toString();
            Log.i("mydata", "timeBucket--"+timeBucket);
            saveData(subscribeEmployee, timeBucket, customer_code, customer_name, project_name, project_code, project_room, project_equiment, project_memo);
        }else {
            tv_customer_name.getText().toString();
            // Without a picked customer, an existing reservation number turns the action into an
            // update; otherwise the user is asked to pick a customer and nothing is sent.
            if (!TextUtils.isEmpty(reservationNum)){
                updateSubscriData();
            }else {
                ToastUtil.showLongToast(this,"请至少选择顾客！");
                return;
            }
        }
    }

    /**
     * Returns true only when both times are set, both parse as HH:mm and the start is strictly
     * later, e.g. "14:30" against "09:00"; empty or unparsable text returns false, so the caller
     * proceeds.
     */
    private boolean checkTimeBuckets() {
        String startDate = tv_start_time.getText().toString();
        String endDate = tv_end_time.getText().toString();
        if (!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)){
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date date_start = sdf.parse(startDate);
                Date date_end = sdf.parse(endDate);
                if (date_start.getTime() - date_end.getTime() > 0) {
                    Log.i("mydata","起始时间大于结束时间");
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sends the on-screen times, room, equipment and memo text with reservationNum, project_code
     * and the displayed project name, but no customer or date; on success the server's
     * ResultEntity content is shown in the closing dialog.
     */
    private void updateSubscriData() {
        HttpUtils.updateComeSubscribe(this,tv_start_time.getText().toString(), tv_end_time.getText().toString(), reservationNum, et_room_filter.getText().toString(), et_special_introduce.getText().toString()
                , et_equiment_filter.getText().toString(), et_special_introduce.getText().toString(), project_code, tv_project_filter.getText().toString(), new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                ResultEntity entity = JSON.parseObject(o,ResultEntity.class);
                showDialog(entity.getContent());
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

    /**
     * Wires the row and button handlers; the memo, room and equipment rows get handlers with empty
     * bodies.
     */
    private void initListener() {
        layout_memo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("mydata", "取消按钮");
                cancelSubscribe(v);
            }
        });
        bt_already.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alreadyCome(v);
            }
        });
        layout_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseProject(v);
            }
        });
        layout_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when a start time is already shown, and that text must
                // hold an hour and a minute separated by a colon so both parts parse as ints to
                // seed the dialog.
                if (null!=tv_start_time&&!TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    // A fresh picker layout is inflated on each click and set as the dialog's
                    // view.
                    StartTimePickView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_time_picker, null);
                    String[] times = tv_start_time.getText().toString().split(":");
                    String hour = times[0];
                    String minute = times[1];

                    time = new DurationTimePickDialog(FilterActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Hours and minutes under 10 get a leading zero, so 9 and 5 become
                                // "09:05", matching the HH:mm format that checkTimeBuckets parses.
                                tv_start_time.setText(new StringBuilder().append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay).append(":").append(minute < 10 ? "0" + minute : minute));
                        }
                    },Integer.parseInt(hour),Integer.parseInt(minute), true);

                    time.setView(StartTimePickView);
                    time.setTitle("选择时间");
                    time.show();
                }
            }
        });
        layout_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start row, but it seeds from and writes to the end time.
                if (null != tv_end_time && !TextUtils.isEmpty(tv_end_time.getText().toString())) {
                    String[] times = tv_end_time.getText().toString().split(":");
                    String hour = times[0];
                    String minute = times[1];
                    EndTimePickView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_time_picker, null);

                    time = new DurationTimePickDialog(FilterActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            tv_end_time.setText(new StringBuilder().append(hourOfDay < 10 ? "0"+hourOfDay : hourOfDay).append(":").append(minute < 10 ? "0"+minute : minute));
                        }
                    }, Integer.parseInt(hour), Integer.parseInt(minute), true);
                    time.setView(EndTimePickView);
                    time.setTitle("选择时间");
                    time.show();
                }
            }
        });
        //        <!-- 房间 设备-->
        layout_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layout_equiment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // In edit mode (flag 0) the customer row gets no handler, so the loaded customer cannot be
        // replaced and customer_name stays unset, which sends checkDate to the update path.
        if (flag!=0){
            layout_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCustomer(v);
                }
            });
        }

    }

    /**
     * Builds the same employee and reservation payload as the create path from the current fields
     * and the intent's date, and posts it through the already-come request; customer fields are
     * null unless a customer was picked here.
     */
    protected void alreadyCome(View v) {
        String theDate = date;
        SubscribeEmployee subscribeEmployee = new SubscribeEmployee(this);
        subscribeEmployee.setEmployeeCode(employeCode);
        subscribeEmployee.setEmployeeName(employeeName);
        String timeBucket = tv_start_time.getText().toString() + "-" + tv_end_time.getText().toString();
        SubscribeUtils newSubscribe = initSubscribe(timeBucket, customer_name, customer_code, project_name, project_code, project_room, project_equiment, project_memo);
        HttpUtils.alreadyComeSubscribe(theDate, subscribeEmployee, newSubscribe, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                ResultEntity entity = JSON.parseObject(o,ResultEntity.class);
                showDialog(entity.getContent());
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

    /**
     * Assembles the payload exactly as alreadyCome does and hands it to OnAbolishSubscribe.
     */
    protected void cancelSubscribe(View v) {
        Log.i("mydata", "cancelSubscribe");
        SubscribeEmployee subscribeEmployee = new SubscribeEmployee(this);
        subscribeEmployee.setEmployeeCode(employeCode);
        subscribeEmployee.setEmployeeName(employeeName);
        String timeBucket = tv_start_time.getText().toString() + "-" + tv_end_time.getText().toString();
        SubscribeUtils newSubscribe = initSubscribe(timeBucket, customer_name, customer_code, project_name, project_code, project_room, project_equiment, project_memo);
        OnAbolishSubscribe(subscribeEmployee, newSubscribe);
    }


    //    <!-- 时间 -->
    protected void chooseTime(View v, String times, final boolean start) {
        // Seeds a standard TimePickerDialog from an hour:minute string and falls back to the
        // current time when a part is not a number.
        Calendar calendar = Calendar.getInstance();
        int hourOfDay;
        int minite;
        try {
            String[] time = times.split(":");
            hourOfDay = Integer.parseInt(time[0]);
            minite = Integer.parseInt(time[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            minite = calendar.get(Calendar.MINUTE);
        }
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Log.i("mydata", minute + "");
                // Only whole and half hours are accepted: 8:30 gives "08:30" and 14:00 gives
                // "14:00", with minute 0 written explicitly as "00"; any other minute shows a
                // toast and leaves the target text unchanged.
                if (30 == minute || minute == 0) {
                    if (sb_time == null) {
                        sb_time = new StringBuilder();
                    } else {
                        sb_time.delete(0, sb_time.length());
                    }
                    sb_time.append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay).append(":").append(minute == 0 ? "00" : minute);
                    if (start) {
                        tv_start_time.setText(sb_time.toString());
                    } else {
                        tv_end_time.setText(sb_time.toString());
                    }
                } else {
                    ToastUtil.showLongToast(FilterActivity.this, "分钟请选择00或者30");
                    if (sb_time != null)
                        sb_time.delete(0, sb_time.length());
                }
            }
        }, hourOfDay, minite, true);
        dialog.show();
    }

    /**
     * Opens the project picker; its result arrives in onActivityResult under CHOOSE_PROJECT_CODE.
     */
    protected void chooseProject(View v) {
        Intent intent = new Intent(this, AllProjectMutilChooseActivity.class);
        startActivityForResult(intent, CHOOSE_PROJECT_CODE);
    }

    protected void chooseCustomer(View v) {
        Intent intent = new Intent(this, AllCustomerSortedActivity.class);
        startActivityForResult(intent, CHOOSE_CUSTOMER_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers, or results without data, leave all fields as they were.
        if (resultCode == RESULT_OK&&data!=null) {
            switch (requestCode) {
                case CHOOSE_CUSTOMER_CODE:
                    // The customer picker returns a serialised member entity under "customer"; its
                    // name and code are both stored, so the next checkDate takes the create path.
                    CustomerFollowUpEntity.ContentEntity.MemberListEntity entity = (CustomerFollowUpEntity.ContentEntity.MemberListEntity) data.getSerializableExtra("customer");
                    customer_name = entity.getName();
                    customer_code = entity.getCode();
                    tv_customer_name.setText(customer_name);
                    break;
                case CHOOSE_PROJECT_CODE:
                    // A picked project replaces the unitCode-based code and the name, so later
                    // update, cancel and create requests send the new pair.
                    project_name = data.getStringExtra("project_name");
                    project_code = data.getStringExtra("project_code");
                    tv_project_filter.setText(project_name);
                    break;
            }
        }
    }

    /**
     * Copies each argument onto a new SubscribeUtils and adds the activity's date; this takes
     * customer name before code, while saveData takes code first, so callers must keep each order.
     */
    private SubscribeUtils initSubscribe(String timeBucket, String customerName, String customerCode, String projectsName, String projectsCode, String roomNum, String equipment, String memo) {
        SubscribeUtils newSubscribe = new SubscribeUtils(this);
        newSubscribe.setEquipment(equipment);
        newSubscribe.setMemo(memo);
        newSubscribe.setUnitCode(projectsCode);
        newSubscribe.setUnitName(projectsName);
        newSubscribe.setRoom(roomNum);
        newSubscribe.setTimePeriodArea(timeBucket);
        newSubscribe.setMemberName(customerName);
        newSubscribe.setMemberCode(customerCode);
        newSubscribe.setSubscribeDate(date);
        return newSubscribe;
    }

    /**
     * Serialises the reservation, lets subscribeEmployee add its own fields to that same JSON
     * object, and posts the combined string through addSubscribe.
     */
    public void saveData(SubscribeEmployee subscribeEmployee, String timeBucket, String customerCode, String customerName, String projectsName, String projectsCode, String roomNum, String equipment, String memo) {
        SubscribeUtils newSubscribeUnit = initSubscribe(timeBucket, customerName, customerCode, projectsName, projectsCode, roomNum, equipment, memo);

        JSONObject jsonObj = newSubscribeUnit.toJSON(getApplicationContext());
        jsonObj = subscribeEmployee.toJSON(jsonObj);
        Log.i("mydata", "mydata--" + jsonObj.toString());
        addSubscribe(jsonObj.toString());
    }

    private void addSubscribe(String subscribeStr) {
        HttpUtils.subscribe(subscribeStr, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                // The create path shows a fixed success message instead of the server's content.
                showDialog("预约成功");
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

    public void OnAbolishSubscribe(SubscribeEmployee subscribeEmployee, SubscribeUtils subscribeUtils) {
        Log.i("mydata", "OnAbolishSubscribe");
        String theDate = date;
        // Besides the payload, project_code and project_name are passed separately, so in edit
        // mode the cancel request carries the loaded entry's project unless a new one was picked.
        HttpUtils.abolishSubscribe(subscribeEmployee, subscribeUtils, theDate, project_code, project_name, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                showDialog("取消预约成功");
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

    /**
     * Every successful request ends here; pressing the dialog's button finishes the activity.
     */
    private void showDialog(String message) {
        DialogUtils.createMessageIOSDialog(this, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
