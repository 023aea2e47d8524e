package com.jalnevio.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevio.employee.activity.CustomerVisitingActivity;
import com.jalnevio.employee.activity.CustomerVisitingQueryActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.IsHandleActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalnevio.employee.ScheduleTest.open;
import static com.jalnevio.employee.ScheduleTest.pickDate;
import static com.jalnevio.employee.ScheduleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C7-C8 return-visit events, C10-C14 reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Clicks a view bound by xUtils' @Event, which drops a click that follows another within 300 ms. */
    static void tap(Activity screen, int id) throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.findViewById(id).performClick();
    }

    /** Sets the start and end date rows (rl_start, rl_end) of a filter screen. */
    static void range(Activity screen, int fromDay, int toDay) throws InterruptedException {
        tap(screen, R.id.rl_start);
        pickDate(2025, 3, fromDay);
        tap(screen, R.id.rl_end);
        pickDate(2025, 3, toDay);
    }

    /** The rows' customer names, in list order, once the list has been filled. */
    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(R.id.tv_customer_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    private CustomerVisitingQueryActivity query() throws Exception {
        HomeActivity home = BackendRule.signIn();
        tap(home, R.id.layout_customer_return);
        CustomerVisitingQueryActivity query = open(home, CustomerVisitingQueryActivity.class);
        range(query, 1, 10);
        return query;
    }

    private ListView events(CustomerVisitingQueryActivity query, int count) throws Exception {
        query.findViewById(R.id.toolbar_tv_right).performClick();
        CustomerVisitingActivity list = open(query, CustomerVisitingActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_listview);
        BackendRule.waitUntil(() -> rows.getCount() == count);
        return rows;
    }

    @Test
    public void eventsOfTheRangeAreListed() throws Exception {
        ListView rows = events(query(), 2);
        assertEquals("陈静 刘洋", names(rows));
        View second = rows.getAdapter().getView(1, null, rows);
        assertNotNull(text(second, "是"));
        assertNotNull(text(second, "效果满意"));
    }

    @Test
    public void handledStateNarrowsTheList() throws Exception {
        CustomerVisitingQueryActivity query = query();
        tap(query, R.id.rl_isVisiting);
        Intent request = shadowOf(query).peekNextStartedActivityForResult().intent;
        IsHandleActivity handled = open(query, IsHandleActivity.class);
        handled.findViewById(R.id.rl_no).performClick();
        shadowOf(query).receiveResult(request, Activity.RESULT_OK, shadowOf(handled).getResultIntent());
        assertEquals("否", ((TextView) query.findViewById(R.id.tv_visiting)).getText().toString());
        assertEquals("陈静", names(events(query, 1)));
    }

    @Test
    public void deletingAnEventRemovesIt() throws Exception {
        ListView rows = events(query(), 2);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        BackendRule.waitUntil(() -> rows.getCount() == 1);
        assertEquals("刘洋", names(rows));
        assertTrue(server.backend.store().find("returnVisits", "returnVisitCode", "V001").getBooleanValue("deleteState"));
    }
}
