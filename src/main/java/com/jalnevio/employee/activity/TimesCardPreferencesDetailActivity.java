/*
 * Shows one counted-use card from the "item" extra, with a remaining-uses line and a names-only
 * project list. initData reads the extra, then fills every view from it. The project list is set
 * to be non-focusable, disabled and non-clickable.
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

@ContentView(R.layout.activity_times_card_preferences_detail)
public class TimesCardPreferencesDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_card_number)
    private TextView tv_card_number;//卡号
    @ViewInject(R.id.tv_residue)
    private TextView tv_residue;//余次
    @ViewInject(R.id.tv_validity)
    private TextView tv_validity;//有效期
    @ViewInject(R.id.tv_open_card_data)
    private TextView tv_open_card_data;//开卡时间
    @ViewInject(R.id.tv_source)
    private TextView tv_source;//卡来源
    @ViewInject(R.id.tv_sale_prices)
    private TextView tv_sale_prices;//售卡价格
    @ViewInject(R.id.tv_present_prices)
    private TextView tv_present_prices;//现价
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;//备注
    @ViewInject(R.id.lv_project)
    private ListView lv_project;

    /**
     * Filled by receiveData before initView; initView dereferences it directly, so the "item"
     * extra must be present.
     */
    private AccountBalanceEntity.ContentBean.TimesCardInfoListBean bean;

    @Override
    protected void initData() {
        receiveData();
        initView();
    }

    /**
     * Left empty; initView sets the toolbar title from the card name.
     */
    @Override
    protected void initActionBar() {

    }


    //接收数据
    private void receiveData() {
        // The cast requires the extra to be a TimesCardInfoListBean.
        bean = (AccountBalanceEntity.ContentBean.TimesCardInfoListBean) getIntent().getSerializableExtra("item");
    }

    private void initView() {
        getmToolBarHelper().setToolBarTitle(bean.getTimesCardName());
        tv_card_number.setText(bean.getTimesCardCode());


        //余次
        tv_residue.setText(bean.getResidueTimes() == -1 ? "不限次" : "剩余" + bean.getResidueTimes() + "次(" + "总次数" + bean.getAllTimes() + "次)");

        //有效期
        tv_validity.setText(bean.getValidityDate() == -1 ? "不限制" : DateUtil.formatDateToStr(new Date((bean.getValidityDate().longValue() * 1000))));

        //开卡日期
        tv_open_card_data.setText(DateUtil.formatDateToStr(new Date((bean.getOpenCardDate().longValue() * 1000))));

        tv_source.setText(bean.getUntiSource());
        // Empty prices are skipped, leaving the layout's text; non-empty ones get "元" appended.
        if (!TextUtils.isEmpty(bean.getSales())) {
            tv_sale_prices.setText(bean.getSales() + "元");
        }
        if (!TextUtils.isEmpty(bean.getArrearge())) {
            tv_present_prices.setText(bean.getArrearge() + "元");
        }
        tv_remark.setText(bean.getMemo());
        //包含项目
        getProject(bean.getUnitNameList());
    }

    //获取包含项目
    private void getProject(List<AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean> unitNameList) {
        // A raw MBaseAdapter, so convert receives Object and casts; only the item name is shown.
        MBaseAdapter<AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean> mAdapter = new MBaseAdapter(unitNameList, this, R.layout.lv_item_project) {
            @Override
            public void convert(ViewHolder viewHolder, Object item) {
                AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean bean = (AccountBalanceEntity.ContentBean.TimesCardInfoListBean.UnitNameListBean) item;
                viewHolder.setText(R.id.tv_project_name, bean.getUnitName());
            }
        };
        lv_project.setAdapter(mAdapter);
        // These three calls make the project list display-only, so rows don't take focus or
        // respond to taps.
        lv_project.setFocusable(false);
        lv_project.setEnabled(false);
        lv_project.setClickable(false);
    }
}
