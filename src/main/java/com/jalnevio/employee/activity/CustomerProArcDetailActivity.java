/*
 * Shows one professional-archive template as a column of labelled rows, fills them with the
 * customer's saved values and can send edits back. initData builds one row per template item,
 * registering each row's value view in map_content and each choice row's arrow in map_iv_goto
 * under the item's tag. getData then fetches the stored values, and setData writes them into the
 * rows by element code. Pattern "0" items are typed into an EditText, other items open
 * CustomerProArcChoiceActivity with request code 1, and onActivityResult writes the returned text
 * into the row matched by tag. When customer_state is "selector_customer" the rows are read-only
 * with no save action; otherwise "保存" posts every row's text and closes the screen on success.
 */
package com.jalnevio.employee.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.CustomerArcTempEntity;
import com.jalnevio.employee.entity.CustomerArcTempEntity.ContentEntity.ElementListEntity;
import com.jalnevio.employee.entity.CustomerTemplateEntity.ContentEntity;
import com.jalnevio.employee.entity.CustomerTemplateEntity.ContentEntity.TemplateDataEntity.ItemlistEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customer_pro_arc_detail)
public class CustomerProArcDetailActivity extends BaseActivity {
    @ViewInject(R.id.scrollview_pro_arc)
    private LinearLayout scrollview_pro_arc;

    private ContentEntity entity;
    private CustomerArcTempEntity entity_info;
    /**
     * Maps an item tag to the view whose text is that item's value. putDataToServer reads from it,
     * and server values and choice results are written into it.
     */
    private Map<String, View> map_content = new HashMap<>();

    private String customer_state;
    private String customerCode;
    /**
     * Set in initActionBar and read by createView, so the read-only row setup depends on
     * initActionBar having run before initData builds the rows.
     */
    private boolean isInSelectCustomer;
    private String shopCode;//店铺编码

    @Override
    protected void initActionBar() {
        customer_state = getIntent().getStringExtra("customer_state");
        shopCode = getIntent().getStringExtra("shopCode");
        isInSelectCustomer = "selector_customer".equals(customer_state);
        if (!isInSelectCustomer) {
            getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    putDataToServer();
                }
            });
        }
    }

    /**
     * Builds {memberNum, elementList:[{elelmentCode, elementValue}]} with one entry per registered
     * tag, in HashMap iteration order rather than template order.
     */
    protected void putDataToServer() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            Set<String> contents = map_content.keySet();
            int size = contents.size();
            for (String content : contents) {
                View view = map_content.get(content);
                String result = "";

                // EditText is a subclass of TextView, so this first branch reads both kinds of
                // value view.
                if (view instanceof TextView) {
                    result = ((TextView) view).getText().toString();
                } else if (view instanceof EditText) {
                    result = ((EditText) view).getText().toString();
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("elelmentCode", content);
                jsonObject.putOpt("elementValue", result);
                array.put(jsonObject);
            }
            object.put("memberNum", customerCode);
            object.put("elementList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.putCustomerTemplateInfo(object, new PzfwCommonCallback<String>(CustomerProArcDetailActivity.this) {
            @Override
            protected void onSuccessResult(String s) {
                // The screen closes only after the save callback reports success.
                finish();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }

            @Override
            public boolean isShowToast() {
                return true;
            }
        });
    }

    /**
     * Row position to views, filled by CustomerProfessionDetailAdapter.convert.
     */
    private Map<Integer, TextView> map_textview;
    private Map<Integer, Object> map_view;
    /**
     * 专业档案模板
     */
    @Override
    protected void initData() {
        entity = (ContentEntity) getIntent().getSerializableExtra("data");
        map_textview = new HashMap<>();
        map_view = new HashMap<>();

        getmToolBarHelper().setToolBarTitle(entity.getTemplateData().getTemplateName());
        customerCode = getIntent().getStringExtra("customer_code");
        Log.i("mydata", "哈哈-" + customerCode);
        initView();
    }

    private void initView() {
        // The rows must exist before getData's callback runs, because setData can only find views
        // already registered in map_content.
        initScrollView();
        getData();
    }

    private void initScrollView() {
        for (ItemlistEntity en : entity.getTemplateData().getItemlist()) {
            View view = createView(en);
            scrollview_pro_arc.addView(view);
        }
    }


    // 创建控件
    private View createView(final ItemlistEntity entity) {
        View view = getLayoutInflater().inflate(R.layout.layout_lv_customer_profession_detail_item, null);
        TextView tv_customer_profession_text = (TextView) view.findViewById(R.id.tv_customer_profession_text);
        tv_customer_profession_text.setText(entity.getText());

        TextView textView = (TextView) view.findViewById(R.id.tv_customer_profession_editable_content);
        // Registered first as the value view. For pattern "0" the EditText below replaces it under
        // the same key, so each tag maps to one view.
        map_content.put(entity.getTag(), textView);

        String pattern = entity.getPattern();

        if ("0".equals(pattern)) {
            textView.setVisibility(View.GONE);
            EditText editText = (EditText) view.findViewById(R.id.et_customer_profession_content);
            // In selection mode the text stays visible but cannot take focus for editing, and the
            // edit icon is hidden.
            if (isInSelectCustomer) {
                editText.setFocusable(false);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_customer_profession_editable);
                iv.setVisibility(View.GONE);
            }
            map_content.put(entity.getTag(), editText);
        } else {
            EditText editText = (EditText) view.findViewById(R.id.et_customer_profession_content);
            editText.setVisibility(View.GONE);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_customer_profession_editable);
            iv.setVisibility(View.GONE);

            ImageView iv_goto = (ImageView) view.findViewById(R.id.iv_customer_profession_goto);
            iv_goto.setVisibility(View.VISIBLE);
            // Kept by tag so that setData and onActivityResult can hide the arrow once the row has
            // a value.
            map_iv_goto.put(entity.getTag(), iv_goto);

            if (isInSelectCustomer) {
                iv_goto.setVisibility(View.GONE);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(CustomerProArcDetailActivity.this, CustomerProArcChoiceActivity.class);
                        // Sends the whole item, whose tag comes back in the result and picks the
                        // row to update. No "position" extra is sent, so the choice screen echoes
                        // -1.
                        i.putExtra("data", entity);
                        startActivityForResult(i, 1);
                    }
                });
            }
        }
        return view;
    }

    private void setData() {
        // A code with no registered view gives null, which fails both instanceof checks, so
        // unknown elements are skipped. iv_goto is likewise null for rows without an arrow.
        for (CustomerArcTempEntity.ContentEntity.ElementListEntity i : entity_info.getContent().getElementList()) {
            View view = map_content.get(i.getElelmentCode());
            if (view instanceof TextView) {
                ((TextView) view).setText(i.getElementValue());
            } else if (view instanceof EditText) {
                ((EditText) view).setText(i.getElementValue());
            }

            ImageView iv_goto = map_iv_goto.get(i.getElelmentCode());
            if (!TextUtils.isEmpty(i.getElementValue()) && iv_goto != null) {
                iv_goto.setVisibility(View.GONE);
            }
        }
    }

    private void getData() {
        HttpUtils.getCustomerTemplateInfo(customerCode, customer_state, shopCode, new PzfwCommonCallback<String>(CustomerProArcDetailActivity.this) {
            @Override
            protected void onSuccessResult(String s) {
                // fastjson maps the response onto CustomerArcTempEntity, and setData then walks
                // its getContent().getElementList().
                entity_info = JSON.parseObject(s, CustomerArcTempEntity.class);
                setData();
            }
        });
    }

    /**
     * Position-based alternative to createView. It pairs the n-th template item with the n-th
     * saved element and stores row views in map_textview and map_view by position.
     */
    class CustomerProfessionDetailAdapter extends MBaseAdapter<ItemlistEntity> {

        public CustomerProfessionDetailAdapter(List<ItemlistEntity> datas, Context context, int layoutId) {
            super(datas, context, layoutId);
        }

        @Override
        public void convert(final ViewHolder viewHolder, final ItemlistEntity entity) {
            ElementListEntity item_entity = new ElementListEntity();
            try {
                // If entity_info is not loaded yet or its list is shorter, the exception is logged
                // and the empty element created above is kept, so the row shows no value.
                item_entity = entity_info.getContent().getElementList().get(viewHolder.getPosition());
            } catch (Exception e) {
                Log.e("mydata", "顾客专业档案初始化数据异常");
                e.printStackTrace();
            }
            // 表头标题
            viewHolder.setText(R.id.tv_customer_profession_text, entity.getText());

            // textview
            TextView textView = viewHolder.getView(R.id.tv_customer_profession_editable_content);
            textView.setText(item_entity.getElementValue());

            map_textview.put(viewHolder.getPosition(), textView);

            String pattern = entity.getPattern();
            View view;
            if ("0".equals(pattern)) {
                textView.setVisibility(View.GONE);
                view = viewHolder.getView(R.id.et_customer_profession_content);
                ((EditText) view).setText(item_entity.getElementValue());
                map_view.put(viewHolder.getPosition(), view);
            } else {
                view = viewHolder.getView(R.id.tv_customer_profession_editable_content);

                map_view.put(viewHolder.getPosition(), view);

                EditText editText = viewHolder.getView(R.id.et_customer_profession_content);
                editText.setVisibility(View.GONE);
                ImageView iv = viewHolder.getView(R.id.iv_customer_profession_editable);
                iv.setVisibility(View.GONE);
                RelativeLayout relativeLayout = viewHolder.getView(R.id.layout_cutomer_pro_arc_event);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(CustomerProArcDetailActivity.this, CustomerProArcChoiceActivity.class);
                        i.putExtra("data", entity);
                        // Unlike the rows built by createView, these pass the row position, which
                        // the choice screen echoes back.
                        i.putExtra("position", viewHolder.getPosition());
                        startActivityForResult(i, 1);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick (no RESULT_OK) or a missing intent leaves the row unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    String tagString = data.getStringExtra("tag");
                    String content = data.getStringExtra("data");

                    // The tag echoed by the choice screen is the item's tag, so this finds the
                    // view that createView registered. An unknown tag gives null and is skipped.
                    View view = map_content.get(tagString);
                    if (view != null) {
                        if (view instanceof TextView) {
                            ((TextView) view).setText(content);
                        } else if (view instanceof EditText) {
                            ((EditText) view).setText(content);
                        }
                    }

                    // This lookup relies on the tag belonging to a choice row that createView
                    // built, since createView put that row's arrow into map_iv_goto. An empty
                    // pick, such as "" from a multi-choice with nothing ticked, keeps the arrow
                    // visible.
                    ImageView iv_goto = map_iv_goto.get(tagString);
                    if (!TextUtils.isEmpty(content)) {
                        iv_goto.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Initialised with the field, so it already exists when createView, called from initData, puts
     * arrows into it.
     */
    private Map<String, ImageView> map_iv_goto = new HashMap<>();
}
