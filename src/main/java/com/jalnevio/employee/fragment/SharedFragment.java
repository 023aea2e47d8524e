/*
 * Shows a paged, pull-to-refresh list of shared items fetched from the GETSHARE endpoint for the
 * current shop and employee. A pull or an automatic refresh resets to page one and replaces the
 * list, while reaching the end of the list asks for the next page and appends it. The isAdd flag
 * carries that choice from the listener through getAPIData to setData. Tapping an item hands it to
 * the details screen through a sticky EventBus post, and a FlushEvent posted elsewhere can force a
 * reload.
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
import com.jalnevio.employee.activity.SharedDetailsActivity;
import com.jalnevio.employee.adapter.SharedAdapter;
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

@ContentView(R.layout.fragment_shared)
public class SharedFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshListView swipeRefreshLayout;

    /**
     * Created before the view exists and attached to the list in onActivityCreated, once the
     * injected views are ready.
     */
    private SharedAdapter sharedAdapter;

    /**
     * pageCode is the one-based page to request next, and pageSize fixes five items per request.
     * After a refresh and two load-more calls, pages 1, 2 and 3 have been requested, fifteen items
     * at most.
     */
    private int pageCode = 1, pageSize = 5;

    /**
     * True while the pending request is a load-more, so setData appends and onError steps pageCode
     * back. False for a refresh, so setData replaces the list.
     */
    private boolean isAdd;

    public static SharedFragment newInstance() {

        Bundle args = new Bundle();

        SharedFragment fragment = new SharedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView so that each view lifetime registers
        // once, because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        initData();
        return x.view().inject(this, inflater, container);
    }

    private void initData() {
        sharedAdapter = new SharedAdapter(getActivity(), new ArrayList<SharedDataEntity.ContentBean>());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fluah(FlushEvent event) {
        if (event.isFlushShared) {
            swipeRefreshLayout.autoRefresh();
        }
    }

    private void setData(SharedDataEntity event) {
        // On a refresh the old rows are cleared first, so page one replaces the list instead of
        // being appended after it.
        if (!isAdd) {
            sharedAdapter.clear();
        }
        sharedAdapter.addAll(event.getContent());
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because by now both the injected list view and the
        // adapter exist.
        swipeRefreshLayout.setAdapter(sharedAdapter);
        swipeRefreshLayout.getScrollView().setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts paging: page one is requested and its result will replace
                // the current rows.
                isAdd = false;
                pageCode = 1;
                getAPIData();
            }
        });
        swipeRefreshLayout.setOnListLoadListener(new SwipeRefreshAdapterView.OnListLoadListener() {
            @Override
            public void onListLoad() {
                // The page number is advanced before the request. If the request fails, onError
                // steps it back so the same page is asked for again.
                isAdd = true;
                pageCode++;
                getAPIData();
            }
        });
        swipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posted sticky because the details activity is started only afterwards, and a
                // sticky event stays available to a subscriber that registers later.
                EventBus.getDefault().postSticky(sharedAdapter.getItem(position));
                ((BaseActivity) getActivity()).startActivity(SharedDetailsActivity.class);
            }
        });
        /**开启自动刷新*/
        swipeRefreshLayout.autoRefresh();
        swipeRefreshLayout.setEmptyText("数据呢？");
    }

    private void getAPIData() {
        PzfwRequestParams params = new PzfwRequestParams("http://api.example/GetShareInfo.ashx?action=GETSHARE");
        params.addBodyParameter("shopCode", UserInfo.getInstance(getActivity()).getShopCode());
        params.addBodyParameter("publishType", "1");
        params.addBodyParameter("isCollect", "false");
        // Paging values are sent as decimal strings, so pageCode 3 becomes "3".
        params.addBodyParameter("pageCode", "" + pageCode);
        params.addBodyParameter("pageSize", "" + pageSize);
        params.addBodyParameter("publishCode", UserInfo.getInstance(getActivity()).getEmployeeCode());
        Log.i("mydata", "请求数据pageCode" + pageCode);

        HttpUtils.getSharedList(params, new PzfwCommonCallback<String>(getActivity()) {
            @Override
            public void onFinished() {
                // Clears both the refresh spinner and the load-more footer whatever the outcome,
                // so neither indicator is left running.
                super.onFinished();
                stopFreshLoadState();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // 加载更多失败时退回页码，下次再取这一页
                if (isAdd) {
                    pageCode--;
                }
                stopFreshLoadState();
            }

            @Override
            protected void onSuccessResult(String s) {
                // The body is parsed into SharedDataEntity, and its content list goes to setData,
                // which replaces or appends depending on isAdd.
                SharedDataEntity entity = JSON.parseObject(s, SharedDataEntity.class);
                setData(entity);
            }
        });
    }

    private void stopFreshLoadState() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
    }
}
