/*
 * Shows the follow-up records linked to one sale plan and plays their voice recordings. Each
 * onResume runs getData, which sends the plan's pid and customer code, plus the customer state and
 * shop code from the intent, and refills the list adapter with the parsed reply. Tapping a row's
 * recording length calls downLoadMp3. It plays a copy already cached under
 * MP3PlayerPopupWindow.SAVE_PATH, or first downloads the file with a progress dialog. initPlayMp3
 * keeps at most one player popup open. onDestroy empties the cache folder, so recordings are
 * fetched again on the next visit.
 */
package com.jalnevio.employee.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.MP3PlayerPopupWindow;
import com.jalnevio.employee.entity.SaleFollowRelatedEntity;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.entity.SalePlanDetailEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ToastUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.io.File;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 关联销售跟进界面
 *
 */

@ContentView(R.layout.activity_sale_project_related)
public class SaleProjectRelatedActivity extends BaseActivity {

    @ViewInject(R.id.lv_sale_related)
    private ListView listView;
    /**
     * Plan passed in as the "data" extra. getData reads its pid and customer code with no null
     * check, so the launching intent has to carry it.
     */
    private SalePlanDetailEntity.ContentBean entityFromSalePlanList;
    /**
     * Optional "member" extra. When it is present, its code replaces the plan's customer code
     * before each request.
     */
    private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
    private String shopCode;
    private String customer_state;
    private MBaseAdapter<SaleFollowRelatedEntity.ContentBean> adapter;
    /**
     * The one player popup currently shown, or null. initPlayMp3 dismisses the old popup before
     * creating a new one.
     */
    private MP3PlayerPopupWindow popupWindowMP3Player;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen.
        getData();
    }

    @Override
    protected void initData() {
        entityFromSalePlanList = (SalePlanDetailEntity.ContentBean) getIntent().getSerializableExtra("data");
        entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("member");
        shopCode = getIntent().getStringExtra("shopCode");
        customer_state = getIntent().getStringExtra("customer_state");
        initView();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("关联销售跟进");
    }

    private void initView() {
        adapter = new MBaseAdapter<SaleFollowRelatedEntity.ContentBean>(new ArrayList<SaleFollowRelatedEntity.ContentBean>()
                , this, R.layout.lv_item_sale_project_related) {
            @Override
            public void convert(ViewHolder viewHolder, final SaleFollowRelatedEntity.ContentBean data) {
                // Formatting errors are caught so that the row still gets its click listener
                // below.
                try {
                    viewHolder.setText(R.id.tv_service_datetime, StringUtils.formatServiceTimeV3(data.getServiceTime()));
                    viewHolder.setText(R.id.tv_service_person, data.getServiceEmployeeName());
                    // Two full-width spaces indent the first line of the follow-up text.
                    viewHolder.setText(R.id.tv_service_content, "　　" + data.getFollowContent());
                    viewHolder.setText(R.id.tv_record_time, DateUtil.secToTime(data.getFollowVoiceLenth()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView view = viewHolder.getView(R.id.tv_record_time);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A recording length of zero means there is no recording, so the tap does
                        // nothing.
                        if (data.getFollowVoiceLenth() != 0) {
                            downLoadMp3(data.getFollowVoiceUrl(), v);
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    private void downLoadMp3(String url, View v) {
        // The dialog is built here but shown only when a download actually starts, not on a cache
        // hit.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("初始化录音条件");
        // The name keeps its leading slash, e.g. a URL ending in "/x/rec.mp3" gives "/rec.mp3".
        String mp3Name = url2Name(url);
        // An empty name comes from an empty URL or a URL with no slash. Playback is then skipped
        // silently, apart from the toast url2Name may show.
        if (TextUtils.isEmpty(mp3Name)) {
            return;
        }
        String target = getTarget();
        String targetFile = target + "/" + mp3Name;
        final File file = new File(targetFile);
        // A file with the same name in the cache folder is reused, so no download is made.
        if (file.exists()) {
            initPlayMp3(file, v);
        } else {
            // onStarted shows the dialog. On success the dialog closes and the downloaded file
            // returned by the callback is played. On error the dialog closes and a failure toast
            // is shown.
            HttpUtils.getMP3File(url, new PzfwCommonCallback<File>(this) {

                @Override
                public void onStarted() {
                    super.onStarted();
                    dialog.show();
                }

                @Override
                protected void onSuccessResult(File file) {
                    dialog.dismiss();
                    initPlayMp3(file, v);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    dialog.dismiss();
                    ToastUtil.showShortToast(SaleProjectRelatedActivity.this, "初始化录音失败");
                }
            });
        }
    }

    /**
     * The tapped view is passed to showPopupWindow as the popup's anchor.
     */
    protected void initPlayMp3(File file, View view) {
        if (popupWindowMP3Player == null) {
            popupWindowMP3Player = new MP3PlayerPopupWindow(this, file);
        } else {
            // The previous popup is dismissed before a new one is built, so two players never stay
            // on screen together.
            popupWindowMP3Player.dismissPopupWindow();
            popupWindowMP3Player = null;
            popupWindowMP3Player = new MP3PlayerPopupWindow(this, file);
        }
        popupWindowMP3Player.showPopupWindow(view);
    }

    /*
     * 保存的路径
     */
    private String getTarget() {
        // Creates the cache folder, including any missing parents, on first use and returns its
        // absolute path.
        File file = new File(MP3PlayerPopupWindow.SAVE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /*
     * 根据url获取MP3资源名称
     */
    private String url2Name(String url) {
        // An empty URL only shows a toast here. Execution continues, and the catch below turns the
        // failure into "".
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showLongToast(SaleProjectRelatedActivity.this, "没有录音播放资源");
        }
        String result = "";
        try {
            // With no slash, lastIndexOf gives -1, substring throws, and the catch leaves result
            // as "".
            result = url.substring(url.lastIndexOf("/"));
        } catch (Exception e) {
        }
        return result;
    }

    private void getData() {
        if (entity != null) {
            // This writes into the plan entity itself, so the override stays on it for later
            // requests.
            entityFromSalePlanList.setCustomerCode(entity.getCode());
        }
        HttpUtils.getSaleFollowRelated(entityFromSalePlanList.getPid()
                , entityFromSalePlanList.getCustomerCode(), customer_state, shopCode,
                new PzfwCommonCallback<String>(this) {
                    @Override
                    protected void onSuccessResult(String result) {
                        HandleResult(result);
                    }
                });
    }

    protected void HandleResult(String result) {
        Log.i("mydata", "关联--- 》" + result);
        SaleFollowRelatedEntity data = JSON.parseObject(result, SaleFollowRelatedEntity.class);
        // Clearing before addAll stops repeated resumes from adding duplicate rows.
        adapter.clear();
        adapter.addAll(data.getContent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every cached recording, then closes any open player.
        deleteAllTemp();
        if (popupWindowMP3Player != null) {
            popupWindowMP3Player.dismissPopupWindow();
        }
    }


    /*
     * 删除保存的录音
     */
    public void deleteAllTemp() {
        File file = new File(MP3PlayerPopupWindow.SAVE_PATH);
        if (file.exists()) {
            // Only direct children of the cache folder are deleted.
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                listFiles[i].delete();
            }
        }
    }
}
