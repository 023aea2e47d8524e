/*
 * Shows the app version and a link to the agreement page, and opens the IP settings screen once
 * the logo is tapped five times within one second. initData fills the version text, then initView
 * wires the logo listener. The tap times live in a five-slot array that shifts left on each tap,
 * so slot 0 always holds the oldest of the last five taps.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.utils.SystemUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_aboutsoftware)
public class AboutSoftwareActivity extends BaseActivity {

    private RelativeLayout rl_logo;
    @ViewInject(R.id.tv_soft_version)
    private TextView tv_soft_version;
    @ViewInject(R.id.tv_xieyi)
    private TextView tv_xieyi;

    //存储最近5次点击的时间
    private long[] mHints;//1秒内连续点击5次才可以打开设置IP页面

    @Override
    protected void initData() {

        tv_soft_version.setText("当前版本 " + SystemUtil.getVersionName(this) + " 版");

        initView();

    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("关于");
    }

    @Event(R.id.tv_xieyi)
    private void gotoLawContent(View view) {
        Intent intent = new Intent(AboutSoftwareActivity.this, LawContentWebActivity.class);
        startActivity(intent);
    }

    private void initView() {
        rl_logo = (RelativeLayout) findViewById(R.id.rl_logo);

        // All five slots start at zero, so the first four taps cannot satisfy the one-second check
        // unless uptime itself is under a second.
        mHints = new long[5];//要点击5次

        rl_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the oldest tap time by shifting slots 1 to 4 into 0 to 3, which frees the
                // last slot for the newest tap.
                System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                //所有元素往前移一位
                mHints[mHints.length - 1] = SystemClock.uptimeMillis();

                // Compares the current time with the oldest of the five stored taps; taps at 100,
                // 300, 500, 700 and 900 ms give 900 - 100 = 800, which passes, while a sixth tap
                // at 1200 compares against 300 and also passes.
                if (SystemClock.uptimeMillis() - mHints[0] <= 1000) {//点击5次时
                    //跳转到设置IP页面
                    Intent intent = new Intent(AboutSoftwareActivity.this, SetIpActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
