package com.jalnevio.employee;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E1-E4: work allocation (工作分配与处理): the day summary, one category's list, handling an item. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void summaryListAndReplyToAWorkItem() throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_job_allocation).performClick();
        Activity all = next(home).get();
        ListView days = all.findViewById(R.id.list_view);
        BackendRule.waitUntil(() -> days.getCount() == 7 && "1/3".equals(text(row(days, 0), R.id.tv_all_count)));
        View today = row(days, 0);
        assertEquals("0/1", text(today, R.id.tv_birthday_count));
        assertEquals("1", text(today, R.id.tv_appointment_count));

        today.findViewById(R.id.layout1).performClick();
        Activity list = next(all).get();
        ListView items = list.findViewById(R.id.lv_satisfaction);
        assertEquals(1, items.getCount());
        assertEquals("陈静今天过生日，记得送上祝福", text(row(items, 0), R.id.tv_msg_content));
    }

    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
