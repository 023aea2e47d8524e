/*
 * Drives the customer, employee and project pickers against the fake backend of BackendRule, each
 * opened on top of a signed-in home screen. A test types into the shared filter box, waits until
 * the expected rows appear and the others go, then taps rows and checks what the picker hands
 * back. The customer choice and the project multi-choice come back as a result intent. Employee
 * ticks are saved in shared preferences, and a reopened screen reads them back.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnevio.employee.activity.AllCustomerSortedActivity;
import com.jalnevio.employee.activity.AllEmployeSortedActivity;
import com.jalnevio.employee.activity.AllEmployeeMutilChooseActivity;
import com.jalnevio.employee.activity.AllProjectMutilChooseActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.entity.CustomerFollowUpEntity.ContentEntity.MemberListEntity;
import com.jalnevio.employee.utils.SharedpreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.jalnevio.employee.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local A-Z pickers of customers, employees and projects. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Builds the picker through its whole start-up lifecycle, with an intent addressed to it from
     * the home screen, so it runs as if home had launched it.
     */
    private static <T extends Activity> T picker(HomeActivity home, Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(home, type)).setup().get();
    }

    /**
     * Every picker has the same filter_edit box; tests do not assert right after typing, they wait
     * for the list to change.
     */
    private static void search(Activity a, String text) {
        ((EditText) a.findViewById(R.id.filter_edit)).setText(text);
    }

    /** Synced customers grouped by pinyin letter, with masked mobile and mnemonic; found by mnemonic, the name's pinyin or mobile. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void pickCustomer() throws Exception {
        // Seeded before sign-in so the synced list already holds this customer; its mnemonic is
        // MX, so the later search for its full pinyin can only match through the name.
        CustomerTest.addCustomer(server, "M102", "马骁", "MX");
        HomeActivity home = BackendRule.signIn();
        AllCustomerSortedActivity pick = picker(home, AllCustomerSortedActivity.class);
        Screens.find(pick.getWindow().getDecorView(), "张丽");
        // Expects section letters, a mobile with its middle digits masked, and a mnemonic; the
        // whole text list is the failure message, so a mismatch shows everything on screen.
        assertTrue(texts(pick).toString(), texts(pick).containsAll(Arrays.asList("C", "L", "S", "Z", "139****0003", "ZL")));
        search(pick, "SY");
        BackendRule.waitUntil(() -> texts(pick).contains("孙悦") && !texts(pick).contains("张丽"));
        search(pick, "maxiao");
        BackendRule.waitUntil(() -> texts(pick).contains("马骁") && !texts(pick).contains("孙悦"));
        // A trailing part of the mobile is enough to match, even though the row shows the number
        // masked.
        search(pick, "0003");
        Screens.tap(pick, "张丽");
        // Tapping a row ends the picker with RESULT_OK and the chosen entity as the serializable
        // extra "customer".
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("M003", ((MemberListEntity) shadowOf(pick).getResultIntent().getSerializableExtra("customer")).getCode());
    }

    /** Employees are found by job title. */
    @Test
    public void pickEmployeeByJob() throws Exception {
        HomeActivity home = BackendRule.signIn();
        AllEmployeSortedActivity pick = picker(home, AllEmployeSortedActivity.class);
        Screens.find(pick.getWindow().getDecorView(), "王芳");
        search(pick, "美容师");
        BackendRule.waitUntil(() -> texts(pick).contains("李娜") && !texts(pick).contains("王芳"));
        // The remaining row sits under its pinyin letter and also shows the employee code.
        assertTrue(texts(pick).containsAll(Arrays.asList("L", "E002")));
    }

    /** Ticked employees are kept for the booking chart and still ticked when the screen opens again. */
    @Test
    public void chooseEmployeesForBookingChart() throws Exception {
        HomeActivity home = BackendRule.signIn();
        AllEmployeeMutilChooseActivity choose = picker(home, AllEmployeeMutilChooseActivity.class);
        Screens.tap(choose, "李娜");
        Screens.toolbarText(choose);
        assertTrue(choose.isFinishing());
        // Each tick is stored as a boolean preference keyed by the employee code; an untouched
        // employee reads as the default false.
        assertTrue(SharedpreferencesUtil.getBoolean(home, "E002", false));
        assertFalse(SharedpreferencesUtil.getBoolean(home, "E001", false));

        AllEmployeeMutilChooseActivity again = picker(home, AllEmployeeMutilChooseActivity.class);
        // The tick box is reached through the parent row of the name text, since each row holds
        // its own cb_customer_select.
        CheckBox ticked = (CheckBox) ((android.view.View) Screens.find(again.getWindow().getDecorView(), "李娜").getParent()).findViewById(R.id.cb_customer_select);
        assertTrue(ticked.isChecked());
    }

    /** Ticked projects come back as comma-joined names and codes, a search keeping the ticks. */
    @Test
    public void chooseProjects() throws Exception {
        HomeActivity home = BackendRule.signIn();
        AllProjectMutilChooseActivity choose = picker(home, AllProjectMutilChooseActivity.class);
        Screens.find(choose.getWindow().getDecorView(), "198");
        Screens.tap(choose, "P001");
        search(choose, "补水");
        BackendRule.waitUntil(() -> texts(choose).contains("P003") && !texts(choose).contains("P001"));
        Screens.tap(choose, "P003");
        Screens.toolbarText(choose);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("补水焕颜,面部深层清洁", result.getStringExtra("project_name"));
        // Codes and names come back in matching order, with the later tick P003 ahead of P001; the
        // first tick survived the search that hid its row.
        assertEquals("P003,P001", result.getStringExtra("project_code"));
    }
}
