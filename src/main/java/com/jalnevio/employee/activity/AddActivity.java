/*
 * Presents a blurred overlay with share, diary and notice buttons that animate in, plus a close
 * button. onCreate registers the activity in the app-wide list, sets the blurred background, then
 * binds views; onDestroy removes it again. The diary button opens a popup whose items choose a
 * daily, weekly or monthly log template. Every path that opens a compose screen, whether
 * SendSharedActivity or openSend, then finishes this overlay.
 */
package com.jalnevio.employee.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.cusview.LogPopupWindows;
import com.jalnevio.employee.utils.BlurBehind;
import com.jalnevio.employee.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加页面
 *
 */
public class AddActivity extends Activity {
    /**
     * Created anew on each diary tap; itemsOnClick dismisses whichever instance is current.
     */
    private LogPopupWindows mFinishProjectPopupWindow;
    private ImageView iv_share;
    private ImageView iv_diary;
    private ImageView iv_notice;
    private ImageView iv_close;
    // 存放三个小按钮那一层的Layout
    private List<View> lys = new ArrayList<View>();
    private Drawable mDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        // Paired with removeActivity in onDestroy, so the app-wide list holds this screen only
        // while it exists.
        MyApp.getMyApp().addActivity(this);
        initBlur();

        initView();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        lys.add(findViewById(R.id.ll_share));
        lys.add(findViewById(R.id.ll_diary));
        lys.add(findViewById(R.id.ll_notice));
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_diary = (ImageView) findViewById(R.id.iv_diary);
        iv_notice = (ImageView) findViewById(R.id.iv_notice);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        // One animation object is shared by all three icons, so they slide in together.
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_in4);
        iv_share.startAnimation(animation);
        iv_diary.startAnimation(animation);
        iv_notice.startAnimation(animation);
        // Adds a scale_in animation on the three enclosing layouts on top of the icon slide.
        showOtherBtns();

        iv_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddActivity.this, SendSharedActivity.class);
                startActivity(intent);
                // Finishing here closes the overlay, so going back from the share screen skips
                // this menu.
                finish();
            }
        });
        iv_diary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //显示弹出框
                mFinishProjectPopupWindow = new LogPopupWindows(AddActivity.this, itemsOnClick);
                mFinishProjectPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        iv_notice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openSend("发公告", Constants.TYPE_NOTICE, "");
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showOtherBtns() {
        // 显示其他的Btn，带动画
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.scale_in);
        for (View btns : lys) {
            btns.startAnimation(animation);
        }
    }

    /**
     * Uses the BlurBehind helper to set the window background with alpha 100 and the given filter
     * color.
     */
    private void initBlur() {
        BlurBehind.getInstance()
                .withAlpha(100)
                .withFilterColor(Color.parseColor("#e5e0e0"))
                .setBackground(this);
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Every popup click first dismisses the popup; each log item then opens the compose screen
        // with the log type, a title and three preset section headings, e.g. the weekly plan
        // passes 本周完成, 遇到问题 and 下周计划.
        public void onClick(View v) {
            mFinishProjectPopupWindow.dismiss();

            switch (v.getId()) {
                case R.id.bt_log:
                    openSend("发日志", Constants.TYPE_LOG, "今日完成", "遇到问题", "明日计划");
                    break;
                case R.id.weekly_plan:
                    openSend("写周计划", Constants.TYPE_LOG, "本周完成", "遇到问题", "下周计划");
                    break;
                case R.id.monthly_plan:
                    openSend("写月计划", Constants.TYPE_LOG, "本月完成", "遇到问题", "下月计划");
                    break;
                // The dismiss above has already closed the popup, so this case only ends the
                // switch.
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();// 关闭窗口
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 打开发日志/公告页面：标题栏文字、类型、各段预填的标题（公告一段）
     */
    private void openSend(String title, String publishType, String... titles) {
        // titles is a varargs array, so the notice call with a single empty string sends a
        // one-element array under the key titles.
        Intent intent = new Intent(this, SendLogOrNoticeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("publishType", publishType);
        intent.putExtra("titles", titles);
        startActivity(intent);
        // Each compose launch also closes this overlay, matching the share button.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getMyApp().removeActivity(this);

    }
}
