/*
 * Drives the return-visit and reminder screens reached from Home's Function tab against the seeded
 * backend. After each save it checks both what the lists show and what the backend store holds.
 * visits and plans open a screen through functionTab and wait until its list has loaded. pickDate
 * and pickNamed fill in the date, time and customer pickers. The WorkTest helpers build the next
 * screen from the Intent the app started, hand results back and tap through the message dialog. A
 * picker started for a result reaches its caller only through ask followed by answer.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.fragment.FunctionFragment;
import com.mylhyl.crlayout.SwipeRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static com.jalnevio.employee.WorkTest.answer;
import static com.jalnevio.employee.WorkTest.ask;
import static com.jalnevio.employee.WorkTest.confirm;
import static com.jalnevio.employee.WorkTest.next;
import static com.jalnevio.employee.WorkTest.okDialog;
import static com.jalnevio.employee.WorkTest.row;
import static com.jalnevio.employee.WorkTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Return visits (事件处理) and event reminders (事件提醒) from the Function tab. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    @Rule
    public BackendRule server = new BackendRule();


    @Test
    public void oneDaysVisitsAndTheNextDay() throws Exception {
        Activity visits = visits(BackendRule.signIn()).get();
        // The day's visits are in the ListView held inside the SwipeRefreshListView, not in the
        // refresh layout itself.
        ListView list = ((SwipeRefreshListView) visits.findViewById(R.id.swipe_refresh_layout)).getScrollView();
        assertEquals(2, list.getCount());
        assertEquals("刘洋", text(row(list, 0), R.id.tv_customer_return_name));
        assertEquals("139****0002", text(row(list, 0), R.id.tv_customer_return_phone));
        // tv_cd_right moves the list one day forward and reloads it asynchronously. The test
        // therefore idles until only the next day's single visit is listed. The title then reads
        // tomorrow in LocalDate.toString form, yyyy-MM-dd.
        visits.findViewById(R.id.tv_cd_right).performClick();
        BackendRule.waitUntil(() -> list.getCount() == 1 && "陈静".equals(text(row(list, 0), R.id.tv_customer_return_name)));
        assertEquals(LocalDate.now().plusDays(1).toString(), text(visits, R.id.tv_cd_title));
    }

    @Test
    public void recordAReturnVisit() throws Exception {
        Activity visits = visits(BackendRule.signIn()).get();
        ListView list = ((SwipeRefreshListView) visits.findViewById(R.id.swipe_refresh_layout)).getScrollView();
        // Opens the second of today's visits; the id argument simply repeats the position.
        list.performItemClick(row(list, 1), 1, 1);
        Activity visit = next(visits).get();
        assertEquals("张丽", text(visit, R.id.tv_customer));
        visit.findViewById(R.id.toolbar_tv_right).performClick();
        // Saving with no real content typed is refused with a toast, so the screen stays open for
        // the steps below.
        assertEquals("实际内容不能为空！", ShadowToast.getTextOfLatestToast());

        visit.findViewById(R.id.siv_setting).performClick();
        visit.findViewById(R.id.layout_real_date).performClick();
        // This pickDate passes the month straight to updateDate, which counts from 0, so 0 is the
        // first month. The store keeps the result as yyyy-MM-dd HH:mm, and 9 and 5 become 09:05.
        pickDate(2026, 0, 9, 9, 5);
        ((EditText) visit.findViewById(R.id.et_real_return_content)).setText("已续卡");
        assertEquals("回访已保存", confirm(visit));
        assertTrue(visit.isFinishing());
        // The backend store is read directly. The saved visit holds isVisit as the text "true" and
        // the signed-in employee's code as the visitor.
        JSONObject r = server.backend.store().find("returnVisits", "returnVisitCode", "R002");
        assertEquals("true", r.getString("isVisit"));
        assertEquals("2026-01-09 09:05", r.getString("realVisitDate"));
        assertEquals("E001", r.getString("realVisitEmployCode"));
        assertEquals("已续卡", r.getString("realVisitContent"));
    }

    @Test
    public void filterTheRemindersAndEditOne() throws Exception {
        ActivityController<? extends Activity> plans = plans(BackendRule.signIn());
        ListView list = plans.get().findViewById(R.id.lv_listview);
        assertEquals("陈静", text(row(list, 0), R.id.tv_customer));
        assertEquals("139****0001", text(row(list, 0), R.id.tv_phone));

        plans.get().findViewById(R.id.toolbar_iv_right_left).performClick();
        // toolbar_iv_right_left started the filter for a result. ask builds it from that Intent
        // and records the Intent so that answer can return it later.
        Activity filter = ask(plans.get());
        filter.findViewById(R.id.rl_customer).performClick();
        pickNamed(filter, "张丽");
        filter.findViewById(R.id.toolbar_tv_right).performClick();
        // Each check advances the main looper clock by 100 ms, so work posted or delayed on the
        // filter screen runs before isFinishing is read.
        BackendRule.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return filter.isFinishing();
        });
        // The result is delivered while the list is paused and then the list is resumed. This is
        // the order Android uses, where onActivityResult comes before onResume.
        plans.pause();
        answer(plans.get(), filter);
        plans.resume();
        // Filtering on one customer leaves a single reminder out of the five loaded at first.
        assertEquals(1, list.getCount());
        assertEquals("张丽", text(row(list, 0), R.id.tv_customer));

        list.performItemClick(row(list, 0), 0, 0);
        Activity edit = next(plans.get()).get();
        ((EditText) edit.findViewById(R.id.et_predict_content)).setText("改为周末提醒续卡");
        // Editing goes through the same save and message dialog; only the dialog text tells a
        // changed reminder from a new one.
        assertEquals("事件提醒已修改", confirm(edit));
        assertEquals("改为周末提醒续卡", server.backend.store().find("returnVisits", "returnVisitCode", "R002").getString("predictVisitContent"));
    }

    @Test
    public void filterRefusesMoreThan31Days() throws Exception {
        ActivityController<? extends Activity> plans = plans(BackendRule.signIn());
        plans.get().findViewById(R.id.toolbar_iv_right_left).performClick();
        Activity filter = ask(plans.get());
        filter.findViewById(R.id.rl_start).performClick();
        // The start date set below is 40 days before today, while the end date stays as the filter
        // opened it. The span is over 31 days, so confirming shows the toast instead of closing
        // the filter.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate start = LocalDate.now().minusDays(40);
        // getMonthValue counts from 1 but updateDate counts from 0, hence the -1.
        date.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("查询天数不能大于31天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createAReminderFromScratch() throws Exception {
        ActivityController<? extends Activity> plans = plans(BackendRule.signIn());
        // toolbar_iv_right opens the add form with a plain startActivity. The list is paused so
        // that its resume at the end reloads it.
        plans.get().findViewById(R.id.toolbar_iv_right).performClick();
        plans.pause();
        Activity add = next(plans.get()).get();
        // The form opens with the signed-in employee already filled in.
        assertEquals("王芳", text(add, R.id.tv_employee_name));
        add.findViewById(R.id.rl_predict_date).performClick();
        // Month 11 is the twelfth month, so the stored date reads month 12 at 14:00.
        pickDate(2026, 11, 24, 14, 0);
        add.findViewById(R.id.rl_customer_name).performClick();
        pickNamed(add, "孙悦");
        ((EditText) add.findViewById(R.id.et_predict_content)).setText("圣诞活动邀约");
        // toolbar_tv_right saves and keeps the form open for another entry, which is why the
        // customer field is empty afterwards. toolbar_tv_right_left saves and closes the form.
        add.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("事件提醒已保存", okDialog());
        assertEquals("", text(add, R.id.tv_customer_name));
        ((EditText) add.findViewById(R.id.et_predict_content)).setText("新客回访");
        add.findViewById(R.id.toolbar_tv_right_left).performClick();
        assertEquals("事件提醒已保存", okDialog());
        assertTrue(add.isFinishing());

        JSONObject made = server.backend.store().find("returnVisits", "predictVisitContent", "圣诞活动邀约");
        assertEquals("M004", made.getString("memberCode"));
        assertEquals("2026-12-24 14:00", made.getString("predictVisitDate"));
        JSONObject next = server.backend.store().find("returnVisits", "predictVisitContent", "新客回访");
        // No customer was picked for the second reminder, so its memberCode is stored empty while
        // the employee code is still the signed-in one.
        assertEquals("", next.getString("memberCode"));
        assertEquals("E001", next.getString("predictVisitEmployCode"));
        plans.resume();
        ListView list = plans.get().findViewById(R.id.lv_listview);
        // Resuming reloads the list from the server; the test waits until that reload shows five
        // rows.
        BackendRule.waitUntil(() -> list.getCount() == 5);
    }

    /** After 保存并新增 the date row holds one time again, as when the form opened. */
    @Test
    public void saveAndAddDropsThePickedTime() throws Exception {
        ActivityController<? extends Activity> plans = plans(BackendRule.signIn());
        plans.get().findViewById(R.id.toolbar_iv_right).performClick();
        plans.pause();
        Activity add = next(plans.get()).get();
        add.findViewById(R.id.rl_predict_date).performClick();
        pickDate(2026, 11, 24, 14, 0);
        ((EditText) add.findViewById(R.id.et_predict_content)).setText("圣诞活动邀约");
        add.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("事件提醒已保存", okDialog());
        // tv_predict_time is the date row's time part. It is empty again after the save, while the
        // date itself is not checked.
        assertEquals("", text(add, R.id.tv_predict_time));
    }

    /** Opens 事件处理 from the Function tab and waits for today's visits. */
    private static ActivityController<? extends Activity> visits(HomeActivity home) throws Exception {
        functionTab(home, R.id.layout_customer_return).performClick();
        ActivityController<? extends Activity> c = next(home);
        ListView list = ((SwipeRefreshListView) c.get().findViewById(R.id.swipe_refresh_layout)).getScrollView();
        // Visits load asynchronously, so callers get the controller only once the list has rows.
        BackendRule.waitUntil(() -> list.getCount() > 0);
        return c;
    }

    /** Opens 事件提醒 (the reminder list) from the Function tab and waits for the server's list. */
    private static ActivityController<? extends Activity> plans(HomeActivity home) throws Exception {
        functionTab(home, R.id.layout_customer_return_plan).performClick();
        ActivityController<? extends Activity> c = next(home);
        ListView list = c.get().findViewById(R.id.lv_listview);
        // Callers read or filter the list, so the five seeded reminders must have loaded first.
        BackendRule.waitUntil(() -> list.getCount() == 5);
        return c;
    }

    /** Switches Home to the Function tab and finds one of its entries. */
    private static View functionTab(HomeActivity home, int id) {
        // rb_settings selects the Function tab. The FunctionFragment is then found by type among
        // the attached fragments and the entry looked up in its view. The method returns null when
        // no such fragment is attached.
        home.findViewById(R.id.rb_settings).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FunctionFragment) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Sets the date dialog that is showing, then the time dialog it opens. */
    static void pickDate(int year, int month, int day, int hour, int minute) {
        // Order matters here: the date dialog must already be showing. Confirming it and idling
        // the looper opens the time dialog, which then becomes the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The customer picker started for a result: taps the member with this name and hands it back. */
    static void pickNamed(Activity caller, String name) throws Exception {
        // Customer pickers show each member's name in tv_customer_name.
        pickNamed(caller, R.id.tv_customer_name, name);
    }

    /** A sorted picker (customers, employees) started for a result: taps the row with this name. */
    static void pickNamed(Activity caller, int nameId, String name) throws Exception {
        // The caller must already have started the picker for a result. ask builds the picker and
        // records its Intent for answer.
        Activity picker = ask(caller);
        ListView list = picker.findViewById(R.id.country_lvcountry);
        // Each row is rebuilt from the adapter and compared by name. The loop clicks every
        // matching row and does not stop at the first.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(text(row(list, i), nameId))) {
                list.performItemClick(row(list, i), i, i);
            }
        }
        answer(caller, picker);
    }
}
