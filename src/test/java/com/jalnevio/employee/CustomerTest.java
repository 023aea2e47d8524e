package com.jalnevio.employee;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.MyCustomerActivity;
import com.jalnevio.employee.activity.MyCustomerInfoActivity;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.fragment.EmployeeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

import static com.jalnevio.employee.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area B: my customers, the cross-shop search and a customer's file (B1-B7). */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    @Rule
    public BackendRule server = new BackendRule();

    static Fragment tab(HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** B1: the list shows my customers with masked phone, days without follow-up and state; typing filters it. */
    @Test
    public void myCustomersListsMineAndSearches() throws Exception {
        HomeActivity home = BackendRule.signIn();
        tab(home, EmployeeFragment.class).getView().findViewById(R.id.layout_emp_customer).performClick();
        MyCustomerActivity list = Screens.open(home, MyCustomerActivity.class);
        Screens.waitFor(list, "刘洋");
        List<String> shown = texts(list);
        String days = ChronoUnit.DAYS.between(LocalDate.of(2024, 2, 10), LocalDate.now()) + "天";
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("陈静", "孙悦", "139****0002", "K002", "睡眠", days)));
        assertFalse(shown.contains("张丽"));

        ((EditText) list.findViewById(R.id.filter_edit)).setText("ly");
        BackendRule.waitUntil(() -> texts(list).contains("刘洋") && !texts(list).contains("陈静"));
        Screens.tap(list, "刘洋");
        Intent file = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCustomerInfoActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("M002", ((MyCustomerEntity.ContentBean) file.getSerializableExtra("data")).getMemberCode());
    }
}
