/*
 * Handles a pushed return-visit message by reusing the customer return-visit screen. The visit
 * record and the original message come from intent extras. The record is copied into the parent's
 * entity before the parent builds its views. Each resume fetches the event-remind state, which
 * decides whether the remind button opens a blank plan or an existing one. Submitting validates
 * the real visit fields, sends a JSON reply for the message, stores the fields the server returns
 * through MyMessageDao, and closes the screen.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.dao.MyMessageDao;
import com.jalnevio.employee.entity.CustomerReturnEntity;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;
import com.jalnevio.employee.entity.MyMessageEntity;
import com.jalnevio.employee.entity.ReplayTaskEntity;
import com.jalnevio.employee.entity.TaskingDistributionHandleEventRemindEntity;
import com.jalnevio.employee.entity.TodayReturenEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EventEditWithAddEventActivity extends CustomerReturnVisitActivity {
    private TodayReturenEntity data;
    private MyMessageEntity myMessageEntity;
    /**
     * Starts as an empty bean so constrcutIntent has an object to read before the first remind
     * fetch in onResume replaces it.
     */
    private TaskingDistributionHandleEventRemindEntity.ContentBean content = new TaskingDistributionHandleEventRemindEntity.ContentBean();
    @Override
    protected void initData() {
        // Both extras are needed later: data supplies the push message code for the fetch and the
        // intent, and myMessageEntity supplies the customer and receives the reply.
        data = (TodayReturenEntity) getIntent().getSerializableExtra("data");
        myMessageEntity = (MyMessageEntity) getIntent().getSerializableExtra("ori_data");
        super.initData();
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        getmToolBarHelper().setToolBarTitle(getIntent().getStringExtra("tvTitle"));
    }
    private void copyTo(){
        // Replaces the parent's entity with a new ContentEntity filled field by field from the
        // pushed record. initView calls this before super.initView(), so the parent sets up its
        // views with this entity.
        entity = new CustomerReturnEntity.ContentEntity();
        entity.setAddDate(data.getAddDate());
        entity.setIsVisit(data.getIsVisit());
        entity.setMemberMobile(data.getMemberMobile());
        entity.setMemberName(data.getMemberName());
        entity.setPredictVisitContent(data.getPredictVisitContent());
        entity.setPredictVisitDate(data.getPredictVisitDate());
        entity.setPredictVisitEmploy(data.getPredictVisitEmploy());
        entity.setRealVisitContent(data.getRealVisitContent());
        entity.setRealVisitDate(data.getRealVisitDate());
        entity.setRealVisitEmploy(data.getRealVisitEmploy());
        entity.setReturnVisitCode(data.getReturnVisitCode());
    }
    @Override
    protected void initView() {
        copyTo();
        super.initView();
    }
    @Override
    protected void chooseEventRemind(View v) {
        startActivity(constrcutIntent());
    }

    private Intent constrcutIntent() {
        Intent intent = new Intent(this,MakeVisitingPlanOnitemClickActivity.class);
        // A new remind gets a plan prefilled with the logged-in employee from empByMobile, the
        // current time as "yyyy-MM-dd HH:mm", and the extra flag "eventItem". Otherwise the plan
        // is rebuilt from the fetched content's existing values.
        if(content.isIsNew()){
            MakeReturnPlanEntity.ContentBean data = new MakeReturnPlanEntity.ContentBean();
            data.setPredictVisitEmploy(empByMobile.getName());
            data.setPredictVisitDate(SystemUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
            data.setPredictVisitEmployCode(empByMobile.getCode());
            data.setMemberCode(myMessageEntity.getCustomerCode());
            data.setMemberName(myMessageEntity.getCustomerName());
            intent.putExtra("entity",data);
            intent.putExtra("msgCode",this.data.getPushMsgCode());
            intent.putExtra("content",content);
            intent.putExtra("flag","eventItem");
        }else{
            MakeReturnPlanEntity.ContentBean data = new MakeReturnPlanEntity.ContentBean();
            data.setPredictVisitDate(content.getPredictVisitDate());
            data.setPredictVisitEmploy(content.getPredictVisitEmploy());
            data.setPredictVisitContent(content.getPredictVisitContent());
            data.setReturnVisitCode(content.getReturnVisitCode());
            data.setPredictVisitEmployCode(content.getPredictVisitEmployCode());
            data.setRealVisitDate(content.getRealVisitDate());
            // Appending an empty string turns the boolean into "true" or "false".
            data.setIsVisit(content.isIsVisit()+"");
            data.setMemberCode(myMessageEntity.getCustomerCode());
            data.setMemberName(myMessageEntity.getCustomerName());
            data.setReturnVisitCode(content.getReturnVisitCode());
            intent.putExtra("entity",data);
            intent.putExtra("msgCode",this.data.getPushMsgCode());
            intent.putExtra("content",content);
        }
        return intent;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the label and content refresh after the user returns from
        // the plan screen. The label shows a fixed text for a new remind, or the predicted visit
        // date otherwise.
        HttpUtils.getTaskingDistributionHandleEventRemind(data.getPushMsgCode(), new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                Log.i("mydata",o);
                TaskingDistributionHandleEventRemindEntity entity = JSON.parseObject(o,TaskingDistributionHandleEventRemindEntity.class);
                content = entity.getContent();
                if(entity.getContent().isIsNew()){
                    tv_event_time.setText("新增");
                }else{
                    tv_event_time.setText(entity.getContent().getPredictVisitDate());
                }
            }
        });
    }
    @Override
    protected void submit(View v) {
        String realVisitContent = et_pre_return_content_real.getText().toString();
        String returnVisitCode = entity.getReturnVisitCode();
        String realVisiDate =date;
        String predictVisitDate = tv_predict_time.getText().toString();
        // The switch status goes into both the message's handle flag and the JSON's isVisit value
        // as its string form.
        String isVisit = siv_setting.getSwitchStatus()+"";
        // Empty content is checked before an empty date. Either one shows a toast and returns
        // without sending anything.
        if(TextUtils.isEmpty(realVisitContent)){
            ToastUtil.showLongToast(this,"实际内容不能为空！");
            return;
        }
        if(TextUtils.isEmpty(realVisiDate)){
            ToastUtil.showLongToast(this,"实际日期不能为空！");
            return;
        }
        myMessageEntity.setIsHandle(isVisit);
        // The realVisitDate value joins the chosen date and the predicted-time text with one
        // space, so "A" and "B" become "A B".
        myMessageEntity.setContents(getContentJson(isVisit, realVisiDate + " " + predictVisitDate, realVisitContent, employeeName));
        HttpUtils.messageReply(myMessageEntity, new PzfwCommonCallback<String>(this) {

            @Override
            protected void onSuccessResult(String o) {
                // On a successful reply, the back date-time, batch and contents from the server's
                // work list overwrite the local message. The message is saved and the screen
                // finishes only after that.
                ReplayTaskEntity entity = JSON.parseObject(o,ReplayTaskEntity.class);
                myMessageEntity.setBackDateTime(entity.getContent().getWorkList().getBackDateTime());
                myMessageEntity.setBatch(entity.getContent().getWorkList().getBatch());
                myMessageEntity.setContents(entity.getContent().getWorkList().getContents());
                MyMessageDao.update(myMessageEntity);
                finish();
            }
        });
    }
    /**
     * Predicted fields come from the copied entity, and real fields come from the arguments.
     * putOpt skips null values, so a missing field leaves its key out of the JSON. If a
     * JSONException is caught, the keys added before it are still returned.
     */
    private String getContentJson(String isVisit, String realVisiDate, String realVisitContent,String realEmployeeName) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("addDate",entity.getAddDate());
            object.putOpt("memberName",entity.getMemberName());
            object.putOpt("memberMobile",entity.getMemberMobile());
            object.putOpt("returnVisitCode",entity.getReturnVisitCode());
            object.putOpt("predictVisitDate",entity.getPredictVisitDate());
            object.putOpt("predictVisitContent",entity.getPredictVisitContent());
            object.putOpt("predictVisitEmploy",entity.getPredictVisitEmploy());
            object.putOpt("isVisit",isVisit);
            object.putOpt("realVisitDate",realVisiDate);
            object.putOpt("realVisitContent",realVisitContent);
            object.putOpt("realVisitEmploy",realEmployeeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
