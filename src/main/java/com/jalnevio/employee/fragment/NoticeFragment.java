/*
 * Lists notices in a paged pull-to-refresh list, five per page, requesting publishType "3" with
 * isCollect "false". xUtils injection inflates the layout and fills swipeRefreshLayout in
 * onCreateView. onActivityCreated then attaches the adapter and listeners and starts the first
 * refresh, so that setup relies on the view already existing. A refresh resets to page 1 and
 * replaces the rows, load more advances pageCode and appends, and a failed load more steps
 * pageCode back. A FlushEvent with isFlushNotice set reloads the list, and tapping a row passes it
 * to the notice details screen as a sticky event.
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
import com.jalnevio.employee.activity.NoticeDetailsActivity;
import com.jalnevio.employee.adapter.NoticeAdapter;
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

/**
 * 公告
 */
@ContentView(R.layout.fragment_notice)
public class NoticeFragment extends BaseFragment {

    /**
     * Filled by x.view().inject in onCreateView and null before that call.
     */
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshListView swipeRefreshLayout;
    private NoticeAdapter noticeAdapter;


    /**
     * False means the next response replaces the rows, true means it is appended. It also decides
     * whether onError rolls back pageCode.
     */
    private boolean isAdd;
    //当前页
    private int pageCode = 1;
    //每页显示的条目
    private int pageSize = 5;

    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered as the view is created and unregistered in onDestroyView. This matches the
        // lifetime of swipeRefreshLayout, which fluah uses.
        EventBus.getDefault().register(this);
        initData();
        return x.view().inject(this, inflater, container);
    }

    private void initData() {
        // Created before injection and empty at first, so it already exists when onActivityCreated
        // attaches it.
        noticeAdapter = new NoticeAdapter( getActivity(), new ArrayList<SharedDataEntity.ContentBean>());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Main-thread delivery is needed because the handler drives the list view. Only events with
     * isFlushNotice set trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fluah(FlushEvent event) {
        if (event.isFlushNotice) {
            swipeRefreshLayout.autoRefresh();
        }
    }

    private void setData(SharedDataEntity entity) {
        Log.i("mydata", "数据--->" + entity.toString());
        // A refresh clears the old rows so the first page replaces them. A load more keeps them
        // and appends.
        if (!isAdd) {
            noticeAdapter.clear();
        }
        noticeAdapter.addAll(entity.getContent());
        // Hides the pull spinner as soon as rows are added. onFinished later clears both
        // indicators again.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and listeners are wired here rather than in onCreateView, after injection
        // has filled swipeRefreshLayout.
        swipeRefreshLayout.setAdapter(noticeAdapter);
        swipeRefreshLayout.getScrollView().setDividerHeight(DensityUtil.dip2px(getActivity(), 10));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isAdd = false;
                pageCode = 1;
                getAPIData();
            }
        });
        swipeRefreshLayout.setOnListLoadListener(new SwipeRefreshAdapterView.OnListLoadListener() {
            @Override
            public void onListLoad() {
                // Load more moves, for example, from page 3 to page 4. If the request fails,
                // onError returns pageCode to 3, so the next attempt asks for page 4 again.
                isAdd = true;
                pageCode++;
                getAPIData();
            }
        });
        swipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posted sticky before the details activity starts, so that activity can still
                // pick up the notice once it registers.
                EventBus.getDefault().postSticky(noticeAdapter.getItem(position));
                ((BaseActivity)getActivity()).startActivity(NoticeDetailsActivity.class);
            }
        });
        // Text the list shows while the adapter holds no rows.
        swipeRefreshLayout.setEmptyText("数据呢");
        // Starts the first load through the same refresh path as a pull-down.
        swipeRefreshLayout.autoRefresh();
    }


    private void getAPIData() {
        Log.i("mydata","请求数据");
        // Uses the same endpoint as the collection list, but with the publish type fixed to "3"
        // and isCollect set to "false".
        PzfwRequestParams params = new PzfwRequestParams("http://api.example/GetShareInfo.ashx?action=GETSHARE");
        params.addBodyParameter("shopCode", UserInfo.getInstance(getActivity()).getShopCode());
        params.addBodyParameter("publishType", "3");
        params.addBodyParameter("isCollect", "false");
        params.addBodyParameter("pageCode", pageCode + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("publishCode", UserInfo.getInstance(getActivity()).getEmployeeCode());
        HttpUtils.getSharedList(
                params,
                new PzfwCommonCallback<String>(getActivity()){

                    @Override
                    public void onFinished() {
                        // The base callback's onFinished runs first. Then both indicators are
                        // cleared, whether the request succeeded or failed.
                        super.onFinished();
                        stopFreshLoadState();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex,isOnCallback);
                        // 加载更多失败时退回页码，下次再取这一页
                        if (isAdd) {
                            pageCode--;
                        }
                        stopFreshLoadState();
                    }


                    @Override
                    protected void onSuccessResult(String s) {
                        Log.i("mydata",  "---"+s);

                        // The JSON text is parsed into SharedDataEntity, and its content list is
                        // what setData adds to the adapter.
                        SharedDataEntity entity = JSON.parseObject(s, SharedDataEntity.class);
                        setData(entity);
                    }
                }
        );

    }

    /**
     * Clears both the pull spinner and the load-more footer.
     */
    private void stopFreshLoadState() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
    }


}
