package com.jalnevio.employee;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.SaleFollowActivity;
import com.jalnevio.employee.activity.SaleFollowForPlanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Area D: sales follow-ups (D1-D6). */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** The next screen the activity started, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A text of list row pos. */
    static String row(ListView list, int pos, int id) {
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    static ListView filled(Activity a, int id, int rows) throws Exception {
        ListView list = (ListView) a.findViewById(id);
        BackendRule.waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void customerListSortedByLetterWithFollowCounts() throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_customer_follow_up).performClick();
        SaleFollowActivity list = next(home, SaleFollowActivity.class);
        ListView rows = filled(list, R.id.country_lvcountry, 4);
        assertEquals("陈静", row(rows, 0, R.id.tv_customer_name));
        assertEquals("C", row(rows, 0, R.id.catalog));
        assertEquals("2024-03-12", row(rows, 0, R.id.tv_customer_cardNum));
        assertEquals("2", row(rows, 0, R.id.tv_customer_job));
        assertEquals("张丽", row(rows, 3, R.id.tv_customer_name));
        assertEquals("0", row(rows, 3, R.id.tv_customer_job));

        shadowOf(rows).performItemClick(1);
        SaleFollowForPlanActivity plan = next(list, SaleFollowForPlanActivity.class);
        BackendRule.waitUntil(() -> text(plan, R.id.tv_sale_follow_plan_name).equals("刘洋-敏感肌修护方案"));
    }
}
