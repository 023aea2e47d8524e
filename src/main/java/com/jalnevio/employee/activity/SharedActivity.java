/*
 * Hosts the work-sharing screen: four fragment tabs (shared, log, notice, my collections) in a
 * ViewPager with a tab strip, and a publish button. titleList and viewList are parallel, so page i
 * shows fragment i under title i. Publishing first blurs the current screen and then opens
 * AddActivity. Between onStart and onStop it listens on EventBus for two keyboard events and opens
 * KeyBoardActivity for either one.
 */
package com.jalnevio.employee.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.ShowBoardEvent;
import com.jalnevio.employee.entity.ShowKeyBoradForReplayEvnet;
import com.jalnevio.employee.fragment.LogFragment;
import com.jalnevio.employee.fragment.MyCollectFragment;
import com.jalnevio.employee.fragment.NoticeFragment;
import com.jalnevio.employee.fragment.SharedFragment;
import com.jalnevio.employee.utils.BlurBehind;
import com.jalnevio.employee.utils.OnBlurCompleteListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作分享：分享、日志、公告、我的收藏，右上角发布
 */
@ContentView(R.layout.activity_shared)
public class SharedActivity extends BaseActivity {

    @ViewInject(R.id.tabLayout)
    private TabLayout tab;
    @ViewInject(R.id.viewPager)
    private ViewPager vpView;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();

    @Override
    protected void initData() {
        viewList.add(SharedFragment.newInstance());
        viewList.add(LogFragment.newInstance());
        viewList.add(NoticeFragment.newInstance());
        viewList.add(MyCollectFragment.newInstance());
        titleList.add("分享");
        titleList.add("日志");
        titleList.add("公告");
        titleList.add("我的收藏");
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not rebuild them.
        vpView.setOffscreenPageLimit(viewList.size());
        vpView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Fragments are created once in initData, and the same instances are returned each
                // time.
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
        // Fixed mode lays out all four tabs across the width without scrolling.
        tab.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels come from getPageTitle, so they follow titleList.
        tab.setupWithViewPager(vpView);
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("工作分享");
        getmToolBarHelper().setRightText("发布").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先截取当前界面作为添加页的模糊背景
                BlurBehind.getInstance().execute(SharedActivity.this, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        // AddActivity opens only once the blur has finished, so it can use the
                        // captured background.
                        startActivity(AddActivity.class);
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted while another activity covers this one
        // are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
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
}
