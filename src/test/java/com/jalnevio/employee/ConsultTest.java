/*
 * Drives the online consultation screens through Robolectric against the seeded backend that
 * BackendRule restarts for every test. Each test signs in, opens the member list from the Message
 * tab through members(), opens the first member's chat and then polls with BackendRule.waitUntil
 * until the list counts settle before asserting. Rows and texts are read with WorkTest's row, text
 * and next helpers. Server-side checks read the rule's backend store, which reflects what the app
 * sent only after waitUntil has let the main looper deliver the answers.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.HomeActivity;
import com.mylhyl.crlayout.SwipeRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.jalnevio.employee.WorkTest.next;
import static com.jalnevio.employee.WorkTest.row;
import static com.jalnevio.employee.WorkTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Online consultation (在线咨询): members with unread messages, the chat with one member. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /**
     * JUnit needs the rule to be a public instance field. Its before() runs ahead of each test, so
     * every test gets a freshly seeded backend and cleared app singletons and database.
     */
    @Rule
    public BackendRule server = new BackendRule();


    @Test
    public void membersWithUnreadConsultations() throws Exception {
        Activity list = members();
        ListView members = list.findViewById(R.id.list_view);
        assertEquals("陈静", text(row(members, 0), R.id.tv_member_name));
        // The first member's badge shows an unread count of 2. A member with nothing unread has
        // the badge GONE rather than showing 0.
        assertEquals("2", text(row(members, 0), R.id.tv_show_unread_number));
        assertEquals(View.GONE, row(members, 1).findViewById(R.id.tv_show_unread_number).getVisibility());
        members.performItemClick(row(members, 0), 0, 0);
        // Clicking the row clears its badge in the list at once, before the chat has loaded. The
        // backend's read flag is checked only at the end of the test, after polling.
        assertEquals(View.GONE, row(members, 0).findViewById(R.id.tv_show_unread_number).getVisibility());
        Activity chat = next(list).get();
        ListView talk = ((SwipeRefreshListView) chat.findViewById(R.id.swipe_refresh_layout)).getScrollView();
        // This member has three seeded messages. The count is polled because the history reaches
        // the list on the main looper after the chat screen starts.
        BackendRule.waitUntil(() -> talk.getCount() == 3);
        // The two sides of the conversation use different views: row 0 uses the send-side layout
        // and content id, and row 1 the receive-side text view.
        assertEquals(View.VISIBLE, row(talk, 0).findViewById(R.id.layout_online_consult_send).getVisibility());
        assertEquals("请问周末可以预约吗？", text(row(talk, 0), R.id.tv_online_consult_chatcontent));
        assertEquals("可以的，周六上午还有空位", text(row(talk, 1), R.id.tv_online_consult_chatcontent_receive));
        // Opening the chat marks consultation 4 as read on the backend. It is polled because that
        // request finishes asynchronously.
        BackendRule.waitUntil(() -> server.backend.store().find("consultations", "id", "4").getBooleanValue("read"));
    }

    @Test
    public void replyToAMember() throws Exception {
        Activity list = members();
        ListView members = list.findViewById(R.id.list_view);
        members.performItemClick(row(members, 0), 0, 0);
        Activity chat = next(list).get();
        ListView talk = ((SwipeRefreshListView) chat.findViewById(R.id.swipe_refresh_layout)).getScrollView();
        BackendRule.waitUntil(() -> talk.getCount() == 3);
        Screens.click(chat.findViewById(R.id.btn_online_consult_send));
        // An empty input is refused with a toast before any request is made, so the list stays at
        // three rows.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        EditText input = chat.findViewById(R.id.et_online_consult_sendmessage);
        input.setText("好的，已为您约周六10点");
        Screens.click(chat.findViewById(R.id.btn_online_consult_send));
        // The reply is appended as a fourth row. Index 3 is the newest row and uses the
        // receive-side text view, like the seeded answer in row 1.
        BackendRule.waitUntil(() -> talk.getCount() == 4);
        assertEquals("好的，已为您约周六10点", text(row(talk, 3), R.id.tv_online_consult_chatcontent_receive));
        assertEquals("", input.getText().toString());
        JSONObject sent = server.backend.store().find("consultations", "content", "好的，已为您约周六10点");
        // The stored consultation carries the member's mobile and the signed-in employee's name as
        // sender, so the app must send both with the reply.
        assertEquals("13900000001", sent.getString("memberMobile"));
        assertEquals("王芳", sent.getString("senderPersonName"));
    }

    @Test
    public void pullingLoadsOlderMessagesAbove() throws Exception {
        // Adds ten clones of consultation 1, dated five days ago at 10:00 to 10:09, so they sort
        // before the three seeded messages and the member has 13 messages in all.
        for (int i = 0; i < 10; i++) {
            JSONObject m = (JSONObject) server.backend.store().find("consultations", "id", "1").clone();
            m.put("id", "old" + i);
            m.put("content", "早前的咨询" + i);
            m.put("addDate", LocalDate.now().minusDays(5) + " 10:0" + i + ":00");
            server.backend.store().list("consultations").add(m);
        }
        Activity list = members();
        ListView members = list.findViewById(R.id.list_view);
        members.performItemClick(row(members, 0), 0, 0);
        Activity chat = next(list).get();
        SwipeRefreshListView swipe = chat.findViewById(R.id.swipe_refresh_layout);
        ListView talk = swipe.getScrollView();
        // The first load shows only 10 of the 13 messages, the newest ones. Row 0 is therefore
        // clone 3, because clones 0 to 2 are older still.
        BackendRule.waitUntil(() -> talk.getCount() == 10);
        assertEquals("早前的咨询3", text(row(talk, 0), R.id.tv_online_consult_chatcontent));
        // The pull loads the page before. The three remaining clones are inserted above, so the
        // count becomes 13 and row 0 becomes clone 0.
        swipe.autoRefresh();
        BackendRule.waitUntil(() -> talk.getCount() == 13);
        assertEquals("早前的咨询0", text(row(talk, 0), R.id.tv_online_consult_chatcontent));
        assertTrue(!swipe.isRefreshing());
    }

    /** Opens 在线咨询 from the Message tab and waits for the members. */
    private static Activity members() throws Exception {
        // Signing in waits for both startup syncs, and layout_three is the Message tab entry the
        // member list is opened from.
        HomeActivity home = BackendRule.signIn();
        home.findViewById(R.id.layout_three).performClick();
        Activity list = next(home).get();
        ListView members = list.findViewById(R.id.list_view);
        // Exactly two seeded members have consultations. Waiting on the count keeps callers from
        // reading a half-loaded list.
        BackendRule.waitUntil(() -> members.getCount() == 2);
        return list;
    }
}
