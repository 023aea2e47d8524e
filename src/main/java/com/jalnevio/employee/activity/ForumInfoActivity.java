/*
 * Shows one forum post. initData reads the list entry passed under the "data" extra and fills in
 * the title and date. Each onResume then fetches the post body by that entry's code and writes it
 * into the content view. The request reads bean, so it relies on initData having run before
 * onResume.
 */
package com.jalnevio.employee.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.ForumContentEntity;
import com.jalnevio.employee.entity.ForumTitleEntity;
import com.jalnevio.employee.utils.HttpUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 论坛--详情Activity
 *
 */
@ContentView(R.layout.activity_forum_info)
public class ForumInfoActivity extends BaseActivity {
    @ViewInject(R.id.txtv_title_info)
    private TextView txtv_title;// 论坛名称
    @ViewInject(R.id.txtv_date_info)
    private TextView txtv_date;// 日期

    @ViewInject(R.id.txtv_forumInfo)
    private TextView txtv_forumInfo;// 论坛内容


    private ForumTitleEntity.ContentBean.ForumTitleListBean bean;

    @Override
    protected void initData() {
        bean = (ForumTitleEntity.ContentBean.ForumTitleListBean) getIntent().getSerializableExtra("data");
        txtv_title.setText(bean.getTitle());
        txtv_date.setText(bean.getAddDate());
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取论坛内容信息
        HttpUtils.getForumByCode(bean.getCode(), new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                ForumContentEntity forumContentEntity = JSON.parseObject(o, ForumContentEntity.class);
                txtv_forumInfo.setText(forumContentEntity.getContent().getContents());
            }
        });
    }
}
