/*
 * Robolectric tests for nursing records and management rules, both opened from the home function
 * tab. They reuse FollowUpTest's helpers to enter a function, follow the next started screen, wait
 * for a list to fill to a given count, and pick through a child screen such as the employee list
 * or a filter. The records helper takes a test to one customer's records and returns that screen's
 * controller, so a test can pause and resume it to make it reload after adding or filtering.
 * Results are checked both on screen and in the fake backend's stored lists.
 */
package com.jalnevio.employee;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.AddNursingFilesActivity;
import com.jalnevio.employee.activity.AllEmployeSortedActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.ManagementSystemActivity;
import com.jalnevio.employee.activity.ManagementSystemDetailsActivity;
import com.jalnevio.employee.activity.NursingFilesActivity;
import com.jalnevio.employee.activity.NursingFilesCustomerActivity;
import com.jalnevio.employee.activity.NursingFilesCustomerDetailsActivity;
import com.jalnevio.employee.activity.ScreenManagementSystemActivity;
import com.jalnevio.employee.activity.ScreenNursingFilesActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalnevio.employee.FollowUpTest.confirm;
import static com.jalnevio.employee.FollowUpTest.entry;
import static com.jalnevio.employee.FollowUpTest.date;
import static com.jalnevio.employee.FollowUpTest.employee;
import static com.jalnevio.employee.FollowUpTest.filled;
import static com.jalnevio.employee.FollowUpTest.next;
import static com.jalnevio.employee.FollowUpTest.pick;
import static com.jalnevio.employee.FollowUpTest.row;
import static com.jalnevio.employee.FollowUpTest.start;
import static com.jalnevio.employee.FollowUpTest.text;
import static com.jalnevio.employee.FollowUpTest.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nursing records and management rules. */
@RunWith(RobolectricTestRunner.class)
public class NursingTest {

    /**
     * Gives each test its own fake backend; added records land in its "nursingArchives" list.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * FollowUpTest.device() runs before every test, preparing the simulated device the shared
     * helpers rely on.
     */
    @Before
    public void setUp() {
        FollowUpTest.device();
    }

    /** A customer's nursing records, opened from the function tab's nursing customer list. */
    static ActivityController<NursingFilesCustomerActivity> records(int customer, int records) throws Exception {
        // Signs in, opens the nursing customer list, waits for its four customers, taps the given
        // index and waits until that customer's list holds the expected number of records.
        HomeActivity home = BackendRule.signIn();
        entry(home, R.id.layout_nursing_files);
        NursingFilesActivity list = next(home, NursingFilesActivity.class);
        shadowOf(filled(list, R.id.country_lvcountry, 4)).performItemClick(customer);
        // The controller, not just the activity, is returned so callers can pause and resume the
        // screen to reload it.
        ActivityController<NursingFilesCustomerActivity> screen = start(list, NursingFilesCustomerActivity.class);
        filled(screen.get(), R.id.lv_listview, records);
        return screen;
    }

    @Test
    public void customerListWithMaskedMobiles() throws Exception {
        HomeActivity home = BackendRule.signIn();
        entry(home, R.id.layout_nursing_files);
        NursingFilesActivity list = next(home, NursingFilesActivity.class);
        ListView rows = filled(list, R.id.country_lvcountry, 4);
        assertEquals("陈静", row(rows, 0, R.id.tv_customer_name));
        assertEquals("2024-03-12", row(rows, 0, R.id.tv_customer_cardNum));
        // Mobiles are masked by keeping the first three and last four digits and starring the
        // middle four.
        assertEquals("139****0001", row(rows, 0, R.id.tv_customer_job));
        // A customer without a card date shows an empty field rather than a placeholder.
        assertEquals("", row(rows, 2, R.id.tv_customer_cardNum));
    }

    @Test
    public void aCustomersRecordsAndOneInDetail() throws Exception {
        NursingFilesCustomerActivity records = records(0, 2).get();
        assertEquals("护理档案-陈静", records.getmToolBarHelper().getTvTitle().getText().toString());
        ListView rows = (ListView) records.findViewById(R.id.lv_listview);
        assertEquals("王芳", row(rows, 0, R.id.tv_employee));
        assertEquals("2024-03-12 10:30", row(rows, 0, R.id.tv_date));
        // Records are listed newest first, so item 1 opens the older one.
        shadowOf(rows).performItemClick(1);
        NursingFilesCustomerDetailsActivity details = next(records, NursingFilesCustomerDetailsActivity.class);
        assertEquals("李娜", text(details, R.id.tv_employee));
        assertEquals("2024-03-05 14:00", text(details, R.id.tv_date));
        assertEquals("面部深层清洁，皮肤偏干，建议加强补水。", text(details, R.id.tv_content));
    }

    /** The picked employee, date and time go up with the content. */
    @Test
    public void addARecord() throws Exception {
        ActivityController<NursingFilesCustomerActivity> back = records(0, 2);
        back.get().getmToolBarHelper().getIvRight().performClick();
        AddNursingFilesActivity add = next(back.get(), AddNursingFilesActivity.class);
        // The employee defaults to the signed-in employee until another is picked.
        assertEquals("王芳", text(add, R.id.tv_employee_name));
        pick(add, add.findViewById(R.id.rl_employee_name), AllEmployeSortedActivity.class, employee("李娜"));
        date(add.findViewById(R.id.rl_service_time), 2024, 4, 2);
        // Picking the date leads straight into a time dialog, whose chosen time is applied with
        // its OK button and the main looper idled.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(15, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_content)).setText("肩颈舒缓护理。");
        toolbarRight(add);
        // confirm() returns the text of the dialog that reports the save; the screen closes after
        // it.
        assertEquals("保存成功", confirm());
        assertTrue(add.isFinishing());
        // The new record is appended after the three stored ones, at index 3, with the picked
        // employee's code and the date and time joined.
        JSONObject saved = server.backend.store().list("nursingArchives").getJSONObject(3);
        assertEquals("E002", saved.getString("serviceEmployeeCode"));
        assertEquals("2024-04-02 15:30", saved.getString("serviceTime"));

        // Only a pause and resume makes the customer's list reload and show the new record first.
        back.pause().resume();
        ListView rows = filled(back.get(), R.id.lv_listview, 3);
        // The content is shown with two full-width spaces prepended as an indent.
        assertEquals("　　肩颈舒缓护理。", row(rows, 0, R.id.tv_content));
    }

    /** The filter keeps to this customer, the employee and the dates. */
    @Test
    public void filterRecordsByDatesAndEmployee() throws Exception {
        NursingFilesCustomerActivity records = records(0, 2).get();
        // Start, end and employee are set on the filter screen before confirming; the one
        // remaining row is the older record, within those dates and by that employee.
        pick(records, records.getmToolBarHelper().getIvRightLeft(), ScreenNursingFilesActivity.class, screen -> {
            date(screen.findViewById(R.id.rl_start), 2024, 3, 1);
            date(screen.findViewById(R.id.rl_end), 2024, 3, 31);
            pick(screen, screen.findViewById(R.id.rl_employee), AllEmployeSortedActivity.class, employee("李娜"));
            toolbarRight(screen);
        });
        ListView rows = filled(records, R.id.lv_listview, 1);
        assertEquals("2024-03-05 14:00", row(rows, 0, R.id.tv_date));
    }

    @Test
    public void filterRefusesAReversedOrLongRange() throws Exception {
        NursingFilesCustomerActivity records = records(0, 2).get();
        records.getmToolBarHelper().getIvRightLeft().performClick();
        ScreenNursingFilesActivity screen = next(records, ScreenNursingFilesActivity.class);
        // A span of about two months exceeds the 31-day limit and is refused first.
        date(screen.findViewById(R.id.rl_start), 2024, 1, 1);
        date(screen.findViewById(R.id.rl_end), 2024, 3, 1);
        toolbarRight(screen);
        assertEquals("查询天数不能大于31天", ShadowToast.getTextOfLatestToast());
        // Moving the start one day past the end gives the reversed-range message; after both
        // refusals the filter screen stays open.
        date(screen.findViewById(R.id.rl_start), 2024, 3, 2);
        toolbarRight(screen);
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void rulesNewestFirstAndOneInDetail() throws Exception {
        HomeActivity home = BackendRule.signIn();
        entry(home, R.id.layout_management_system);
        ManagementSystemActivity rules = next(home, ManagementSystemActivity.class);
        // Rules are listed newest first, so the first-saved rule sits in row 2.
        ListView rows = filled(rules, R.id.lv_listview, 3);
        assertEquals("请假制度", row(rows, 0, R.id.tv_managementTitle));
        assertEquals("考勤", row(rows, 0, R.id.tv_type));
        assertEquals("考勤制度", row(rows, 2, R.id.tv_managementTitle));
        shadowOf(rows).performItemClick(1);
        ManagementSystemDetailsActivity details = next(rules, ManagementSystemDetailsActivity.class);
        assertEquals("接待流程", text(details, R.id.tv_managementTitle));
        assertEquals("服务规范", text(details, R.id.tv_type));
        // The detail content gets the same full-width indent as the nursing records.
        assertEquals("　　顾客到店一分钟内接待并奉茶，离店时送到门口。", text(details, R.id.tv_managementContent));
    }

    /** A type narrows the rules; the "全部" row clears the filter again. */
    @Test
    public void filterRulesByType() throws Exception {
        HomeActivity home = BackendRule.signIn();
        entry(home, R.id.layout_management_system);
        ActivityController<ManagementSystemActivity> back = start(home, ManagementSystemActivity.class);
        ManagementSystemActivity rules = back.get();
        filled(rules, R.id.lv_listview, 3);
        pick(rules, rules.getmToolBarHelper().getIvRight(), ScreenManagementSystemActivity.class, screen -> {
            // The type list holds three rows; row 2 is the type that narrows the rules to one.
            ListView types = filled(screen, R.id.lv_listview, 3);
            assertEquals("服务规范", row(types, 2, R.id.tv_state));
            shadowOf(types).performItemClick(2);
            toolbarRight(screen);
        });
        // The rules screen reloads with the chosen type only after it is paused and resumed.
        back.pause().resume();
        ListView rows = filled(rules, R.id.lv_listview, 1);
        assertEquals("接待流程", row(rows, 0, R.id.tv_managementTitle));

        pick(rules, rules.getmToolBarHelper().getIvRight(), ScreenManagementSystemActivity.class, screen -> {
            // Row 0 of the type list clears the filter, so the reload shows all three rules again.
            shadowOf(filled(screen, R.id.lv_listview, 3)).performItemClick(0);
            toolbarRight(screen);
        });
        back.pause().resume();
        filled(rules, R.id.lv_listview, 3);
    }
}
