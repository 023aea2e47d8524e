/*
 * Shows one member card's details: balance, three discounts and validity. receiveData reads the
 * card bean from the "item" extra and uses its name as the toolbar title. initView then formats
 * each field, so receiveData has to run first.
 */
package com.jalnevio.employee.activity;

import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.AccountBalanceEntity;
import com.jalnevio.employee.utils.DateUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 会员卡详情
 */
@ContentView(R.layout.activity_member_card_detail)
public class MemberCardDetailActivity extends BaseActivity {


    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.tv_times_card_discount)
    private TextView tv_times_card_discount;
    @ViewInject(R.id.tv_project_discount)
    private TextView tv_project_discount;
    @ViewInject(R.id.tv_goods_discount)
    private TextView tv_goods_discount;
    @ViewInject(R.id.tv_validity)
    private TextView tv_validity;
    private AccountBalanceEntity.ContentBean.MemberCardInfoListBean bean;

    @Override
    protected void initData() {
        receiveData();
        initView();
    }

    @Override
    protected void initActionBar() {

    }


    private void receiveData() {
        bean = (AccountBalanceEntity.ContentBean.MemberCardInfoListBean) getIntent().getSerializableExtra("item");
        getmToolBarHelper().setToolBarTitle(bean.getMemberCardName());
    }

    private void initView() {
        // The balance goes through Double.valueOf and is formatted with two decimals, so 12.5
        // shows as "12.50元".
        tv_balance.setText(String.format("%.2f", Double.valueOf(bean.getMemberCardBlance())) + "元");
        tv_project_discount.setText(bean.getUnitDiscount()+"折");
        tv_goods_discount.setText(bean.getGoodDiscount()+"折");
        tv_times_card_discount.setText(bean.getTimesCardCount()+"折");
        // A validity of -1 shows "不限制". Any other value is multiplied by 1000L in long math before
        // formatting, so 1500 is passed on as 1500000.
        tv_validity.setText(bean.getValidityDate()==-1L ? "不限制" : DateUtil.getStringfromDateTime(bean.getValidityDate()*1000L));
    }
}
