/*
 * Shows the stored messages for one date and title, filtered by the handled state and the result
 * chosen on a screening page, in one of two list modes. checkFlag picks the mode once in initData
 * from the title. The mode decides whether rows are plain messages or JSON bodies parsed into
 * return-visit entries. setAdapter re-queries MyMessageDao on every onResume. The screening page
 * is opened for result with request code 1, and onActivityResult stores its filter before the next
 * onResume reloads the list. onItemClick opens a different detail page per mode, indexing rows by
 * list position.
 */
package com.jalnevio.employee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.adapter.TodayReturnAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.dao.MyMessageDao;
import com.jalnevio.employee.entity.HandleResultEntity;
import com.jalnevio.employee.entity.MyMessageEntity;
import com.jalnevio.employee.entity.TodayReturenEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation supplies the layout, and ViewInject fills listView from it.
 */
@ContentView(R.layout.activity_tasking_my_message_handle)
public class TaskingMyMessageHandleActiivty extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.lv_satisfaction)
    private ListView listView;
    /**
     * Used only in FLAG_COMMON mode; created on the first setAdapter call and then refilled in
     * place.
     */
    private SatisfactionAdapter adapter;
    /**
     * Used only in FLAG_EVENT_REMIND mode; its rows line up one-to-one with MsgList.
     */
    private TodayReturnAdapter mAdapterReuturn;
    private String dateTime;
    private String title;
    /**
     * Holds the screening label ("是", "否" or "全部") until str2booleanStr overwrites it with the
     * query value "true", "false" or "".
     */
    private String string_ishandle;
    private String tvTitle;
    /**
     * Starts as an empty ContentBean so the first query has a non-null filter; replaced by the
     * screening page's "handleResult" extra.
     */
    private HandleResultEntity.ContentBean bean = new HandleResultEntity.ContentBean();
    private String startTime;
    private String endTime;
    /**
     * Set when a screening result arrives and cleared by the next setAdapter, which then scrolls
     * to the top.
     */
    private boolean flagScreen;
    public static final int QUERY_MESSAGE_RESULT_CODE = 1001;

    /**
     * In event-remind mode this keeps only the messages whose body parsed, so position N here
     * matches row N of mAdapterReuturn.
     */
    private List<MyMessageEntity> MsgList;
    public static final int FLAG_COMMON = 0;
    public static final int FLAG_EVENT_REMIND = 1;
    /**
     * FLAG_COMMON or FLAG_EVENT_REMIND, fixed by checkFlag; every mode-dependent branch reads it.
     */
    private int flag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android delivers a result before onResume, so the filter set here is used by the reload
        // in onResume.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // 是否处理
            switch (requestCode) {
                // Request code 1 is the one used when opening ScreenResultActivity from the
                // toolbar icon.
                case 1:
                    string_ishandle = bundle.getString("isHandle");
                    bean = (HandleResultEntity.ContentBean) data.getSerializableExtra("handleResult");
                    flagScreen = true;
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes rows after returning from a detail page.
        setAdapter();

    }

    @Override
    protected void initData() {
        dateTime = getIntent().getStringExtra("dateTime");
        title = getIntent().getStringExtra("title");
        tvTitle = getIntent().getStringExtra("tvTitle");
        // "全部" maps to an empty filter in str2booleanStr, so the first load is unfiltered by
        // handled state.
        string_ishandle = "全部";
        getmToolBarHelper().setToolBarTitle(tvTitle);
        checkFlag();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的消息");
        getmToolBarHelper().setRightIv(R.drawable.icon_screen);
        // The screening page is opened for result so its choice comes back through
        // onActivityResult.
        getmToolBarHelper().getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TaskingMyMessageHandleActiivty.this, ScreenResultActivity.class);
                // The screen page only gets the "eventReminder" extra in this mode.
                if (flag == FLAG_EVENT_REMIND) {
                    intent.putExtra("flag", "eventReminder");
                }
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Maps the label to a query value and writes it back into the field. A value it does not
     * recognise, including an already-mapped "true", "false" or "", is returned unchanged, so
     * repeated calls keep the same filter. For example, "是" becomes "true", and the next call
     * returns "true" again.
     */
    private String str2booleanStr() {
        if ("是".equals(string_ishandle)) {
            string_ishandle = "true";
        } else if ("否".equals(string_ishandle)) {
            string_ishandle = "false";
        } else if ("全部".equals(string_ishandle)) {
            string_ishandle = "";
        }

        return string_ishandle;
    }

    private void setAdapter() {
        // The query combines dateTime, title, the mapped handled state and the screening bean.
        MsgList = MyMessageDao.findAllByDateAndTitle(dateTime, title, str2booleanStr(), bean);

        if (flag == FLAG_EVENT_REMIND) {
            List<TodayReturenEntity> list = new ArrayList<>();
            List<MyMessageEntity> parsed = new ArrayList<>();
            // Each message body is JSON parsed into a TodayReturenEntity, then tagged with codes
            // from the stored row.
            for (MyMessageEntity psbBody : MsgList) {
                // A message whose body throws while being parsed or filled in is logged and left
                // out of the list, and out of MsgList too, so both stay lined up.
                try {
                    TodayReturenEntity entity = JSON.parseObject(psbBody.getMessage(), TodayReturenEntity.class);
                    // The parsed body lacks these identifiers, so they are copied from the stored
                    // message.
                    entity.setPushMsgCode(psbBody.getCode());
                    entity.setBatch(psbBody.getBatch());
                    entity.setTicketCode(psbBody.getTicketCode());
                    entity.setMemberCode(psbBody.getCustomerCode());
                    list.add(entity);
                    parsed.add(psbBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // MsgList now holds only the rows that made it into list.
            MsgList = parsed;
            if (mAdapterReuturn == null) {
                mAdapterReuturn = new TodayReturnAdapter(list, this, R.layout.layout_customer_subscrib_item, true);
                listView.setAdapter(mAdapterReuturn);
            } else {
                // Refills the existing adapter rather than creating a new one, so the ListView
                // keeps the same adapter.
                mAdapterReuturn.clear();
                mAdapterReuturn.addAll(list);
            }
        } else {
            if (adapter == null) {
                adapter = new SatisfactionAdapter(MsgList, this, R.layout.lv_satisfaction_item);
                listView.setAdapter(adapter);
            } else {
                adapter.clear();
                adapter.addAll(MsgList);
            }
        }

        // Scrolls to the top only after a new screening result, not on every resume.
        if (flagScreen) {
            listView.setSelection(0);
            flagScreen = false;
        }
        // Re-registered on each reload; the same listener serves both modes.
        listView.setOnItemClickListener(this);
    }

    private void checkFlag() {
        // Only an exact "g14" title selects event-remind mode; any other value, including null,
        // selects the common mode.
        if ("g14".equals(title)) {
            flag = FLAG_EVENT_REMIND;
        } else {
            flag = FLAG_COMMON;
        }
    }

    /**
     * Rows with a null or empty isHandle show the handling fields empty.
     */
    class SatisfactionAdapter extends MBaseAdapter<MyMessageEntity> {


        public SatisfactionAdapter(List<MyMessageEntity> datas, Context context, int layoutId) {
            super(datas, context, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, MyMessageEntity msg) {
            viewHolder.setText(R.id.tv_msg_datetime, msg.getDateTime());
            viewHolder.setText(R.id.tv_msg_content, msg.getMessage());
            if (!TextUtils.isEmpty(msg.getIsHandle())) {
                Log.i("mydata", "msg.getIsHandle()---->" + msg.getIsHandle());
                if ("true".equalsIgnoreCase(msg.getIsHandle())) {
                    viewHolder.setText(R.id.tv_satisfaction_ishandle, "是否处理:" + "是");

                    // Only an empty string, not null, is shown as "未联系成功". That text is also
                    // stored back into the row object, so later reads of this entity see it.
                    if ("".equals(msg.getResult())) {
                        viewHolder.setText(R.id.tv_satisfaction_result, "处理结果:" + "未联系成功");
                        msg.setResult("未联系成功");
                    } else {
                        // A null result is shown as an empty value after the label.
                        viewHolder.setText(R.id.tv_satisfaction_result, "处理结果:" + (msg.getResult() == null ? "" : msg.getResult()));
                    }
                    viewHolder.setText(R.id.tv_satisfaction_content, "处理内容:" + (msg.getContents() == null ? "" : msg.getContents()));
                    viewHolder.setText(R.id.tv_satisfaction_datetime, "处理时间:" + (msg.getBackDateTime() == null ? "" : msg.getBackDateTime()));
                } else {
                    viewHolder.setText(R.id.tv_satisfaction_ishandle, "是否处理:" + "否");
                    String returnResult = msg.getResult() == null ? "" : msg.getResult();
                    String returnContent = msg.getContents() == null ? "" : msg.getContents();

                    viewHolder.setText(R.id.tv_satisfaction_result, "处理结果:" + returnResult);
                    viewHolder.setText(R.id.tv_satisfaction_content, "处理内容:" + returnContent);
                    // An unhandled row always shows an empty handling time.
                    viewHolder.setText(R.id.tv_satisfaction_datetime, "处理时间:" + "");
                }
            } else {
                viewHolder.setText(R.id.tv_satisfaction_ishandle, "");
                viewHolder.setText(R.id.tv_satisfaction_result, "");
                viewHolder.setText(R.id.tv_satisfaction_content, "");
                viewHolder.setText(R.id.tv_satisfaction_datetime, "");
            }


        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (flag == FLAG_COMMON) {
            Intent intent = new Intent(TaskingMyMessageHandleActiivty.this, TaskingMessageHandleDetailsActivity.class);
            MyMessageEntity msg = adapter.getItem(position);
            intent.putExtra("msg", msg);
            intent.putExtra("flag", flag);
            intent.putExtra("tvTitle", tvTitle);
            startActivity(intent);
        } else if (flag == FLAG_EVENT_REMIND) {
            TodayReturenEntity entity = mAdapterReuturn.getItem(position);
            Intent intent = new Intent(TaskingMyMessageHandleActiivty.this, EventEditWithAddEventActivity.class);
            intent.putExtra("data", entity);
            intent.putExtra("ori_data", MsgList.get(position));
            intent.putExtra("tvTitle", tvTitle);
            startActivity(intent);
        }
    }
}
