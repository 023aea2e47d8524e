/*
 * Shows one summary row per day of work-allocation counts, and opens the handling screen for one
 * day and one group. initData fills dateList with the default date range and attaches an empty
 * adapter. onResume then calls initLastModifiedData. That method first shows rows from
 * WorkAllocationDao for the dates in dateList, then fetches updates over HTTP, stores them,
 * reloads the rows and saves the returned ticket. The filter button gets a new range from
 * ScreenDateActivity, and that range replaces dateList before the next resume reloads. dateList is
 * shared by the query, the filter result and the click handlers, which use a row's position as an
 * index into it.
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
import com.jalnevio.employee.dao.WorkAllocationDao;
import com.jalnevio.employee.entity.WorkDisTemplateEntity;
import com.jalnevio.employee.entity.WorkMessageAPIEntity;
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

@ContentView(R.layout.activity_tasking_distribution_all)
public class TaskingDistributionAllActivity extends BaseActivity {
    @ViewInject(R.id.list_view)
    private ListView listView;
    /**
     * Made visible when a server fetch starts, and hidden again by the fetch's finish or error
     * callback.
     */
    @ViewInject(R.id.layout_progress)
    private RelativeLayout layoutProgress;
    //适配器
    private MyMessageAllAdapter adapter;
    //时间集合
    private CopyOnWriteArrayList<String> dateList = new CopyOnWriteArrayList<>();

    /**
     * REQUEST_CODE_SCREEN_DATE comes from the filter button in initActionBar. The result code
     * isn't checked, so only a null Intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //筛选返回的数据
        if (requestCode == ScreenDateActivity.REQUEST_CODE_SCREEN_DATE) {
            if (data != null) {
                // Only dateList is replaced here. The list itself is reloaded by onResume, which
                // Android runs after onActivityResult when this screen comes back to the
                // foreground, so the new range is used by that query.
                String start_time_return = data.getStringExtra("startTime");
                String end_time_return = data.getStringExtra("endTime");
                //初始化集合
                initListDate(start_time_return, end_time_return);
                //给列表选中第0个
                listView.setSelection(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the handling screen, so
        // counts changed there are fetched and redrawn.
        initLastModifiedData();
    }

    @Override
    protected void initData() {
        // Starts with an empty list, because rows arrive only through flushData once the database
        // or the network answers.
        adapter = new MyMessageAllAdapter(new ArrayList<WorkDisTemplateEntity>(), this,
                R.layout.lv_item_tasking_dis_all);
        listView.setAdapter(adapter);
        //默认获取一周的数据
        //获取当前时间
        String endDate = SystemUtil.getCurrentTime("yyyy-MM-dd");
        // The end date is today in yyyy-MM-dd form, and the start is derived from it with an
        // offset of 6, which gives the one-week default.
        String startDate = DateUtil.getLastSevenDay(endDate, 6);
        //初始化集合
        initListDate(startDate, endDate);
    }

    /**
     * 初始化截止日期的集合
     *
     * @param startDate
     * @param endDate
     */
    private void initListDate(String startDate, String endDate) {
        // Clearing first makes the new range replace the old dates rather than add to them.
        // Between this call and addAll the list is briefly empty.
        dateList.clear();
        // The order of these dates sets the order that startActivityByTitle assumes when it reads
        // dateList by row position.
        List<String> dates = DateUtil.getBetweenDays(startDate, endDate);
        dateList.addAll(dates);
    }

    /**
     * 初始化上面模板
     */
    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle(getResources().getString(R.string.main_job_allocation_and_processing));
        getmToolBarHelper().setRightIv(R.drawable.icon_screen);
        // The filter icon opens ScreenDateActivity for a result. Its request code is the one
        // onActivityResult checks.
        getmToolBarHelper().getIvRight()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //筛选时间
                        Intent intent = new Intent(TaskingDistributionAllActivity.this, ScreenDateActivity.class);
                        startActivityForResult(intent, ScreenDateActivity.REQUEST_CODE_SCREEN_DATE);
                    }
                });
    }

    /**
     * 根据事件名称判断跳转的事件
     */
    private void startActivityByTitle(String title, int date_position, String tvTitle) {
        //获取整个item点击的时候的日期作为 查询条件
        Intent intent = new Intent(this, TaskingDistributionHandleActiivty.class);
        // TaskingDistributionHandleActiivty reads these extras in initData. The group code in
        // "title" picks its list mode, "tvTitle" becomes its toolbar title, and "dateTime" is the
        // day it queries. dateList.get throws IndexOutOfBoundsException if the position is outside
        // dateList, so rows and dates must match in order and count.
        intent.putExtra("title", title);
        //上面actionbar标题
        intent.putExtra("tvTitle", tvTitle);
        //传递日期
        intent.putExtra("dateTime", dateList.get(date_position));
        startActivity(intent);
    }

    /**
     * Each call shows the progress view and then runs the callbacks in order. Cached rows are
     * drawn on start, fresh rows are drawn on success, and the progress view is hidden on finish
     * or error.
     */
    private void initLastModifiedData() {
        layoutProgress.setVisibility(View.VISIBLE);
        HttpUtils.getWorkAllocationByLastModifiedTicket(new PzfwCommonCallback<String>(this) {
            //网络之前先从数据库中取到一部分数据加载
            @Override
            public void onStarted() {
                // Drawing the cached rows before the network answers keeps the list filled even if
                // the request later fails.
                super.onStarted();
                //先从本地数据库读取
                flushData(WorkAllocationDao.findAllByDate(dateList));
            }

            @Override
            protected void onSuccessResult(String response) {
                WorkMessageAPIEntity entity = JSON.parseObject(response, WorkMessageAPIEntity.class);
                // The rows are saved before the reload below, so the query reads the merged data
                // and not only the server's part. The ticket from the response is stored
                // afterwards through Constants.saveWorkAllocation.
                WorkAllocationDao.saveAll(entity.getContent().getMessageinfoList());
                flushData(WorkAllocationDao.findAllByDate(dateList));
                //保存修改成功最后返回的label
                Constants.saveWorkAllocation(TaskingDistributionAllActivity.this, entity.getContent()
                        .getLastModifiedTicket());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Hiding the view on both finish and error is harmless if both run, because
                // setting GONE twice changes nothing.
                layoutProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                layoutProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * description
     * 刷新数据的公共方法
     *
     * @param messageinfoList
     */
    private void flushData(List<WorkDisTemplateEntity> messageinfoList) {
        // Replaces the whole list instead of merging, so each reload shows exactly what the last
        // query returned.
        adapter.clear();
        adapter.addAll(messageinfoList);
    }

    /**
     * 列表数据的适配器
     */
    class MyMessageAllAdapter extends MBaseAdapter<WorkDisTemplateEntity> {

        public MyMessageAllAdapter(List<WorkDisTemplateEntity> datas, Context context, int layoutId) {
            super(datas, context, layoutId);
        }

        @Override
        public void convert(final ViewHolder viewHolder, WorkDisTemplateEntity entity) {
            // Most cells show a sum over a count. For example, a sum of 3 and a count of 5 show as
            // "3/5". The g08 and g09 cells show only their count.
            viewHolder.setText(R.id.tv_date, entity.getDate());
            //全部
            viewHolder.setText(R.id.tv_all_count, entity.getSum() + "/" + entity.getCount());


            //g01
            viewHolder.setText(R.id.tv_birthday_count, entity.getSumG01() + "/" + entity.getCountG01());
            //g02
            viewHolder.setText(R.id.tv_run_off_count, entity.getSumG02() + "/" + entity.getCountG02());
            //g03卡余额
            viewHolder.setText(R.id.tv_card_balance_less_count, entity.getSumG03() + "/" + entity.getCountG03());
            //g04欠款顾客
            viewHolder.setText(R.id.tv_amount_in_arearr_count, entity.getSumG04() + "/" + entity.getCountG04());

            //g05次卡剩余次数
            viewHolder.setText(R.id.tv_card_overplus_times_count, entity.getSumG05() + "/" + entity.getCountG05());

            //g06卡将到期
            viewHolder.setText(R.id.tv_huiyuanka_daoqi_count, entity.getSumG06() + "/" + entity.getCountG06());


            //g07外卖产品提醒
            viewHolder.setText(R.id.tv_waimaichanpin_tixing_count, entity.getSumG07() + "/" + entity.getCountG07());


            //g08今日预约
            viewHolder.setText(R.id.tv_appointment_count, entity.getCountG08());
            //g09事件提醒
            viewHolder.setText(R.id.tv_visiting_count, entity.getCountG09());
            //g15
            viewHolder.setText(R.id.tv_tomorrow_sub, entity.getSumG15() + "/" + entity.getCountG15());
            //条目的布局按钮
            RelativeLayout layout1 = viewHolder.getView(R.id.layout1);
            // Each RelativeLayout is one tappable group cell. Its click listener is set again on
            // every bind, so a recycled row view always acts for the row it now shows.
            RelativeLayout layout2 = viewHolder.getView(R.id.layout2);
            RelativeLayout layout3 = viewHolder.getView(R.id.layout3);
            RelativeLayout layout4 = viewHolder.getView(R.id.layout4);
            RelativeLayout layout5 = viewHolder.getView(R.id.layout5);
            RelativeLayout layout6 = viewHolder.getView(R.id.layout6);
            RelativeLayout layout7 = viewHolder.getView(R.id.layout7);
            RelativeLayout layout8 = viewHolder.getView(R.id.layout8);
            RelativeLayout layout9 = viewHolder.getView(R.id.layout9);
            RelativeLayout layout15 = viewHolder.getView(R.id.layout15);
            //条目的布局的点击事件
            layout1.setOnClickListener(new View.OnClickListener() {
                // viewHolder.getPosition() is read inside onClick, at tap time and not at bind
                // time. The date passed on is dateList at that position.
                @Override
                public void onClick(View v) {
                    //跳转Activity
                    startActivityByTitle("g01", viewHolder.getPosition(), "过生日的顾客");
                }
            });
            // Each cell passes its own group code and heading. The code decides which mode the
            // handling screen opens in.
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g02", viewHolder.getPosition(), "顾客流失提醒");
                }
            });
            layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g03", viewHolder.getPosition(), "卡余额不足的顾客");
                }
            });
            layout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g04", viewHolder.getPosition(), "欠款顾客");
                }
            });
            layout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g05", viewHolder.getPosition(), "次卡剩余次数");
                }
            });
            layout6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g06", viewHolder.getPosition(), "卡将到期");
                }
            });
            layout7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g07", viewHolder.getPosition(), "外卖产品提醒");
                }
            });
            layout8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g08", viewHolder.getPosition(), "今日预约");
                }
            });
            layout9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g09", viewHolder.getPosition(), "今日事件提醒");
                }
            });
            layout15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByTitle("g15", viewHolder.getPosition(), "明日预约");
                }
            });
        }
    }

    /**
     * Only hands off to the base class; there is nothing of its own to release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
