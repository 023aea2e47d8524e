/*
 * Composes a shared post with text, photos, a send range and mentioned colleagues, then uploads
 * it. Range, company, self and mention choices arrive as EventBus events, which this activity
 * receives from initData until onDestroy. Each event toggles or sets its state, and showChoice
 * redraws the two summary lines. Photos come back through onActivityResult and replace the grid's
 * list, which keeps an empty placeholder last. send() serializes text, range and mentions as JSON
 * and attaches each real photo as a numbered file part.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.NinePicGridViewAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.AlreadChooseAnte;
import com.jalnevio.employee.entity.AnteEvent;
import com.jalnevio.employee.entity.ChooseSendRangeEvent;
import com.jalnevio.employee.entity.IsAllCompanyEvent;
import com.jalnevio.employee.entity.IsMySelfEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.EventBusUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发分享：文字、最多9张图片、发送范围、@同事
 */
@ContentView(R.layout.activity_send_shared)
public class SendSharedActivity extends BaseActivity {

    @ViewInject(R.id.et_content)
    private EditText etContent;
    @ViewInject(R.id.gv_photos)
    private GridView gvPhotos;
    @ViewInject(R.id.tv_send_range)
    private TextView tvSendRange;
    @ViewInject(R.id.tv_ante)
    private TextView tvAnte;

    // 最后一项为空，是添加图片的格子
    private List<String> photos = new ArrayList<>();
    /**
     * Toggled one entry at a time by onChooseSendRange and handed to the request bean as the same
     * list object.
     */
    private List<SharedDataEntity.ContentBean.SendRangeBean> sendRange = new ArrayList<>();
    private List<SharedDataEntity.ContentBean.SelectEmployeeListBean> selectEmployeeList = new ArrayList<>();
    /**
     * isAllCompany and isMySelf are set only by their events and sent as separate body parameters,
     * not inside the JSON bean.
     */
    private boolean isAllCompany;
    private boolean isMySelf;

    @Override
    protected void initData() {
        // The empty placeholder must be in place before the adapter is set so the grid shows its
        // add cell; send() relies on it being last and skips it.
        photos.add("");
        gvPhotos.setAdapter(new NinePicGridViewAdapter(photos, this, R.layout.gv_item_nine_photo));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("发分享");
        getmToolBarHelper().setRightText("发送").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Event({R.id.tv_send_range, R.id.tv_ante})
    private void onClick(View view) {
        if (view.getId() == R.id.tv_send_range) {
            startActivity(ChooseRangeActivity.class);
        } else {
            // Current mentions are posted sticky before the chooser starts, so the chooser can
            // read them even though it registers after this post.
            EventBus.getDefault().postSticky(new AlreadChooseAnte(selectEmployeeList));
            startActivity(ChooseAnteActivity.class);
        }
    }

    @Subscribe
    public void onChooseSendRange(ChooseSendRangeEvent event) {
        // A range with the same rangeCode is removed, otherwise the new one is added; for example,
        // choosing shop A twice leaves it unselected.
        for (Iterator<SharedDataEntity.ContentBean.SendRangeBean> it = sendRange.iterator(); it.hasNext(); ) {
            if (it.next().getRangeCode().equals(event.sendRangeBean.getRangeCode())) {
                it.remove();
                showChoice();
                return;
            }
        }
        sendRange.add(event.sendRangeBean);
        showChoice();
    }

    @Subscribe
    public void onAllCompany(IsAllCompanyEvent event) {
        isAllCompany = event.isAll;
        showChoice();
    }

    @Subscribe
    public void onMySelf(IsMySelfEvent event) {
        isMySelf = event.isMySelf;
        showChoice();
    }

    @Subscribe
    public void onAnte(AnteEvent event) {
        for (Iterator<SharedDataEntity.ContentBean.SelectEmployeeListBean> it = selectEmployeeList.iterator(); it.hasNext(); ) {
            // Mentions store only the employee code, so matching is by code and a second pick of
            // the same colleague removes them.
            if (it.next().getSelectEmployeeCode().equals(event.bean.getCode())) {
                it.remove();
                showChoice();
                return;
            }
        }
        SharedDataEntity.ContentBean.SelectEmployeeListBean bean = new SharedDataEntity.ContentBean.SelectEmployeeListBean();
        bean.setSelectEmployeeCode(event.bean.getCode());
        selectEmployeeList.add(bean);
        showChoice();
    }

    /**
     * 已选的发送范围和@的人数显示在对应的行上
     */
    private void showChoice() {
        // Each part carries a leading space; with whole company on, self off, and ranges A and B,
        // the line reads "发送范围： 全公司 A B".
        StringBuilder range = new StringBuilder(isAllCompany ? " 全公司" : "");
        range.append(isMySelf ? " 自己" : "");
        for (SharedDataEntity.ContentBean.SendRangeBean bean : sendRange) {
            range.append(" ").append(bean.getRangeName());
        }
        tvSendRange.setText("发送范围：" + range);
        tvAnte.setText("@同事：" + selectEmployeeList.size() + "人");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> result = data.getStringArrayListExtra("result");
            // The returned list replaces all earlier photos, then the empty placeholder is
            // appended again so it stays last.
            photos.clear();
            photos.addAll(result);
            photos.add("");
            ((NinePicGridViewAdapter) gvPhotos.getAdapter()).notifyDataSetChanged();
        }
    }

    private void send() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入分享内容");
            return;
        }
        SharedDataEntity.ContentBean bean = new SharedDataEntity.ContentBean();
        bean.setPublishType(Constants.TYPE_SHARED);
        bean.setContent(content);
        bean.setPublisherName(UserInfo.getInstance(this).getEmployeeName());
        bean.setShopName(UserInfo.getInstance(this).getShopName());
        // The bean holds the live lists, so the JSON reflects the choices as they are at the
        // moment of sending.
        bean.setSendRange(sendRange);
        bean.setSelectEmployeeList(selectEmployeeList);
        PzfwRequestParams params = new PzfwRequestParams(Constants.URL_ADD_SHARED);
        params.addBodyParameter("shopCode", UserInfo.getInstance(this).getShopCode());
        params.addBodyParameter("publishCode", UserInfo.getInstance(this).getEmployeeCode());
        params.addBodyParameter("isAllCompany", String.valueOf(isAllCompany));
        params.addBodyParameter("isMySelf", String.valueOf(isMySelf));
        params.addBodyParameter("shareInfo", JSON.toJSONString(bean));
        // The loop stops before the placeholder: with three photos the size is 4 and file0 to
        // file2 are sent, and with none no file part is added.
        for (int i = 0; i < photos.size() - 1; i++) {
            params.addBodyParameter("file" + i, new File(photos.get(i)));
        }
        HttpUtils.addShareOrLogOrNotice(params, new PzfwCommonCallback<String>(this, true, true) {
            @Override
            protected void onSuccessResult(String result) {
                // Refreshes the shared list, then closes this screen.
                EventBusUtils.postFlushSharedFragment();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
