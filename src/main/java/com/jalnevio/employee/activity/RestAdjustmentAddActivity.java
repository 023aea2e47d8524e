/*
 * Shift-change request form for the signed-in employee. The user picks a date, then presses the
 * schedule button to load, for that date and shop, the employee's current shift, colleagues'
 * duties and the available shifts. flushData fills both adapters and clears earlier picks. A radio
 * group switches between swapping with a colleague (list) and moving to another shift (grid). A
 * tap in either adapter stores the chosen code in a field and redraws. The toolbar "申请" action
 * submits the chosen mode and code, and the success dialog closes the screen.
 */
package com.jalnevio.employee.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.ChangeDutyCollocationEntity;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rest_adjustment_add)
public class RestAdjustmentAddActivity extends BaseActivity {

    @ViewInject(R.id.tv_rest_name)
    private TextView tvRestName;//姓名
    @ViewInject(R.id.rl_rest_time)
    private RelativeLayout rlRestTime;//日期点击区域
    @ViewInject(R.id.tv_rest_time)
    private TextView tvRestTime;//日期展示
    @ViewInject(R.id.rg_rest_change_shift)
    private RadioGroup rgRestChangeShift;//单选框
    @ViewInject(R.id.ll_rest_on)
    private LinearLayout ll_rest_on;//调班人的布局
    @ViewInject(R.id.ll_rest_off)
    private LinearLayout ll_rest_off;//换班次的布局
    @ViewInject(R.id.lv_rest_person)
    private ListView lvRestPerson;//哪些人展示
    @ViewInject(R.id.gv_rest_select)
    private GridView gvRestSelect;//可选择的班次
    @ViewInject(R.id.bt_rest_time)
    private Button bt_rest_time;//排版展示
    @ViewInject(R.id.tv_rest_shift)
    private TextView tv_rest_shift;//排班上的班次

    /**
     * Both adapters are created once in initView. Afterwards only their contents are swapped by
     * flushData.
     */
    private MBaseAdapter personAdater;
    private MBaseAdapter restAdater;
    private EmployeeAllBean.ContentEntity.EmployelistEntity employee;
    /**
     * Holds the dutyCode of the tapped colleague. rest_select_code and rest_select_name hold the
     * tapped shift. All three are null until a tap; the two codes are reset by flushData.
     */
    private String person_select_code;
    private String rest_select_code;
    private String rest_select_name;
    /**
     * Set by the date picker. httpData sends the text of tvRestTime rather than this field.
     */
    private String date;
    /**
     * The last loaded schedule. submitData refuses to run while it is null, so a schedule must be
     * loaded before applying.
     */
    private ChangeDutyCollocationEntity entity;

    @Override
    protected void initData() {
        initView();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("调班申请");
        getmToolBarHelper().setRightText("申请").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    private void initView(){
        // The current employee supplies the displayed name and the code sent in httpData.
        employee = EmployeeDao.getMySelf(this);
        tvRestName.setText(employee.getName());//初始化名称
        rlRestTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();//弹出时间选择框
            }
        });
        rgRestChangeShift.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only visibility changes. A selection made in the hidden panel is kept, and
                // submitData reads just the code belonging to the checked mode.
                if (checkedId == R.id.rb_rest_on){//如果点击是调班人
                    ll_rest_off.setVisibility(View.GONE);
                    ll_rest_on.setVisibility(View.VISIBLE);
                }else if (checkedId == R.id.rb_rest_off){//如果点击是换班次
                    ll_rest_off.setVisibility(View.VISIBLE);
                    ll_rest_on.setVisibility(View.GONE);
                }
            }
        });
        bt_rest_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading needs a date. The label is empty or still shows the prompt until
                // onDateSet writes a formatted date into it.
                if (tvRestTime.getText().toString().isEmpty()||tvRestTime.getText().equals("请选择调班日期")){//如果没有选择时间则提示
                    ToastUtil.showShortToast(RestAdjustmentAddActivity.this,"请先选择日期");
                    return;
                }else {
                    httpData();
                }
            }
        });
        // Both lists start empty and stay so until a schedule is loaded.
        personAdater = createPersonAdater(new ArrayList());//创建适配器
        restAdater = createRestAdater(new ArrayList());//创建适配器
        lvRestPerson.setAdapter(personAdater);//设置适配器
        gvRestSelect.setAdapter(restAdater);

    }

    private void chooseDate(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month and day are zero-padded to two digits and the month is shifted from
                // 0-based. For example, monthOfYear 2 and dayOfMonth 5 give "year-03-05".
                date = year + "-"
                        + ((monthOfYear + 1)>9?(monthOfYear + 1):"0"+(monthOfYear + 1)) + "-"
                        + (dayOfMonth>9?dayOfMonth:"0"+dayOfMonth);
                tvRestTime.setText(date);
                tvRestTime.setTextColor(getResources().getColor(R.color.text_black));
            }
        }, year, monthOfYear, dayOfMonth){
            // This empty override replaces DatePickerDialog's own onStop, so the superclass
            // version does not run.
            @Override
            protected void onStop() {
            }
        };
        // The minimum is one second before now, so today can be picked but earlier days cannot.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    protected void httpData(){
        // The request sends the employee code, the date text shown on screen and the shop code
        // from UserInfo.
        HttpUtils.GetChangeDutyCollocation(employee.getCode(),tvRestTime.getText().toString(), UserInfo.getInstance(this).getShopCode(),new PzfwCommonCallback<String>(this,true) {

            @Override
            public boolean isShowToast() {
                return true;
            }

            @Override
            protected void onSuccessResult(String result) {
                // The parsed result is kept in the field, where submitData reads the current duty
                // code from it.
                entity = JSON.parseObject(result,ChangeDutyCollocationEntity.class);
                flushData(entity);
            }
        });
    }

    protected void submitData(){
        if (entity == null){
            ToastUtil.showShortToast(this,"请先查看排班");
            return;
        }
        // Identifies the applicant's own duty that is being changed.
        String currentCode = entity.getContent().getCurrentDutyCode();//调班的员工班次code
        String diffCode="";//调班人的班次code
        boolean isChange=false;//是否是调人
        String shiftCode = "";//换的班次code
        String diffName = "";//换班次的名称
        // The mode comes from the checked radio button. Any other state, including no button
        // checked (-1), takes the shift-change branch.
        if (R.id.rb_rest_on == rgRestChangeShift.getCheckedRadioButtonId()){
            diffCode = person_select_code;
            isChange = true;
            // Stays null until a colleague row is tapped after the latest load, because flushData
            // clears it.
            if (diffCode==null){
                ToastUtil.showShortToast(this,"请选择调班人");
                return;
            }
        }else {
            shiftCode = rest_select_code;
            isChange = false;
            diffName = rest_select_name;
            if (rest_select_code==null){
                ToastUtil.showShortToast(this,"请选择调换班次");
                return;
            }
        }
        // In colleague mode shiftCode and diffName stay "". In shift mode diffCode stays "" and
        // isChange is false.
        HttpUtils.CommitChangeDuty(currentCode, diffCode, isChange, shiftCode,diffName, UserInfo.getInstance(this).getShopCode(), new PzfwCommonCallback<String>(this,true) {
            @Override
            public boolean isShowToast() {
                return true;
            }

            @Override
            protected void onSuccessResult(String result) {
                showMessageDialog();
            }
        });
    }

    protected void showMessageDialog(){
        DialogUtils.createMessageIOSDialog(this, "保存成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected MBaseAdapter<ChangeDutyCollocationEntity.ContentBean.DiffWorkShiftListBean> createPersonAdater(final List datas){
        final MBaseAdapter<ChangeDutyCollocationEntity.ContentBean.DiffWorkShiftListBean> mAdapter = new MBaseAdapter<ChangeDutyCollocationEntity.ContentBean.DiffWorkShiftListBean>(datas, this, R.layout.lv_item_rest_person) {
            @Override
            public void convert(ViewHolder viewHolder, ChangeDutyCollocationEntity.ContentBean.DiffWorkShiftListBean bean) {
                int pos = viewHolder.getPosition();
                viewHolder.setText(R.id.tv_item_rest_name,bean.getEmployeeName());
                viewHolder.setText(R.id.tv_item_rest_select,bean.getWorkShiftName());
                final String code = bean.getDutyCode();
                // Only the row whose dutyCode equals person_select_code shows the checked icon.
                // While that code is null, every row shows the unchecked one.
                viewHolder.setImageResources(R.id.bt_item_rest, bean.getDutyCode().equals(person_select_code)?R.drawable.icon_check_box_slect:R.drawable.icon_check_box);
                viewHolder.getView(R.id.ll_item_person).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The per-row code captured above becomes the selection.
                        // notifyDataSetChanged then redraws every row, so the previously checked
                        // row reverts.
                        person_select_code = code;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        return mAdapter;
    }
    protected MBaseAdapter createRestAdater(final List<ChangeDutyCollocationEntity.ContentBean.WorkShiftListBean> datas){
        MBaseAdapter<ChangeDutyCollocationEntity.ContentBean.WorkShiftListBean> mAdapter = new MBaseAdapter<ChangeDutyCollocationEntity.ContentBean.WorkShiftListBean>(datas, this, R.layout.lv_item_rest_select) {
            @Override
            public void convert(ViewHolder viewHolder, ChangeDutyCollocationEntity.ContentBean.WorkShiftListBean bean){
                int pos = viewHolder.getPosition();
                TextView tv_item_rest_select = (TextView) viewHolder.getView(R.id.tv_item_rest_select);
                tv_item_rest_select.setText(bean.getWorkShiftName());
                // The selected shift is drawn red and all others black. The comparison is against
                // rest_select_code, so nothing is red after a reload.
                tv_item_rest_select.setTextColor(bean.getWorkShiftCode().equals(rest_select_code)?Color.RED : Color.BLACK);
                final String code = bean.getWorkShiftCode();
                final String name = bean.getWorkShiftName();
                viewHolder.getView(R.id.ll_item_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name is stored along with the code so submitData can send it as
                        // diffName.
                        rest_select_code = code;
                        rest_select_name = name;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        return mAdapter;
    }

    /**
     * Both lists are replaced, and person_select_code and rest_select_code are cleared with them.
     */
    private void flushData(ChangeDutyCollocationEntity entity){
        // Clearing first keeps a code from an earlier date from being submitted against the newly
        // loaded lists, where it may match no row.
        person_select_code = null;
        rest_select_code = null;
        tv_rest_shift.setText(entity.getContent().getCurrentWorkShiftName());
        personAdater.clear();
        personAdater.addAll(entity.getContent().getDiffWorkShiftList());
        restAdater.clear();
        restAdater.addAll(entity.getContent().getWorkShiftList());
    }

}
