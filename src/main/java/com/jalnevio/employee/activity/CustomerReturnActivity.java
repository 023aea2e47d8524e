/*
 * Shows one day's list of customer return-visit items, starting on today's date, and lets the user
 * step a day back or forward or jump back to today from the date bar. initData first fills the
 * list from the copy saved locally for that date. Each resume, pull-to-refresh, load-more or date
 * change then requests that date's visit plan through HttpUtils. A successful reply replaces the
 * adapter contents and is saved locally under the date. Tapping a row opens
 * CustomerReturnVisitActivity with the chosen item attached.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.mylhyl.crlayout.SwipeRefreshAdapterView;
import com.mylhyl.crlayout.SwipeRefreshListView;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.CustomerReturnAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.ChoiceDateTextView;
import com.jalnevio.employee.dao.EventHandleDao;
import com.jalnevio.employee.entity.CustomerReturnEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DensityUtil;
import com.jalnevio.employee.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customer_return)
public class CustomerReturnActivity extends BaseActivity {

    /**
     * Extra key for the tapped row's entity; CustomerReturnVisitActivity reads the entity back
     * with this same constant.
     */
    public static final String FLAG_CONTENT = "flag_cutomer_content";

    @ViewInject(R.id.choice_date_tv)
    private ChoiceDateTextView choiceDateTextView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshListView swipeRefreshLayout;


    private CustomerReturnAdapter adapter;
    /**
     * Page counter: it starts at 1, goes back to 1 on pull-to-refresh and goes up by one on each
     * load-more.
     */
    private int pageIndex;
    /**
     * The day currently shown, in the format DateUtil.getCurrentYMD returns; each request and each
     * local save is keyed by this field.
     */
    private String date;


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list again each time the screen comes back to the foreground, for example
        // after the visit editor closes.
        getData(date);
    }


    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("事件处理");
    }


    @Override
    protected void initData() {
        date = DateUtil.getCurrentYMD();
        pageIndex = 1;
        adapter = new CustomerReturnAdapter(new ArrayList<CustomerReturnEntity.ContentEntity>(), this, R.layout.layout_cutomer_return_item);
        swipeRefreshLayout.setAdapter(adapter);
        // Shows the locally saved rows for today before any reply arrives; setData clears first,
        // so only this date's saved rows appear.
        setData(EventHandleDao.findAll(date));
        initListener();
    }


    private void initListener() {
        swipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleLvItemClick(parent, view, position, id);
            }
        });

        // The 1dp divider is converted to pixels for the screen density.
        swipeRefreshLayout.getScrollView().setDividerHeight(DensityUtil.dip2px(this, 1));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging and empties the list, so the reply is not appended to
                // old rows.
                pageIndex = 1;
                adapter.clear();
                getData(date);
            }
        });

        swipeRefreshLayout.setOnListLoadListener(new SwipeRefreshAdapterView.OnListLoadListener() {
            @Override
            public void onListLoad() {
                pageIndex++;
                Log.i("mydata", "pageIndex--" + pageIndex);
                getData(date);
            }
        });

        /****左键****/
        choiceDateTextView.setLeftTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field must be updated before getData, because the request reads the field
                // and not the argument.
                String predate = DateUtil.getCurrentPreYMD(date);
                date = predate;
                choiceDateTextView.setTile(predate);
                adapter.clear();
                getData(predate);
            }
        });

        /****右键***/
        choiceDateTextView.setRightTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nextDate = DateUtil.getCurrentNextYMD(date);
                date = nextDate;
                choiceDateTextView.setTile(nextDate);
                adapter.clear();
                getData(nextDate);
            }
        });

        /*****日期标题点击******/
        choiceDateTextView.setTitleTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title returns to today, whatever day was being shown.
                date = DateUtil.getCurrentYMD();
                choiceDateTextView.setTile(date);
                adapter.clear();
                getData(date);
            }
        });
    }

    /****停止刷新***/
    private void stopFreshLoadState() {
        // Both flags are cleared, whichever gesture started the request; error, success and finish
        // all call this, so the indicator stops in every outcome.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
    }


    /****跳转回访***/
    protected void handleLvItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is indexed with the row id cast to int, not with the position argument.
        CustomerReturnEntity.ContentEntity entity = adapter.getItem((int) id);
        Intent intent = new Intent(this, CustomerReturnVisitActivity.class);
        intent.putExtra(FLAG_CONTENT, entity);
        startActivity(intent);
    }

    /******获取回访信息******/
    private void getData(final String date) {
        // The request uses the field this.date as both start and end, so it covers one day; the
        // parameter date is used only as the key for the local save.
        HttpUtils.getMakeVisitPlan(this.date, this.date, "", "001", new PzfwCommonCallback<String>(this) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                stopFreshLoadState();
            }

            @Override
            protected void onSuccessResult(String s) {
                stopFreshLoadState();
                // fastjson maps the reply body onto CustomerReturnEntity; its content list then
                // replaces what the adapter shows.
                CustomerReturnEntity entity = JSON.parseObject(s, CustomerReturnEntity.class);
                setData(entity.getContent());
                // Saved after display under the date, so initData can show these rows at once on a
                // later visit.
                EventHandleDao.saveAll(entity.getContent(), date);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                stopFreshLoadState();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /*****刷新操作******/
    private void setData(List<CustomerReturnEntity.ContentEntity> content) {
        // Clearing before addAll keeps rows from another day or an earlier reply out of the list.
        adapter.clear();
        adapter.addAll(content);
    }


}
