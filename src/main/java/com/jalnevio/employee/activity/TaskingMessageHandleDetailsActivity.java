/*
 * Shows one received message passed in through the intent, lets the user reply, choose a handling
 * result and set the follow-up switch, then posts the message with messageReply and saves the
 * server's answer through MyMessageDao. initData fills the views from msg and wires the clicks.
 * onResume loads the follow-up reminder into content, which the reminder row later turns into an
 * intent for the planning screen. The result screen writes its choice back into msg through
 * onActivityResult before replyTasking sends it. The back key is handled here, so pressing it sets
 * a result code before the screen closes.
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
import com.jalnevio.employee.dao.MyMessageDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.HandleResultEntity;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;
import com.jalnevio.employee.entity.MyMessageEntity;
import com.jalnevio.employee.entity.ReplayTaskEntity;
import com.jalnevio.employee.entity.TaskingDistributionHandleEventRemindEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_distribution_handle_details)
public class TaskingMessageHandleDetailsActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.ed_handle_info)
    private EditText ed_handleInfo;

    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @ViewInject(R.id.tv_date)
    private TextView tv_date;

    @ViewInject(R.id.tv_handle_result)
    private TextView tv_handle_result;

    @ViewInject(R.id.siv_setting)
    private SwitchImageView siv_setting;

    @ViewInject(R.id.rl_result)
    private RelativeLayout rl_result;

    @ViewInject(R.id.rl_event_remind)
    private RelativeLayout rl_event_remind;

    @ViewInject(R.id.btn_commit)
    private Button btn_commit;

    @ViewInject(R.id.tv_event_time)
    private TextView tv_event_time;

    /**
     * Message read from the "msg" extra. Picking a result and saving both change this object in
     * place, and it is the object sent and stored.
     */
    private MyMessageEntity msg;
    private String isHandle;//是否回访
    private int position;
    private String tvTitle;


    /**
     * Holds the last handling result chosen, replaced when HandleResultActivity returns OK.
     */
    private HandleResultEntity.ContentBean bean = new HandleResultEntity.ContentBean();//处理结果
    /**
     * Reminder loaded by getEventRemind. Before that call answers, it is the empty bean built
     * here.
     */
    private TaskingDistributionHandleEventRemindEntity.ContentBean content = new TaskingDistributionHandleEventRemindEntity.ContentBean();
    //展示上级处理中传递诶的消息数据


    @Override
    protected void initData() {
        // A MyMessageEntity must be present under "msg", because all later reads use it directly.
        msg = (MyMessageEntity) getIntent().getSerializableExtra("msg");
        tvTitle = getIntent().getStringExtra("tvTitle");

        getmToolBarHelper().setToolBarTitle(tvTitle);
        //消息内容
        tv_content.setText(msg.getMessage());
        //回复内容
        ed_handleInfo.setText(msg.getContents());
        //时间
        tv_date.setText(msg.getDateTime());
        //处理结果
        tv_handle_result.setText(msg.getResult());
        tv_handle_result.setVisibility(View.VISIBLE);
        //如果有处理结果就展示，没有提示处理结果
        if (!TextUtils.isEmpty(msg.getResult())) {
            tv_handle_result.setText(msg.getResult());
        } else {
            tv_handle_result.setText("请选择处理结果");
        }
        // Only the exact strings "true" and "false" set the switch. Anything else keeps the
        // layout's default state.
        if ("true".equals(msg.getIsHandle())) {
            siv_setting.setSwitchStatus(true);
            setEnable(true);
        } else if ("false".equals(msg.getIsHandle())) {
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
        // The toolbar save text runs the same save as the commit button.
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
        // The reminder is reloaded each time the screen comes back to the front, for example after
        // the planning screen closes.
        getEventRemind();
    }

    /**
     * 获得事件提醒
     */
    private void getEventRemind() {
        HttpUtils.getTaskingDistributionHandleEventRemind(msg.getCode(), new PzfwCommonCallback<String>(this, false) {
            @Override
            protected void onSuccessResult(String result) {
                Log.i("mydata","result---"+result);
                TaskingDistributionHandleEventRemindEntity entity = JSON.parseObject(result, TaskingDistributionHandleEventRemindEntity.class);
                // Storing the response in content makes the next tap on the reminder row use the
                // latest plan.
                content = entity.getContent();
                if (content.isIsNew()) {
                    // No plan yet shows the word for "add". Otherwise the planned visit date is
                    // shown.
                    tv_event_time.setText("新增");
                } else {
                    tv_event_time.setText(content.getPredictVisitDate());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_setting:
                // The switch is toggled before its state is read, so setEnable gets the state that
                // is now displayed.
                siv_setting.changeSwitchStatus();
                boolean switchStatus = siv_setting.getSwitchStatus();
                if (switchStatus) {
                    //可以编辑
                    isHandle = "true";
                    setEnable(true);
                } else {
                    //不可以编辑
                    isHandle = "false";
                    setEnable(false);
                }
                break;
            case R.id.rl_event_remind:
                chooseEventReminder();
                break;
            case R.id.rl_result:
                Intent intent = new Intent(this, HandleResultActivity.class);
                // Uses request code 1, which onActivityResult matches.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_commit:
                replyTasking();
                break;
        }
    }

    /**
     * 选择事件提醒
     */
    private void chooseEventReminder() {
        startActivity(constrcutIntent());
    }

    private Intent constrcutIntent() {
        // A new reminder is prefilled with the current employee, the current time as "yyyy-MM-dd
        // HH:mm" and the message's customer, and only that branch adds flag "eventItem". An
        // existing one carries the stored plan.
        Intent intent = new Intent(this, MakeVisitingPlanOnitemClickActivity.class);
        if (content.isIsNew()) {
            MakeReturnPlanEntity.ContentBean data = new MakeReturnPlanEntity.ContentBean();
            EmployeeAllBean.ContentEntity.EmployelistEntity mySelf = EmployeeDao.getMySelf(this);
            data.setPredictVisitEmploy(mySelf.getName());//预计回访者
            data.setPredictVisitDate(SystemUtil.getCurrentTime("yyyy-MM-dd HH:mm"));//默认当前时间
            data.setPredictVisitEmployCode(mySelf.getCode());//预计回访编码
            data.setMemberCode(msg.getCustomerCode());//客户编码
            data.setMemberName(msg.getCustomerName());//客户名称
            intent.putExtra("entity", data);
            intent.putExtra("msgCode", msg.getCode());//要回访的消息code
            intent.putExtra("content", content);
            intent.putExtra("flag", "eventItem");

        } else {
            MakeReturnPlanEntity.ContentBean data = new MakeReturnPlanEntity.ContentBean();
            data.setPredictVisitDate(content.getPredictVisitDate());
            data.setPredictVisitEmploy(content.getPredictVisitEmploy());
            data.setPredictVisitContent(content.getPredictVisitContent());
            data.setReturnVisitCode(content.getReturnVisitCode());
            data.setPredictVisitEmployCode(content.getPredictVisitEmployCode());
            data.setRealVisitDate(content.getRealVisitDate());//实际回访时间
            data.setIsVisit(content.isIsVisit() + "");//实际回访
            data.setMemberCode(msg.getCustomerCode());//客户编码
            data.setMemberName(msg.getCustomerName());//客户名称
            data.setReturnVisitCode(content.getReturnVisitCode());
            intent.putExtra("entity", data);
            intent.putExtra("msgCode", msg.getCode());
            intent.putExtra("content", content);
        }
        return intent;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads "handleResult" only for an OK answer to request 1.
        if (resultCode == RESULT_OK && requestCode == 1) {
            bean = (HandleResultEntity.ContentBean) data.getSerializableExtra("handleResult");
            tv_handle_result.setText(bean.getName());//设置好显示的处理结果
            msg.setResult(bean.getName());//设置好处理结果
            msg.setResultCode(bean.getCode());//设置好处理结果的编码
        }
    }

    /**
     * 点击保存按钮,将所需数据回传给服务器
     */
    private void replyTasking() {
        String handleInfo = ed_handleInfo.getText().toString().trim();//处理内容
        // The boolean switch state becomes "true" or "false" text, matching what initData tests.
        String isHandles = siv_setting.getSwitchStatus() + "";//是否回访
        String handleResult = tv_handle_result.getText().toString();//处理结果
        // The hint text is checked first and trimmed empty content second, so a reply of only
        // spaces is refused.
        if ("请选择处理结果".equals(handleResult)) {
            ToastUtil.showShortToast(this, "请选择处理结果");

        } else if (TextUtils.isEmpty(handleInfo)) {
            ToastUtil.showShortToast(this, "请选择处理内容不能为空");
        } else {
            // msg is updated only after validation passes.
            msg.setIsHandle(isHandles);
            msg.setContents(handleInfo);
            HttpUtils.messageReply(msg, new PzfwCommonCallback<String>(this) {
                @Override
                protected void onSuccessResult(String result) {
                    ReplayTaskEntity replayTaskEntity = JSON.parseObject(result, ReplayTaskEntity.class);
                    // Back time and batch from the server reply are copied into msg, stored
                    // locally, and then the screen closes.
                    msg.setBackDateTime(replayTaskEntity.getContent().getWorkList().getBackDateTime());
                    msg.setBatch(replayTaskEntity.getContent().getWorkList().getBatch());
                    MyMessageDao.update(msg);
                    finish();
                }

                @Override
                public boolean isShowDialog() {
                    return true;
                }
            });
        }
    }

    /**
     * Enables or disables the reply field and both choice rows at once. The switch is left active
     * so the user can turn editing back on.
     */
    public void setEnable(boolean isEnable) {
        ed_handleInfo.setClickable(isEnable);
        ed_handleInfo.setEnabled(isEnable);

        rl_result.setClickable(isEnable);
        rl_result.setEnabled(isEnable);

        rl_event_remind.setClickable(isEnable);
        rl_event_remind.setEnabled(isEnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so touches that reach the activity are reported as not consumed.
        switch (event.getAction()) {
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Only the first back-key event is caught. It sets position as the result code and closes
        // the screen, and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            setResult(position);
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

}
