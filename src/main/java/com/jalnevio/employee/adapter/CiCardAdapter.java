/*
 * Binds each times card as a row whose name sits above a nested ListView, which an anonymous
 * MBaseAdapter fills from the card's unit list. The card type and remaining count are read once
 * per row into final locals so the inner adapter can use them. For type 20 the inner adapter shows
 * a single row with the card-level count instead of one row per unit.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.widget.ListView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.entity.AccountBalanceEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

public class CiCardAdapter extends MBaseAdapter<AccountBalanceEntity.ContentBean.TimesCardInfoListBean> {
    /**
     * Kept because the nested adapter built in convert needs a Context.
     */
    private Context context;
    public CiCardAdapter(List<AccountBalanceEntity.ContentBean.TimesCardInfoListBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, final AccountBalanceEntity.ContentBean.TimesCardInfoListBean bean) {
        viewHolder.setText(R.id.tv_cadName, bean.getTimesCardName());
      final   String cardType = bean.getTimesCardType();
        final int residueTimes = bean.getResidueTimes();
        ListView mListView = viewHolder.getView(R.id.lv_timesCard);
        // A card of type "20" shows the card's remaining count; other cards show each unit's own.
        // The inner parameter shadows the outer bean.
        MBaseAdapter<AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean> mAdapter = new MBaseAdapter<AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean>(bean.getUnitNameList(), context, R.layout.lv_item_times_card) {
            @Override
            public void convert(ViewHolder viewHolder, AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean bean) {
                if ("20".equals(cardType)) {
                    viewHolder.setText(R.id.tv_project, "- - -");
                } else {
                    viewHolder.setText(R.id.tv_project, bean.getUnitName());
                }
                int times = "20".equals(cardType) ? residueTimes : bean.getUnitResidueTimes();
                // This is the same test as times == -1. A value of -1 marks an unlimited
                // card and shows 不限次; 3 shows "3次".
                if ("-1".equals(times + "")) {
                    viewHolder.setText(R.id.tv_residue, "不限次");
                } else {
                    viewHolder.setText(R.id.tv_residue, times + "次");
                }
            }

            // For type 20 the nested list has exactly one row whatever the unit list's size, and
            // convert fills that row with the card-level count; other types show one row per unit.
            @Override
            public int getCount() {
                if ("20".equals(cardType)) {
                    return 1;
                }
                return super.getCount();
            }
        };
        mListView.setAdapter(mAdapter);
        // The nested list is made unfocusable, disabled and unclickable so it only displays values
        // and does not take touches or focus from the outer row.
        mListView.setFocusable(false);
        mListView.setEnabled(false);
        mListView.setClickable(false);
    }
}
