/*
 * Colleague picker with a single tab that shows the names chosen so far. ChooseCompanysEvent
 * objects arriving over EventBus toggle a name in mChooseRangeList, and the comma-joined summary
 * is rewritten each time. The activity stays registered from onCreate until onDestroy, and both
 * the cancel text and the confirm button just finish it.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.ChooseCompanysEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.fragment.ColleagueFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择发送范围界面
 */
@ContentView(R.layout.activity_choose_ante)
public class ChooseAnteActivity extends BaseActivity {

    @ViewInject(R.id.tabLayout)
    private TabLayout tab;
    @ViewInject(R.id.viewPager)
    private ViewPager vpView;
    @ViewInject(R.id.tv_choose)
    private TextView tvChoose;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();
    private List<String> mChooseRangeList = new ArrayList<>();
    private SharedDataEntity.ContentBean contentBean = new SharedDataEntity.ContentBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration must happen before any selection event is posted. It is paired with
        // unregister in onDestroy, so the bus stops delivering to a finished screen.
        super.onCreate(savedInstanceState);
        /**
         * 注册 EventBus
         */
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setLeftText("取消");
        getmToolBarHelper().setTvLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getmToolBarHelper().setToolBarTitle("选择发送范围");
    }

    /**
     * 接收 ChooseCompanysEvent 传递过来的数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRangeStr(ChooseCompanysEvent event) {
        // The first event for a name adds it and a second one removes it, so tapping twice
        // deselects and duplicates never build up.
        if (!mChooseRangeList.contains(event.name)) {
            mChooseRangeList.add(event.name);
        } else {
            mChooseRangeList.remove(event.name);
        }
        // Names are joined in selection order with commas, so ["A","B"] gives "A,B"; an empty list
        // clears the text.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mChooseRangeList.size(); i++) {
            if (i == 0) {
                builder.append(mChooseRangeList.get(i));
            } else {
                builder.append("," + mChooseRangeList.get(i));
            }
        }
        tvChoose.setText(builder.toString());
    }

    @Event(value = {R.id.bt_button})
    private void onClick(View view) {
        // The confirm button only closes the screen; nothing is handed back to the caller here.
        switch (view.getId()) {
            case R.id.bt_button:
                finish();
                break;
        }
    }

    /**
     * 目前只提供了“选同事”一种选择
     */
    private void initView() {

        viewList.add(ColleagueFragment.newInstance());
        titleList.add("选同事");

        // The pager reads viewList and titleList by the same position, so both lists must keep
        // matching order and length.
        vpView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return viewList.get(position);
            }

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });

        // Fixed mode spreads the tabs across the width, and setupWithViewPager makes one tab per
        // page from the page titles.
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setupWithViewPager(vpView);
    }
}
