/*
 * Shows one message that MessageActivity passes under the "data" extra: its text, date and type
 * fill three text views, and the toolbar gets a fixed title. initData must read the extra before
 * calling initView, which dereferences entity.
 */
package com.jalnevio.employee.activity;

import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.MyMessageEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_message_details)
public class MessageDetailsActivity extends BaseActivity {
    private MyMessageEntity entity;
    @ViewInject(R.id.tv_msg_content)
    private TextView tv_msg_content;
    @ViewInject(R.id.tv_msg_datetime)
    private TextView tv_msg_date;
    @ViewInject(R.id.tv_msg_type)
    private TextView tv_msg_type;

    @Override
    protected void initData() {
        entity = (MyMessageEntity) getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("详情");
    }

    private void initView() {
        tv_msg_content.setText(entity.getMessage());
        tv_msg_date.setText(entity.getDateTime());
        // Shows the entity's own type, whereas the list row uses a fixed label.
        tv_msg_type.setText(entity.getType());
    }
}
