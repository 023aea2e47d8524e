/*
 * Shows the locally stored sale-follow archive records as a list sorted into letter sections, with
 * each row giving a customer's name, last follow update time and follow count. getDatasSource
 * loads the records from SaleFollowArchiveDao, and createAdater binds each record to a row layout.
 * itemClickListener opens SaleFollowForPlanActivity for the tapped record, passing it under
 * Constants.SALE_FLLOW_DATA. filterDatas returns null rather than a filtered list.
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
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

public class SaleFollowActivity extends BaseSortedWithHttpActivity {

    /**
     * Last list read from the DAO; it is raw-typed, and the adapter and click handler cast its
     * elements to the archive entity type.
     */
    private List queryAll;


    @Override
    protected void initData() {
        // Column headings for the three fields bound in convert, in the same order: name, update
        // time and follow count.
        getTvLeft().setText("顾客姓名");
        getTvCenter().setText("更新日期");
        getTvRight().setText("跟进数量");

    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("销售跟进");
    }

    @Override
    protected BaseAdapter createAdater(List datas) {
        MBaseAdapter<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity> mAdapter =
                new MBaseAdapter<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity>(datas,this,R.layout.sale_plan_ry_text_with_cb_item) {
                    @Override
                    public void convert(ViewHolder viewHolder, SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity) {
                        int position = viewHolder.getPosition();
                        // A row shows its letter header when its position is the first position of
                        // its section. For rows sorted A, A, B, position 2 is the first of the B
                        // section and shows "B", while position 1 hides its header.
                        int section = getSectionForPosition(position);
                        TextView catalog = viewHolder.getView(R.id.catalog);
                        // Show the letter header only on the first item of each section
                        if (position == getPositionForSection(section)) {
                            catalog.setVisibility(View.VISIBLE);
                            catalog.setText(entity.getSortLetters());
                        } else {
                            catalog.setVisibility(View.GONE);
                        }

                        viewHolder.setText(R.id.tv_customer_name, entity.getName());
                        viewHolder.setText(R.id.tv_customer_cardNum, StringUtils.formatServiceTimeV2(entity.getUpdateFollowTime()));
                        // Prefixing "" turns the int follow count into text before it is set on
                        // the view.
                        viewHolder.setText(R.id.tv_customer_job, "" + entity.getFollowCount());
                    }
                };
        return mAdapter;
    }

    @Override
    protected List<SortingBaseActivity.Sorting> getDatasSource() {
        queryAll = SaleFollowArchiveDao.findAll();
        return queryAll;
    }

    @Override
    protected List<SortingBaseActivity.Sorting> filterDatas(String filterStr, CharacterParser characterParser) {
        return null;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object object) {
        // The cast requires every element of the data source to be the archive entity type.
        SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) object;
        Intent intent = new Intent(this,SaleFollowForPlanActivity.class);
        intent.putExtra(Constants.SALE_FLLOW_DATA,entity);
        startActivity(intent);
    }
}
