/*
 * Signs in against the rule's backend and checks the Function tab. The forum list loads three
 * titles, newest first, and a tap opens the post screen, whose body arrives after the screen
 * starts. A tile starts its screen only when the signed-in employee holds the matching permission,
 * and otherwise shows a toast and starts nothing.
 */
package com.jalnevio.employee;

import android.widget.ListView;

import com.jalnevio.employee.activity.ForumInfoActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.SaleFollowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jalnevio.employee.ShareTest.click;
import static com.jalnevio.employee.ShareTest.next;
import static com.jalnevio.employee.ShareTest.row;
import static com.jalnevio.employee.ShareTest.tap;
import static com.jalnevio.employee.ShareTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Function tab's forum titles, one forum post, and its permission-gated tiles. */
@RunWith(RobolectricTestRunner.class)
public class FunctionTest {

    @Rule
    public BackendRule server = new BackendRule();


    @Test
    public void forumTitlesNewestFirstAndATapOpensThePost() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // The forum list is on the tab this button selects; its rows come from the backend, hence
        // the wait.
        home.findViewById(R.id.rb_settings).performClick();
        ListView forum = (ListView) home.findViewById(R.id.listv_forum_first);
        BackendRule.waitUntil(() -> forum.getAdapter().getCount() == 3);
        assertEquals("如何做好客户回访", text(row(forum, 0), R.id.tv_hot_title));
        assertEquals("2026-06-15", text(row(forum, 0), R.id.tv_hot_date));
        assertEquals("新员工入职须知", text(row(forum, 2), R.id.tv_hot_title));

        click(forum, 0);
        ForumInfoActivity post = next(home, ForumInfoActivity.class);
        // The title is there as soon as the screen is built, while the body needs a wait.
        assertEquals("如何做好客户回访", text(post.getWindow().getDecorView(), R.id.txtv_title_info));
        BackendRule.waitUntil(() -> text(post.getWindow().getDecorView(), R.id.txtv_forumInfo).startsWith("回访前先看档案"));
    }

    @Test
    public void aTileOpensOnlyWithItsPermission() throws Exception {
        // 李娜 holds 108 (客户跟进) but not 142 (选客户)
        HomeActivity home = BackendRule.signIn("13800000002", "123456");
        // Clears starts left over from sign-in, so the null below means the tile started nothing.
        shadowOf(home).clearNextStartedActivities();
        tap(home.findViewById(R.id.layout_select_customer));
        assertEquals("您没有此权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // This employee does hold the follow-up tile's permission, so it starts the customer list.
        tap(home.findViewById(R.id.layout_customer_follow_up));
        assertEquals(SaleFollowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
