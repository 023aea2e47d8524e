/*
 * Exercises appointment booking, attendance lookup and shift changes under Robolectric against the
 * stubbed backend in BackendRule. Static helpers drive the UI. text searches the visible view tree
 * for an exact label. clickRow and pick select rows in picker screens and hand the picker's result
 * intent back to the caller. pickTime and pickDate set values through the shown dialogs and idle
 * the main looper, and confirmDialog waits for the message dialog and dismisses it. Appointment
 * tests start from grid(), which keeps its controller in a field so tests can pause and resume it
 * to reload. Results are checked on screen and in the backend store.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.AllCustomerSortedActivity;
import com.jalnevio.employee.activity.AllEmployeeMutilChooseActivity;
import com.jalnevio.employee.activity.AllProjectMutilChooseActivity;
import com.jalnevio.employee.activity.AttendanceCheckActivity;
import com.jalnevio.employee.activity.RestAdjustmentAddActivity;
import com.jalnevio.employee.activity.CustomerSubscribeActivity;
import com.jalnevio.employee.activity.FilterActivity;
import com.jalnevio.employee.activity.HomeActivity;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalnevio.employee.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Appointments, attendance, shift change. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * A new rule for each test instance; tests seed and read reservations and duties through
     * server.backend.store().
     */
    @Rule
    public BackendRule server = new BackendRule();

    /** The first visible TextView under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        // Only this node's own visibility flag is checked, but because recursion starts at root
        // and stops at hidden nodes, nothing under a hidden ancestor is matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Depth-first in child order, so the first match in layout order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is inflated fresh from the adapter, so rows past the visible area are found
            // too; the click is then made with that new view, using the position as the item id.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, text) != null) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Fails the test rather than silently clicking nothing.
        throw new AssertionError("no row " + text);
    }

    /** Picks in a screen the caller opened for a result, and hands the result back. */
    static void pick(Activity caller, Class<? extends Activity> picker, String row, boolean confirm) {
        // Peeked, not consumed, before the picker is opened; receiveResult needs this same request
        // intent to route the result back to the caller.
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity p = open(caller, picker);
        clickRow((ListView) p.findViewById(R.id.country_lvcountry), row);
        // As callers use it, the multi-choose project picker needs the toolbar confirm, while the
        // customer picker finishes on the row click alone.
        if (confirm) {
            p.findViewById(R.id.toolbar_tv_right).performClick();
        }
        assertTrue(p.isFinishing());
        // Hands over the picker's result intent as RESULT_OK, as the framework would once the
        // picker finishes.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(p).getResultIntent());
    }

    /** Sets a time of the form through its time picker. */
    static void pickTime(Activity form, int row, int hour, int minute) {
        // Clicking the form row shows the time dialog, which is then taken as the latest dialog.
        form.findViewById(row).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the dialog's listener posted, so the form shows the
        // new time before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the message dialog, taps its 确定 and answers its message. */
    static String confirmDialog() throws Exception {
        // The latest dialog may still be a picker, or the message dialog may wait on a backend
        // reply, so this waits for a dialog that has the message view.
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(R.id.txt_msg)).getText().toString();
        d.findViewById(R.id.btn_pos).performClick();
        return msg;
    }

    /**
     * Expects a date picker to be the latest dialog, so the caller clicks the date row first.
     * month is 1-based here and turned into DatePicker's 0-based month, so 3 becomes 2 for March.
     */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the appointment grid from Home and goes to 2025-03-08, the seeded day. */
    private ActivityController<CustomerSubscribeActivity> grid;

    private CustomerSubscribeActivity grid() throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_customer_subscribe).performClick();
        // Kept in the field so tests can pause and resume the grid to make it reload.
        grid = Screens.next(home, CustomerSubscribeActivity.class);
        CustomerSubscribeActivity grid = this.grid.get();
        // The title opens the date picker; 2025-03-08 is the day the reservations are seeded for.
        grid.findViewById(R.id.layout_title).performClick();
        pickDate(2025, 3, 8);
        // The seeded appointment's name appearing shows that the day's reply has been drawn.
        BackendRule.waitUntil(() -> text(grid.getWindow().getDecorView(), "陈静") != null);
        return grid;
    }

    @Test
    public void gridShowsOwnAppointmentsOfThePickedDay() throws Exception {
        CustomerSubscribeActivity grid = grid();
        View root = grid.getWindow().getDecorView();
        TextView cell = text(root, "陈静");
        // The seeded appointment runs 10:00-11:30, which is 90 minutes or three half-hour slots,
        // so its cell is three times the height of the 09:00-09:30 slot label.
        assertEquals(3, cell.getLayoutParams().height / text(root, "09:00-09:30").getLayoutParams().height);
        // The other seeded appointment is in a column not yet chosen; it only appears in
        // chosenEmployeesGetAColumn.
        assertNull(text(root, "刘洋"));
    }

    /** A day's appointments that arrive after the next day was chosen stay out of that day's grid. */
    @Test
    public void aLateReplyStaysOutOfTheNextDay() throws Exception {
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_customer_subscribe).performClick();
        CustomerSubscribeActivity grid = Screens.next(home, CustomerSubscribeActivity.class).get();
        grid.findViewById(R.id.layout_title).performClick();
        // Starts on 03-07 and steps forward twice, to 03-09, so replies for the days passed
        // through may arrive while 03-09 is showing.
        pickDate(2025, 3, 7);
        grid.findViewById(R.id.tv_cd_right).performClick();
        grid.findViewById(R.id.tv_cd_right).performClick();
        // Nothing signals that every reply is in, so the test waits a fixed second before
        // checking.
        long end = System.currentTimeMillis() + 1000;
        BackendRule.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(text(grid.getWindow().getDecorView(), "陈静"));
    }

    /** An appointment starting after the grid's last slot (kept from longer opening hours) is left out; the day's others still show. */
    @Test
    public void anAppointmentAfterTheLastSlotIsLeftOut() throws Exception {
        // A copy of a seeded appointment, changed in number, name and a time past the last slot.
        JSONObject late = (JSONObject) server.backend.store().find("reservations", "reservationsNum", "R1001").clone();
        late.put("reservationsNum", "R1003");
        late.put("memberName", "赵敏");
        late.put("timePeriodArea", "21:00-21:30");
        // Put first in the list so it comes before the valid appointment; grid() still waits for
        // the valid one, which shows the rest of the day is drawn.
        server.backend.store().list("reservations").add(0, late);
        View root = grid().getWindow().getDecorView();
        assertNull(text(root, "赵敏"));
    }

    @Test
    public void chosenEmployeesGetAColumn() throws Exception {
        CustomerSubscribeActivity grid = grid();
        // The toolbar icon opens the employee multi-chooser that adds columns.
        grid.findViewById(R.id.toolbar_iv_right).performClick();
        AllEmployeeMutilChooseActivity chooser = open(grid, AllEmployeeMutilChooseActivity.class);
        clickRow((ListView) chooser.findViewById(R.id.country_lvcountry), "李娜");
        chooser.findViewById(R.id.toolbar_tv_right).performClick();
        assertTrue(chooser.isFinishing());
        // Resuming the grid reloads it with the chosen employee's column.
        this.grid.pause().resume();
        // Waits for the appointment held in the newly chosen column to be drawn.
        BackendRule.waitUntil(() -> text(grid.getWindow().getDecorView(), "刘洋") != null);
        assertNotNull(text(grid.getWindow().getDecorView(), "李娜"));
    }

    @Test
    public void bookingAnEmptySlotShowsInTheGrid() throws Exception {
        CustomerSubscribeActivity grid = grid();
        // Each employee column is tagged with the employee code; child 10 opens the form at 14:00,
        // as asserted below.
        ViewGroup mine = (ViewGroup) grid.getWindow().getDecorView().findViewWithTag("E001");
        mine.getChildAt(10).performClick();
        FilterActivity form = open(grid, FilterActivity.class);
        assertEquals("14:00", ((TextView) form.findViewById(R.id.tv_start_time)).getText().toString());
        form.findViewById(R.id.layout_customer).performClick();
        // The customer is chosen by its shown name with no confirm; the project is chosen by code
        // and confirmed.
        pick(form, AllCustomerSortedActivity.class, "孙悦", false);
        form.findViewById(R.id.layout_project).performClick();
        pick(form, AllProjectMutilChooseActivity.class, "P003", true);
        // End time 15:30 with start 14:00 gives the period 14:00-15:30 stored below.
        pickTime(form, R.id.layout_end_time, 15, 30);
        ((EditText) form.findViewById(R.id.et_room_filter)).setText("2号房");
        form.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("预约成功", confirmDialog());
        assertTrue(form.isFinishing());

        // Looked up by member name because the new reservation number is assigned by the backend.
        JSONObject saved = server.backend.store().find("reservations", "memberName", "孙悦");
        assertEquals("14:00-15:30", saved.getString("timePeriodArea"));
        assertEquals("P003", saved.getString("unitCode"));
        assertEquals("2号房", saved.getString("room"));
        // The stored date is the day picked in the grid.
        assertEquals("2025-03-08", saved.getString("theDate"));
        this.grid.pause().resume();
        BackendRule.waitUntil(() -> text(grid.getWindow().getDecorView(), "孙悦") != null);
    }

    /** The form of the seeded 10:00-11:30 appointment, opened from its cell. */
    private FilterActivity booked(CustomerSubscribeActivity grid) {
        // Tapping the appointment's name in its cell opens the edit form.
        text(grid.getWindow().getDecorView(), "陈静").performClick();
        FilterActivity form = open(grid, FilterActivity.class);
        assertEquals("10:00", ((TextView) form.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("3号房", ((TextView) form.findViewById(R.id.et_room_filter)).getText().toString());
        return form;
    }

    /**
     * Returns the dialog message after checking that the form closed.
     */
    private static String answer(FilterActivity form) throws Exception {
        String msg = confirmDialog();
        assertTrue(form.isFinishing());
        return msg;
    }

    @Test
    public void editingAnAppointmentSavesTimesAndRoom() throws Exception {
        FilterActivity form = booked(grid());
        ((TextView) form.findViewById(R.id.tv_endd_time)).setText("12:00");
        ((EditText) form.findViewById(R.id.et_room_filter)).setText("5号房");
        // The end time was set straight on the TextView, not through the picker, and the save
        // sends it as shown.
        form.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("修改成功", answer(form));
        JSONObject saved = server.backend.store().find("reservations", "reservationsNum", "R1001");
        // The stored period joins the unchanged start with the new end.
        assertEquals("10:00-12:00", saved.getString("timePeriodArea"));
        assertEquals("5号房", saved.getString("room"));
    }

    @Test
    public void markingArrivedIsStored() throws Exception {
        FilterActivity form = booked(grid());
        // The arrived button sends the change and closes the form with a message naming the
        // customer.
        form.findViewById(R.id.bt_already).performClick();
        assertEquals("陈静已到店", answer(form));
        assertTrue(server.backend.store().find("reservations", "reservationsNum", "R1001").getBooleanValue("came"));
    }

    @Test
    public void cancellingRemovesTheAppointment() throws Exception {
        CustomerSubscribeActivity grid = grid();
        // Cancel removes the reservation from the store, not just from the grid.
        booked(grid).findViewById(R.id.bt_cancel).performClick();
        assertEquals("取消预约成功", confirmDialog());
        assertNull(server.backend.store().find("reservations", "reservationsNum", "R1001"));
    }

    @Test
    public void bookingOverATakenSlotIsRefused() throws Exception {
        CustomerSubscribeActivity grid = grid();
        ((ViewGroup) grid.getWindow().getDecorView().findViewWithTag("E001")).getChildAt(1).performClick();
        // Child 1 with an end of 10:30 overlaps the seeded 10:00-11:30 appointment.
        FilterActivity form = open(grid, FilterActivity.class);
        form.findViewById(R.id.layout_customer).performClick();
        pick(form, AllCustomerSortedActivity.class, "孙悦", false);
        pickTime(form, R.id.layout_end_time, 10, 30);
        form.findViewById(R.id.toolbar_tv_right).performClick();
        // The refusal comes back from the backend as a toast, so it is awaited; the form stays
        // open and nothing is stored.
        BackendRule.waitUntil(() -> "该时段已有预约".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertNull(server.backend.store().find("reservations", "memberName", "孙悦"));
    }

    @Test
    public void formChecksTimesAndCustomerBeforeSending() throws Exception {
        CustomerSubscribeActivity grid = grid();
        ((ViewGroup) grid.getWindow().getDecorView().findViewWithTag("E001")).getChildAt(10).performClick();
        FilterActivity form = open(grid, FilterActivity.class);
        // Saving with no customer is refused before anything is sent.
        form.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("请至少选择顾客！", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.layout_customer).performClick();
        pick(form, AllCustomerSortedActivity.class, "孙悦", false);
        // Moving the start to 16:00 puts it after the form's end time, which the form rejects.
        pickTime(form, R.id.layout_start_time, 16, 0);
        form.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("起始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
        // Only the two seeded reservations remain, so neither refused save reached the store.
        assertEquals(2, server.backend.store().list("reservations").size());
    }

    @Test
    public void attendanceOfThePickedDayIsListed() throws Exception {
        // WorksTest.function opens the function tab entry, and open takes the screen it starts.
        AttendanceCheckActivity check = open(WorksTest.function(R.id.layout_attendance_check), AttendanceCheckActivity.class);
        assertEquals("王芳", ((TextView) check.findViewById(R.id.tv_attendance_name)).getText().toString());
        check.findViewById(R.id.bt_attendance_time).performClick();
        // Querying before a date is chosen is refused.
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());
        check.findViewById(R.id.tv_attendance_time).performClick();
        pickDate(2025, 3, 3);
        check.findViewById(R.id.bt_attendance_time).performClick();
        ListView rows = (ListView) check.findViewById(R.id.lv_attendance_check);
        // Waits for the two records of 2025-03-03; the second shows a 17:42 time marked as leaving
        // early.
        BackendRule.waitUntil(() -> rows.getCount() == 2);
        View second = rows.getAdapter().getView(1, null, rows);
        assertNotNull(text(second, "17:42"));
        assertNotNull(text(second, "早退"));
    }

    /** The shift-change screen with tomorrow's duties loaded. */
    private RestAdjustmentAddActivity shifts() throws Exception {
        // The screen is reached through the function tab like the attendance check.
        RestAdjustmentAddActivity rest = open(WorksTest.function(R.id.layout_rest_adjustment), RestAdjustmentAddActivity.class);
        rest.findViewById(R.id.rl_rest_time).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Dates come from the device clock at run time, converted to the 1-based month that
        // pickDate expects.
        pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        rest.findViewById(R.id.bt_rest_time).performClick();
        TextView shift = (TextView) rest.findViewById(R.id.tv_rest_shift);
        // The signed-in employee's own shift label appearing shows that the duties have loaded.
        BackendRule.waitUntil(() -> "早班".equals(shift.getText().toString()));
        return rest;
    }

    private String dutyOf(String employeeCode) {
        // Returns the shift of the first duty record for the code in store order, or null if there
        // is none.
        for (Object o : server.backend.store().list("duties")) {
            if (((JSONObject) o).getString("employeeCode").equals(employeeCode)) {
                return ((JSONObject) o).getString("workShiftName");
            }
        }
        return null;
    }

    @Test
    public void swappingWithAColleagueSwapsTheirShifts() throws Exception {
        RestAdjustmentAddActivity rest = shifts();
        ListView people = (ListView) rest.findViewById(R.id.lv_rest_person);
        // Exactly one colleague is offered to swap with.
        assertEquals(1, people.getCount());
        View li = people.getAdapter().getView(0, null, people);
        assertNotNull(text(li, "李娜"));
        // The click goes to the row's inner item layout, not to the row itself.
        li.findViewById(R.id.ll_item_person).performClick();
        rest.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("保存成功", confirmDialog());
        // The two shifts are exchanged between the two employees.
        assertEquals("晚班", dutyOf("E001"));
        assertEquals("早班", dutyOf("E002"));
        assertTrue(rest.isFinishing());
    }

    @Test
    public void applyingBeforeShowingTheDutiesAsksForThem() throws Exception {
        RestAdjustmentAddActivity rest = open(WorksTest.function(R.id.layout_rest_adjustment), RestAdjustmentAddActivity.class);
        // Saving before any duties were queried is refused.
        rest.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("请先查看排班", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherDaysDutiesClearTheChosenColleague() throws Exception {
        RestAdjustmentAddActivity rest = shifts();
        ListView people = (ListView) rest.findViewById(R.id.lv_rest_person);
        // Kept to tell when the list reloads.
        Object first = people.getAdapter().getItem(0);
        people.getAdapter().getView(0, null, people).findViewById(R.id.ll_item_person).performClick();
        rest.findViewById(R.id.rl_rest_time).performClick();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH) + 1, later.get(Calendar.DAY_OF_MONTH));
        rest.findViewById(R.id.bt_rest_time).performClick();
        // Compares by reference: the list counts as reloaded once row 0 is a different object.
        BackendRule.waitUntil(() -> people.getAdapter().getItem(0) != first);
        rest.findViewById(R.id.toolbar_tv_right).performClick();
        // Reloading the duties for another day clears the colleague chosen earlier, so saving asks
        // for one again.
        assertEquals("请选择调班人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingShiftNeedsAChosenShift() throws Exception {
        RestAdjustmentAddActivity rest = shifts();
        // rb_rest_off changes the mode so that a shift must be picked from the grid; saving first
        // is refused.
        rest.findViewById(R.id.rb_rest_off).performClick();
        rest.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("请选择调换班次", ShadowToast.getTextOfLatestToast());
        GridView shifts = (GridView) rest.findViewById(R.id.gv_rest_select);
        assertEquals(2, shifts.getCount());
        // The second of the two offered shifts is picked.
        shifts.getAdapter().getView(1, null, shifts).findViewById(R.id.ll_item_select).performClick();
        rest.findViewById(R.id.toolbar_tv_right).performClick();
        assertEquals("保存成功", confirmDialog());
        // Only the employee's own duty changes; the colleague keeps the late shift.
        assertEquals("全天班", dutyOf("E001"));
        assertEquals("晚班", dutyOf("E002"));
    }
}
