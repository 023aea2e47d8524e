/*
 * Shows the current employee's shared logs in a pull-to-refresh list that loads further pages at
 * the bottom. Refresh and load-more both go through getAPIData and differ only in pageCode and the
 * isAdd flag, which tells setData whether to clear the adapter before appending. A FlushEvent with
 * isFlushLog set starts a refresh. A tapped entry is posted as a sticky event before
 * LogDetailsActivity starts.
 */
package com.jalnevio.employee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.mylhyl.crlayout.SwipeRefreshAdapterView;
import com.mylhyl.crlayout.SwipeRefreshListView;
import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.LogDetailsActivity;
import com.jalnevio.employee.adapter.LogAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.BaseFragment;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.FlushEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.utils.DensityUtil;
import com.jalnevio.employee.utils.HttpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_log)
public class LogFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshListView swipeRefreshLayout;

    private LogAdapter logAdapter;
    /**
     * pageCode counts from 1, and pageSize is the page length sent with each request. isAdd is
     * true after a load-more and false after a refresh, and it decides whether setData appends and
     * whether onError steps the page back.
     */
    private int pageCode = 1;
    private int pageSize = 5;
    private boolean isAdd;

    public static LogFragment newInstance() {
        Bundle args = new Bundle();
        LogFragment fragment = new LogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so fluah only receives
        // events while the view exists. The adapter is created before injection so
        // onActivityCreated can attach it.
        EventBus.getDefault().register(this);
        initData();
        // x.view().inject inflates the @ContentView layout and fills the @ViewInject field on this
        // fragment.
        return x.view().inject(this, inflater, container);
    }

    private void initData() {
        logAdapter = new LogAdapter(getActivity(),new ArrayList<>());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fluah(FlushEvent flushEvent) {
        // Only events with isFlushLog set trigger a reload; any other FlushEvent is ignored.
        if (flushEvent.isFlushLog) {
            swipeRefreshLayout.autoRefresh();
        }
    }

    private void setData(SharedDataEntity response) {
        Log.i("mydata", "数据--->" + response.toString());
        // On a refresh the old rows are cleared so page 1 replaces them; on load-more the new page
        // is appended. For example, a refresh followed by two load-mores shows pages 1, 2 and 3 in
        // order, up to 15 rows with pageSize 5.
        if (!isAdd) {
            logAdapter.clear();
        }
        logAdapter.addAll(response.getContent());
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout.setAdapter(logAdapter);
        swipeRefreshLayout.getScrollView().setDividerHeight(DensityUtil.dip2px(getActivity(), 10));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always returns to page 1 in replace mode, however many load-mores came
                // before.
                isAdd = false;
                pageCode = 1;
                getAPIData();
            }
        });
        swipeRefreshLayout.setOnListLoadListener(new SwipeRefreshAdapterView.OnListLoadListener() {
            @Override
            public void onListLoad() {
                isAdd = true;
                // pageCode is advanced before the request, so the request asks for the next page.
                pageCode += 1;
                getAPIData();
            }
        });

        swipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is posted sticky before the activity starts, so a subscriber that
                // registers in LogDetailsActivity afterwards can still receive it.
                EventBus.getDefault().postSticky(logAdapter.getItem(position));
                ((BaseActivity) getActivity()).startActivity(LogDetailsActivity.class);
            }
        });

        swipeRefreshLayout.setEmptyText("数据呢");
        swipeRefreshLayout.autoRefresh();
    }

    private void getAPIData() {
        Log.i("mydata", "请求数据");
        PzfwRequestParams params = new PzfwRequestParams("http://api.example/GetShareInfo.ashx?action=GETSHARE");
        // Shop and employee codes come from UserInfo, publishType is fixed at 2 and isCollect at
        // false, and the paging values are sent as strings.
        params.addBodyParameter("shopCode", UserInfo.getInstance(getActivity()).getShopCode());
        params.addBodyParameter("publishType", "2");
        params.addBodyParameter("isCollect", "false");
        params.addBodyParameter("pageCode", pageCode + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("publishCode", UserInfo.getInstance(getActivity()).getEmployeeCode());//员工号
        HttpUtils.getSharedList(params, new PzfwCommonCallback<String>(getActivity()) {
            @Override
            public void onFinished() {
                super.onFinished();
                stopFreshLoadState();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // 加载更多失败时退回页码，下次再取这一页
                if (isAdd) {
                    pageCode -= 1;
                }
                stopFreshLoadState();
            }

            @Override
            protected void onSuccessResult(String s) {
                Log.i("mydata", "---" + s);
                // fastjson parses the body into SharedDataEntity, and setData then takes its
                // content list.
                SharedDataEntity response = JSON.parseObject(s, SharedDataEntity.class);
                setData(response);
            }
        });
    }
    /**
     * Stops both the pull-to-refresh spinner and the bottom loading indicator, so either kind of
     * request can end here.
     */
    private void stopFreshLoadState(){
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
    }

}
