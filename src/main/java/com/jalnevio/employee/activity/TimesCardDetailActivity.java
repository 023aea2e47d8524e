/*
 * Shows one counted-use card passed in as the "item" extra. It fills the header fields, then lists
 * each included item with its remaining and total use counts. initData reads the extra before
 * building the views, because every view reads from bean.
 */
package com.jalnevio.employee.activity;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.AccountBalanceEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 计次卡
 */
@ContentView(R.layout.activity_times_card_detail)
public class TimesCardDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_card_number)
    private TextView tv_card_number;//卡号
    @ViewInject(R.id.tv_validity)
    private TextView tv_validity;//有效期
    @ViewInject(R.id.tv_open_card_data)
    private TextView tv_open_card_data;//开卡时间
    @ViewInject(R.id.tv_source)
    private TextView tv_source;//卡来源
    @ViewInject(R.id.tv_sale_prices)
    private TextView tv_sale_prices;//售价
    @ViewInject(R.id.tv_present_prices)
    private TextView tv_present_prices;//现价
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;//备注
    @ViewInject(R.id.lv_include_project)
    private ListView lv_include_project;
    /**
     * Set from the intent in receiveData; initView reads it without a null check, so the "item"
     * extra must be present.
     */
    private AccountBalanceEntity.ContentBean.TimesCardInfoListBean bean;

    @Override
    protected void initData() {
        receiveData();
        initView();
    }

    /**
     * Left empty; the toolbar title is set from the card name in initView.
     */
    @Override
    protected void initActionBar() {

    }


    //接收数据
    private void receiveData() {
        // The extra must be a TimesCardInfoListBean, or the cast throws.
        bean = (AccountBalanceEntity.ContentBean.TimesCardInfoListBean) getIntent().getSerializableExtra("item");
    }

    private void initView() {
        getmToolBarHelper().setToolBarTitle(bean.getTimesCardName());
        tv_card_number.setText(bean.getTimesCardCode());

        //有效期
        tv_validity.setText(bean.getValidityDate() == -1 ? "不限制" : DateUtil.formatDateToStr(new Date((bean.getValidityDate().longValue() * 1000))));

        //开卡日期
        tv_open_card_data.setText(DateUtil.formatDateToStr(new Date((bean.getOpenCardDate().longValue() * 1000))));

        tv_source.setText(bean.getUntiSource());
        // A price is shown with "元" appended only when non-empty; otherwise the view keeps its
        // layout text.
        if (!TextUtils.isEmpty(bean.getSales())) {
            tv_sale_prices.setText(bean.getSales() + "元");
        }
        if (!TextUtils.isEmpty(bean.getArrearge())) {
            tv_present_prices.setText(bean.getArrearge() + "元");
        }
        tv_remark.setText(bean.getMemo());
        //包含项目
        getIncludeProject(bean.getUnitNameList());
    }

    //获取包含项目
    private void getIncludeProject(List<AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean> unitNameList) {
        // A raw anonymous MBaseAdapter, so convert receives Object and casts each item back to
        // UnitNameListBean.
        MBaseAdapter<AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean> mAdapter = new MBaseAdapter(unitNameList, this, R.layout.lv_item_include_project) {
            @Override
            public void convert(ViewHolder viewHolder, Object item) {
                AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean bean = (AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean) item;
                viewHolder.setText(R.id.tv_project_name, bean.getUnitName());
                // For example, 3 remaining and 10 total gives "剩余3次(总次数10次)".
                viewHolder.setText(R.id.tv_project_discount, "剩余" + bean.getUnitResidueTimes() + "次(" + "总次数" + bean.getUnitAllTimes() + "次)");
            }
        };
        lv_include_project.setAdapter(mAdapter);

    }
}
