/*
 * Drives the work-allocation screens against the seeded backend and holds helpers that VisitTest
 * imports. next and build open the Activity named in the last Intent a screen started. A picker
 * started for a result goes through ask, which records its Intent in ASKED, and then answer, which
 * removes that Intent and delivers the result; each ask therefore needs one answer. row and text
 * read list rows and text views. Because row builds a fresh row from the adapter, it reflects the
 * adapter's current data rather than the view on screen.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Work allocation (工作分配与处理): the day summary, one category's list, handling an item and its reminder. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    @Rule
    public BackendRule server = new BackendRule();


    @Test
    public void summaryAndOneCategorysLists() throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_job_allocation).performClick();
        Activity all = next(home).get();
        ListView days = all.findViewById(R.id.list_view);
        // The summary loads asynchronously. The test waits for seven day rows and for today's
        // total cell to show its seeded value before reading other cells.
        BackendRule.waitUntil(() -> days.getCount() == 7 && "1/4".equals(text(row(days, 0), R.id.tv_all_count)));
        View today = row(days, 0);
        assertEquals("0/1", text(today, R.id.tv_birthday_count));
        assertEquals("1", text(today, R.id.tv_appointment_count));

        // A category cell of a day row opens that category's list for the day. layout1 lists the
        // one birthday item and layout9 the reminders.
        today.findViewById(R.id.layout1).performClick();
        Activity list = next(all).get();
        ListView items = list.findViewById(R.id.lv_satisfaction);
        assertEquals(1, items.getCount());
        assertEquals("陈静今天过生日，记得送上祝福", text(row(items, 0), R.id.tv_msg_content));

        // The summary stays open, so tapping today's row again starts another list from the same
        // screen.
        today.findViewById(R.id.layout9).performClick();
        ListView reminders = next(all).get().findViewById(R.id.lv_satisfaction);
        assertEquals("顾客：刘洋 13900000002", text(row(reminders, 0), R.id.tv_customer_name));
        assertEquals("提醒内容：询问护理后皮肤状态", text(row(reminders, 0), R.id.tv_customer_employee));
    }

    @Test
    public void anotherEmployeeSeesOnlyTheirOwnItems() throws Exception {
        HomeActivity home = BackendRule.signIn("13800000002", "123456");
        home.findViewById(R.id.layout_job_allocation).performClick();
        // The second seeded employee lacks permission for the shop-wide summary. The tap only
        // toasts and starts nothing.
        assertEquals("您没有此权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // layout_four opens this employee's own summary, whose counts cover only the items
        // assigned to them.
        home.findViewById(R.id.layout_four).performClick();
        ListView days = next(home).get().findViewById(R.id.list_view);
        BackendRule.waitUntil(() -> "0/1".equals(text(row(days, 0), R.id.tv_all_count)));
        assertEquals("0/1", text(row(days, 0), R.id.tv_birthday_count));
        assertEquals("0/0", text(row(days, 0), R.id.tv_run_off_count));
    }

    @Test
    public void filterACategoryByHandled() throws Exception {
        ActivityController<? extends Activity> list = category(BackendRule.signIn(), R.id.layout2);
        ListView items = list.get().findViewById(R.id.lv_satisfaction);
        // Today's layout2 category holds two items before filtering.
        assertEquals(2, items.getCount());
        list.get().findViewById(R.id.toolbar_iv_right).performClick();
        Activity filter = ask(list.get());
        filter.findViewById(R.id.rl_ishandle).performClick();
        // This is a nested result: the choice screen answers the filter, and the filter then
        // answers the list. Each ask is paired with its own answer.
        Activity choice = ask(filter);
        choice.findViewById(R.id.rl_no).performClick();
        answer(filter, choice);
        filter.findViewById(R.id.toolbar_tv_right).performClick();
        // The result is delivered between pause and resume, so resuming shows the filtered list.
        list.pause();
        answer(list.get(), filter);
        list.resume();
        assertEquals(1, items.getCount());
        assertEquals("孙悦已45天没有到店", text(row(items, 0), R.id.tv_msg_content));
    }

    @Test
    public void handleTomorrowsAppointment() throws Exception {
        ActivityController<? extends Activity> list = category(BackendRule.signIn(), R.id.layout15);
        ListView items = list.get().findViewById(R.id.lv_satisfaction);
        assertEquals("会员：陈静", text(row(items, 0), R.id.tv_customer_name));
        items.performItemClick(row(items, 0), 0, 0);
        Activity sub = next(list.get()).get();
        // The reminder field shows 新增 once the item's data has loaded, so the waiting covers that
        // request.
        BackendRule.waitUntil(() -> "新增".equals(text(sub, R.id.tv_event_time)));
        assertEquals("预约项目：肩颈护理", text(sub, R.id.tv_customer_project));
        sub.findViewById(R.id.siv_setting).performClick();
        sub.findViewById(R.id.rl_result).performClick();
        // Position 1 is the second result option. The store then records resultCode "2", and the
        // list shows that option's name after reload.
        pickRow(sub, R.id.lv_listview, 1);
        ((EditText) sub.findViewById(R.id.ed_handle_info)).setText("已确认明天到店");
        // This handling screen commits through btn_commit rather than the toolbar text.
        sub.findViewById(R.id.btn_commit).performClick();
        BackendRule.waitUntil(sub::isFinishing);
        JSONObject stored = server.backend.store().find("workItems", "code", "W005");
        assertEquals("true", stored.getString("isHandle"));
        assertEquals("2", stored.getString("resultCode"));
        // Pausing and resuming reloads the list. row rebuilds the first row from the adapter, so
        // the new result shows without a scroll.
        list.pause().resume();
        assertEquals("处理结果:未联系上", text(row(items, 0), R.id.tv_satisfaction_result));
    }

    @Test
    public void anAppointmentListedAfterAnUnreadableOneOpensItself() throws Exception {
        JSONObject good = server.backend.store().find("workItems", "code", "W005");
        // The store hands out live JSON objects. The clone, which differs in code, ticket, message
        // and time, is added before sign-in, so the startup sync already sees two appointments.
        JSONObject bad = (JSONObject) good.clone();
        bad.put("code", "W009");
        bad.put("ticketCode", "TW009");
        bad.put("message", "陈静明天到店");
        bad.put("dateTime", good.getString("dateTime").replace("08:30", "09:00"));
        server.backend.store().list("workItems").add(bad);
        ActivityController<? extends Activity> list = category(BackendRule.signIn(), R.id.layout15);
        ListView items = list.get().findViewById(R.id.lv_satisfaction);
        // Only one row is listed even though the store holds two appointments. Tapping it still
        // opens a screen for the listed member.
        assertEquals(1, items.getCount());
        items.performItemClick(row(items, 0), 0, 0);
        assertEquals("会员：陈静", text(next(list.get()).get(), R.id.tv_customer_name));
    }

    @Test
    public void handleAWorkItem() throws Exception {
        ActivityController<? extends Activity> list = category(BackendRule.signIn(), R.id.layout1);
        ListView items = list.get().findViewById(R.id.lv_satisfaction);
        // openItem returns only after the handling screen has filled its reminder field.
        Activity details = openItem(list, 0).get();
        assertEquals("新增", text(details, R.id.tv_event_time));
        details.findViewById(R.id.siv_setting).performClick();
        details.findViewById(R.id.rl_result).performClick();
        pickRow(details, R.id.lv_listview, 0);
        ((EditText) details.findViewById(R.id.ed_handle_info)).setText("已电话祝福");
        // Items of this category save through the toolbar's right text rather than btn_commit.
        details.findViewById(R.id.toolbar_tv_right).performClick();
        BackendRule.waitUntil(details::isFinishing);

        JSONObject stored = server.backend.store().find("workItems", "code", "W001");
        assertEquals("true", stored.getString("isHandle"));
        assertEquals("已完成", stored.getString("result"));
        assertEquals("已电话祝福", stored.getString("contents"));
        // handlerName is the signed-in employee's name, taken from the seeded data.
        assertEquals("王芳", stored.getString("handlerName"));
        list.pause().resume();
        assertEquals("是否处理:是", text(row(items, 0), R.id.tv_satisfaction_ishandle));
        assertEquals("处理内容:已电话祝福", text(row(items, 0), R.id.tv_satisfaction_content));
    }

    @Test
    public void makeAndEditTheReminderOfAWorkItem() throws Exception {
        ActivityController<? extends Activity> details = openItem(category(BackendRule.signIn(), R.id.layout2), 1);
        details.get().findViewById(R.id.rl_event_remind).performClick();
        Activity plan = next(details.get()).get();
        assertEquals("刘洋", text(plan, R.id.tv_customer_name));
        ((EditText) plan.findViewById(R.id.et_predict_content)).setText("提醒刘洋下周到店");
        assertEquals("事件提醒已保存", confirm(plan));
        // The new reminder is linked to the work item through messageCode. It takes the item's
        // member and the signed-in employee.
        JSONObject made = server.backend.store().find("returnVisits", "messageCode", "W002");
        assertEquals("M002", made.getString("memberCode"));
        assertEquals("E001", made.getString("predictVisitEmployCode"));
        // The stored date is exactly the text the form showed, with no reformatting.
        assertEquals(text(plan, R.id.tv_predict_date), made.getString("predictVisitDate"));

        // Once the details screen resumes, its reminder field shows the reminder's date instead of
        // 新增. made is the store's live object, so its later reads need no new lookup.
        details.pause().resume();
        BackendRule.waitUntil(() -> made.getString("predictVisitDate").equals(text(details.get(), R.id.tv_event_time)));
        details.get().findViewById(R.id.rl_event_remind).performClick();
        Activity edit = next(details.get()).get();
        assertEquals("提醒刘洋下周到店", text(edit, R.id.et_predict_content));
        ((EditText) edit.findViewById(R.id.et_predict_content)).setText("改为周五到店");
        assertEquals("事件提醒已修改", confirm(edit));
        // The edit is read from the same live object, which the backend changed in place.
        assertEquals("改为周五到店", made.getString("predictVisitContent"));
    }

    /** Taps an item of a category list and waits for its handling screen to load its reminder. */
    static ActivityController<? extends Activity> openItem(ActivityController<? extends Activity> list, int position) throws Exception {
        ListView items = list.get().findViewById(R.id.lv_satisfaction);
        items.performItemClick(row(items, position), position, position);
        ActivityController<? extends Activity> details = next(list.get());
        // The handling screen fills tv_event_time asynchronously. An empty text means its data is
        // not loaded yet.
        BackendRule.waitUntil(() -> !text(details.get(), R.id.tv_event_time).isEmpty());
        return details;
    }

    /** Taps the toolbar's "保存", then the message dialog's button; answers the message. */
    static String confirm(Activity screen) throws Exception {
        // toolbar_tv_right is the 保存 text on these forms.
        screen.findViewById(R.id.toolbar_tv_right).performClick();
        return okDialog();
    }

    /** Waits for the message dialog, taps its button and answers its message. */
    static String okDialog() throws Exception {
        // The message dialog is told apart from other dialogs by its txt_msg view. Waiting for it
        // covers the round trip of the save request.
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before btn_pos is tapped, because tapping may close the dialog.
        String message = ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString();
        dialog.findViewById(R.id.btn_pos).performClick();
        return message;
    }

    /** Opens the work summary from the Employee tab and taps a category cell of today's row. */
    static ActivityController<? extends Activity> category(HomeActivity home, int cell) throws Exception {
        home.findViewById(R.id.layout_job_allocation).performClick();
        Activity all = next(home).get();
        ListView days = all.findViewById(R.id.list_view);
        // The test waits until today's total is not "0/0", so the chosen category cell has items
        // by the time it is tapped.
        BackendRule.waitUntil(() -> days.getCount() > 0 && !"0/0".equals(text(row(days, 0), R.id.tv_all_count)));
        row(days, 0).findViewById(cell).performClick();
        return next(all);
    }

    /**
     * Holds the Intents of screens started for a result, keyed by the built screen. The map is
     * static, so an entry from an ask that was never answered stays across tests.
     */
    private static final Map<Activity, Intent> ASKED = new HashMap<>();

    /** The screen the caller started for a result. */
    static Activity ask(Activity caller) throws Exception {
        // getNextStartedActivityForResult consumes the queued request. If the caller started
        // nothing for a result it returns null, and reading .intent then throws.
        Intent i = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity screen = build(i).setup().get();
        ASKED.put(screen, i);
        return screen;
    }

    /** Hands the finished screen's result back to its caller, as Android does. */
    static void answer(Activity caller, Activity screen) {
        // remove both fetches the Intent and drops it, so each asked screen is answered once. A
        // screen that ask never built passes a null Intent.
        shadowOf(caller).receiveResult(ASKED.remove(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A picker started for a result: taps a row of its list and hands the choice back. */
    static void pickRow(Activity caller, int listId, int position) throws Exception {
        Activity picker = ask(caller);
        ListView list = picker.findViewById(listId);
        BackendRule.waitUntil(() -> list.getCount() > position);
        list.performItemClick(row(list, position), position, position);
        answer(caller, picker);
    }

    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        // Unlike Screens.next, this does not check the target: it builds whatever Activity class
        // the last Intent names.
        return build(shadowOf(from).getNextStartedActivity()).setup();
    }

    static ActivityController<? extends Activity> build(Intent i) throws Exception {
        // The class is loaded by its name from the Intent. asSubclass throws when that class is
        // not an Activity.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on each call, so the row matches
        // the adapter's data even before the list has laid out any rows.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(Activity a, int id) {
        // The id must name a TextView, or an EditText as used above; any other view fails the
        // cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
