/*
 * Covers publishing from the share hub. The Add overlay leads to the share composer or, through a
 * popup, to the log, plan or notice composer. The range and @-colleague pickers write their
 * choices straight back to the composer that is still open. A send that passes the composer's
 * checks stores a record in the backend's "shares" collection. That collection starts with nine
 * entries, so the new record is SH10, and the hub's matching tab then lists it first. The row,
 * list, click and screen-opening helpers come from ShareTest.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.AddActivity;
import com.jalnevio.employee.activity.ChooseAnteActivity;
import com.jalnevio.employee.activity.ChooseRangeActivity;
import com.jalnevio.employee.activity.LogDetailsActivity;
import com.jalnevio.employee.activity.SendLogOrNoticeActivity;
import com.jalnevio.employee.activity.SendSharedActivity;
import com.jalnevio.employee.activity.SharedActivity;
import com.jalnevio.employee.fragment.ColleagueFragment;
import com.jalnevio.employee.fragment.LatelyFragment;
import com.jalnevio.employee.fragment.LogFragment;
import com.jalnevio.employee.fragment.NoticeFragment;
import com.jalnevio.employee.fragment.ShopFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.jalnevio.employee.BackendRule.waitUntil;
import static com.jalnevio.employee.ShareTest.click;
import static com.jalnevio.employee.ShareTest.contents;
import static com.jalnevio.employee.ShareTest.list;
import static com.jalnevio.employee.ShareTest.next;
import static com.jalnevio.employee.ShareTest.row;
import static com.jalnevio.employee.ShareTest.tap;
import static com.jalnevio.employee.ShareTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Add overlay, publishing a share with its send range, @-colleagues and a photo, a log or plan, and a notice. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public BackendRule server = new BackendRule();


    /**
     * Reads the cb_choose box of the row that ShareTest.row gives for the position, which is how
     * the pickers show a tick.
     */
    private static boolean ticked(ListView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.cb_choose)).isChecked();
    }

    /**
     * Opens the share composer directly, skipping the hub and the overlay, for tests that only
     * need its pickers.
     */
    private SendSharedActivity sendScreen() throws Exception {
        BackendRule.signIn();
        return Robolectric.buildActivity(SendSharedActivity.class).setup().get();
    }

    @Test
    public void theAddOverlayOpensSendShareOrCloses() throws Exception {
        SharedActivity hub = ShareTest.openHub();
        hub.findViewById(R.id.toolbar_tv_right).performClick();
        AddActivity add = next(hub, AddActivity.class);
        add.findViewById(R.id.iv_share).performClick();
        // The share icon starts the share composer and finishes the overlay in the same click.
        assertEquals(SendSharedActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());

        hub.findViewById(R.id.toolbar_tv_right).performClick();
        AddActivity again = next(hub, AddActivity.class);
        // The close icon finishes the overlay without starting anything.
        again.findViewById(R.id.iv_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aShareNeedsARangeThenGoesOnTopOfTheListWithItsPhoto() throws Exception {
        SharedActivity hub = ShareTest.openHub();
        ListView shares = ShareTest.shares(hub);
        hub.findViewById(R.id.toolbar_tv_right).performClick();
        AddActivity add = next(hub, AddActivity.class);
        add.findViewById(R.id.iv_share).performClick();
        SendSharedActivity send = next(add, SendSharedActivity.class);
        ((EditText) send.findViewById(R.id.et_content)).setText("新品试用反馈");
        send.findViewById(R.id.toolbar_tv_right).performClick();
        // Sending with no range chosen only raises a toast; the store still holds the nine
        // starting shares.
        waitUntil(() -> "请选择发送范围".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, server.backend.store().list("shares").size());

        tap(send.findViewById(R.id.tv_send_range));
        ChooseRangeActivity range = next(send, ChooseRangeActivity.class);
        // Position 1 of the recent list is the current shop: the range screen labels it 本店, while
        // the composer shows the shop's full name.
        click(list(range, LatelyFragment.class, R.id.lv_listview), 1);
        tap(range.findViewById(R.id.bt_button));
        assertEquals("发送范围： 星河美容旗舰店", text(send.getWindow().getDecorView(), R.id.tv_send_range));

        ((GridView) send.findViewById(R.id.gv_photos)).getChildAt(0).findViewById(R.id.iv_add).performClick();
        File photo = File.createTempFile("shop", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker's answer is a list of file paths under "result", here one three-byte temp
        // file, delivered against the very request the composer made.
        Intent picked = new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // Lets the posted grid refresh run so the photo takes the first cell.
        shadowOf(Looper.getMainLooper()).idle();
        // With a photo in place, the first cell no longer shows the add button.
        assertEquals(View.GONE, ((GridView) send.findViewById(R.id.gv_photos)).getChildAt(0).findViewById(R.id.iv_add).getVisibility());
        send.findViewById(R.id.toolbar_tv_right).performClick();
        waitUntil(send::isFinishing);

        JSONObject stored = server.backend.store().find("shares", "code", "SH10");
        assertEquals("新品试用反馈", stored.getString("content"));
        assertEquals("S00000000001", stored.getJSONArray("sendRange").getJSONObject(0).getString("rangeCode"));
        String url = stored.getJSONArray("fileUrlList").getJSONObject(0).getString("fileUrlB");
        // The photo's fileUrlB path is the key of the stored upload, and its bytes match the file,
        // so the upload carried the content and not only a name.
        assertArrayEquals(new byte[]{1, 2, 3}, server.backend.store().uploads.get(new URL(url).getPath()));
        waitUntil(() -> "新品试用反馈".equals(contents(shares).get(0)));
    }

    @Test
    public void theRangePickerTogglesItsChoicesAndListsTheShops() throws Exception {
        SendSharedActivity send = sendScreen();
        tap(send.findViewById(R.id.tv_send_range));
        ChooseRangeActivity range = next(send, ChooseRangeActivity.class);
        ListView recent = list(range, LatelyFragment.class, R.id.lv_listview);
        // Positions 0 and 1 are the whole company and the shop; each click toggles. Both labels
        // update while the range screen is still open: comma-joined short names on the picker,
        // space-joined full names on the composer.
        click(recent, 0);
        click(recent, 1);
        assertEquals("全公司,本店", text(range.getWindow().getDecorView(), R.id.tv_choose));
        assertEquals("发送范围： 全公司 星河美容旗舰店", text(send.getWindow().getDecorView(), R.id.tv_send_range));
        // a rebind keeps the ticks, so a second tap on 本店 takes it off again
        ((BaseAdapter) recent.getAdapter()).notifyDataSetChanged();
        assertTrue(ticked(recent, 0));
        click(recent, 1);
        // The second click on position 1 unticks it, so both labels drop back to the single
        // choice.
        assertEquals("全公司", text(range.getWindow().getDecorView(), R.id.tv_choose));
        assertEquals("发送范围： 全公司", text(send.getWindow().getDecorView(), R.id.tv_send_range));

        ListView shops = list(range, ShopFragment.class, R.id.lv_listview);
        // The shop tab loads its rows from the backend, so the test waits for the two shops.
        waitUntil(() -> shops.getAdapter().getCount() == 2);
        assertEquals("星河美容旗舰店", text(row(shops, 0), R.id.tv_content));
    }

    @Test
    public void colleaguesPickedThroughASearchStayTickedAndAreSentWithTheShare() throws Exception {
        SendSharedActivity send = sendScreen();
        tap(send.findViewById(R.id.tv_ante));
        ChooseAnteActivity ante = next(send, ChooseAnteActivity.class);
        ListView people = list(ante, ColleagueFragment.class, R.id.country_lvcountry);
        assertEquals("李娜", text(row(people, 0), R.id.tv_customer_name));
        assertEquals("赵敏", text(row(people, 2), R.id.tv_customer_name));
        EditText search = (EditText) ante.findViewById(R.id.filter_edit);
        search.setText("赵");
        // This filter applies at once: right after typing, one matching row is left, at position
        // 0.
        assertEquals(1, people.getAdapter().getCount());
        click(people, 0);
        assertEquals("赵敏", text(ante.getWindow().getDecorView(), R.id.tv_choose));
        // The composer counts the picked colleagues rather than naming them.
        assertEquals("@同事：1人", text(send.getWindow().getDecorView(), R.id.tv_ante));
        search.setText("");
        // With the search cleared, the tick stays with the person, now back at position 2, and not
        // with the position 0 that was clicked.
        assertFalse(ticked(people, 0));
        assertTrue(ticked(people, 2));
        tap(ante.findViewById(R.id.bt_button));

        tap(send.findViewById(R.id.tv_ante));
        ChooseAnteActivity again = next(send, ChooseAnteActivity.class);
        // Reopening the picker from the composer shows the earlier choice, so it outlives the
        // picker screen.
        assertEquals("赵敏", text(again.getWindow().getDecorView(), R.id.tv_choose));
        assertTrue(ticked(list(again, ColleagueFragment.class, R.id.country_lvcountry), 2));
        tap(again.findViewById(R.id.bt_button));

        ((EditText) send.findViewById(R.id.et_content)).setText("请赵敏跟进");
        tap(send.findViewById(R.id.tv_send_range));
        // The third recent entry is the range that the stored record marks as isMySelf.
        click(list(next(send, ChooseRangeActivity.class), LatelyFragment.class, R.id.lv_listview), 2);
        send.findViewById(R.id.toolbar_tv_right).performClick();
        waitUntil(send::isFinishing);
        JSONObject stored = server.backend.store().find("shares", "code", "SH10");
        assertTrue(stored.getBooleanValue("isMySelf"));
        // The ticked colleague goes out as E003 in selectEmployeeList.
        assertEquals("E003", stored.getJSONArray("selectEmployeeList").getJSONObject(0).getString("selectEmployeeCode"));
    }

    /** Opens 发布 on the hub, taps the log button and the popup's choice, or the notice button (choice 0). */
    private static SendLogOrNoticeActivity writeScreen(SharedActivity hub, int choice) {
        hub.findViewById(R.id.toolbar_tv_right).performClick();
        AddActivity add = next(hub, AddActivity.class);
        // Choice 0 stands for the notice button; any other value is the id of a view in the log
        // popup, which works because Android resource ids are nonzero.
        if (choice == 0) {
            add.findViewById(R.id.iv_notice).performClick();
        } else {
            add.findViewById(R.id.iv_diary).performClick();
            // The log button opens a popup window rather than a screen, so the choice is clicked
            // inside the newest popup's content view.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        }
        // The overlay finishes once a composer is chosen.
        assertTrue(add.isFinishing());
        return next(add, SendLogOrNoticeActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aWeeklyPlanSendsItsThreeSectionsToTheShopAndTopsTheLogTab() throws Exception {
        SharedActivity hub = ShareTest.openHub();
        ListView logs = list(hub, LogFragment.class, R.id.swipe_refresh_layout);
        // The log tab starts with one entry, so a count of two later marks the new plan.
        waitUntil(() -> logs.getAdapter().getCount() == 1);
        SendLogOrNoticeActivity send = writeScreen(hub, R.id.weekly_plan);
        assertEquals("写周计划", text(send.getWindow().getDecorView(), R.id.toolbar_tv_title));
        type(send, R.id.et_content, "完成季度盘点");
        type(send, R.id.et_content2, "排班人手不足");
        // A plan's third section title is typed, while the first two keep their fixed titles, as
        // the stored record shows.
        type(send, R.id.et_title3, "下周重点");
        type(send, R.id.et_content3, "招聘两名美容师");
        send.findViewById(R.id.toolbar_tv_right).performClick();
        waitUntil(send::isFinishing);

        JSONObject stored = server.backend.store().find("shares", "code", "SH10");
        // Plans are stored with publishType "2", notices with "3".
        assertEquals("2", stored.getString("publishType"));
        assertEquals(Arrays.asList("本周完成", "完成季度盘点", "遇到问题", "排班人手不足", "下周重点", "招聘两名美容师"),
                Arrays.asList(stored.getString("title"), stored.getString("content"), stored.getString("title2"),
                        stored.getString("content2"), stored.getString("title3"), stored.getString("content3")));
        // No range was picked, yet the plan goes to the shop's code.
        assertEquals("S00000000001", stored.getJSONArray("sendRange").getJSONObject(0).getString("rangeCode"));
        waitUntil(() -> logs.getAdapter().getCount() == 2);
        assertEquals("完成季度盘点", text(row(logs, 0), R.id.tv_content));
        click(logs, 0);
        LogDetailsActivity details = next(hub, LogDetailsActivity.class);
        // The plan's details screen shows the third section's content in its first row.
        assertEquals("招聘两名美容师", text(row((ListView) details.findViewById(R.id.lv_details), 0), R.id.tv_content3));
    }

    @Test
    public void aNoticeHasOneTitleAndContentAndTopsTheNoticeTab() throws Exception {
        SharedActivity hub = ShareTest.openHub();
        ListView notices = list(hub, NoticeFragment.class, R.id.swipe_refresh_layout);
        waitUntil(() -> notices.getAdapter().getCount() == 1);
        SendLogOrNoticeActivity send = writeScreen(hub, 0);
        assertEquals("发公告", text(send.getWindow().getDecorView(), R.id.toolbar_tv_title));
        // A notice has a single section, so the second content box is hidden.
        assertEquals(View.GONE, send.findViewById(R.id.et_content2).getVisibility());
        type(send, R.id.et_title, "元旦放假安排");
        type(send, R.id.et_content, "1月1日全店休息一天");
        send.findViewById(R.id.toolbar_tv_right).performClick();
        waitUntil(send::isFinishing);

        JSONObject stored = server.backend.store().find("shares", "code", "SH10");
        assertEquals("3", stored.getString("publishType"));
        assertEquals("元旦放假安排", stored.getString("title"));
        assertEquals("1月1日全店休息一天", stored.getString("content"));
        waitUntil(() -> notices.getAdapter().getCount() == 2);
        assertEquals("元旦放假安排", text(row(notices, 0), R.id.tv_title));
    }

    @Test
    public void aDayLogWithAnEmptySectionIsRefused() throws Exception {
        SendLogOrNoticeActivity send = writeScreen(ShareTest.openHub(), R.id.bt_log);
        // A day log's first and third section titles come prefilled.
        assertEquals("今日完成", text(send.getWindow().getDecorView(), R.id.et_title));
        assertEquals("明日计划", text(send.getWindow().getDecorView(), R.id.et_title3));
        type(send, R.id.et_content, "接待客户3位");
        type(send, R.id.et_content2, "无");
        // The third content box is left empty, which blocks the send.
        send.findViewById(R.id.toolbar_tv_right).performClick();
        // Refused: the toast asks for content, the composer stays open and nothing is stored.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertEquals(9, server.backend.store().list("shares").size());
    }
}
