/*
 * Shows a customer's member cards and times cards in two lists, each backed by an adapter that
 * starts empty and is filled from one server response. initData reads the member code, customer
 * state and shop code from the launching intent, builds both lists in initView, then requests
 * balances in getData. The adapters must exist before the response callback appends to them, which
 * is why initView runs first. Tapping a row passes that row's entity to a detail screen.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.CiCardAdapter;
import com.jalnevio.employee.adapter.MemberCardAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.AccountBalanceEntity;
import com.jalnevio.employee.utils.HttpUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 会员卡和次卡的账户余额界面
 */
@ContentView(R.layout.activity_account_balance)
public class AccountBalanceActivity extends BaseActivity {

    @ViewInject(R.id.lv_vip)
    private ListView mMemberCardListView;
    @ViewInject(R.id.lv_cicard)
    private ListView mCiCardListView;
    private MemberCardAdapter mMemberCardAdapter;
    private CiCardAdapter mCiCardAdapter;
    private String memberCode;
    private String customer_state;
    private String shopCode;


    @Override
    protected void initData() {
        // The three extras are passed unchanged to the balance request in getData; a missing extra
        // arrives there as null.
        memberCode = getIntent().getStringExtra("memberCode");
        customer_state = getIntent().getStringExtra("customer_state");
        shopCode = getIntent().getStringExtra("shopCode");


        initView();
        getData();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("账户余额");

    }

    private void initView() {
        //会员卡
        mMemberCardAdapter = new MemberCardAdapter(new ArrayList<AccountBalanceEntity.ContentBean.MemberCardInfoListBean>(),
                AccountBalanceActivity.this, R.layout.lv_item_member_card);
        mMemberCardListView.setAdapter(mMemberCardAdapter);
        mMemberCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity is put into the intent under the key item, so it is read back from
                // the adapter by list position rather than from the row view.
                AccountBalanceEntity.ContentBean.MemberCardInfoListBean item = mMemberCardAdapter.getItem(position);
                Intent intent = new Intent(AccountBalanceActivity.this, MemberCardDetailActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
            }
        });

        //次卡
        mCiCardAdapter = new CiCardAdapter(new ArrayList<AccountBalanceEntity.ContentBean.TimesCardInfoListBean>(),
                AccountBalanceActivity.this, R.layout.lv_item_ci_card);
        mCiCardListView.setAdapter(mCiCardAdapter);
        mCiCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts as null so that an unrecognised card type can be detected after the
                // branches.
                Intent intent = null;
                AccountBalanceEntity.ContentBean.TimesCardInfoListBean item = mCiCardAdapter.getItem(position);
                String cardType = item.getTimesCardType();
                // Times card type "10" opens the plain detail screen and "20" the preferential
                // one; any other type leaves intent null, so the tap does nothing.
                if ("10".equals(cardType)) {
                    intent = new Intent(AccountBalanceActivity.this, TimesCardDetailActivity.class);
                    intent.putExtra("item", item);
                } else if ("20".equals(cardType)) {
                    intent = new Intent(AccountBalanceActivity.this, TimesCardPreferencesDetailActivity.class);
                    intent.putExtra("item", item);
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

    }

    private void getData() {
        HttpUtils.getAccountBalannce(memberCode, customer_state, shopCode, new PzfwCommonCallback<String>(AccountBalanceActivity.this, true) {
            @Override
            protected void onSuccessResult(String result) {
                Log.i("mydata", "getAccountBalannce" + result);
                // Parses the body into AccountBalanceEntity with fastjson, then hands the
                // member-card list and the times-card list from the same content object to their
                // adapters.
                AccountBalanceEntity entity = JSON.parseObject(result, AccountBalanceEntity.class);
                Log.i("mydata", "解析后的正确结果----" + entity);
                mMemberCardAdapter.addAll(entity.getContent().getMemberCardInfoList());
                mCiCardAdapter.addAll(entity.getContent().getTimesCardInfoList());
            }
        });
    }

}
