/*
 * Shows one sale plan passed in by intent and, depending on its status code, lets the user mark it
 * major, apply for a change or mark it over, then uploads it. initData reads the plan and member,
 * fills the views and calls initView, whose checkOperation shows, hides or locks the status
 * buttons. submitData copies the button flags back onto the same plan object before sending it.
 * The recorded voice is played from a shared save directory, downloaded first when missing, in one
 * player popup that is replaced on each play, and onDestroy deletes every file in that directory.
 */
package com.jalnevio.employee.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.ButtonApply;
import com.jalnevio.employee.cusview.ButtonDefault;
import com.jalnevio.employee.cusview.ButtonOver;
import com.jalnevio.employee.cusview.MP3PlayerPopupWindow;
import com.jalnevio.employee.cusview.RecordPopupWindow;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.entity.SalePlanDetailEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sale_plan_detail_item)
public class SaleProjectDetailItemActivity extends BaseActivity {
    /**
     * Request code that onActivityResult must match before it reads a chosen employee from the
     * returned intent.
     */
    public static int    ADD_SALE_PLAN_CODE     = 0;
    @ViewInject(R.id.rl_sale_project_related)
    private RelativeLayout rlSaleFollowRelated;
    @ViewInject(R.id.tv_record_complete_time)
    private TextView         tvTimePlayMP3;
    private String           date;
    /**
     * Plan read from the intent in initData; submitData changes its major flag and status code in
     * place and then uploads this same object.
     */
    private SalePlanDetailEntity.ContentBean entityFromSalePlanList;
    private MP3PlayerPopupWindow             popupWindowMP3Player;
    private String                           customer_state;
    public static final String               FROM_SALE_PLAN_ITEM = "from_sale_plan_item";
    private RecordPopupWindow                popupWindowMP3Record;
    private String                           time;
    private String                           flag;
    private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
    /**
     * True when customer_state equals "selector_customer"; the confirm button is then never added
     * and visible status buttons are made unclickable.
     */
    private boolean          isInSelectCustomer;
    @ViewInject(R.id.iv_icin_down2)
    private ImageView        ivRelativGo;
    @ViewInject(R.id.tv_sale_follow_count)
    private TextView         tvSaleFollowCount;
    private EmployeeAllBean.ContentEntity.EmployelistEntity employee;
    private String          titleName;
    @ViewInject(R.id.et_sale_plan_name)
    private EditText         etSalePlanName;
    @ViewInject(R.id.tv_sale_plan_content)
    private TextView         tvSalePlanContent;
    @ViewInject(R.id.tv_employee_name)
    private TextView         tvAnalysisPerson;
    @ViewInject(R.id.tv_sale_analysis_time)
    private TextView         tvAnaylsisTime;
    @ViewInject(R.id.bt_default)
    private ButtonDefault    btIsMajor;
    @ViewInject(R.id.bt_apply_change)
    private ButtonApply      btApplay;
    @ViewInject(R.id.bt_over)
    private ButtonOver       btOver;
    @ViewInject(R.id.rl_sale_plan_status)
    private RelativeLayout   rlSalePlanStatus;
    @ViewInject(R.id.rl_analysis_time)
    private RelativeLayout   rlAnalysisTime;
    @ViewInject(R.id.rl_analysis_employee_name)
    private RelativeLayout   rlAnalysisPerson;
    @ViewInject(R.id.tv_record_delete)
    private TextView tvRecordDelete;
    private String shopCode;


    @Override
    protected void initActionBar() {
        customer_state = getIntent().getStringExtra("customer_state");
        shopCode = getIntent().getStringExtra("shopCode");
        isInSelectCustomer = "selector_customer".equals(customer_state);
        // 选择顾客状态下不显示确定按钮
        if (!isInSelectCustomer) {
            getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitData();
                }
            });
        }
    }


    protected void submitData() {
        // Only an already-passed plan can change its major flag or move to APPLY; any other status
        // can only move to OVER, and only when the over button's flag is set. Example:
        // ALREADY_PASS with the apply flag set becomes APPLY, and with it unset stays
        // ALREADY_PASS.
        switch (entityFromSalePlanList.getsP_StatusCode()) {
            case Constants.ALREADY_PASS:
                entityFromSalePlanList.setIsMajor(btIsMajor.getFlag());
                entityFromSalePlanList.setsP_StatusCode(btApplay.getFlag() ? Constants.APPLY : entityFromSalePlanList.getsP_StatusCode());
                break;
            default:
                if (btOver.getFlag()) {
                    entityFromSalePlanList.setsP_StatusCode(Constants.OVER);
                }
                break;
        }

        // On success only a confirmation dialog is shown; the views are not re-rendered, so they
        // keep showing the state from before the save.
        HttpUtils.putSalePlanDetailEntityToServer(entityFromSalePlanList, null, new PzfwCommonCallback<String>(this, true, true) {
            @Override
            protected void onSuccessResult(String result) {
                showMessageForBtOverDialog();
            }
        });
    }


    private void initView() {
        // 根据方案操作显示方案按钮及禁止操作
        checkOperation();
        tvTimePlayMP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A voice length of 0 means there is no recording, so the tap does nothing.
                if (entityFromSalePlanList.getPlanVoiceLenth() != 0) {
                    downLoadMp3(entityFromSalePlanList.getPlanVoiceUrl(), v);
                }

            }
        });
        // The arrow is hidden for the same case that the click guard below ignores, so the row
        // looks and acts inert when there are no follow records.
        if (entityFromSalePlanList.getFollowCount() == 0) {
            ivRelativGo.setVisibility(View.INVISIBLE);
        }
        rlSaleFollowRelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entityFromSalePlanList.getFollowCount() != 0) {
                    // Forwards the plan, member, shopCode and customer_state so the related screen
                    // works in the same shop and selection mode.
                    Intent intent = new Intent(SaleProjectDetailItemActivity.this, SaleProjectRelatedActivity.class);
                    intent.putExtra("data", entityFromSalePlanList);
                    intent.putExtra("member", entity);
                    intent.putExtra("shopCode",shopCode);
                    intent.putExtra("customer_state",customer_state);
                    startActivity(intent);
                }

            }

        });
        // Has to run before the select-customer check, because setClicable acts only on buttons
        // that checkOperation left visible.
        checkOperation();
        if (isInSelectCustomer){
            unClickableSteteButton();
        }
    }

    /**
     * Makes each status button inert in selection mode while keeping it on screen; buttons that
     * checkOperation already removed stay removed.
     */
    private void unClickableSteteButton() {
        setClicable(btIsMajor);
        setClicable(btApplay);
        setClicable(btOver);
    }

    private void setClicable(View view){
        if (view.getVisibility() == View.VISIBLE){
            view.setClickable(false);
        }
    }
    @Override
    protected void initData() {
        // Both extras are needed: the plan drives every view, and the member's name is read for
        // the title.
        entityFromSalePlanList = (SalePlanDetailEntity.ContentBean) getIntent().getSerializableExtra("dataFromSalePlanList");
        entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("member");
        titleName = entity.getName();
        getmToolBarHelper().setToolBarTitle("销售方案" + "-" + titleName);
        // An OVER plan cannot move to any other status, so the confirm button is hidden.
        if (entityFromSalePlanList.getsP_StatusCode() == Constants.OVER) {
            getmToolBarHelper().getTvRight().setVisibility(View.GONE);
        }
        etSalePlanName.setText(entityFromSalePlanList.getSalePlanName());
        tvSalePlanContent.setText(entityFromSalePlanList.getPlanContent());
        tvAnalysisPerson.setText(entityFromSalePlanList.getAnalysisPersonName());
        tvAnaylsisTime.setText(StringUtils.formatServiceTimeV3(entityFromSalePlanList.getAnalysisTime()));
        // The voice length is shown as text built by DateUtil.secToTime, and tvTimePlayMP3 also
        // acts as the play button.
        tvTimePlayMP3.setText(DateUtil.secToTime(entityFromSalePlanList.getPlanVoiceLenth()));
        tvSaleFollowCount.setText(entityFromSalePlanList.getFollowCount() + "");
        // Runs last so that checkOperation sees the loaded plan and the filled views.
        initView();
    }

    /**
     * Gets a playable file for url: a file of the same name in the save directory is reused,
     * otherwise it is downloaded with a progress dialog shown from onStarted until success or
     * error, and then played under v.
     */
    private void downLoadMp3(String url, final View v) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("初始化录音播放条件");
        String mp3Name = url2Name(url);
        // url2Name returns "" for a null or slash-less url, so no file path is built and nothing
        // plays.
        if (TextUtils.isEmpty(mp3Name)) {
            return;
        }
        String target = getTarget();
        // The name keeps its leading slash, e.g. "/a1.mp3" gives "<dir>//a1.mp3", which
        // java.io.File treats as "<dir>/a1.mp3".
        String targetFile = target + "/" + mp3Name;
        File file = new File(targetFile);
        if (file.exists()) {
            initPlayMp3(file, v);
        } else {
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
                    ToastUtil.showShortToast(SaleProjectDetailItemActivity.this, "初始化录音失败");
                }
            });
        }
    }

    protected void initPlayMp3(File file, View view) {
        // Only one player exists at a time: any earlier popup is dismissed before a new one is
        // built for the new file.
        if (popupWindowMP3Player == null) {
            popupWindowMP3Player = new MP3PlayerPopupWindow(this, file);
        } else {
            popupWindowMP3Player.dismissPopupWindow();
            popupWindowMP3Player = null;
            popupWindowMP3Player = new MP3PlayerPopupWindow(this, file);
        }
        popupWindowMP3Player.showPopupWindow(view);
    }

    /**
     * 获取录音保存的文件目录
     */
    private String getTarget() {
        // Creates the shared save directory, with its parents, on first use; the download lookup
        // and deleteAllTemp both depend on this same path.
        File file = new File(MP3PlayerPopupWindow.SAVE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 将文件网络地址转换成文件名
     */
    private String url2Name(String url) {
        // The toast is the only effect of an empty url; the substring below then throws for null
        // or gives -1 for "", and the catch leaves result as "".
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showLongToast(this, "没有录音播放资源");
        }
        String result = "";
        try {
            // Keeps the text from the last slash onward, slash included: ".../voice/a1.mp3" gives
            // "/a1.mp3".
            result = url.substring(url.lastIndexOf("/"));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Maps the status code to a screen setup: 0 is a system plan, and codes not listed leave the
     * layout as the XML defines it.
     */
    private void checkOperation() {
        Log.i("mydata", "checkOperation0--->" + entityFromSalePlanList.getsP_StatusCode());
        if (entityFromSalePlanList != null) {
            switch (entityFromSalePlanList.getsP_StatusCode()) {
                case 0:
                    systemPlan();
                    break;
                case Constants.ALREADY_PASS:
                    alreadyPass();
                    break;
                case Constants.EXAMINE:
                    examine();
                    break;
                case Constants.APPLY:
                    applyChange();
                    break;
                case Constants.OVER:
                    over();
                    break;
            }
        }
    }

    /**
     * A system plan has no status row and no confirm button, so it cannot be edited here.
     */
    private void systemPlan() {
        rlSalePlanStatus.setVisibility(View.GONE);
        getmToolBarHelper().getTvRight().setVisibility(View.GONE);
    }

    /**
     * An over plan shows neither its related follow records row nor the status buttons.
     */
    private void over() {
        rlSaleFollowRelated.setVisibility(View.GONE);
        rlSalePlanStatus.setVisibility(View.GONE);
    }

    /**
     * Being examined and awaiting a change share one setup: everything is locked and only the over
     * button stays visible.
     */
    private void examine() {
        examineAndApplayChange();
        hide();

    }

    private void applyChange() {
        examineAndApplayChange();
        hide();

    }

    private void alreadyPass() {
        // Starts the major button in the set state when the stored plan is already major.
        if (entityFromSalePlanList.isMajor()) {
            btIsMajor.setChange();
        }
        // Major and apply are shown as exclusive: with apply set, a tap on major opens a dialog
        // whose two choices each reset one of the two buttons.
        btIsMajor.setOnWClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btApplay.getFlag()) {
                    showMessageForBtIsMajorDialog();
                }
            }
        });
        btApplay.setOnWClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btIsMajor.getFlag()) {
                    showMessageDialog();
                }
            }
        });
    }

    private void hide() {
        btIsMajor.setVisibility(View.GONE);
        btApplay.setVisibility(View.GONE);
    }

    /**
     * Resets all three buttons, removes the click listeners from major, apply and the analysis
     * rows, locks the name field and greys the button text.
     */
    private void examineAndApplayChange() {
        btIsMajor.setDefault();
        btApplay.setDefault();
        btOver.setDefault();
        btIsMajor.setOnClickListener(null);
        btApplay.setOnClickListener(null);
        rlAnalysisPerson.setOnClickListener(null);
        rlAnalysisTime.setOnClickListener(null);
        etSalePlanName.setEnabled(false);
        btIsMajor.setTextColor(Color.parseColor("#bbbbbb"));
        btApplay.setTextColor(Color.parseColor("#bbbbbb"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen employee only changes the displayed analysis person; data is read only for
        // RESULT_OK with the matching request code.
        if (resultCode == RESULT_OK && requestCode == ADD_SALE_PLAN_CODE) {
            employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) data.getSerializableExtra("choose_employee");
            tvAnalysisPerson.setText(employee.getName());
        }
    }

    private void showMessageDialog() {
        DialogUtils.createMessageIOSDialog(this, "如果申请修改，那么方案将变为非主推", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btIsMajor.setDefault();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btApplay.setDefault();
            }
        });
    }

    private void showMessageForBtIsMajorDialog() {
        DialogUtils.createMessageIOSDialog(this, "如果设为主推，那么方案将不可以申请修改", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btApplay.setDefault();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btIsMajor.setDefault();
            }
        });
    }

    private void showMessageForBtOverDialog() {
        DialogUtils.createMessageIOSDialog(this, "保存成功");
    }

    private String getCurrentDate() {
        return DateUtil.getCurrentDateTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cached recordings are deleted when the screen closes, so a later visit downloads them
        // again.
        deleteAllTemp();
        if (popupWindowMP3Player != null) {
            popupWindowMP3Player.dismissPopupWindow();
        }
    }
    /**
     * Deletes each entry directly inside SAVE_PATH, and does nothing when the directory does not
     * exist.
     */
    public void deleteAllTemp() {
        File dir = new File(MP3PlayerPopupWindow.SAVE_PATH);
        if (!dir.exists()) {
            return;
        }
        File[] tempList = dir.listFiles();
        for (int i = 0; i < tempList.length; i++) {
            tempList[i].delete();
        }
    }
}
