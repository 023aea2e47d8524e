/*
 * Shows one row of per-day message counts for each date in a range, which starts as a seven-day
 * window ending today. initData builds the adapter and fills dateList. Each onResume then calls
 * initLastModifiedData: it first shows rows loaded from MyMessageDao for dateList, then saves the
 * fetched messages, reloads the rows for the same dates and stores the returned ticket. The filter
 * button opens ScreenDateActivity, and its result replaces dateList before the next onResume
 * fetch. Tapping one of six cells in a row opens the handling screen with a group code, a title
 * and the dateList entry at that row's position.
 */
package com.jalnevio.employee.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.dao.MyMessageDao;
import com.jalnevio.employee.entity.MessageTemplateEntity;
import com.jalnevio.employee.entity.MyMessageAPIEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的消息
 */
@ContentView(R.layout.activity_my_message_all)
public class MyMessageAllActivity extends BaseActivity {
    @ViewInject(R.id.lv_satisfaction)
    private ListView listView;
    @ViewInject(R.id.layout_progress)
    private RelativeLayout layoutProgress;
    private MyMessageAllAdapter adapter;
    /**
     * Holds the days currently shown. It is used for every DAO query and to map a tapped row
     * position to its date, and initListDate replaces its contents.
     */
    private CopyOnWriteArrayList<String> dateList = new CopyOnWriteArrayList<>();
    /**
     * 筛选返回的时间
     */
    private String start_time_return;
    private String end_time_return;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the request code used by the filter button in initActionBar. With no result
        // data, the current range is kept. Android delivers this before onResume, so the fetch
        // there already uses the new dates.
        if (requestCode == ScreenDateActivity.REQUEST_CODE_SCREEN_DATE && data != null) {
            start_time_return = data.getStringExtra("startTime");
            end_time_return = data.getStringExtra("endTime");
            initListDate(start_time_return, end_time_return);
            // Scrolls back to the first row so the new range is shown from its top.
            listView.setSelection(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the filter and handling screens, so counts
        // changed there are reloaded.
        initLastModifiedData();
    }

    @Override
    protected void initData() {
        adapter = new MyMessageAllAdapter(new ArrayList<MessageTemplateEntity>(), this, R.layout.my_mssage_all_item);
        listView.setAdapter(adapter);
        // Today's date in yyyy-MM-dd form is the range end; the start comes from DateUtil with an
        // offset of 6, and that range seeds dateList before the first fetch.
        String endDate = SystemUtil.getCurrentTime("yyyy-MM-dd");
        String startDate = DateUtil.getLastSevenDay(endDate, 6);
        initListDate(startDate, endDate);
    }

    /**
     * Rebuilds dateList from DateUtil.getBetweenDays. Clearing first keeps dates from an earlier
     * range out of the next query and out of the position lookup.
     */
    private void initListDate(String startDate, String endDate) {
        dateList.clear();
        dateList.addAll(DateUtil.getBetweenDays(startDate, endDate));
    }


    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("实时工作");
        getmToolBarHelper().setRightIv(R.drawable.icon_screen);
        getmToolBarHelper().getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyMessageAllActivity.this, ScreenDateActivity.class);
                // The same request code is checked in onActivityResult to accept the chosen dates.
                startActivityForResult(intent, ScreenDateActivity.REQUEST_CODE_SCREEN_DATE);
            }
        });
    }


    /**
     * 跳转到消息处理界面
     *
     * @param title
     * @param date_position
     * @param tvTitle
     */
    private void startActivityByTitle(String title, int date_position, String tvTitle) {
        // Sends the group code, the date taken from dateList at the row position, and the title. A
        // position past the end of dateList makes get throw IndexOutOfBoundsException.
        Intent intent = new Intent(this, TaskingMyMessageHandleActiivty.class);
        intent.putExtra("title", title);
        intent.putExtra("dateTime", dateList.get(date_position));
        intent.putExtra("tvTitle", tvTitle);
        startActivity(intent);
    }

    /**
     * Shows the spinner, then syncs messages through the last-modified ticket request. onError and
     * onFinished both hide the spinner again.
     */
    private void initLastModifiedData() {
        layoutProgress.setVisibility(View.VISIBLE);
        HttpUtils.getMsgByLastModifiedTicket(new PzfwCommonCallback<String>(this) {

            @Override
            public void onStarted() {
                super.onStarted();
                // Fills the list from stored data as soon as the request starts, so rows appear
                // before the network reply arrives.
                flushData(MyMessageDao.findAllByDate(dateList));
            }

            @Override
            protected void onSuccessResult(String o) {
                MyMessageAPIEntity myMessageAPIEntity = JSON.parseObject(o, MyMessageAPIEntity.class);
                // New messages are stored first and the list is then reloaded from the DAO for
                // dateList. The rows therefore show the stored data for the chosen range, not just
                // what this reply carried.
                MyMessageDao.saveAll(myMessageAPIEntity.getContent().getMessageinfoList());
                flushData(MyMessageDao.findAllByDate(dateList));
                // Runs only after parsing and saving succeed, so an exception in either leaves the
                // stored ticket unchanged.
                Constants.saveMyMessage(MyMessageAllActivity.this, myMessageAPIEntity.getContent().getLastModifiedTicket());//更新Lastmodified时间
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                layoutProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                layoutProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the adapter's rows rather than appending to them, so each call shows only the given
     * list.
     */
    private void flushData(List<MessageTemplateEntity> list) {
        adapter.clear();
        adapter.addAll(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //内部适配器
    class MyMessageAllAdapter extends MBaseAdapter<MessageTemplateEntity> {
        public MyMessageAllAdapter(List<MessageTemplateEntity> datas, Context context, int layoutId) {
            super(datas, context, layoutId);
        }

        @Override
        public void convert(final ViewHolder viewHolder, MessageTemplateEntity messageCountEntity) {
            // Each cell shows its group's sum and count as "sum/count"; for example, a sum of 3
            // and a count of 5 renders as "3/5".
            viewHolder.setText(R.id.tv_date, messageCountEntity.getDate());
            viewHolder.setText(R.id.tv_all_count, String.format("%s/%s", messageCountEntity.getSum(), messageCountEntity.getCount()));
            viewHolder.setText(R.id.tv_my_message_one, String.format("%s/%s", messageCountEntity.getSumG10(), messageCountEntity.getCountG10()));
            viewHolder.setText(R.id.tv_my_message_two, String.format("%s/%s", messageCountEntity.getSumG11(), messageCountEntity.getCountG11()));
            viewHolder.setText(R.id.tv_my_message_three, String.format("%s/%s", messageCountEntity.getSumG12(), messageCountEntity.getCountG12()));
            viewHolder.setText(R.id.tv_my_message_four, String.format("%s/%s", messageCountEntity.getSumG13(), messageCountEntity.getCountG13()));
            viewHolder.setText(R.id.tv_my_message_five, String.format("%s/%s", messageCountEntity.getSumG14(), messageCountEntity.getCountG14()));
            viewHolder.setText(R.id.tv_my_message_six, String.format("%s/%s", messageCountEntity.getSumG16(), messageCountEntity.getCountG16()));
            RelativeLayout layout1 = (RelativeLayout) viewHolder.getView(R.id.layout1);
            RelativeLayout layout2 = (RelativeLayout) viewHolder.getView(R.id.layout2);
            RelativeLayout layout3 = (RelativeLayout) viewHolder.getView(R.id.layout3);
            RelativeLayout layout4 = (RelativeLayout) viewHolder.getView(R.id.layout4);
            RelativeLayout layout5 = (RelativeLayout) viewHolder.getView(R.id.layout5);
            RelativeLayout layout6 = (RelativeLayout) viewHolder.getView(R.id.layout6);
            // Listeners are set again on every bind and call viewHolder.getPosition() at click
            // time rather than at bind time.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g10", viewHolder.getPosition(), "顾客预约提前提醒");
                }
            });
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g11", viewHolder.getPosition(), "顾客预约到店提前提醒");
                }
            });
            layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g12", viewHolder.getPosition(), "库存过小");
                }
            });
            layout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g13", viewHolder.getPosition(), "顾客沟通提醒");
                }
            });
            layout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g14", viewHolder.getPosition(), "事件提醒");
                }
            });
            layout6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g16", viewHolder.getPosition(), "纪念日提醒");
                }
            });
        }
    }
}
