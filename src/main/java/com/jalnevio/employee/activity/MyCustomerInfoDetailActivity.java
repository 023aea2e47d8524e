/*
 * Shows one section of a customer's details, chosen by the integer "flag" extra that arrives in
 * the starting Intent along with the member code, customer state and shop code. Opening the screen
 * sets the toolbar title and starts the matching load. Flags 1 to 9 and 11 each send one HttpUtils
 * request with the same callback, and its success path hands the reply to handleContent. Flag 10
 * instead builds its list from template data held by Constants, without a request. handleContent
 * turns each JSON record into a card of key/value rows, sorted by a number, and appends the cards
 * to the single outer LinearLayout.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.CustomerTemplateEntity;
import com.jalnevio.employee.entity.KeyValueEntity;
import com.jalnevio.employee.entity.NetResult;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomerInfoDetailActivity extends BaseActivity {
    private String customer_state;
    private LinearLayout layout_lv_cus_item;
    private int flag;
    private String memberCode;
    private String shopCode;
    /**
     * Every request started from getData uses this one callback, so all server-backed sections are
     * drawn by the same handleContent path.
     */
    private PzfwCommonCallback pzfwCommonCallback = new PzfwCommonCallback<String>(
            this) {

        @Override
        protected void onSuccessResult(String  result) {
            handleContent(result);
        }

        @Override
        public boolean isShowToast() {
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_info_detail);
        // initView runs after setContentView because it looks up layout_lv_cus_item in that
        // layout. It also reads flag for both the title and the load, so flag must already hold
        // the Intent value by this point.
        initView();
    }

    @Override
    protected void initActionBar() {
    }

    @Override
    protected void initData() {
        // Defaults to -1 when the extra is absent; that matches no case in getData or switchTitle,
        // so nothing is loaded and the title stays null.
        flag = getIntent().getIntExtra("flag", -1);
        memberCode = getIntent().getStringExtra("memberCode");
        customer_state = getIntent().getStringExtra("customer_state");
        shopCode=getIntent().getStringExtra("shopCode");
    }

    private void initView() {
        layout_lv_cus_item = (LinearLayout) findViewById(R.id.layout_lv_cus_item);
        switchTitle();
        getData();
    }

    private void getData() {
        // Any flag outside 1 to 11 falls to default, which leaves the list empty.
        switch (flag) {
            case 1:
                getBuyGoodData();
                break;
            case 2:
                getBuyProjectData();
                break;
            case 3:
                getBuyCardNum();
                break;
            case 4:
                getFillCardList();
                break;
            case 5:
                getSubscriptMoney();
                break;
            case 6:
                getQiankuan();
                break;
            case 7:
                getLargessInfo();
                break;
            case 8:
                getConsumptionTimes();
                break;
            case 9:
                getConsumptionCard();
                break;
            case 10:
                getCustomIsProfression();
                break;
            case 11:
                getCustomStorage();
                break;
            default:
                break;
        }

    }

    /**
     * Uses no network data: it parses the template JSON kept by Constants and adds one row per
     * template entry showing its name. If parsing throws, it returns before adding anything, so
     * the list stays empty.
     */
    private void getCustomIsProfression() {
        CustomerTemplateEntity customerTemplateEntity;
        try {
            customerTemplateEntity = JSON.parseObject(Constants.getTemplateInfo(this), CustomerTemplateEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int size = customerTemplateEntity.getContent().size();
        for (int i = 0; i < size; i++) {
            String name = customerTemplateEntity.getContent().get(i).getTemplateData().getTemplateName();
            // With a null parent the inflated root's own layout params are not applied, so the row
            // gets the outer layout's default params when it is added.
            RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_lv_cus_item_two, null);
            TextView layout_lv_cus_item_inner = (TextView) view.findViewById(R.id.layout_lv_cus_item_inner);
            layout_lv_cus_item_inner.setText(name);
            layout_lv_cus_item_inner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            layout_lv_cus_item.addView(view);
        }
    }

    private void getCustomStorage() {
        HttpUtils.getCustomeStorage(memberCode, customer_state,shopCode, pzfwCommonCallback);
    }

    private void getConsumptionCard() {
        HttpUtils.getConsumptionMemberCard(memberCode, customer_state,shopCode,  pzfwCommonCallback);
    }

    private void getConsumptionTimes() {
        HttpUtils.getConsumptionTimesCard(memberCode, customer_state,shopCode,  pzfwCommonCallback);
    }

    private void getLargessInfo() {
        HttpUtils.getLargessInfo(memberCode, customer_state,shopCode,  pzfwCommonCallback);
    }

    private void getQiankuan() {
        HttpUtils.getQiankuan(memberCode, customer_state, shopCode,pzfwCommonCallback);
    }

    private void getSubscriptMoney() {
        HttpUtils.getSubscriptMoney(memberCode, customer_state, shopCode,pzfwCommonCallback);
    }

    private void getFillCardList() {
        HttpUtils.getFillCardList(memberCode, customer_state,shopCode,  pzfwCommonCallback);
    }

    private void getBuyCardNum() {
        HttpUtils.getBuyCardNum(memberCode, customer_state, shopCode,pzfwCommonCallback);
    }

    private void getBuyProjectData() {
        HttpUtils.getBuyProject(memberCode, customer_state,shopCode, pzfwCommonCallback);
    }

    private void getBuyGoodData() {
        HttpUtils.getBuyGood(memberCode, customer_state,shopCode, pzfwCommonCallback);
    }

    /**
     * NetResult's content must be a JSON array string, and each element becomes one card. If a
     * JSONException is hit partway through, the records already parsed are still drawn and the
     * rest are dropped.
     */
    private void handleContent(String content) {
        NetResult netResult = JSON.parseObject(content, NetResult.class);
        List<List<KeyValueEntity>> lvs = new ArrayList<>();
        List<KeyValueEntity> list_item;
        try {
            JSONArray jsonArray = new JSONArray(netResult.getContent());
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                list_item = new ArrayList<>(10);
                // JSONObject does not fix the order of its keys, so rows are gathered unsorted
                // here and ordered by the sort below.
                Iterator<String> it = jsonObjectItem.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonObjectItem.getString(key);
                    // "[#]" is escaped because brackets are regex metacharacters. Each value must
                    // contain the separator, since split[1] is read unconditionally; the -1 limit
                    // keeps an empty value after it, e.g. "Label[#]" gives "Label" and "".
                    String[] split = value.split("\\[#\\]", -1);
                    // The key minus its first three characters is passed as the third argument;
                    // for example, key "abc2" gives "2".
                    KeyValueEntity keyValueEntity = new KeyValueEntity(split[0], split[1], key.substring(3));
                    list_item.add(keyValueEntity);
                }
                //每个条目进行排序，根据no
                Collections.sort(list_item, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        KeyValueEntity one = (KeyValueEntity) lhs;
                        KeyValueEntity two = (KeyValueEntity) rhs;
                        // Boxing both sides as Double gives numeric order, so for example 2 sorts
                        // before 10.
                        return new Double(one.getNo()).compareTo(new Double(two.getNo()));
                    }
                });
                lvs.add(list_item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //添加到外层layout
        for (List<KeyValueEntity> listTemp : lvs) {
            // Cards are only appended and never cleared, so a second reply would add its cards
            // below the first ones.
            RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_lv_cus_item, null);
            LinearLayout layout_lv_cus_item_inner = (LinearLayout) view.findViewById(R.id.layout_lv_cus_item_inner);
            for (KeyValueEntity entity : listTemp) {
                View content_child = getLayoutInflater().inflate(R.layout.layout_lv_cus_item_content, null);
                TextView tv_key = (TextView) content_child.findViewById(R.id.tv_key);
                TextView tv_value = (TextView) content_child.findViewById(R.id.tv_value);
                tv_key.setText(entity.getKey());
                tv_value.setText(entity.getValue());
                layout_lv_cus_item_inner.addView(content_child);
            }
            layout_lv_cus_item.addView(view);
        }

    }

    private void switchTitle() {
        // For flags outside 1 to 11 the title stays null, and that null is still passed to the
        // toolbar helper.
        String title = null;
        switch (flag) {
            case 1:
                title = "购买商品";
                break;
            case 2:
                title = "购买项目";
                break;
            case 3:
                title = "购买次卡";
                break;
            case 4:
                title = "开卡充值";
                break;
            case 5:
                title = "订金情况";
                break;
            case 6:
                title = "欠款情况";
                break;
            case 7:
                title = "赠送情况";
                break;
            case 8:
                title = "次卡消费";
                break;
            case 9:
                title = "会员卡消费";
                break;
            case 10:
                title = "专业档案";
                break;
            case 11:
                title = "客存明细";
                break;
        }
        getmToolBarHelper().setToolBarTitle(title);
    }

}
