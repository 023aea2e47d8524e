/*
 * Shows the follow-up records of one customer's sale plan and plays their voice notes. The
 * customer archive arrives in the intent. getData fetches the plan's records, and handResult
 * parses the JSON, fills the header and list, and keeps the parsed response in data for the add
 * button and the header click. The flag field decides whether onResume refetches: opening the add
 * screen sets it so the list reloads on return, while opening the filter screen clears it so the
 * filtered result delivered to onActivityResult is not replaced. Voice notes are downloaded once
 * into a shared folder, played in a popup, and that folder is emptied when the screen is
 * destroyed.
 */
package com.jalnevio.employee.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.MP3PlayerPopupWindow;
import com.jalnevio.employee.entity.SaleFollowForPlanEntity;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.utils.Constants;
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
 * 销售跟进--记录列表
 */
@ContentView(R.layout.activity_sale_follow_for_plan)
public class SaleFollowForPlanActivity extends BaseActivity {
    @ViewInject(R.id.tv_sale_follow_plan_name)
    private TextView tvSalePlanName;
    @ViewInject(R.id.lv_sale_follow_for_plan)
    private ListView listView;
    @ViewInject(R.id.rl_sale_follow_for_plan)
    private RelativeLayout rlSaleFollowForPlan;
    /**
     * Customer archive from the previous screen; its code keys the request and its name starts the
     * title line.
     */
    private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
    /**
     * Last parsed response, either fetched or returned by the filter screen; it stays null until
     * the first successful load, which the add button checks.
     */
    private SaleFollowForPlanEntity data;
    /**
     * At most one player popup is kept; a new recording replaces the previous one.
     */
    private MP3PlayerPopupWindow popupWindowMP3Player;
    /**
     * ADD_CODE and FILTER_CODE are the two values of flag; FILTER_CODE is also the request code
     * for the filter screen.
     */
    public static final int ADD_CODE = 1;
    public static final int FILTER_CODE = 0;
    private MBaseAdapter<SaleFollowForPlanEntity.ContentBean.SalesFollowListBean> adapter;
    /**
     * ADD_CODE means the next onResume should reload; FILTER_CODE means a filtered list is on
     * screen and must be kept.
     */
    private int flag;
    private String shopCode;
    private String customer_state;
    /**
     * True when the caller passed the state "selector_customer"; then the toolbar gets no add or
     * filter icons.
     */
    private boolean isInSelectCustomer;

    @Override
    protected void initData() {
        // getData uses this entity's code, so it must be set before onResume fetches.
        entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra(Constants.SALE_FLLOW_DATA);
        // Starting with ADD_CODE makes the first onResume load the list.
        flag = ADD_CODE;
        adapter = new MBaseAdapter<SaleFollowForPlanEntity.ContentBean.SalesFollowListBean>(new ArrayList<SaleFollowForPlanEntity.ContentBean.SalesFollowListBean>(), this, R.layout.lv_item_sale_follow_for_plan) {
            @Override
            public void convert(ViewHolder viewHolder, SaleFollowForPlanEntity.ContentBean.SalesFollowListBean data) {
                // The text setters are wrapped so that a row whose fields fail to format still
                // gets the click listener set below.
                try {
                    viewHolder.setText(R.id.tv_service_name, data.getServiceEmployeeName());
                    viewHolder.setText(R.id.tv_service_datetime, formatServiceTime(data.getServiceTime()));
                    viewHolder.setText(R.id.tv_service_content, StringUtils.getIndentString() + data.getFollowContent());
                    // The voice length is shown through secToTime; zero means the record has no
                    // recording.
                    viewHolder.setText(R.id.tv_record_time, DateUtil.secToTime(data.getFollowVoiceLenth()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                final TextView view= (TextView) viewHolder.getView(R.id.tv_record_time);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without a recording ignore the tap, so no download is tried for
                        // them.
                        if (data.getFollowVoiceLenth()!=0){
                            //请求音频文件
                            downLoadMp3(data.getFollowVoiceUrl(),v);
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // Tapping a row opens its details screen with the whole list item as the "data" extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SaleFollowForPlanEntity.ContentBean.SalesFollowListBean item = adapter.getItem(position);
                Intent intent=new Intent(SaleFollowForPlanActivity.this,SaleFollowDetailsActivity.class);
                intent.putExtra("data",item);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the add screen reloads the list, so a record added there appears. After
        // filtering, the flag is FILTER_CODE. Because onActivityResult runs before onResume, the
        // filtered list set there stays on screen.
        if(flag==ADD_CODE) {
            getData();
        }
    }

    @Override
    protected void initActionBar() {
        shopCode = getIntent().getStringExtra("shopCode");
        customer_state = getIntent().getStringExtra("customer_state");
        isInSelectCustomer = "selector_customer".equals(customer_state);
        getmToolBarHelper().setToolBarTitle("销售跟进");
        if (!isInSelectCustomer) {
            getmToolBarHelper().setRightIv(R.drawable.icon_add);
            getmToolBarHelper().setIvRightLeft(R.drawable.icon_screen);
            getmToolBarHelper().setIvRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data is filled only by a successful load or a filter result, and the add
                    // screen is given both the archive and this response.
                    if (data == null) {
                        ToastUtil.showShortToast(SaleFollowForPlanActivity.this, "请检查网络！");
                    } else {
                        // Makes the list reload once the add screen closes.
                        flag = ADD_CODE;
                        Intent intent = new Intent(SaleFollowForPlanActivity.this, SaleFollowAddActivity.class);
                        intent.putExtra("data", entity);
                        intent.putExtra("dataSaleFollow",data);
                        startActivity(intent);
                    }
                }
            });
            getmToolBarHelper().getIvRightLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the next onResume from refetching and overwriting the filtered list.
                    flag=FILTER_CODE;
                    Intent intent=new Intent(SaleFollowForPlanActivity.this,ScreenSaleFollowActivity.class);
                    intent.putExtra("data",entity);
                    startActivityForResult(intent,FILTER_CODE);
                }
            });
        }
    }

    /**
     * Plays a record's voice note and downloads it only when no file with the same name is already
     * in the save folder. The dialog blocks input, appears only when a download starts, and is
     * dismissed on either success or error.
     */
    private void downLoadMp3(String url, final View v) {
        final ProgressDialog dialog = new ProgressDialog(SaleFollowForPlanActivity.this);
        dialog.setTitle("提示");
        dialog.setMessage("初始化录音播放条件");
        dialog.setCancelable(false);
        String mp3Name = url2Name(url);
        String target = getTarget();
        // url2Name keeps the slash, so a url ending in "a/rec.mp3" gives the name "/rec.mp3" and
        // the path target + "//rec.mp3".
        String targetFile = target + "/" + mp3Name;
        final File file = new File(targetFile);
        if (file.exists()) {
            initPlayMp3(file, v);
        } else {
            HttpUtils.getMP3File(url, new PzfwCommonCallback<File>(SaleFollowForPlanActivity.this) {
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
                    ToastUtil.showShortToast(SaleFollowForPlanActivity.this, "初始化录音失败");
                }
            });
        }
    }

    /**
     * Dismisses any open player before building one for this file, so only one popup shows; the
     * popup is anchored to the tapped view.
     */
    protected void initPlayMp3(File file, View view) {
        if (popupWindowMP3Player == null) {
            popupWindowMP3Player =
                    new MP3PlayerPopupWindow(SaleFollowForPlanActivity.this, file);
        } else {
            popupWindowMP3Player.dismissPopupWindow();
            popupWindowMP3Player = null;
            popupWindowMP3Player =
                    new MP3PlayerPopupWindow(SaleFollowForPlanActivity.this, file);
        }
        popupWindowMP3Player.showPopupWindow(view);
    }

    /**
     * 获取存放的目标文件夹
     *
     * @return
     */
    private String getTarget() {
        // Creates the save folder when it is missing, so the existence check and the download both
        // have a directory.
        File file = new File(MP3PlayerPopupWindow.SAVE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 通过url截取文件名称
     *
     * @param url
     * @return
     */
    private String url2Name(String url) {
        // An empty url only triggers the toast. The code below still runs: substring then throws,
        // the exception is swallowed, and the empty name is returned.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showLongToast(SaleFollowForPlanActivity.this, "没有录音播放资源");
        }
        String result = "";
        try {
            // lastIndexOf finds the last slash and substring keeps it, so "a/b/c.mp3" gives
            // "/c.mp3". With no slash the index is -1, substring throws, and the empty result is
            // returned.
            result = url.substring(url.lastIndexOf("/"));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Turns a server time of the form "<date>T<time>" into "<date> <time>"; replace changes every
     * T. Null or empty input gives an empty string.
     */
    private String formatServiceTime(String time){
        if(TextUtils.isEmpty(time)){
            return "";
        }
        return  time.replace("T"," ");
    }
    /**
     * Fetches the records for this archive with the caller's state and shop code; only the success
     * path is handled here.
     */
    private void getData() {
        HttpUtils.getSaleFollow(entity.getCode(), customer_state, shopCode, new PzfwCommonCallback<String>(SaleFollowForPlanActivity.this) {
            @Override
            protected void onSuccessResult(String s) {
                handResult(s);
            }
        });
    }

    protected void handResult(String result) {
        Log.i("mydata", "解析前的数据---->" + result);
        data = JSON.parseObject(result, SaleFollowForPlanEntity.class);
        Log.i("mydata", "解析后的数据---->" + data.toString());
        tvSalePlanName.setText(entity.getName()+"-"+data.getContent().getSalesPlanName());
        // Only a passed plan (status 1) takes new records: otherwise the add icon is hidden.
        if (data.getContent().getSP_StatusCode()!=Constants.ALREADY_PASS){
            getmToolBarHelper().getIvRight().setVisibility(View.GONE);
        }
        // Clearing first makes a reload replace the list rather than append to it.
        adapter.clear();
        adapter.addAll(data.getContent().getSalesFollowList());
        // The listener is set on each load and reads data when tapped. It opens the plan's details
        // with the plan id, the same archive, the state and the shop code.
        rlSaleFollowForPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SaleFollowForPlanActivity.this,SaleProjectDetailsActivity.class);
                intent.putExtra("flag","from_sale_follow");
                intent.putExtra("planId",data.getContent().getSalesPlanId());
                intent.putExtra("entity",entity);
                intent.putExtra("customer_state",customer_state);
                intent.putExtra("shopCode",shopCode);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result from the filter screen replaces the list; the add icon's visibility
        // stays as the last load set it.
        if (resultCode==RESULT_OK){
            if (requestCode==FILTER_CODE){
                data= (SaleFollowForPlanEntity) intent.getSerializableExtra("resultData");
                tvSalePlanName.setText(entity.getName()+"-"+data.getContent().getSalesPlanName());
                adapter.clear();
                adapter.addAll(data.getContent().getSalesFollowList());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes cached recordings, so downloads last only as long as this screen; the popup is
        // dismissed as well.
        deleteAllTemp();
        if (popupWindowMP3Player!=null){
            popupWindowMP3Player.dismissPopupWindow();
        }
    }

    /**
     * Deletes each entry directly inside the save folder; the folder itself is kept.
     */
    public void deleteAllTemp() {
        File file = new File(MP3PlayerPopupWindow.SAVE_PATH);
        if (file.exists()) {
            File[] files = file.listFiles();
            int size = files.length;
            for (int i = 0; i < size; i++) {
                files[i].delete();
            }
        }
    }
}
