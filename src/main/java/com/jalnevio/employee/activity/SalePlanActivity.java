/*
 * Lists customers for sale plans from the local archive store, grouped under letter headings, and
 * opens the chosen customer's plan list. The sorting base class supplies the list and the section
 * lookups. This class provides the data source, the row layout, the click target and the three
 * column titles for name, update date and plan count.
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

/**
 * 销售方案
 */
public class SalePlanActivity extends BaseSortedWithHttpActivity {
    /**
     * Keeps the last list read from SaleFollowArchiveDao.
     */
    private List queryAll;

    @Override
    protected void initData() {
        getTvLeft().setText("顾客姓名");
        getTvCenter().setText("更新日期");
        getTvRight().setText("方案数量");
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("销售方案");
    }

    @Override
    protected BaseAdapter createAdater(List datas) {
        return new MBaseAdapter<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity>(datas, this, R.layout.sale_plan_ry_text_with_cb_item) {
            @Override
            public void convert(ViewHolder viewHolder, SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity) {
                int position = viewHolder.getPosition();
                // A heading shows only on the first row of its section. With sort letters A, A, B,
                // rows 0 and 2 show A and B and row 1 hides its heading. Hiding it explicitly also
                // resets recycled rows.
                int section = getSectionForPosition(position);
                TextView catalog = (TextView) viewHolder.getView(R.id.catalog);
                if (position == getPositionForSection(section)) {
                    catalog.setVisibility(View.VISIBLE);
                    catalog.setText(entity.getSortLetters());
                } else {
                    catalog.setVisibility(View.GONE);
                }

                viewHolder.setText(R.id.tv_customer_name, entity.getName());
                viewHolder.setText(R.id.tv_customer_cardNum, StringUtils.formatServiceTimeV2(entity.getUpdatePlanTime()));
                // The plan count is turned into a string before it is set on the text view.
                viewHolder.setText(R.id.tv_customer_job, entity.getPlanCount() + "");
            }
        };
    }

    @Override
    protected List<SortingBaseActivity.Sorting> getDatasSource() {
        queryAll = SaleFollowArchiveDao.findAll();
        return queryAll;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The base class passes the tapped item as Object. It is cast back to the archive entity
        // and sent under "data", the key the plan list screen reads.
        SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) object;
        Intent intent = new Intent(SalePlanActivity.this, SalePlanCustomerActivity.class);
        intent.putExtra("data", entity);
        startActivity(intent);
    }

    @Override
    protected List<SortingBaseActivity.Sorting> filterDatas(String filterStr, CharacterParser characterParser) {
        return null;
    }
}
