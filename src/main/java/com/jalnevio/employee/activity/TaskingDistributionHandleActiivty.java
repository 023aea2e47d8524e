/*
 * Lists the stored work-allocation messages for one day and one group, and opens a detail screen
 * for some of them. initData reads the date, group code and toolbar title passed by
 * TaskingDistributionAllActivity, then checkFlag picks one of three modes from the group code. g08
 * and g15 are subscriptions, g09 is event reminders, and any other code is a plain list. Each
 * onResume runs setAdapter, which queries WorkAllocationDao with the date, the group and the
 * current filter, turns the rows into that mode's entities, and creates the adapter once or
 * refills it. The filter screen only sets string_ishandle, bean and flagScreen, and the resume
 * that follows applies them.
 */
package com.jalnevio.employee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.CheckWorkTodayAdapter;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.adapter.TodayReturnAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.dao.WorkAllocationDao;
import com.jalnevio.employee.entity.HandleResultEntity;
import com.jalnevio.employee.entity.ToDayEntity;
import com.jalnevio.employee.entity.TodayReturenEntity;
import com.jalnevio.employee.entity.WorkAlloccationEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * description
 * 服务器返回的数据处理
 */
@ContentView(R.layout.activity_tasking_distribution_handle)
public class TaskingDistributionHandleActiivty extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int QUERY_MESSAGE_RESULT_CODE = 1001;
    /**
     * Holds one of three adapters, chosen by flag, and it also receives the item click listener.
     */
    @ViewInject(R.id.lv_satisfaction)
    private ListView listView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //筛选
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Expected values are "是", "否" or "全部", which str2booleanStr turns into the DAO's
                // form before the next query.
                string_ishandle = data.getStringExtra("isHandle");
                bean = (HandleResultEntity.ContentBean) data.getSerializableExtra("handleResult");
                // Makes the next setAdapter scroll to the top once; that call runs from onResume
                // after this result is delivered.
                flagScreen = true;
            }
        }

    }

    private String startTime;
    private String endTime;
    /**
     * These are the values of flag, set by checkFlag from the group code and read by setAdapter
     * and onItemClick.
     */
    public static final int FLAG_COMMON = 0;
    public static final int FLAG_SUBSCRINB = 1;
    public static final int FLAG_EVENT_REMIND = 2;
    //接收到的flag
    private int flag;
    //订阅的适配器
    private CheckWorkTodayAdapter adapterSub;
    //接受到的dateTime
    private String dateTime;
    //接收到的title
    private String title;
    //actionbar
    private String tvTitle;
    //数据集合
    private List<WorkAlloccationEntity> MsgList = new ArrayList<>();
    private TodayReturnAdapter mAdapterReuturn;
    //数据库是否处理的条件
    private String string_ishandle;
    //订阅的是否处理的包装类
    private HandleResultEntity.ContentBean bean;

    @Override
    protected void onResume() {
        super.onResume();
        //刷新界面数据
        setAdapter();
    }

    @Override
    protected void initData() {
        dateTime = getIntent().getStringExtra("dateTime");
        title = getIntent().getStringExtra("title");
        tvTitle = getIntent().getStringExtra("tvTitle");
        // Starts empty, which is also what "全部" maps to, so the first query applies no handled
        // filter.
        string_ishandle = "";
        // Must come after title is read, because checkFlag chooses the mode from the title.
        checkFlag();
    }

    /**
     * Rewrites the field in place: "是" becomes "true", "否" becomes "false", and "全部" becomes an
     * empty string. Any other value is returned unchanged. Calling it twice is harmless, because
     * "true" matches no branch and stays "true".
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

    /**
     * Returns the filter bean's code, or an empty string when no filter result has arrived.
     */
    private String handleResutCode() {
        String handleResultCode = "";
        if (bean != null) {
            handleResultCode = bean.getCode();
        }
        return handleResultCode;
    }


    /**
     * 给适配器设置数据
     * 一个适配器用到底
     */
    private void setAdapter() {
        //WorkAlloccationEntity中的message字段是json格式
        MsgList = WorkAllocationDao.findAllByDateAndTitle(dateTime, title,
                str2booleanStr(), bean);
        // The message column holds JSON. A row that fails to parse is skipped, and MsgList then
        // keeps only the parsed rows, so it lines up with datas.
        if (flag == FLAG_SUBSCRINB) {
            List<ToDayEntity> datas=new ArrayList<>();
            List<WorkAlloccationEntity> parsed=new ArrayList<>();
            for (WorkAlloccationEntity psbBody : MsgList) { //将WorkAlloccationEntity转换为适配器中的Entity的一般类
                try {
                    ToDayEntity entity = JSON.parseObject(psbBody.getMessage(), ToDayEntity.class);
                    // The row's columns are copied over whatever the JSON held, so the time,
                    // handled state, result and contents shown come from the database row.
                    entity.setDateTime(psbBody.getDateTime());
                    entity.setBackDateTime(psbBody.getBackDateTime());
                    entity.setIsHandle(psbBody.getIsHandle());
                    entity.setResult(psbBody.getResult());
                    entity.setContents(psbBody.getContents());
                    datas.add(entity);
                    parsed.add(psbBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MsgList = parsed;

            // The adapter and the toolbar title are set only on the first load. This replaces the
            // tvTitle that initActionBar set, with "明日预约" for g15 and "今日预约" for g08.
            if (adapterSub == null) {
                //设置subActivity的标题
                if ("g15".equals(title)) {
                    //明日预约
                    getmToolBarHelper().setToolBarTitle("明日预约");
                    adapterSub = new CheckWorkTodayAdapter(datas, this, R.layout
                            .layout_customer_subscrib_item, "g15");
                } else {
                    //今日预约
                    getmToolBarHelper().setToolBarTitle("今日预约");
                    adapterSub = new CheckWorkTodayAdapter(datas, this, R.layout
                            .layout_customer_subscrib_item, "g08");
                }
                listView.setAdapter(adapterSub);
            } else {
                // Later resumes only swap the rows, so the list keeps its adapter.
                adapterSub.clear();
                adapterSub.addAll(datas);
            }
        }
        //事件提醒
        else if (flag == FLAG_EVENT_REMIND) {
            // Here MsgList is not narrowed to the parsed rows. onItemClick has no branch for this
            // mode, so nothing indexes it.
            List<TodayReturenEntity> list=new ArrayList<>();
            for (WorkAlloccationEntity psbBody : MsgList) { //将WorkAlloccationEntity转换为适配器中的Entity的一般类
                try {
                    TodayReturenEntity entity = JSON.parseObject(psbBody.getMessage(), TodayReturenEntity.class);
                    entity.setPushMsgCode(psbBody.getCode());
                    entity.setBatch(psbBody.getBatch());
                    entity.setTicketCode(psbBody.getTicketCode());
                    list.add(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (mAdapterReuturn == null) {
                mAdapterReuturn = new TodayReturnAdapter(list, this, R
                        .layout.layout_customer_subscrib_item,false);
                listView.setAdapter(mAdapterReuturn);
            } else {
                mAdapterReuturn.clear();
                mAdapterReuturn.addAll(list);
            }
        }

        //其他事件
        else if (adapter == null) {

            // Used only in the plain mode, and it shows the raw rows without parsing.
            adapter = new SatisfactionAdapter(MsgList, this, R.layout.lv_satisfaction_item);
            listView.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addAll(MsgList);
        }
        // The reset makes a filter result scroll to the top only once, not on every later resume.
        if (flagScreen) {
            listView.setSelection(0);
            flagScreen = false;
        }
        // Set on every refresh, which only replaces the same listener.
        listView.setOnItemClickListener(this);
    }

    /**
     * Set by onActivityResult and cleared by setAdapter after it scrolls.
     */
    private boolean flagScreen;

    /**
     * 根据过来的flag判断是普通页面还是订阅页面
     */
    private void checkFlag() {
        // g08 and g15 share the subscription list, g09 uses the event list, and any other code,
        // including null, falls to the plain list.
        if ("g08".equals(title) || "g15".equals(title)) {
            //订阅
            flag = FLAG_SUBSCRINB;

        } else if ("g09".equals(title)) {//事件提醒
            //推送事件提醒
            flag = FLAG_EVENT_REMIND;
        } else {
            flag = FLAG_COMMON;
        }
        initActionBar();
    }

    /**
     * 初始化toolbar
     */
    @Override
    protected void initActionBar() {
        // The first title comes from the opening screen. setAdapter may replace it in subscription
        // mode.
        getmToolBarHelper().setToolBarTitle(tvTitle);
        getmToolBarHelper().setRightIv(R.drawable.icon_screen);
        getmToolBarHelper().getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskingDistributionHandleActiivty.this, ScreenResultActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        // g08 and g09 lose the filter button, while g15 and the plain groups keep it.
        if ("g08".equals(title) || "g09".equals(title)) {
            getmToolBarHelper().getIvRight().setVisibility(View.GONE);
        }
    }

    private SatisfactionAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only two modes react to a tap. g08 and g09 rows open nothing.
        if (flag == FLAG_COMMON) {

            //未筛选的页面
                Intent intent = new Intent(this, TaskingDistributionHandleDetailsActivity.class);
                // In plain mode the row comes from the adapter, so it matches the tapped position.
                WorkAlloccationEntity msg = adapter.getItem(position);
                intent.putExtra("msg", msg);
                // flag is always FLAG_COMMON in this branch.
                intent.putExtra("flag", flag);//传递flag
                intent.putExtra("tvTitle", tvTitle);//将标题传递
                startActivity(intent);
            }
            // 若是明日预约则打开TomorrowSubHandleActivity
            else if (flag == FLAG_SUBSCRINB && "g15".equals(title)) {
                // Indexes MsgList by list position; it holds only the rows that parsed, so it lines
                // up with the rows.
                WorkAlloccationEntity pushMsgBody = MsgList.get(position);
                Intent intent = new Intent(this, TomorrowSubHandleActivity.class);
                intent.putExtra("data", pushMsgBody); // 发送当前的WorkAllocation
                intent.putExtra("tvTitle", tvTitle);//将标题传递
                startActivity(intent);
            }
    }

    /**
     * description
     * 顾客满意度的适配器
     */
    class SatisfactionAdapter extends MBaseAdapter<WorkAlloccationEntity> {
        public SatisfactionAdapter(List<WorkAlloccationEntity> datas, Context context, int layoutId) {
            super(datas, context, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, WorkAlloccationEntity msg) {
            viewHolder.setText(R.id.tv_msg_datetime, msg.getDateTime());
            viewHolder.setText(R.id.tv_msg_content, msg.getMessage());
            // With a null or empty isHandle, the handling fields are shown empty.
            if (!TextUtils.isEmpty(msg.getIsHandle())) {
                Log.i("mydata", "msg.getIsHandle()---->" + msg.getIsHandle());
                // The match ignores case, so "TRUE" counts as handled. Any other non-empty value,
                // such as "false", shows as not handled.
                if ("true".equalsIgnoreCase(msg.getIsHandle())) {
                    //是
                    viewHolder.setText(R.id.tv_satisfaction_ishandle, "是否处理:是");
                    // An empty result shows "未联系成功" and is written back to the entity, so the next
                    // bind of this row takes the else branch with that text. A null result shows
                    // as blank.
                    if ("".equals(msg.getResult())) {
                        viewHolder.setText(R.id.tv_satisfaction_result, "处理结果:未联系成功");
                        msg.setResult("未联系成功");
                    } else {
                        viewHolder.setText(R.id.tv_satisfaction_result, "处理结果:" + (msg.getResult() == null ? "" : msg
                                .getResult()));
                    }
                    viewHolder.setText(R.id.tv_satisfaction_content, "处理内容:" + (msg.getContents() == null ? "" : msg
                            .getContents()));
                    viewHolder.setText(R.id.tv_satisfaction_datetime, "处理时间:" + (msg.getBackDateTime() == null ? "" :
                            msg
                                    .getBackDateTime()));
                } else {
                    //否
                    viewHolder.setText(R.id.tv_satisfaction_ishandle, "是否处理:否");
                    // A null result and null contents are shown as empty strings after their
                    // labels.
                    String result = "";
                    if (msg.getResult() == null) {

                    } else {
                        result = msg.getResult();
                    }
                    String contents = "";
                    if (msg.getContents() == null) {

                    } else {
                        contents = msg.getContents();
                    }
                    viewHolder.setText(R.id.tv_satisfaction_result, "处理结果:" + result);
                    viewHolder.setText(R.id.tv_satisfaction_content, "处理内容:" + contents);
                    // Unhandled rows show the time label with no value.
                    viewHolder.setText(R.id.tv_satisfaction_datetime, "处理时间:");

                }
            } else {
                viewHolder.setText(R.id.tv_satisfaction_ishandle, "");
                viewHolder.setText(R.id.tv_satisfaction_result, "");
                viewHolder.setText(R.id.tv_satisfaction_content, "");
                viewHolder.setText(R.id.tv_satisfaction_datetime, "");
            }
        }
    }
}
