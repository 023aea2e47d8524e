/*
 * Shows the locally stored messages in a list, refreshes them from the server on every resume, and
 * narrows them to a date range picked on ScreenDateActivity. initData builds the adapter from the
 * local store and wires up item clicks. onResume then fetches messages newer than the saved
 * last-modified ticket, saves them through MyMessageDao and reloads the list. Opening an item
 * marks it read in both the entity and the store. The date bounds are shared state:
 * onActivityResult sets them, and every later reload, including the one on resume, queries with
 * them.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.dao.MyMessageDao;
import com.jalnevio.employee.entity.MyMessageAPIEntity;
import com.jalnevio.employee.entity.MyMessageEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {
    @ViewInject(R.id.lv_message)
    private ListView listView;
    @ViewInject(R.id.layout_progress)
    private RelativeLayout layoutProgress;
    /**
     * Date bounds for every reload after the first; initData resets them and onActivityResult sets
     * them.
     */
    private String startTime;
    private String endTime;
    private MBaseAdapter<MyMessageEntity> adapter;

    @Override
    protected void initData() {
        startTime = "";
        endTime = "";
        initAdapter();
        initListener();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的消息");
        getmToolBarHelper().setRightIv(R.drawable.icon_screen).setIvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MessageActivity.this,ScreenDateActivity.class),ScreenDateActivity.REQUEST_CODE_SCREEN_DATE);   // 筛选日期
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onActivityResult, so a newly
        // chosen date range is applied again to freshly fetched data.
        initLastModifiedData();
    }

    // 初始化adapter
    private void initAdapter() {
        adapter = new MBaseAdapter<MyMessageEntity>(new ArrayList<MyMessageEntity>(), this, R.layout.lv_item_message) {
            @Override
            public void convert(ViewHolder viewHolder, MyMessageEntity msgItem) {
                viewHolder.setText(R.id.tv_datetime, msgItem.getDateTime());
                viewHolder.setText(R.id.tv_content, msgItem.getMessage());
                viewHolder.setText(R.id.tv_type, "即时消息");
                View view = viewHolder.getView(R.id.imagev_dian);
                // The unread dot is hidden with INVISIBLE rather than GONE, so the row keeps the
                // same layout whether or not the message was read.
                if (msgItem.isRead()) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        };
        listView.setAdapter(adapter);
        // Fills the list from the local store before any network reply arrives, so cached messages
        // show at once.
        adapter.addAll(MyMessageDao.findNoTitleButweenDate("", ""));
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageActivity.this, MessageDetailsActivity.class);
                MyMessageEntity item = adapter.getItem(position);
                intent.putExtra("data", item);
                startActivity(intent);
                // The entity is marked read and written back, then notifyDataSetChanged redraws
                // the row so its unread dot disappears.
                item.setRead(true);
                MyMessageDao.update(item);
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 通过从后台获取最后修改时间
    private void initLastModifiedData() {
        // Progress stays visible until the success, error or onFinished callback hides it.
        layoutProgress.setVisibility(View.VISIBLE);
        HttpUtils.getMsgByLastModifiedTicket(new PzfwCommonCallback<String>(MessageActivity.this) {
            @Override
            protected void onSuccessResult(String o) {
                layoutProgress.setVisibility(View.GONE);
                MyMessageAPIEntity entity = JSON.parseObject(o, MyMessageAPIEntity.class);
                // New messages are stored before the query on the next line, so the reloaded list
                // includes them, filtered by the current date bounds.
                MyMessageDao.saveAll(entity.getContent().getMessageinfoList());
                flushData(MyMessageDao.findNoTitleButweenDate(startTime, endTime));
                // The ticket from this reply is saved only after the messages are stored and the
                // list is reloaded.
                Constants.saveMyMessage(MessageActivity.this, entity.getContent().getLastModifiedTicket());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                layoutProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                layoutProgress.setVisibility(View.GONE);
            }
        });
    }

    private void flushData(List<MyMessageEntity> list) {
        // Replaces the whole list rather than appending, so repeated reloads never duplicate rows.
        adapter.clear();
        adapter.addAll(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the one in initActionBar. The extras are read only when the date
        // screen returned RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == ScreenDateActivity.REQUEST_CODE_SCREEN_DATE) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            flushData(MyMessageDao.findNoTitleButweenDate(startTime, endTime));
        }
    }
}
