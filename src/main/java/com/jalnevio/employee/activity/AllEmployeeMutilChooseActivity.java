/*
 * Turns the employee list of AllEmployeSortedActivity into a multi-choice list with a checkbox on
 * each row. Each employee's selection is kept as a boolean in shared preferences, keyed by
 * employee code. It is read back whenever a row is drawn and written on every tap, so it outlasts
 * scrolling, filtering and closing the screen. The right toolbar button only closes the screen and
 * sets no result here, so callers read the choices from preferences.
 */
package com.jalnevio.employee.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.utils.SharedpreferencesUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

/**
 * 多选人员选择
 * 在 AllEmployeSortedActivity 的基础上，以复选框的方式选择员工
 * 选中状态按员工编号保存在 SharedPreferences 中
 */
public class AllEmployeeMutilChooseActivity extends AllEmployeSortedActivity {

    @Override
    protected BaseAdapter createAdater(List datas) {
        // Uses the checkbox row layout; the view ids below belong to it.
        MBaseAdapter<EmployeeAllBean.ContentEntity.EmployelistEntity> mAdapter =
                new MBaseAdapter<EmployeeAllBean.ContentEntity.EmployelistEntity>(datas, this, R.layout.lv_item_ry_text_with_cb) {

                    @Override
                    public void convert(ViewHolder viewHolder, EmployeeAllBean.ContentEntity.EmployelistEntity employee) {
                        int position = viewHolder.getPosition();

                        int section = getSectionForPosition(position);

                        TextView tvCatalog = (TextView) viewHolder.getView(R.id.catalog);

                        if (position == getPositionForSection(section)) {
                            tvCatalog.setVisibility(View.VISIBLE);
                            tvCatalog.setText(employee.getSortLetters());
                        } else {
                            tvCatalog.setVisibility(View.GONE);
                        }

                        viewHolder.setText(R.id.tv_customer_name, employee.getName());
                        viewHolder.setText(R.id.tv_customer_cardNum, employee.getCode());
                        viewHolder.setText(R.id.tv_customer_job,employee.getJobName());
                        //从 SharedPreferences 中读取选中状态
                        boolean is_chedkbox = SharedpreferencesUtil.getBoolean(AllEmployeeMutilChooseActivity.this, employee.getCode(), false);
                        employee.setChecked(is_chedkbox);
                        ((CheckBox) viewHolder.getView(R.id.cb_customer_select)).setChecked(is_chedkbox);
                    }
                };
        return mAdapter;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object object) {
        //这里的对象是从适配器传回来的 所以要注意  要放对数据 放错了取数据的地方取不出来数据
        EmployeeAllBean.ContentEntity.EmployelistEntity employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) object;
        // Flips the flag, so an unchecked employee becomes checked, its box is ticked and true is
        // stored under its code.
        if (employee.isChecked()) {
            employee.setChecked(false);
        } else {
            employee.setChecked(true);
        }
        // Updates the tapped row's box directly, so the change shows without rebinding the list.
        CheckBox cb_customer_select = (CheckBox) view.findViewById(R.id.cb_customer_select);
        cb_customer_select.setChecked(employee.isChecked());
        // The stored value is taken from the box's state, so preferences always match what is on
        // screen.
        if (cb_customer_select.isChecked()) {
            SharedpreferencesUtil.putBoolean(this, employee.getCode(), true);
            employee.setChecked(true);
        } else {
            SharedpreferencesUtil.putBoolean(this, employee.getCode(), false);
            employee.setChecked(false);
        }
    }

    @Override
    protected void initActionBar() {
        // Keeps the parent's title setup before adding the confirm button.
        super.initActionBar();
        getmToolBarHelper().setRightText("确定");
        getmToolBarHelper().getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes; each tap has already saved its selection.
                finish();
            }
        });
    }
}
