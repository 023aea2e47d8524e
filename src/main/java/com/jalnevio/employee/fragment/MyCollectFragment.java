/*
 * Shows the signed-in employee's collected posts in a pull-to-refresh list that pages five items
 * at a time. The refresh and load-more listeners set isAdd and pageCode and then call getData to
 * post the request. The success callback replaces or appends the adapter rows depending on isAdd,
 * and the error, cancel and finish callbacks clear the spinners. A FlushEvent with
 * isFlushCollection set reloads the list from elsewhere in the app. Tapping a row opens the
 * details screen chosen by its publish type and hands the row over as a sticky event.
 */
package com.jalnevio.employee.fragment;

import android.content.Intent;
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
import com.jalnevio.employee.activity.NoticeDetailsActivity;
import com.jalnevio.employee.activity.SharedDetailsActivity;
import com.jalnevio.employee.adapter.MyCollectAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.BaseFragment;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.FlushEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.utils.DensityUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的收藏
 */

public class MyCollectFragment extends BaseFragment {
    private static final String TAG = "MyCollectFragment";

    private SwipeRefreshListView mListView;
    private MyCollectAdapter mAdapter;
    /**
     * Chooses how the next response is applied: false replaces the list after a refresh, true
     * appends it after a load more. It also tells onError whether pageCode must be rolled back.
     */
    private boolean isAdd;
    //当前页
    private int pageCode = 1;
    //每页显示的条目
    private int pageSize = 5;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public MyCollectFragment() {
    }

    public static MyCollectFragment newInstance() {
        MyCollectFragment fragment = new MyCollectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collect, container, false);
        initView(view);
        initListener();
        return view;
    }

    /**
     * Runs on the main thread because it touches the list view. Only events with isFlushCollection
     * set ask the list to refresh itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fluah(FlushEvent event) {
        if (event.isFlushCollection) {
            mListView.autoRefresh();
        }
    }

    private void initView(View view) {
        mListView = (SwipeRefreshListView) view.findViewById(R.id.lv_listview);
        // The 10dp gap between rows is converted to pixels for the current screen density.
        mListView.getScrollView().setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        mAdapter = new MyCollectAdapter(new ArrayList<>(), getActivity(), R.layout.lv_item_mycollect_fragment);
        mListView.setAdapter(mAdapter);

    }

    private void initListener() {
        // This registration pairs with the unregister in onDestroyView, so events arrive only
        // while the view exists and mListView is set.
        EventBus.getDefault().register(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedDataEntity.ContentBean contentBean = mAdapter.getItem(position);
                // publishType is parsed as an int. A non-numeric value throws
                // NumberFormatException, and any code other than 1, 2 or 3 opens nothing.
                getType(Integer.parseInt(contentBean.getPublishType()));
                // Posted sticky so the details activity, which starts after this listener returns,
                // still receives the row when it registers.
                EventBus.getDefault().postSticky(contentBean);
            }

        });


        mListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1 and replaces the rows.
                isAdd = false;
                pageCode = 1;
                getData();
            }
        });
        mListView.setOnListLoadListener(new SwipeRefreshAdapterView.OnListLoadListener() {
            @Override
            public void onListLoad() {
                // Load more advances the page: after pages 1 and 2 are shown, pageCode goes from 2
                // to 3. If that request fails, onError brings it back to 2.
                isAdd = true;
                pageCode++;
                getData();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses the same refresh path as a pull-down, once the hosting activity
        // exists.
        mListView.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears both the pull spinner and the load-more footer, so neither indicator stays on
     * whichever one started the request.
     */
    private void stopFreshLoadState() {
        mListView.setRefreshing(false);
        mListView.setLoading(false);
    }

    private void getData() {
        // The body carries the shop and employee codes from UserInfo, plus pageCode and pageSize
        // as strings, for example "2" and "5".
        RequestParams params = new RequestParams("http://api.example/GetShareInfo.ashx?action=GETSHARE");
        params.addBodyParameter("shopCode", UserInfo.getInstance(getActivity()).getShopCode());
        params.addBodyParameter("isCollect", "true");

        /*
        * 1 ：分享
        * 2 ：日志
        * 3 ：公告
        * */
        params.addBodyParameter("publishType", "");
        params.addBodyParameter("pageCode", pageCode + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("publishCode", UserInfo.getInstance(getActivity()).getEmployeeCode());

        Log.i("mydata", "getEmployeeCode-" + UserInfo.getInstance(getActivity()).getEmployeeCode());
        x.http().post(params, new PzfwCommonCallback<String>(getActivity(), false) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 加载更多失败时退回页码，下次再取这一页
                if (isAdd) {
                    pageCode--;
                }
                stopFreshLoadState();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                stopFreshLoadState();
            }

            @Override
            public void onFinished() {
                // Runs after a success as well, so the success path does not need to clear the
                // spinners itself.
                stopFreshLoadState();
            }

            @Override
            protected void onSuccessResult(String result) {
                SharedDataEntity mSharedList = JSON.parseObject(result, SharedDataEntity.class);
                // On a refresh the old rows are dropped first, so page 1 stands alone. On load
                // more the new rows go after the existing ones.
                if (!isAdd) {
                    mAdapter.clear();
                }
                mAdapter.addAll(mSharedList.getContent());
            }
        });
    }

    /**
     * Maps the numeric publish type to a details screen. Values outside the three cases fall
     * through the switch, and nothing opens.
     */
    private void getType(int code) {
        switch (code) {
            case 1:
                start(SharedDetailsActivity.class);
                break;
            case 2:
                start(LogDetailsActivity.class);
                break;
            case 3:
                start(NoticeDetailsActivity.class);
                break;
        }
    }

    /**
     * The Intent carries no extras, because the selected row travels through the sticky event.
     */
    private void start(Class<? extends BaseActivity> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


}
