/*
 * Lists customers that have nursing archives, loaded from the local SaleFollowArchiveDao into the
 * letter-sorted list of BaseSortedWithHttpActivity. Each row shows a letter header on the first
 * row of its section, then the name, the formatted update date and a masked mobile number. A tap
 * opens NursingFilesCustomerActivity with the chosen entity and NURSING_FILES as customer_state.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.dao.SaleFollowArchiveDao;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

public class NursingFilesActivity extends BaseSortedWithHttpActivity {

    /**
     * Passed as customer_state. NursingFilesCustomerActivity treats this value like "my_customer"
     * and shows its filter and add buttons.
     */
    public static final String NURSING_FILES = "nursing_files";
    private List queryAll;

    @Override
    protected void initData() {
        getTvLeft().setText("顾客姓名");
        getTvCenter().setText("更新日期");
        getTvRight().setText("手机号");
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("护理档案");
    }

    @Override
    protected BaseAdapter createAdater(List datas) {
        MBaseAdapter<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity> mAdapter = new MBaseAdapter<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity>(datas, this, R.layout.sale_plan_ry_text_with_cb_item) {

            @Override
            public void convert(ViewHolder holder, SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity bean) {

                int position = holder.getPosition();
                // 根据position获取分类的首字母的Char ascii值
                int section = getSectionForPosition(position);

                // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                TextView catalog = holder.getView(R.id.catalog);
                // Only the first row of a letter group shows the letter header; later rows in the
                // same group hide it.
                if (position == getPositionForSection(section)) {
                    catalog.setVisibility(View.VISIBLE);
                    catalog.setText(bean.getSortLetters());
                } else {
                    catalog.setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_customer_name, bean.getName());
                holder.setText(R.id.tv_customer_cardNum, StringUtils.formatServiceTimeV2(bean.getUpdateNursingArchivesTime()));
                // Masks the middle four of an eleven-digit run: "12345678901" becomes
                // "123****8901". The pattern is unanchored, so in a longer digit string only the
                // first match is masked.
                holder.setText(R.id.tv_customer_job, bean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
        };
        return mAdapter;
    }

    @Override
    protected List<SortingBaseActivity.Sorting> getDatasSource() {
        // The DAO result is also kept in queryAll.
        queryAll = SaleFollowArchiveDao.findAll();
        return queryAll;
    }

    @Override
    protected List<SortingBaseActivity.Sorting> filterDatas(String filterStr, CharacterParser characterParser) {
        return null;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The clicked object must be a SaleFollowArchiveEntity, or this cast throws
        // ClassCastException.
        SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity customerEntity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) object;

        Intent intent = new Intent(NursingFilesActivity.this, NursingFilesCustomerActivity.class);
        intent.putExtra("entity", customerEntity);
        intent.putExtra("customer_state", NURSING_FILES);
        startActivity(intent);
    }
}
