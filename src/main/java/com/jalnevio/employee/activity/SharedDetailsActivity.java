/*
 * Shows one shared item in a single-row list and is the base for the log and notice detail
 * screens, which override title() and createAdapter(). The item comes either from a sticky
 * ContentBean posted before opening or, when a shared_code extra is present or no sticky bean
 * exists, from the server through load(). Both paths end in show(), which replaces the contents of
 * datas in place. After a FlushEvent it reloads the same item by sharedCode.
 */
package com.jalnevio.employee.activity;

import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.SharedAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.engine.AnteMessageHandler;
import com.jalnevio.employee.entity.FlushEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.entity.ShowBoardEvent;
import com.jalnevio.employee.entity.ShowKeyBoradForReplayEvnet;
import com.jalnevio.employee.utils.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享详情：从列表打开时取粘性的ContentBean，从推送打开时按extra "shared_code"向服务器取
 */
@ContentView(R.layout.activity_shared_details)
public class SharedDetailsActivity extends BaseActivity {

    @ViewInject(R.id.lv_details)
    private ListView lvDetails;

    private List<SharedDataEntity.ContentBean> datas = new ArrayList<>();
    private String sharedCode;

    @Override
    protected void initData() {
        // The adapter is built over datas before any data arrives, so show() only has to refresh
        // it; subclasses supply it through createAdapter here.
        lvDetails.setAdapter(createAdapter(datas));
        // Removing the sticky bean keeps a later details page from picking up the same one.
        SharedDataEntity.ContentBean bean = EventBus.getDefault().removeStickyEvent(SharedDataEntity.ContentBean.class);
        sharedCode = getIntent().getStringExtra(AnteMessageHandler.SHARED_CODE);
        // A code from the extra takes priority; the sticky bean is shown directly only when no
        // code was passed, and its code is kept so later reloads find it.
        if (TextUtils.isEmpty(sharedCode) && bean != null) {
            sharedCode = bean.getCode();
            show(bean);
        } else {
            load();
        }
        // 回复页盖住本页时也要收到刷新，所以到 onDestroy 才注销
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle(title());
    }

    protected String title() {
        return "分享详情";
    }

    protected BaseAdapter createAdapter(List<SharedDataEntity.ContentBean> datas) {
        return new SharedAdapter(this, datas);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onShowBoard(ShowBoardEvent event) {
        startActivity(KeyBoardActivity.class);
    }

    @Subscribe
    public void onShowKeyBoard(ShowKeyBoradForReplayEvnet event) {
        startActivity(KeyBoardActivity.class);
    }

    /**
     * 回复后重新取这一条
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlush(FlushEvent event) {
        load();
    }

    private void load() {
        HttpUtils.getInfoBySharedCode(sharedCode, new PzfwCommonCallback<String>(this, true, true) {
            @Override
            protected void onSuccessResult(String result) {
                List<SharedDataEntity.ContentBean> content = JSON.parseObject(result, SharedDataEntity.class).getContent();
                // A null or empty result leaves the current row unchanged.
                if (content != null && !content.isEmpty()) {
                    show(content.get(0));
                }
            }
        });
    }

    private void show(SharedDataEntity.ContentBean bean) {
        // Clearing before adding keeps exactly one row, and the list object stays the one the
        // adapter holds.
        datas.clear();
        datas.add(bean);
        ((BaseAdapter) lvDetails.getAdapter()).notifyDataSetChanged();
    }
}
