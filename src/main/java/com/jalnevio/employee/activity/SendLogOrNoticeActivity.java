/*
 * Composes a log of up to three title and content sections, or a notice with one section, and
 * posts it to the current user's own shop. initData reads the prefilled titles and hides the
 * unused sections, and their count decides how many contents send() requires. The toolbar's send
 * button calls send(), which packs all three sections into one ContentBean, serializes it as JSON
 * into the request, and on success posts a refresh event for the matching list before closing.
 */
package com.jalnevio.employee.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.EventBusUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;

import java.util.Collections;

/**
 * 发日志（日志、周计划、月计划：三段标题和内容）或发公告（一个标题和内容），发给本店。
 * extra "title" 是标题栏文字，"publishType" 是 Constants.TYPE_LOG / TYPE_NOTICE，"titles" 是各段预填的标题
 */
@ContentView(R.layout.activity_send_log_or_notice)
public class SendLogOrNoticeActivity extends BaseActivity {

    /**
     * TITLES and CONTENTS are parallel, so index i holds section i's title field and content
     * field.
     */
    private static final int[] TITLES = {R.id.et_title, R.id.et_title2, R.id.et_title3};
    private static final int[] CONTENTS = {R.id.et_content, R.id.et_content2, R.id.et_content3};

    private String publishType;
    // 显示几段，公告只有一段
    private int sections;

    @Override
    protected void initData() {
        publishType = getIntent().getStringExtra("publishType");
        String[] titles = getIntent().getStringArrayExtra("titles");
        // The "titles" extra must be present, and its length sets the section count: one title
        // gives a single notice section, three give the full log form.
        sections = titles.length;
        for (int i = 0; i < TITLES.length; i++) {
            if (i < sections) {
                ((EditText) findViewById(TITLES[i])).setText(titles[i]);
            } else {
                // A hidden section's title and content fields are never filled here, so send()
                // still reads and sends them.
                findViewById(TITLES[i]).setVisibility(View.GONE);
                findViewById(CONTENTS[i]).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle(getIntent().getStringExtra("title"));
        getmToolBarHelper().setRightText("发送").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void send() {
        // Only the visible sections must have content; their titles may be left empty.
        for (int i = 0; i < sections; i++) {
            if (TextUtils.isEmpty(text(CONTENTS[i]))) {
                ToastUtil.showShortToast(this, "请输入内容");
                return;
            }
        }
        SharedDataEntity.ContentBean bean = new SharedDataEntity.ContentBean();
        bean.setPublishType(publishType);
        // All three sections are written whatever the section count, because the request format
        // carries every slot.
        bean.setTitle(text(R.id.et_title));
        bean.setContent(text(R.id.et_content));
        bean.setTitle2(text(R.id.et_title2));
        bean.setContent2(text(R.id.et_content2));
        bean.setTitle3(text(R.id.et_title3));
        bean.setContent3(text(R.id.et_content3));
        bean.setPublisherName(UserInfo.getInstance(this).getEmployeeName());
        bean.setShopName(UserInfo.getInstance(this).getShopName());
        // 没有范围可选，发给本店
        SharedDataEntity.ContentBean.SendRangeBean shop = new SharedDataEntity.ContentBean.SendRangeBean();
        // The single range entry names the current shop by its code and name, taken from UserInfo.
        shop.setRangeTypeCode("1");
        shop.setRangeCode(UserInfo.getInstance(this).getShopCode());
        shop.setRangeName(UserInfo.getInstance(this).getShopName());
        bean.setSendRange(Collections.singletonList(shop));
        PzfwRequestParams params = new PzfwRequestParams(Constants.URL_ADD_SHARED);
        params.addBodyParameter("shopCode", UserInfo.getInstance(this).getShopCode());
        params.addBodyParameter("publishCode", UserInfo.getInstance(this).getEmployeeCode());
        // Both flags are fixed to "false" because this screen only ever targets the shop range
        // built above.
        params.addBodyParameter("isAllCompany", "false");
        params.addBodyParameter("isMySelf", "false");
        params.addBodyParameter("shareInfo", JSON.toJSONString(bean));
        HttpUtils.addShareOrLogOrNotice(params, new PzfwCommonCallback<String>(this, true, true) {
            @Override
            protected void onSuccessResult(String result) {
                // Any publishType other than TYPE_LOG is treated as a notice and refreshes the
                // notice list.
                if (Constants.TYPE_LOG.equals(publishType)) {
                    EventBusUtils.postFlushLogFragment();
                } else {
                    EventBusUtils.postFlushNoticeFragment();
                }
                finish();
            }
        });
    }
}
