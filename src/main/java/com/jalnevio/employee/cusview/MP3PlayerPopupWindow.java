/*
 * Bottom popup for playing one audio file: the constructor inflates the layout and passes this
 * popup, the file, the view and the activity to MP3PlayerUtils, which drives playback.
 * showPopupWindow() toggles visibility, while dismissPopupWindow() leaves all teardown to the
 * utility.
 */
package com.jalnevio.employee.cusview;

import android.app.Activity;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalnevio.employee.R;
import com.jalnevio.employee.utils.MP3PlayerUtils;

import java.io.File;

/**
 * 录音播放条, 播放由 MP3PlayerUtils 控制; 点停止或 dismissPopupWindow() 会释放播放器并关闭。
 */
public class MP3PlayerPopupWindow extends PopupWindow {
    /**
     * 下载的录音缓存目录, 和 RecordPopupWindow 的录音目录分开(页面退出时会清空这里)
     */
    public static String SAVE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/EmployeeMP3Cache";

    private MP3PlayerUtils utils;

    public MP3PlayerPopupWindow(Activity activity, File file) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_mp3_player, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimationInOut);
        utils = new MP3PlayerUtils(this, file, view, activity);
    }

    public void showPopupWindow(View view) {
        if (!isShowing()) {
            // The view only supplies the window to attach to; the popup is pinned to the bottom of
            // that window.
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            // This plain dismiss does not call utils.onDestroy().
            dismiss();
        }
    }

    public void dismissPopupWindow() {
        utils.onDestroy();
    }
}
