/*
 * Edits a customer's birthday reminder passed as "entity_birthday": lunar and solar buttons are
 * exclusive choices, a date picker sets the date, and the save action posts the entity. When
 * customer_state is "selector_customer" the controls are made unclickable and no save action is
 * added, so the screen is read-only. Each change is written straight into birthdayMemorialEntity,
 * which is the object submitData sends.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.ButtonChoose;
import com.jalnevio.employee.entity.MemorialDayEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

public class UpdateBirthdayActivity extends BaseActivity {

    private MemorialDayEntity.ContentBean.BirthdayMemorialEntityBean birthdayMemorialEntity;
    private ButtonChoose btYin;
    private ButtonChoose btYang;
    private TextView tvDate;
    private ImageView ivDatePicker;
    private String customer_state;
    private boolean isInSelectCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_birthday);
        birthdayMemorialEntity = (MemorialDayEntity.ContentBean.BirthdayMemorialEntityBean) getIntent().getSerializableExtra("entity_birthday");
        customer_state = getIntent().getStringExtra("customer_state");
        // Any other customer_state value, including a missing one, opens the screen in edit mode.
        isInSelectCustomer = "selector_customer".equals(customer_state);
        initView();
    }


    private void setData() {
        // Flags and date are restored only when a date is stored; with an empty date the layout's
        // defaults stay visible.
        if (!"".equals(birthdayMemorialEntity.getBirthdayDate())) {
            btYin.setFlag(birthdayMemorialEntity.isLunar());
            btYang.setFlag(birthdayMemorialEntity.isSolar());
            tvDate.setText(birthdayMemorialEntity.getBirthdayDate());
        }

    }

    private void initView() {
        getmToolBarHelper().setToolBarTitle("生日");

        btYin = (ButtonChoose) findViewById(R.id.tv_set_memorial_day_yin);
        btYang = (ButtonChoose) findViewById(R.id.tv_set_memorial_day_yang);
        tvDate = (TextView) findViewById(R.id.tv_memorial_date);
        ivDatePicker = ((ImageView) findViewById(R.id.iv_icin_down2));
        if (isInSelectCustomer) {
            inSelectCustomer();
        } else {
            unSelectCustomer();
        }

        // Runs after the mode is set up, so read-only mode still shows the stored values.
        setData();
    }

    private void unSelectCustomer() {
        getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        btYin.setOnButttonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning one type on clears the other; turning it off leaves both off, which
                // checkState treats as having no date.
                if (btYin.getFlag()) {
                    btYang.setFlag(false);
                }
                checkState();

            }
        });

        btYang.setOnButttonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btYang.getFlag()) {
                    btYin.setFlag(false);
                }

                checkState();
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        ivDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
    }

    private void inSelectCustomer() {
        // Read-only mode removes the click handling and hides the picker icon, leaving only the
        // displayed values.
        btYin.setClickable(false);
        btYang.setClickable(false);
        tvDate.setClickable(false);
        ivDatePicker.setClickable(false);
        findViewById(R.id.iv_icin_down2).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    /**
     * Copies both flags into the entity, then syncs the date: with neither type chosen the label
     * shows "---" but the entity keeps its date; when a type is chosen while the label shows
     * "---", today's date is set. Example: both off shows "---", then tapping 阳 sets solar true
     * and fills today's date.
     */
    protected void checkState() {
        birthdayMemorialEntity.setLunar(btYin.getFlag());
        birthdayMemorialEntity.setSolar(btYang.getFlag());
        if (!check()) {
            tvDate.setText("---");
        } else {
            if ("---".equals(tvDate.getText().toString())) {
                setDate(DateUtil.getCurrentYMD());
            }
        }

    }


    /**
     * Keeps the entity and the label in step so the saved date is the one on screen.
     */
    private void setDate(String date) {
        birthdayMemorialEntity.setBirthdayDate(date);
        tvDate.setText(date);
    }

    private boolean check() {
        return btYin.getFlag() || btYang.getFlag();
    }

    protected void showDateDialog() {
        // The picker opens only when a calendar type is chosen, so a date is never set while the
        // label shows "---".
        if (check()) {
            DialogUtils.showDatePickerDialog(this, new DialogUtils.OnDateStrSetListener() {
                @Override
                public void dateStr(String date) {
                    setDate(date);
                }
            });
        }
    }

    @Override
    protected void initActionBar() {
    }

    protected void submitData() {
        // Saving needs at least one calendar type; with both off only the toast is shown and
        // nothing is sent.
        if (!check()) {
            ToastUtil.showShortToast(this, "请选择日期！");
        } else {
            HttpUtils.saveBirthDay(birthdayMemorialEntity, new PzfwCommonCallback<String>(this) {
                @Override
                public boolean isShowDialog() {
                    return true;
                }

                @Override
                protected void onSuccessResult(String o) {
                    // The screen closes when the user confirms the success dialog, not as soon as
                    // the request returns.
                    DialogUtils.createMessageIOSDialog(UpdateBirthdayActivity.this, "保存成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            });
        }
    }


}
