/*
 * Binds a member card row with the card name and its balance, shown as a two-decimal amount
 * followed by 元.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;

import com.jalnevio.employee.R;
import com.jalnevio.employee.entity.AccountBalanceEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

public class MemberCardAdapter extends MBaseAdapter<AccountBalanceEntity.ContentBean.MemberCardInfoListBean> {
    public MemberCardAdapter(List<AccountBalanceEntity.ContentBean.MemberCardInfoListBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, AccountBalanceEntity.ContentBean.MemberCardInfoListBean bean) {
        viewHolder.setText(R.id.tv_cadName, bean.getMemberCardName());
        // The balance goes through Double.valueOf and %.2f, so 12.5 shows 12.50元 and 7 shows
        // 7.00元.
        viewHolder.setText(R.id.tv_balance, String.format("%.2f", Double.valueOf(bean.getMemberCardBlance())) + "元");
    }
}
