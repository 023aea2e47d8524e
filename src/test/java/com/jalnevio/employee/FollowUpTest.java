/*
 * Drives the sales follow-up screens end to end under Robolectric against the rule's backend. Each
 * test signs in, walks from the function tab into the customer list and one customer's records,
 * then acts on screens and checks their text or what the backend stored. The helpers chain screens
 * by reading the intent the previous screen started and building that screen from it, so each call
 * must come right after the click that started the screen. pick runs a child screen until it
 * finishes and feeds its result back to the parent, so picker and filter screens can nest.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.AllEmployeSortedActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.ProgramsNameActivity;
import com.jalnevio.employee.activity.SaleFollowActivity;
import com.jalnevio.employee.activity.SaleFollowAddActivity;
import com.jalnevio.employee.activity.SaleFollowDetailsActivity;
import com.jalnevio.employee.activity.SaleFollowForPlanActivity;
import com.jalnevio.employee.activity.SaleProjectDetailsActivity;
import com.jalnevio.employee.activity.ScreenSaleFollowActivity;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.cusview.RecordPopupWindow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sales follow-ups and voice memos; the helpers serve SalePlanTest and NursingTest too. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {

    /**
     * Tests read server.backend.store() to seed data before the screens load, or to check what a
     * save wrote.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with mounted storage and the duration
        // provider in place; withoutStorageNothingRecords unmounts storage later on its own.
        device();
    }

    /** A device with mounted external storage, whose player decodes the silent MP3 frames of memos (144 bytes a 36 ms). */
    static void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // The data source's path is private, so it is read by reflection; a missing field
                // surfaces as IllegalStateException.
                Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                // Integer division drops a partial frame before scaling, so the 56-frame file of
                // playARecordsVoiceMemo gives 8064 / 144 * 36 = 2016 ms; the second argument sets
                // no preparation delay.
                return new ShadowMediaPlayer.MediaInfo((int) (new File((String) path.get(source)).length() / 144 * 36), 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Clicks an entry of the function tab. xUtils drops an @Event click that comes within 300 ms of the last one
     * (the login click, or the one in the test before), as no hand clicks that fast: wait that out on both sides.
     */
    static void entry(HomeActivity home, int id) throws InterruptedException {
        Thread.sleep(350);
        home.findViewById(id).performClick();
        Thread.sleep(350);
    }

    /** The next screen the activity started, built and shown. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start finds nothing and getComponent fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click started some other screen, before the wrong activity is
        // built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start, resume and visible, so its views exist
        // and any loading begun on resume is under way.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * For callers that need only the activity, not the controller that later lifecycle steps such
     * as pause and resume need.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /** Clicks the opener, runs the screen it started for a result, lets pick choose, and hands the result back. */
    static <T extends Activity> void pick(Activity from, View opener, Class<T> type, Pick<T> pick) throws Exception {
        opener.performClick();
        T screen = next(from, type);
        pick.choose(screen);
        // Some screens finish 100 ms after the reply: let the clock run.
        BackendRule.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return screen.isFinishing();
        });
        // Passes the child's result code and data to the parent as a real result would arrive,
        // with the child's starting intent used to match the request.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * choose may throw, so a pick body can wait on the backend itself or nest further picks, as
     * the filter test does.
     */
    interface Pick<T> {
        void choose(T screen) throws Exception;
    }

    /** Picks the employee of that name in the employee picker. */
    static Pick<AllEmployeSortedActivity> employee(String name) {
        return screen -> {
            ListView list = (ListView) screen.findViewById(R.id.country_lvcountry);
            // Each row whose name matches is clicked, so a duplicate name clicks more than once;
            // with no match, nothing is clicked.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(row(list, i, R.id.tv_staffer_name))) {
                    shadowOf(list).performItemClick(i);
                }
            }
        };
    }

    /** Sets the date picker the click opened and confirms it. */
    static void date(View opener, int year, int month, int day) {
        opener.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero while callers pass calendar months: date(opener,
        // 2024, 3, 1) sets month index 2, which is March.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so any work the confirmation posted has run before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last; its "确定" is clicked. */
    static String confirm() throws Exception {
        // Waits for a dialog that is showing and holds txt_msg, so an earlier dialog such as a
        // date picker is not taken for it.
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before the click, because the button can dismiss the dialog.
        String msg = ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString();
        dialog.findViewById(R.id.btn_pos).performClick();
        return msg;
    }

    /** Records a memo of about 1.5 s on the form through its recorder popup; answers the length shown. */
    static String record(Activity form) throws Exception {
        // The form's microphone opens the recorder popup; the popup's own iv_record, a different
        // view with the same id, starts recording.
        form.findViewById(R.id.iv_record).performClick();
        assertTrue(popup().isShowing());
        View recorder = popup().getContentView();
        recorder.findViewById(R.id.iv_record).performClick();
        // The wait is in real time, not looper time.
        Thread.sleep(1500);
        recorder.findViewById(R.id.tv_complete).performClick();
        // The pattern accepts 1 to 9 seconds, which allows for rounding and timer lag around the
        // 1.5 s wait; 00:00:00 would mean nothing was recorded.
        BackendRule.waitUntil(() -> text(form, R.id.tv_record_complete_time).matches("00:00:0[1-9]"));
        return text(form, R.id.tv_record_complete_time);
    }

    static PopupWindow popup() {
        // Robolectric keeps the latest popup shown in the application, so this answers the
        // recorder or player popup opened last, or null before any.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The toolbar's right text is the save or confirm action on the add and filter screens; the
     * cast fails for a screen not built on BaseActivity.
     */
    static void toolbarRight(Activity a) {
        ((BaseActivity) a).getmToolBarHelper().getTvRight().performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A text of list row pos. */
    static String row(ListView list, int pos, int id) {
        // No recycled view is passed, so a fresh row view is built even for rows off screen.
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    /** A customer's follow-up records, opened from the function tab's customer list. */
    static ActivityController<SaleFollowForPlanActivity> followUps(int customer, int records) throws Exception {
        // Signs in anew on each call, so every test gets its own chain: home, then the customer
        // list, then the chosen customer's plan records.
        HomeActivity home = BackendRule.signIn();
        entry(home, R.id.layout_customer_follow_up);
        SaleFollowActivity list = next(home, SaleFollowActivity.class);
        // Waits for the four seeded customers before clicking position customer, so the click
        // lands on a loaded row; 0 is the first customer in letter order.
        shadowOf(filled(list, R.id.country_lvcountry, 4)).performItemClick(customer);
        ActivityController<SaleFollowForPlanActivity> plan = start(list, SaleFollowForPlanActivity.class);
        // Returns only once exactly records rows show; the controller is returned so tests can
        // pause and resume the screen.
        filled(plan.get(), R.id.lv_sale_follow_for_plan, records);
        return plan;
    }

    static ListView filled(Activity a, int id, int rows) throws Exception {
        ListView list = (ListView) a.findViewById(id);
        // Waits for an exact count, not a minimum, so a list that loads more rows than expected
        // never satisfies the wait.
        BackendRule.waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void customerListSortedByLetterWithFollowCounts() throws Exception {
        HomeActivity home = BackendRule.signIn();
        entry(home, R.id.layout_customer_follow_up);
        SaleFollowActivity list = next(home, SaleFollowActivity.class);
        ListView rows = filled(list, R.id.country_lvcountry, 4);
        // Row 0 sits under header C with a count of 2 in tv_customer_job; row 3, the last of four,
        // has a count of 0.
        assertEquals("陈静", row(rows, 0, R.id.tv_customer_name));
        assertEquals("C", row(rows, 0, R.id.catalog));
        assertEquals("2024-03-12", row(rows, 0, R.id.tv_customer_cardNum));
        assertEquals("2", row(rows, 0, R.id.tv_customer_job));
        assertEquals("张丽", row(rows, 3, R.id.tv_customer_name));
        assertEquals("0", row(rows, 3, R.id.tv_customer_job));
    }

    @Test
    public void recordsOfTheCurrentPlanNewestFirst() throws Exception {
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        ListView rows = (ListView) plan.findViewById(R.id.lv_sale_follow_for_plan);
        // The header joins the customer name and the plan name with a hyphen.
        assertEquals("陈静-补水焕颜疗程方案", text(plan, R.id.tv_sale_follow_plan_name));
        assertEquals("王芳", row(rows, 0, R.id.tv_service_name));
        assertEquals("2024-03-12 11:30", row(rows, 0, R.id.tv_service_datetime));
        assertEquals("李娜", row(rows, 1, R.id.tv_service_name));
        // The add icon shows for customer 0, whose passed plan the adding tests use.
        assertTrue(plan.getmToolBarHelper().getIvRight().isShown());
    }

    @Test
    public void oneRecordInDetail() throws Exception {
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        shadowOf((ListView) plan.findViewById(R.id.lv_sale_follow_for_plan)).performItemClick(1);
        SaleFollowDetailsActivity details = next(plan, SaleFollowDetailsActivity.class);
        assertEquals("李娜", text(details, R.id.tv_service_name));
        assertEquals("2024-03-05 15:00", text(details, R.id.tv_service_datetime));
        // The content is prefixed with two full-width spaces.
        assertEquals("　　电话回访，客户反馈皮肤补水效果明显。", text(details, R.id.tv_service_content));
        // The voice length shows here as mm:ss, unlike the hh:mm:ss of the add form.
        assertEquals("00:00", text(details, R.id.tv_record_time));
    }

    /** Only a passed plan takes new records: the add icon is hidden for a plan under review or none. */
    @Test
    public void noAddingToAPlanNotPassed() throws Exception {
        // Customer index 1 has a single record.
        SaleFollowForPlanActivity plan = followUps(1, 1).get();
        assertEquals("刘洋-敏感肌修护方案", text(plan, R.id.tv_sale_follow_plan_name));
        // isShown is false when the icon or any of its ancestors is not visible.
        assertTrue(!plan.getmToolBarHelper().getIvRight().isShown());
    }

    @Test
    public void addARecordToTheCurrentPlan() throws Exception {
        ActivityController<SaleFollowForPlanActivity> back = followUps(0, 2);
        SaleFollowForPlanActivity plan = back.get();
        plan.getmToolBarHelper().getIvRight().performClick();
        SaleFollowAddActivity add = next(plan, SaleFollowAddActivity.class);
        assertEquals("补水焕颜疗程方案", text(add, R.id.tv_sale_plan_name));
        assertEquals("王芳", text(add, R.id.tv_service_name));
        // Replaces the preset service employee before saving; the stored record then carries code
        // E002 for this choice.
        pick(add, add.findViewById(R.id.rl_service_person), AllEmployeSortedActivity.class, employee("李娜"));
        ((EditText) add.findViewById(R.id.et_sale_plan_content)).setText("短信提醒客户下周到店。");
        toolbarRight(add);
        assertEquals("保存成功", confirm());
        assertTrue(add.isFinishing());
        // Index 3 is the first entry after the three seeded follow-ups (two for customer 0, one
        // for customer 1), so it is the record just saved.
        JSONObject saved = server.backend.store().list("salesFollows").getJSONObject(3);
        assertEquals("E002", saved.getString("serviceEmployeeCode"));
        // The record is tied to the plan the add screen was opened from, id 1.
        assertEquals(1, saved.getIntValue("planId"));

        // Pausing and resuming the records screen makes it load again, which the count of 3 below
        // proves, with no restart.
        back.pause().resume();
        ListView rows = filled(plan, R.id.lv_sale_follow_for_plan, 3);
        // The new record comes first, newest first.
        assertEquals("　　短信提醒客户下周到店。", row(rows, 0, R.id.tv_service_content));
    }

    @Test
    public void filterRecordsByDatesEmployeeAndPlan() throws Exception {
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        // The filter screen opens from the toolbar's second right icon; every pick inside runs
        // before the filter returns its result to the records screen.
        pick(plan, plan.getmToolBarHelper().getIvRightLeft(), ScreenSaleFollowActivity.class, screen -> {
            // 1 to 10 March keeps the record of 5 March and drops the one of 12 March.
            date(screen.findViewById(R.id.rl_start), 2024, 3, 1);
            date(screen.findViewById(R.id.rl_end), 2024, 3, 10);
            pick(screen, screen.findViewById(R.id.rl_employee), AllEmployeSortedActivity.class, employee("李娜"));
            pick(screen, screen.findViewById(R.id.rl_program), ProgramsNameActivity.class,
                    names -> shadowOf(filled(names, R.id.lv_listview, 2)).performItemClick(1));
            assertEquals("补水焕颜疗程方案", text(screen, R.id.tv_program_name));
            toolbarRight(screen);
        });
        // Only the record inside the dates and by the picked employee is left.
        ListView rows = filled(plan, R.id.lv_sale_follow_for_plan, 1);
        assertEquals("2024-03-05 15:00", row(rows, 0, R.id.tv_service_datetime));
        assertEquals("陈静-补水焕颜疗程方案", text(plan, R.id.tv_sale_follow_plan_name));
    }

    @Test
    public void filterRefusesWrongDatesAndMissingChoices() throws Exception {
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        plan.getmToolBarHelper().getIvRightLeft().performClick();
        ScreenSaleFollowActivity screen = next(plan, ScreenSaleFollowActivity.class);
        // The first save, with nothing chosen, fails on the employee.
        toolbarRight(screen);
        assertEquals("请选择服务员工", ShadowToast.getTextOfLatestToast());
        pick(screen, screen.findViewById(R.id.rl_employee), AllEmployeSortedActivity.class, employee("王芳"));
        toolbarRight(screen);
        assertEquals("请选择销售方案", ShadowToast.getTextOfLatestToast());
        // The plan is still unset, yet the date message shows, so the date check runs before the
        // plan check.
        date(screen.findViewById(R.id.rl_start), 2030, 1, 1);
        toolbarRight(screen);
        assertEquals("开始日期不能大于结束日期", ShadowToast.getTextOfLatestToast());
        // None of the refusals closes the filter screen.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void planSummaryFromTheHeader() throws Exception {
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        // The header row opens the plan's summary screen.
        plan.findViewById(R.id.rl_sale_follow_for_plan).performClick();
        SaleProjectDetailsActivity details = next(plan, SaleProjectDetailsActivity.class);
        // Waits for the name, which is filled in once the summary loads, before reading the other
        // fields.
        BackendRule.waitUntil(() -> text(details, R.id.tv_sale_plan_details_name).equals("补水焕颜疗程方案"));
        assertEquals("王芳", text(details, R.id.tv_analysis_name));
        assertEquals("已通过", text(details, R.id.tv_plan_status));
        assertEquals("2024-03-01 10:00", text(details, R.id.tv_analysis_date));
        // The related count matches the two records of this plan.
        assertEquals("2", text(details, R.id.tv_sale_follow_related));
    }

    /** A recorded memo goes up with the record, its length as shown; a second tap on the microphone keeps it. */
    @Test
    public void recordAVoiceMemoAndSaveItWithTheRecord() throws Exception {
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        plan.getmToolBarHelper().getIvRight().performClick();
        SaleFollowAddActivity add = next(plan, SaleFollowAddActivity.class);
        // 取消 drops a recording.
        add.findViewById(R.id.iv_record).performClick();
        popup().getContentView().findViewById(R.id.iv_record).performClick();
        popup().getContentView().findViewById(R.id.tv_cancel).performClick();
        // Cancel closes the popup, and the form can still record afterwards.
        assertTrue(!popup().isShowing());
        String shown = record(add);
        add.findViewById(R.id.iv_record).performClick();
        // The toast text is asserted exactly as the screen shows it.
        assertEquals("已有录音，如想重新录入，请删除已又录音！", ShadowToast.getTextOfLatestToast());

        toolbarRight(add);
        assertEquals("保存成功", confirm());
        JSONObject saved = server.backend.store().list("salesFollows").getJSONObject(3);
        // secToTime formats the stored seconds, so the saved length must render to the form's
        // text, such as 2 seconds as 00:00:02.
        assertEquals(shown, RecordPopupWindow.secToTime(saved.getIntValue("followVoiceLenth")));
        // Upload keys are paths, so the file host prefix is stripped from the saved URL to look up
        // the bytes.
        byte[] memo = server.backend.store().uploads.get(saved.getString("followVoiceUrl").replace("http://files.company.example", ""));
        // A non-empty multiple of 144 bytes means only whole frames were written.
        assertTrue(memo.length > 0 && memo.length % 144 == 0);
    }

    /** A memo paused within its first second and resumed counts its time once. */
    @Test
    public void aMemoPausedAtOnceAndResumedCountsItsTimeOnce() throws Exception {
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        plan.getmToolBarHelper().getIvRight().performClick();
        SaleFollowAddActivity add = next(plan, SaleFollowAddActivity.class);
        add.findViewById(R.id.iv_record).performClick();
        View recorder = popup().getContentView();
        // The three taps start, pause and resume in quick succession.
        for (int i = 0; i < 3; i++) {
            recorder.findViewById(R.id.iv_record).performClick();
        }
        // 2.5 s of real time plus timer lag should read at most 00:00:03.
        Thread.sleep(2500);
        recorder.findViewById(R.id.tv_complete).performClick();
        BackendRule.waitUntil(() -> !popup().isShowing());
        // A string comparison orders these fixed-width, zero-padded times correctly.
        assertTrue(text(add, R.id.tv_record_complete_time).compareTo("00:00:03") <= 0);
    }

    /** Without storage, the record button starts nothing and the time stays at zero; 取消 closes the popup. */
    @Test
    public void withoutStorageNothingRecords() throws Exception {
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        plan.getmToolBarHelper().getIvRight().performClick();
        // Storage is unmounted after the records screen opens but before the add screen is built,
        // so the add screen sees it at creation and shows its toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        SaleFollowAddActivity add = next(plan, SaleFollowAddActivity.class);
        assertEquals("没有存储设备，无法录音！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.iv_record).performClick();
        View recorder = popup().getContentView();
        recorder.findViewById(R.id.iv_record).performClick();
        // Over a second of real time and a drained looper would move the timer had recording
        // started.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:00", ((TextView) recorder.findViewById(R.id.tv_record_time)).getText().toString());
        recorder.findViewById(R.id.tv_cancel).performClick();
        assertTrue(!popup().isShowing());
    }

    /** Tapping a record's voice length downloads the memo and opens the player on it, which plays it once. */
    @Test
    public void playARecordsVoiceMemo() throws Exception {
        // 56 zero-filled frames, which the duration provider turns into 56 * 36 = 2016 ms.
        byte[] frames = new byte[144 * 56];
        // Store entry 0 is the record at list position 1 below; it is changed before the screens
        // load it.
        JSONObject follow = server.backend.store().list("salesFollows").getJSONObject(0);
        follow.put("followVoiceUrl", server.backend.store().saveUpload("memo.mp3", frames));
        // The length is in seconds and shows as 00:02.
        follow.put("followVoiceLenth", 2);
        SaleFollowForPlanActivity plan = followUps(0, 2).get();
        shadowOf((ListView) plan.findViewById(R.id.lv_sale_follow_for_plan)).performItemClick(1);
        SaleFollowDetailsActivity details = next(plan, SaleFollowDetailsActivity.class);
        assertEquals("00:02", text(details, R.id.tv_record_time));
        details.findViewById(R.id.tv_record_time).performClick();
        // The memo is downloaded first, so the player popup appears only after a wait.
        BackendRule.waitUntil(() -> popup() != null && popup().isShowing());
        View player = popup().getContentView();
        TextView time = (TextView) player.findViewById(R.id.tv_mp3_time);
        // Position and total, both as mm:ss, before play starts.
        assertEquals("00:00/00:02", time.getText().toString());
        player.findViewById(R.id.iv_mp3_play_pause).performClick();
        String last = "";
        // Up to 4 s of looper time in 100 ms steps, with short real sleeps for work off the main
        // thread; the position shown must never go back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            assertTrue(time.getText().toString().compareTo(last) >= 0);
            last = time.getText().toString();
        }
        // Playing the 2016 ms memo through ends on 00:01 or 00:02, depending on when the last
        // update ran.
        assertTrue(last.startsWith("00:01") || last.startsWith("00:02"));
    }
}
