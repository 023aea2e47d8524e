/*
 * Range picker with a recent tab and a shop tab, summarizing the names chosen across both. Data
 * arrives over EventBus: a sticky ContentBean is stored once the activity registers in onCreate,
 * and each ChooseRangeEvent toggles a name in mChooseRangeList before the comma-joined summary is
 * rewritten. Registration lasts until onDestroy, and both cancel and confirm just finish the
 * screen.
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
import com.jalnevio.employee.entity.ChooseRangeEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.fragment.LatelyFragment;
import com.jalnevio.employee.fragment.ShopFragment;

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
@ContentView(R.layout.activity_choose_range)
public class ChooseRangeActivity extends BaseActivity {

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
        // Registration must come before initView and any selection event, and it is paired with
        // unregister in onDestroy, so a finished screen receives nothing.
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
     * 接收粘性事件传过来的参数
     *
     * @param contentBean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSetTvChooseRangeEvent(SharedDataEntity.ContentBean contentBean) {
        // Because the subscription is sticky, the last posted ContentBean is delivered as soon as
        // register runs in onCreate, replacing the empty default.
        this.contentBean = contentBean;
    }

    /**
     * 接收 ChooseRangeEvent 传递过来的数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRangeStr(ChooseRangeEvent event) {
        // Toggles the name: the first event for it adds it and a repeat removes it, so the list
        // never holds duplicates.
        if(!mChooseRangeList.contains(event.name)){
            mChooseRangeList.add(event.name);
        }else {
            mChooseRangeList.remove(event.name);
        }
        // Names are joined in selection order with commas, so ["A","B","C"] gives "A,B,C";
        // removing every name leaves the text empty.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mChooseRangeList.size(); i++) {
            if(i==0) {
                builder.append(mChooseRangeList.get(i));
            }else {
                builder.append("," + mChooseRangeList.get(i));
            }
        }
        tvChoose.setText(builder.toString());
    }

    @Event(value = {R.id.bt_button})
    private void onClick(View view) {
        // Confirm only closes the screen; the chosen names are kept in this activity's list alone.
        switch (view.getId()) {
            case R.id.bt_button:
                finish();
                break;
        }
    }

    /**
     * 目前只提供了 ”最近“和”选店“两种选择
     */
    private void initView() {

        // Page 0 is the recent tab and page 1 the shop tab, matching the order of the titles added
        // below.
        viewList.add(LatelyFragment.newInstance());
        viewList.add(ShopFragment.newInstance());

        titleList.add("最近");
        titleList.add("选店");

        // The adapter looks up fragments and titles by the same position, so the two lists must
        // stay the same length and order.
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

        // Fixed mode gives both tabs equal width, and setupWithViewPager builds them from
        // getPageTitle.
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setupWithViewPager(vpView);
    }
}
