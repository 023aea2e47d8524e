/*
 * Shows one work-allocation task passed in the "data" extra and lets the employee mark it handled,
 * pick a handle result, open its event reminder and post a reply. initData fills the views from
 * the task and from the reservation JSON in its message. onResume loads the task's reminder into
 * content, which constrcutIntent reads to open the visiting-plan screen in create or edit mode. A
 * result picked in HandleResultActivity returns through onActivityResult and is written into msg.
 * replyTasking then checks the form, sends msg, stores the fields the server returns in the local
 * database and closes the screen.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.SwitchImageView;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.dao.WorkAllocationDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.HandleResultEntity;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;
import com.jalnevio.employee.entity.ReplayTaskEntity;
import com.jalnevio.employee.entity.TaskingDistributionHandleEventRemindEntity;
import com.jalnevio.employee.entity.ToDayEntity;
import com.jalnevio.employee.entity.WorkAlloccationEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tomorrow_sub_handle)
public class TomorrowSubHandleActivity extends BaseActivity
        implements View.OnClickListener {

    private static final String TAG = "TaskingHandleActivity" ;
    @ViewInject(R.id.siv_setting)
    private SwitchImageView siv_setting;
    @ViewInject(R.id.ed_handle_info)
    private EditText ed_handleInfo;

    @ViewInject(R.id.tv_event_time)
    private TextView tv_event_time;

    @ViewInject(R.id.tv_handle_result)
    private TextView tv_handle_result;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.tv_customer_name)
    private TextView tv_customer_name;
    @ViewInject(R.id.tv_customer_time)
    private TextView tv_customer_time;
    @ViewInject(R.id.tv_customer_employee)
    private TextView tv_customer_employee;
    @ViewInject(R.id.rl_result)
    private RelativeLayout rl_result;
    @ViewInject(R.id.rl_event_remind)
    private RelativeLayout rl_event_remind;

    @ViewInject(R.id.tv_customer_beizhu)
    private TextView tv_customer_beizhu;
    @ViewInject(R.id.tv_customer_equipment)
    private TextView tv_customer_equipment;
    @ViewInject(R.id.tv_customer_room)
    private TextView tv_customer_room;
    @ViewInject(R.id.tv_customer_project)
    private TextView tv_customer_project;
    @ViewInject(R.id.btn_commit)
    private Button btn_commit;

    /**
     * The task being handled; it is mutated in place (result, contents, isHandle, batch data) and
     * the same object is sent as the reply and written to the database.
     */
    private WorkAlloccationEntity msg;

    private String isHandle;
    private int position;
    /**
     * Holds the last result returned by HandleResultActivity; it is replaced in onActivityResult.
     */
    private HandleResultEntity.ContentBean bean = new HandleResultEntity.ContentBean();

    /**
     * Starts as an empty bean and is replaced by getEventRemind on every resume, so returning from
     * the visiting-plan screen shows fresh reminder data.
     */
    private TaskingDistributionHandleEventRemindEntity.ContentBean
            content = new TaskingDistributionHandleEventRemindEntity.ContentBean();

    @Override
    protected void initData() {
        // Read without a null check, so callers must put a WorkAlloccationEntity under "data" or
        // initData fails.
        msg = (WorkAlloccationEntity) getIntent().getSerializableExtra("data");

        String tvTitle = getIntent().getStringExtra("tvTitle");
        getmToolBarHelper().setToolBarTitle(tvTitle);

        ed_handleInfo.setText(msg.getContents());
        tv_date.setText(msg.getDateTime());
        tv_handle_result.setText(msg.getResult());
        tv_handle_result.setVisibility(View.VISIBLE);
        // The task's message field carries the reservation as JSON; fastjson maps it onto
        // ToDayEntity to fill the customer rows.
        ToDayEntity toDayEntity = JSON.parseObject(msg.getMessage(), ToDayEntity.class);
        tv_customer_name.setText("会员："+toDayEntity.getMemberName());
        tv_customer_time.setText("预约时间："+toDayEntity.getReservationTime());
        tv_customer_employee.setText("预约员工："+toDayEntity.getEmployeeName());
        tv_customer_project.setText("预约项目："+toDayEntity.getUnitName());
        tv_customer_equipment.setText("需要设备："+toDayEntity.getEquipment());
        tv_customer_room.setText("需要房间："+toDayEntity.getRoom());
        tv_customer_beizhu.setText("备注："+toDayEntity.getMemo());

        // The placeholder text set here is compared by replyTasking to detect that no result was
        // chosen, so the two strings must stay identical.
        if( !TextUtils.isEmpty(msg.getResult())){
            tv_handle_result.setText(msg.getResult());
        }else{
            tv_handle_result.setText("请选择处理结果");
        }


                // isHandle is kept as the string "true" or "false"; any other value leaves the
                // switch and the form as the layout defines them.
                if("true".equals(msg.getIsHandle())){
                    siv_setting.setSwitchStatus(true);
                    setEnable(true);
                }else if("false".equals(msg.getIsHandle())){
                    siv_setting.setSwitchStatus(false);
                setEnable(false);
                    }



        btn_commit.setOnClickListener(this);
        siv_setting.setOnClickListener(this);
        rl_result.setOnClickListener(this);
        rl_event_remind.setOnClickListener(this);
    }

    @Override
    protected void initActionBar() {
            getmToolBarHelper().setRightText("保存");
            getmToolBarHelper().getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyTasking();
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the reminder each time the screen comes
        // back to the foreground.
        getEventRemind();
    }


    private void getEventRemind(){

        HttpUtils.getTaskingDistributionHandleEventRemind(msg.getCode(),new PzfwCommonCallback<String>(this,false) {
            @Override
            protected void onSuccessResult(String result) {
                Log.i("mydata","result---"+result);
                TaskingDistributionHandleEventRemindEntity data = JSON.parseObject(result, TaskingDistributionHandleEventRemindEntity.class);
                content = data.getContent();
                // A reminder flagged as new has no plan yet, so the row shows "新增" instead of a
                // visit date.
                if(content.isIsNew()){
                    tv_event_time.setText("新增");
                }else{
                    tv_event_time.setText(content.getPredictVisitDate());
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_setting:
                // The switch is toggled first and then read, so switchStatus is the new state; the
                // form is editable only while it is on.
                siv_setting.changeSwitchStatus();
                boolean switchStatus = siv_setting.getSwitchStatus();
                if (switchStatus) {
                    isHandle = "true";
                    setEnable(true);
                } else {
                    isHandle = "false";
                    setEnable(false);
                }
                break;
            case R.id.rl_event_remind://跳事件提醒界面
                    chooseEventReminder();

                break;
            case R.id.rl_result://跳转处理结果界面
                Intent intent = new Intent(this, HandleResultActivity.class);
                // Request code 1 is the case handled in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_commit://提交数据
                replyTasking();
                break;
        }

    }



    //跳转到生日/事件提醒
    private void chooseEventReminder() {
        startActivity(constrcutIntent());
    }


    //构造intent对象
    private Intent constrcutIntent() {
        Intent intent = new Intent(this, MakeVisitingPlanOnitemClickActivity.class);
            if(content.isIsNew()){//如果是新增  就传递新建的实体类对象
                // New plan: the current employee is the visitor and the current time, formatted
                // "yyyy-MM-dd HH:mm", is the proposed date; the extra "flag" = "eventItem" is sent
                // only in this branch.
                MakeReturnPlanEntity.ContentBean data = new MakeReturnPlanEntity.ContentBean();
                //intnet把实体类丢过去
                EmployeeAllBean.ContentEntity.EmployelistEntity mySelf = EmployeeDao.getMySelf(this);
                data.setPredictVisitEmploy(mySelf.getName());
                data.setPredictVisitDate(SystemUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
                data.setPredictVisitEmployCode(mySelf.getCode());
                data.setMemberCode(msg.getCustomerCode());
                data.setMemberName(msg.getCustomerName());
                intent.putExtra("entity",data);  //预约回访计划实体类对象
                intent.putExtra("msgCode",msg.getCode());
                intent.putExtra("content",content);
                intent.putExtra("flag","eventItem");
            }else{//如果不是新建走的是修改的逻辑  就直接把content里面的内容填到实体类之后传递
                // Existing plan: the fields are copied from content, and isVisit is turned from
                // boolean into the string "true" or "false" by concatenation.
                MakeReturnPlanEntity.ContentBean data = new MakeReturnPlanEntity.ContentBean();
                data.setPredictVisitDate(content.getPredictVisitDate());
                data.setPredictVisitEmploy(content.getPredictVisitEmploy());
                data.setPredictVisitContent(content.getPredictVisitContent());
                data.setReturnVisitCode(content.getReturnVisitCode());
                data.setPredictVisitEmployCode(content.getPredictVisitEmployCode());
                data.setRealVisitDate(content.getRealVisitDate());
                data.setIsVisit(content.isIsVisit() + "");
                data.setMemberCode(msg.getCustomerCode());
                data.setMemberName(msg.getCustomerName());
                data.setReturnVisitCode(content.getReturnVisitCode());
                intent.putExtra("entity", data);
                intent.putExtra("msgCode",msg.getCode());
                intent.putExtra("content",content);
            }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed returns leave the current result as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Both name and code are copied into msg so the reply carries the code while
                    // the label shows the name.
                    bean = (HandleResultEntity.ContentBean) data
                            .getSerializableExtra("handleResult");
                    tv_handle_result.setText(bean.getName());
                    msg.setResult(bean.getName());
                    msg.setResultCode(bean.getCode());
                    break;
            }
        }

    }


    //走回复任务接口
    private void replyTasking() {
        //获取页面上的所有数据
        String handleInfo = ed_handleInfo.getText().toString().trim();
        // Boolean concatenation gives "true" or "false", the same form initData compares against.
        String isHandles = siv_setting.getSwitchStatus() + "";
          String handleResult = tv_handle_result.getText().toString();

        // The label still holds the placeholder only when no result was picked in this screen or
        // came with the task.
        if("请选择处理结果".equals(handleResult)){
            ToastUtil.showShortToast(this, "请选择处理结果");
            return;
        }
        else if (TextUtils.isEmpty(ed_handleInfo.getText().toString())) {
            ToastUtil.showShortToast(this, "请选择处理内容不能为空");
            return;
        }
            // msg is updated before the request, so after a failed request the in-memory task
            // already holds the new text while the database does not.
            msg.setContents(handleInfo);
            msg.setIsHandle(isHandles);

            HttpUtils.taskingReply(msg,new PzfwCommonCallback<String>(this) {
                @Override
                public boolean isShowDialog() {
                    return true;
                }

                @Override
                protected void onSuccessResult(String o) {
                    ReplayTaskEntity replayTaskEntity = JSON.parseObject(o, ReplayTaskEntity.class);
                    // The server returns backDateTime and batch under content.workList; they are
                    // copied into msg so the database row matches the server.
                    msg.setBackDateTime(replayTaskEntity.getContent().getWorkList().getBackDateTime());
                    msg.setBatch(replayTaskEntity.getContent().getWorkList().getBatch());
                    //更新数据库
                    WorkAllocationDao.update(msg);
                    // The screen closes only after a successful reply; on failure the user stays
                    // and can retry.
                    finish();
                }
            });



    }




    /**
     * 设置页面的可控性
     *
     * @param isEnable true表示可点击,false表示不可点击
     */
    public void setEnable(boolean isEnable) {
        // Only the text box and the two rows are toggled; the switch and the submit controls stay
        // active, so a task can still be sent as unhandled.
        ed_handleInfo.setClickable(isEnable);
        ed_handleInfo.setEnabled(isEnable);

        rl_result.setClickable(isEnable);
        rl_result.setEnabled(isEnable);

        rl_event_remind.setClickable(isEnable);
        rl_event_remind.setEnabled(isEnable);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();//获取到动作
        switch (action) {
            case MotionEvent.ACTION_DOWN://手指按在屏幕上
                break;
            case MotionEvent.ACTION_MOVE://手指在屏幕上移动
                break;
            case MotionEvent.ACTION_UP://手指抬起来了
        }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            // position is not assigned in this class, so the result code is the int default 0, the
            // value of RESULT_CANCELED.
            setResult(position);
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);

    }
}
