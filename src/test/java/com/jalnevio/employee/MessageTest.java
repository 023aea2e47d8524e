/*
 * Robolectric tests for the employee's message screens: the per-day summary of real-time work, one
 * category's message list, replying to a message, recording the visit behind an event reminder,
 * and instant messages with a date filter. Each test either changes the fake backend's
 * "myMessages" store before sign-in or drives the screens and reads the store back afterwards.
 * Screens are followed with WorkTest's next, which hands back a controller for the activity most
 * recently started from a given one, so later steps can pause, resume or open further screens. The
 * private category helper opens the summary and taps one category cell of today's row, ready for
 * the list tests.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static com.jalnevio.employee.WorkTest.next;
import static com.jalnevio.employee.WorkTest.pickRow;
import static com.jalnevio.employee.WorkTest.row;
import static com.jalnevio.employee.WorkTest.text;
import static org.junit.Assert.assertEquals;

/** My messages (实时工作): the day summary, one category's list, replies, event reminders, instant messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Gives each test its own fake backend; messages added to its store before sign-in appear in
     * the first load.
     */
    @Rule
    public BackendRule server = new BackendRule();


    @Test
    public void summaryAndListOfMyMessages() throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_news).performClick();
        ActivityController<? extends Activity> all = next(home);
        ListView days = all.get().findViewById(R.id.lv_satisfaction);
        BackendRule.waitUntil(() -> days.getCount() == 7 && "0/2".equals(text(row(days, 0), R.id.tv_all_count)));
        assertEquals("0/1", text(row(days, 0), R.id.tv_my_message_five));
        assertEquals("0/1", text(row(days, 2), R.id.tv_my_message_six));

        // Tapping today's first category cell opens that category's list, which holds only the one
        // message of that kind.
        row(days, 0).findViewById(R.id.layout1).performClick();
        ListView items = next(all.get()).get().findViewById(R.id.lv_satisfaction);
        assertEquals(1, items.getCount());
        assertEquals("陈静预约了明天10:00的肩颈护理", text(row(items, 0), R.id.tv_msg_content));
    }

    @Test
    public void aRecycledRowShowsNoStatusForAMessageWithoutOne() throws Exception {
        // The store's own row is cloned so the added message changes only code, ticket code,
        // handled flag and time, and stays a valid message of the same category.
        JSONObject m = (JSONObject) server.backend.store().find("myMessages", "code", "MS01").clone();
        m.put("code", "MS09");
        m.put("ticketCode", "TMS09");
        m.put("isHandle", "");
        // Moving the time an hour earlier places the clone second in the list, after the original
        // message.
        m.put("dateTime", m.getString("dateTime").replace("09:10", "08:10"));
        server.backend.store().list("myMessages").add(m);
        ListView items = category(R.id.layout1).get().findViewById(R.id.lv_satisfaction);
        // Row 0's view is passed back as the recycled view for row 1, so the check covers a reused
        // row whose status text was set before.
        View recycled = items.getAdapter().getView(1, row(items, 0), items);
        // A message with an empty handled flag must leave the status text empty, not keep the
        // previous row's value.
        assertEquals("", text(recycled, R.id.tv_satisfaction_ishandle));
    }

    @Test
    public void aNewMessageArrivesOnTheNextPoll() throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_two).performClick();
        ActivityController<? extends Activity> all = next(home);
        ListView days = all.get().findViewById(R.id.lv_satisfaction);
        BackendRule.waitUntil(() -> "0/2".equals(text(row(days, 0), R.id.tv_all_count)));
        // The message is added after the summary has loaded, so only a reload can show it.
        JSONObject m = (JSONObject) server.backend.store().find("myMessages", "code", "MS01").clone();
        m.put("code", "MS09");
        m.put("ticketCode", "TMS09");
        m.put("title", "g13");
        // The clone carries a new ticket from the store's touch(), which lets the next poll see it
        // as new.
        m.put("ticket", server.backend.store().touch());
        server.backend.store().list("myMessages").add(m);
        // Pausing and resuming the summary triggers the poll that picks up the new message: the
        // total rises from 2 to 3 and the fourth category shows 0/1.
        all.pause().resume();
        BackendRule.waitUntil(() -> "0/3".equals(text(row(days, 0), R.id.tv_all_count)));
        assertEquals("0/1", text(row(days, 0), R.id.tv_my_message_four));
    }

    @Test
    public void replyToAMessage() throws Exception {
        Activity list = category(R.id.layout1).get();
        ListView items = list.findViewById(R.id.lv_satisfaction);
        items.performItemClick(row(items, 0), 0, 0);
        Activity details = next(list).get();
        // "新增" in the event-time field shows the details have loaded before any control is
        // touched.
        BackendRule.waitUntil(() -> "新增".equals(text(details, R.id.tv_event_time)));
        // The setting switch reveals the result row; the first offered result is chosen before the
        // reply text is typed.
        details.findViewById(R.id.siv_setting).performClick();
        details.findViewById(R.id.rl_result).performClick();
        pickRow(details, R.id.lv_listview, 0);
        ((EditText) details.findViewById(R.id.ed_handle_info)).setText("已提醒准时到店");
        details.findViewById(R.id.btn_commit).performClick();
        // A successful commit closes the screen; the stored message is then marked handled and
        // holds the typed text as its contents.
        BackendRule.waitUntil(details::isFinishing);
        JSONObject stored = server.backend.store().find("myMessages", "code", "MS01");
        assertEquals("true", stored.getString("isHandle"));
        assertEquals("已提醒准时到店", stored.getString("contents"));
    }

    @Test
    public void recordTheVisitOfAnEventReminder() throws Exception {
        // Reminders of the fifth category carry a customer and a linked return visit.
        Activity list = category(R.id.layout5).get();
        ListView cards = list.findViewById(R.id.lv_satisfaction);
        assertEquals("顾客：张丽 13900000003", text(row(cards, 0), R.id.tv_customer_name));
        cards.performItemClick(row(cards, 0), 0, 0);
        Activity visit = next(list).get();
        BackendRule.waitUntil(() -> "新增".equals(text(visit, R.id.tv_event_time)));
        assertEquals("提醒续卡优惠", text(visit, R.id.et_pre_return_content));
        visit.findViewById(R.id.siv_setting).performClick();
        visit.findViewById(R.id.layout_real_date).performClick();
        // The visit time picked here is read back from the stored visit with its month one above
        // the month argument given.
        VisitTest.pickDate(2026, 2, 5, 15, 30);
        visit.findViewById(R.id.layout_real_employee).performClick();
        VisitTest.pickNamed(visit, R.id.tv_staffer_name, "李娜");
        ((EditText) visit.findViewById(R.id.et_real_return_content)).setText("已办理续卡");
        visit.findViewById(R.id.toolbar_tv_right).performClick();
        BackendRule.waitUntil(visit::isFinishing);

        // Saving marks the reminder message handled and writes the real visit's flag, time,
        // content and employee into the linked return-visit record.
        assertEquals("true", server.backend.store().find("myMessages", "code", "MS02").getString("isHandle"));
        JSONObject r = server.backend.store().find("returnVisits", "returnVisitCode", "R002");
        assertEquals("true", r.getString("isVisit"));
        assertEquals("2026-03-05 15:30", r.getString("realVisitDate"));
        assertEquals("已办理续卡", r.getString("realVisitContent"));
        assertEquals("李娜", r.getString("realVisitEmploy"));
    }

    @Test
    public void aReminderListedAfterAnUnreadableOneKeepsItsCustomer() throws Exception {
        JSONObject bad = (JSONObject) server.backend.store().find("myMessages", "code", "MS02").clone();
        bad.put("code", "MS09");
        bad.put("ticketCode", "TMS09");
        // The clone loses returnVisitCode, so its linked visit cannot be read, and it names
        // another customer, an hour later than the original.
        bad.remove("returnVisitCode");
        bad.put("message", "孙悦的回访");
        bad.put("customerName", "孙悦");
        bad.put("dateTime", bad.getString("dateTime").replace("08:00", "09:00"));
        server.backend.store().list("myMessages").add(bad);
        Activity list = category(R.id.layout5).get();
        ListView cards = list.findViewById(R.id.lv_satisfaction);
        cards.performItemClick(row(cards, 0), 0, 0);
        Activity visit = next(list).get();
        BackendRule.waitUntil(() -> "新增".equals(text(visit, R.id.tv_event_time)));
        visit.findViewById(R.id.siv_setting).performClick();
        visit.findViewById(R.id.rl_event_remind).performClick();
        // The event reminder opened from the visit screen must still show the original customer,
        // not the one from the unreadable message.
        assertEquals("张丽", text(next(visit).get(), R.id.tv_customer_name));
    }

    @Test
    public void readAnInstantMessageAndFilterByDate() throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_one).performClick();
        ActivityController<? extends Activity> list = next(home);
        ListView items = list.get().findViewById(R.id.lv_message);
        BackendRule.waitUntil(() -> items.getCount() == 2);
        View first = row(items, 0);
        assertEquals("今晚盘点，请18:00前完成收银", text(first, R.id.tv_content));
        // The dot marks the first instant message as unread; opening it hides the dot on the
        // list's row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.imagev_dian).getVisibility());
        items.performItemClick(first, 0, 0);
        Activity details = next(list.get()).get();
        assertEquals("店铺通知", text(details, R.id.tv_msg_type));
        // The message time shown is today's date with the backend's fixed time of day.
        assertEquals(LocalDate.now() + " 07:30:00", text(details, R.id.tv_msg_datetime));
        assertEquals(View.INVISIBLE, row(items, 0).findViewById(R.id.imagev_dian).getVisibility());

        list.get().findViewById(R.id.toolbar_iv_right).performClick();
        // WorkTest.ask opens the filter from the list; confirming without changes and handing the
        // result back through answer leaves one message in the list.
        Activity filter = WorkTest.ask(list.get());
        filter.findViewById(R.id.toolbar_tv_right).performClick();
        WorkTest.answer(list.get(), filter);
        assertEquals(1, items.getCount());
    }

    /** Opens the "my messages" summary from the Message tab and taps a category cell of today's row. */
    private static ActivityController<? extends Activity> category(int cell) throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_two).performClick();
        Activity all = next(home).get();
        ListView days = all.findViewById(R.id.lv_satisfaction);
        // The wait needs a non-zero total for today so the tapped cell leads to a non-empty list.
        BackendRule.waitUntil(() -> days.getCount() > 0 && !"0/0".equals(text(row(days, 0), R.id.tv_all_count)));
        row(days, 0).findViewById(cell).performClick();
        return next(all);
    }
}
