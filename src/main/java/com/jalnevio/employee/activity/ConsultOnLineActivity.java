package com.jalnevio.employee.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.mylhyl.crlayout.SwipeRefreshListView;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.ConsultOnLineListEntity;
import com.jalnevio.employee.entity.ReplayConsultOnLineEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_consult_on_line)
public class ConsultOnLineActivity extends BaseActivity {

    @ViewInject(R.id.btn_online_consult_send)
    private Button btn_online_consult_send;

    @ViewInject(R.id.et_online_consult_sendmessage)
    private EditText etSendMsg;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshListView listView;

    private int page_index = 1;

    private MBaseAdapter<ConsultOnLineListEntity.ContentBean.ConsultationListBean> adapter;

    private String senderMobile;


    private String id = "-1";

    @Override
    protected void initData() {
        senderMobile = getIntent().getStringExtra("senderMobile");
        initAdapter();
        getData();
    }

    private void initAdapter() {
        this.adapter = new MBaseAdapter<ConsultOnLineListEntity.ContentBean.ConsultationListBean>(new ArrayList<ConsultOnLineListEntity.ContentBean.ConsultationListBean>(), this, R.layout.lv_item_online_consult) {
            @Override
            public void convert(ViewHolder viewHolder, ConsultOnLineListEntity.ContentBean.ConsultationListBean contentBean) {
                String senderName = contentBean.getSenderName();
                if ("咨询者".equals(senderName)) {
                    viewHolder.getView(R.id.layout_online_consult_send).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.layout_online_consult_receive).setVisibility(View.GONE);
                    viewHolder.setText(R.id.tv_online_consult_username, contentBean.getSenderPersonName());
                    viewHolder.setText(R.id.tv_online_consult_chatcontent, contentBean.getContent());
                    viewHolder.setText(R.id.tv_online_consult_sendtime, contentBean.getAddDate());
                } else {
                    viewHolder.getView(R.id.layout_online_consult_send).setVisibility(View.GONE);
                    viewHolder.getView(R.id.layout_online_consult_receive).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_online_consult_username_receive, contentBean.getSenderPersonName());
                    viewHolder.setText(R.id.tv_online_consult_chatcontent_receive, contentBean.getContent());
                    viewHolder.setText(R.id.tv_online_consult_sendtime, contentBean.getAddDate());
                }
            }
        };
        listView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page_index++;
                getData();
            }
        });
        listView.setAdapter(adapter);
    }


    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("在线咨询");
    }

    private void getData() {
        HttpUtils.selectConsultationbymobile(page_index, id, senderMobile, new PzfwCommonCallback<String>(this) {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                completeRefresh();
            }

            @Override
            protected void onSuccessResult(String o) {
                completeRefresh();
                alreadyRead();
                ConsultOnLineListEntity entity = JSON.parseObject(o, ConsultOnLineListEntity.class);
                adapter.addAll(0, entity.getContent().getConsultationList());
            }

        });
    }

    private void alreadyRead() {
        HttpUtils.updateConsulationReadState(senderMobile, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {

            }
        });
    }

    private void completeRefresh() {
        listView.setRefreshing(false);
    }

    @Event(R.id.btn_online_consult_send)
    private void sendMsg(View view) {
        String ReplyContent = etSendMsg.getText().toString().trim();
        if (ReplyContent == null || "".equals(ReplyContent)) {
            ToastUtil.showShortToast(this, "回复内容不能为空");
            return;
        }
        HttpUtils.sendMemberask(ReplyContent, senderMobile, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                handleData(o);
            }
        });
    }

    private void handleData(String o) {

        ReplayConsultOnLineEntity entity = JSON.parseObject(o, ReplayConsultOnLineEntity.class);

        id = entity.getContent().getId();

        ConsultOnLineListEntity.ContentBean.ConsultationListBean consultation = new ConsultOnLineListEntity.ContentBean.ConsultationListBean();
        consultation.setSender(UserInfo.getInstance(this).getMoblie());
        consultation.setAddDate(SystemUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        consultation.setContent(etSendMsg.getText().toString());
        consultation.setSenderPersonName(UserInfo.getInstance(this).getEmployeeName());
        adapter.add(consultation);
        moveBottom();
        etSendMsg.setText("");
    }


    private void moveBottom() {
        listView.getScrollView().setSelection(adapter.getCount() - 1);
    }
}
