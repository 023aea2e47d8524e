/*
 * Shows one saved sale-follow entry received as the "data" extra: the service employee, the
 * formatted service time, the indented content and the voice length. Tapping the length plays the
 * voice memo. downLoadMp3 builds a file name from the URL's last path segment under
 * MP3PlayerPopupWindow.SAVE_PATH and plays a cached copy if it exists; otherwise it downloads the
 * file through HttpUtils behind a progress dialog. initPlayMp3 then shows the file in a player
 * popup that replaces any earlier one. initView runs after super.onCreate and reads item, which
 * initData sets from the intent.
 */
package com.jalnevio.employee.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.MP3PlayerPopupWindow;
import com.jalnevio.employee.entity.SaleFollowForPlanEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.File;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_sale_follow_details)
public class SaleFollowDetailsActivity extends BaseActivity {

    private SaleFollowForPlanEntity.ContentBean.SalesFollowListBean item;
    private TextView tvServiceName;
    private TextView tvServiceTime;
    private TextView tvServiceContent;
    private TextView tvRecord;

    @Override
    protected void initData() {
        item = (SaleFollowForPlanEntity.ContentBean.SalesFollowListBean) getIntent().getSerializableExtra("data");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("销售跟进详情");
    }

    private void initView() {
        tvServiceName = (TextView) findViewById(R.id.tv_service_name);
        tvServiceTime = (TextView) findViewById(R.id.tv_service_datetime);
        tvServiceContent = (TextView) findViewById(R.id.tv_service_content);
        tvRecord = (TextView) findViewById(R.id.tv_record_time);

        tvServiceName.setText(item.getServiceEmployeeName());
        tvServiceTime.setText(StringUtils.formatServiceTimeV3(item.getServiceTime()));
        tvServiceContent.setText(StringUtils.getIndentString()+item.getFollowContent());
        // The stored voice length is in seconds and is shown through DateUtil.secToTime.
        tvRecord.setText(DateUtil.secToTime(item.getFollowVoiceLenth()));
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A length of 0 means no memo, so the tap does nothing.
                if (item.getFollowVoiceLenth() != 0) {
                    downLoadMp3(item.getFollowVoiceUrl(),v);
                }

            }
        });
    }
    private void downLoadMp3(String url,final View v) {
        // The dialog is shown only when a download starts; a cached file plays without it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("初始化录音条件");

        // url2Name returns the substring from the last slash onward, for example "/a.mp3". An
        // empty result means there is no usable URL, and nothing plays.
        final String mp3Name = url2Name(url);
        if (TextUtils.isEmpty(mp3Name)){
            return;
        }
        // 判断存储文件是否已有

        String target = getTarget();
        String path = target + "/" + mp3Name;

        File file = new File(path);
        // A file already at this path is reused, so a memo is downloaded only when it is missing
        // from storage.
        if (file.exists()){
            initPlayMp3(file,v);
        }else {
            HttpUtils.getMP3File(url, new PzfwCommonCallback<File>(SaleFollowDetailsActivity.this) {
                @Override
                public void onStarted() {
                    super.onStarted();
                    dialog.show();
                }

                @Override
                protected void onSuccessResult(File file) {
                    dialog.dismiss();
                    initPlayMp3(file,v);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // The progress dialog is dismissed on failure as well as on success, so it
                    // never stays open.
                    dialog.dismiss();
                    ToastUtil.showShortToast(SaleFollowDetailsActivity.this,
                            "初始化录音失败");
                }
            });

        }

    }
    /**
     * Any existing popup is dismissed before a new one is built, so only one player window is
     * shown at a time.
     */
    protected void initPlayMp3(File file,View view) {
        if (popupWindowMP3Player == null){
            popupWindowMP3Player = new MP3PlayerPopupWindow(SaleFollowDetailsActivity.this,file);
        }else {
            popupWindowMP3Player.dismissPopupWindow();
            popupWindowMP3Player = null;
            popupWindowMP3Player = new MP3PlayerPopupWindow(SaleFollowDetailsActivity.this,file);
        }
        popupWindowMP3Player.showPopupWindow(view);
    }

    /**
     * Creates the SAVE_PATH directories when they are missing and returns the absolute path used
     * for cached memos.
     */
    private String getTarget() {


        File file = new File(MP3PlayerPopupWindow.SAVE_PATH);

        if (!file.exists()){
            file.mkdirs();

        }
        return file.getAbsolutePath();
    }


    private String url2Name(String url) {
        String target = "";
        // For a null or empty URL this toasts, then the substring call throws, the exception is
        // swallowed, and "" is returned.
        if (TextUtils.isEmpty(url)){
            ToastUtil.showLongToast(this,"没有录音播放资源");
        }
        try {
            target = url.substring(url.lastIndexOf("/"));
        } catch (Exception e) {
        }
        return target;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the player popup when the activity is destroyed.
        if (popupWindowMP3Player != null){
            popupWindowMP3Player.dismissPopupWindow();
        }
    }

    private MP3PlayerPopupWindow popupWindowMP3Player;
}
