/*
 * Main screen with four bottom tabs over a ViewPager and a left drawer. onCreate starts sync and
 * the update check. initData builds four fragments and keeps the RadioGroup and the pager in step
 * in both directions, and changeRbState sets the checked tab, toolbar title and drawer icon for
 * each page. onResume registers the client id and starts network checking; onDestroy stops the
 * network check and ends sync. Back closes an open drawer first, and otherwise asks for
 * confirmation before finishing.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.BaseFragment;
import com.jalnevio.employee.engine.SyncManager;
import com.jalnevio.employee.engine.UpdateManager;
import com.jalnevio.employee.fragment.EmployeeFragment;
import com.jalnevio.employee.fragment.FunctionFragment;
import com.jalnevio.employee.fragment.MessageFragment;
import com.jalnevio.employee.fragment.ReportFragment;
import com.jalnevio.employee.services.CheckNetWorkService;
import com.jalnevio.employee.services.PutClientIdService;
import com.jalnevio.employee.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 底部tab主页 职员 报表 功能 消息 侧滑菜单部分
 */
@ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity {
    @ViewInject(R.id.vp_main)
    private ViewPager viewPager;
    @ViewInject(R.id.tabBar)
    private RadioGroup radioGroup;
    @ViewInject(R.id.rb_manager)
    private RadioButton rbManager;
    @ViewInject(R.id.rb_info_center)
    private RadioButton rbTable;
    @ViewInject(R.id.rb_settings)
    private RadioButton rbFunction;
    @ViewInject(R.id.rb_install)
    private RadioButton rbMessage;
    //侧滑菜单
    @ViewInject(R.id.drawer_layout)
    private DrawerLayout drawerLayout;

    /**
     * Pages in tab order. Indexes 0 to 3 must match the radio-button cases in the check listener
     * and in setSelect.
     */
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //同步服务
        SyncManager.getInstance(this).sync();
        //检查更新服务
        UpdateManager.update(this);
    }

    @Override
    protected void initData() {
        //初始化fragment页面
        fragments = new ArrayList<>();
        // Order matters: position 0 is the employee page, 1 reports, 2 functions and 3 messages,
        // matching the tab buttons.
        fragments.add(EmployeeFragment.newInstance());
        fragments.add(ReportFragment.newInstance());
        fragments.add(FunctionFragment.newInstance());
        fragments.add(MessageFragment.newInstance());

        // The adapter hands back the same prebuilt fragment instances rather than creating a new
        // fragment per call.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // A limit of 4 is more than the 3 neighbours any page can have, so all four pages stay
        // alive once created and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tab buttons and the toolbar in step with the page now shown.
                changeRbState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button id to its page index; any other id is ignored.
                switch (checkedId) {
                    case R.id.rb_manager:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_info_center:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_settings:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_install:
                        viewPager.setCurrentItem(3);
                        break;
                }
            }
        });
        // Sets the first tab and its toolbar by hand, since attaching the adapter does not report
        // the initial page as selected.
        changeRbState(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the client id is sent and the network check is started again
        // each time the screen comes to the front.
        PutClientIdService.putClientId(this);
        //检查网络状态
        CheckNetWorkService.startCheck(this);
    }

    private void changeRbState(int position) {
        // Unchecks every button before checking the one for position. A position outside 0..3
        // leaves all buttons unchecked and the toolbar unchanged.
        clearState();
        setSelect(position);
    }

    private void setSelect(int position) {
        switch (position) {
            case 0:
                rbManager.setChecked(true);
                // Only the first tab shows the left toolbar icon, which opens the drawer (set up
                // in initActionBar); the other tabs hide it.
                getmToolBarHelper().getIvLeft().setVisibility(View.VISIBLE);
                getmToolBarHelper().setToolBarTitle("星河应用");
                break;
            case 1:
                rbTable.setChecked(true);
                getmToolBarHelper().getIvLeft().setVisibility(View.GONE);
                getmToolBarHelper().setToolBarTitle("报表");
                break;
            case 2:
                getmToolBarHelper().getIvLeft().setVisibility(View.GONE);
                rbFunction.setChecked(true);
                getmToolBarHelper().setToolBarTitle("功能");
                break;
            case 3:
                rbMessage.setChecked(true);
                getmToolBarHelper().getIvLeft().setVisibility(View.GONE);
                getmToolBarHelper().setToolBarTitle("消息");
                break;
        }
    }

    private void clearState() {
        rbManager.setChecked(false);
        rbMessage.setChecked(false);
        rbFunction.setChecked(false);
        rbTable.setChecked(false);
    }

    @Override
    protected void initActionBar() {
        // Sets the left icon and its click handler once; setSelect then decides per tab whether
        // the icon is visible.
        getmToolBarHelper().setLeftIv(R.drawable.icon_list);
        getmToolBarHelper().setIvLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getBooleanExtra("key_exit", false);
    }

    @Override
    protected void onDestroy() {
        // Stops the network check started in onResume and the sync started in onCreate, before the
        // base teardown.
        CheckNetWorkService.stopCheck(this);
        SyncManager.getInstance(this).over();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first Back press only closes an open drawer and consumes the key.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    return true;
                }
                // Otherwise the key is consumed and a dialog is shown. The activity finishes only
                // from the click listener passed to that dialog.
                DialogUtils.createOperationDialog(HomeActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
