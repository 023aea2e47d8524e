/*
 * Drives the work-share hub in Robolectric against the backend that BackendRule runs, and checks
 * both what the screens show and what the backend's store holds afterwards. Most tests sign in and
 * open the hub with openHub, find a fragment's list with list, wait with waitUntil until its
 * adapter reaches a count, and read rows through row, which idles the main looper and scrolls the
 * row into view. A tap that starts another screen is followed with next, which builds that screen
 * from the started Intent. Store edits made before openHub change what the first load returns, and
 * failToLoadMore swaps server.backend for a newly started Backend.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.backend.Backend;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.KeyBoardActivity;
import com.jalnevio.employee.activity.NoticeDetailsActivity;
import com.jalnevio.employee.activity.SharedActivity;
import com.jalnevio.employee.activity.SharedDetailsActivity;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.fragment.LogFragment;
import com.jalnevio.employee.fragment.MyCollectFragment;
import com.jalnevio.employee.fragment.NoticeFragment;
import com.jalnevio.employee.fragment.SharedFragment;
import com.mylhyl.crlayout.SwipeRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import static com.jalnevio.employee.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work-share hub, its four lists, likes, collections, replies, photos and the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule; tests
     * reach the backend and its store through server.backend.
     */
    @Rule
    public BackendRule server = new BackendRule();


    // ---- helpers, also used by PublishTest and FunctionTest ----

    /** Signs the manager in and opens 工作分享 from the Function tab. */
    static SharedActivity openHub() throws Exception {
        // signIn returns the home screen after sign-in, without the hub open yet.
        HomeActivity home = BackendRule.signIn();
        // Drops the Intents started during sign-in, so the next() below sees the one started by
        // the work-share tap.
        shadowOf(home).clearNextStartedActivities();
        // Goes through Screens.click, which clears xUtils' last click time first, so this tap is
        // not dropped as a double click.
        tap(home.findViewById(R.id.layout_work_share));
        return next(home, SharedActivity.class);
    }

    /** Builds the screen that the activity started last, from the Intent it started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest Intent the activity started that no call has taken yet.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the started screen's class before building it, so a tap that opened the wrong
        // screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned screen has its views and has
        // begun its loads.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list (a plain ListView or the list of a SwipeRefreshListView) with that id on the page of that class. */
    static ListView list(FragmentActivity a, Class<?> page, int id) {
        // The first fragment that is an instance of page is used, so the hub's tab fragments are
        // told apart by class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                View v = f.getView().findViewById(id);
                // A SwipeRefreshListView wraps its ListView, and getScrollView() returns that
                // inner list; any other view with that id is cast to ListView.
                return v instanceof SwipeRefreshListView ? ((SwipeRefreshListView) v).getScrollView() : (ListView) v;
            }
        }
        // Fails with the page class's name when no fragment of that class is present.
        throw new AssertionError(page.getName());
    }

    static ListView shares(FragmentActivity hub) throws Exception {
        ListView shares = list(hub, SharedFragment.class, R.id.swipe_refresh_layout);
        // Five rows is the first page of the share tab, so this returns only once the first load
        // has filled the list.
        waitUntil(() -> shares.getAdapter().getCount() == 5);
        return shares;
    }

    /** The row as the list shows it, scrolled into view as a finger scrolls (rows going off screen are recycled). */
    static View row(ListView list, int position) {
        // Lets pending adapter and layout work run first, so the first and last visible positions
        // are current.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls 100 px per step toward the row, at most 50 steps (5000 px); if the row is still
        // off screen, the index below falls outside the children and getChildAt returns null.
        for (int i = 0; i < 50 && (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()); i++) {
            list.scrollListBy(position < list.getFirstVisiblePosition() ? -100 : 100);
        }
        // Child views are indexed from the first visible row: with rows 3 to 7 on screen, position
        // 5 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void click(ListView list, int position) {
        // Passes the position as the item id too, rather than the adapter's id for that position.
        list.performItemClick(row(list, position), position, position);
    }

    /** A tap on an xUtils @Event view: xUtils drops one that comes within 300 ms of the last, as a double tap. */
    static void tap(View v) throws InterruptedException {
        Screens.click(v);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter's items, not the views, so rows that are off screen count too; each item
     * must be a SharedDataEntity.ContentBean.
     */
    static List<String> contents(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((SharedDataEntity.ContentBean) list.getAdapter().getItem(i)).getContent());
        }
        return out;
    }

    JSONObject share(String code) {
        // Finds the record in the store's "shares" list whose "code" field equals code.
        return server.backend.store().find("shares", "code", code);
    }

    /** Scrolls to the list's end while the backend is down, so that load fails; then the backend (a fresh seeded shop) is up again. */
    SwipeRefreshListView failToLoadMore(ListView list) throws Exception {
        // The ListView's grandparent is the SwipeRefreshListView that holds it.
        SwipeRefreshListView swipe = (SwipeRefreshListView) list.getParent().getParent();
        // With the backend stopped, the load below has nothing to reach, so it fails.
        server.backend.stop();
        swipe.loadData();
        // Waits until the failed load has finished before starting the backend again.
        waitUntil(() -> !swipe.isLoading());
        // The new Backend is assigned to server.backend, so later share() lookups and store edits
        // reach the running instance.
        server.backend = Backend.start(Backend.DEFAULT_PORT);
        return swipe;
    }

    /** Five more work logs, older than the seeded one. */
    void olderLogs() {
        for (int day = 1; day <= 5; day++) {
            // Clones the seeded log SH8, so the original record stays as it was.
            JSONObject older = (JSONObject) share("SH8").clone();
            // Gives the copies codes SHL1 to SHL5, publish times before the seeded log's, and a
            // blank fileType.
            server.backend.store().list("shares").add(older.fluentPut("code", "SHL" + day).fluentPut("pulishTime", "2026-06-0" + day + " 18:00").fluentPut("fileType", ""));
        }
    }

    // ---- tests ----

    @Test
    public void hubListsTheSharesTheEmployeeMaySeeNewestFirstFivePerPage() throws Exception {
        SharedActivity hub = openHub();
        TabLayout tabs = (TabLayout) hub.findViewById(R.id.tabLayout);
        assertEquals("分享", tabs.getTabAt(0).getText());
        assertEquals("我的收藏", tabs.getTabAt(3).getText());
        ListView shares = shares(hub);
        View top = row(shares, 0);
        assertEquals("李娜", text(top, R.id.tv_name));
        assertEquals("来自星河美容旗舰店", text(top, R.id.tv_from));
        assertEquals("欢迎新同事加入", text(top, R.id.tv_content));
        // The row of people who liked the post stays hidden while it has no likes.
        assertEquals(View.GONE, top.findViewById(R.id.layout_zan_person).getVisibility());
        // every reply under a post is shown
        assertTrue(Screens.texts(row(shares, 1)).toString(), Screens.texts(row(shares, 1)).containsAll(Arrays.asList("很实用", "多练几次就熟了")));

        // scrolled to the end: page 2; 李娜's self-only note (SH3) is never listed
        ((SwipeRefreshListView) hub.findViewById(R.id.swipe_refresh_layout)).loadData();
        // Six rows means the five from the first page plus one from the second.
        waitUntil(() -> shares.getAdapter().getCount() == 6);
        assertEquals(Arrays.asList("欢迎新同事加入", "分享一个肩颈放松的小技巧", "本月业绩目标已完成八成", "周末活动布置完成",
                "新到的补水面膜客户反馈很好", "今天的面部护理课程收获很多"), contents(shares));
        View oldest = row(shares, 5);
        // tv_zan_count holds the names of the people who liked the post, not a number.
        assertEquals("赵敏", text(oldest, R.id.tv_zan_count));
        assertEquals(1, ((ViewGroup) oldest.findViewById(R.id.grid_view)).getChildCount());
        assertEquals("学到了", text(row((ListView) oldest.findViewById(R.id.lv_replay), 0), R.id.tv_content));

        // scrolled back up, the recycled rows of posts without photos show none
        for (int i = 4; i >= 1; i--) {
            // Walks back up from row 4 to row 1, so row() scrolls upward and the list rebinds
            // recycled views; each photo grid must come out empty.
            assertEquals(0, ((ViewGroup) row(shares, i).findViewById(R.id.grid_view)).getChildCount());
        }
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextLoad() throws Exception {
        ListView shares = shares(openHub());
        // The load after the failed one must bring the page that failed, giving the six rows
        // below.
        failToLoadMore(shares).loadData();
        waitUntil(() -> shares.getAdapter().getCount() == 6);
    }

    @Test
    public void aPostShowsToItsRangeAndToTheColleaguesItNames() throws Exception {
        // Naming E001 in SH3's selectEmployeeList puts that note on the first page, as the
        // expected list shows.
        share("SH3").getJSONArray("selectEmployeeList").add(new JSONObject().fluentPut("selectEmployeeCode", "E001"));
        // Gives SH4's first range entry a different rangeCode; compared with the first test's
        // page, one post drops out and the fifth row changes.
        share("SH4").getJSONArray("sendRange").getJSONObject(0).put("rangeCode", "S00000000009");
        ListView shares = shares(openHub());
        assertEquals(Arrays.asList("欢迎新同事加入", "分享一个肩颈放松的小技巧", "本月业绩目标已完成八成", "只给自己看的备忘",
                "新到的补水面膜客户反馈很好"), contents(shares));
    }

    @Test
    public void logTabShowsWorkLogsWithTheirThreeSections() throws Exception {
        for (String day : new String[]{"05", "06"}) {
            JSONObject older = (JSONObject) share("SH8").clone();
            // Codes SH05 and SH06, with blank fileType and publish times older than SH8's.
            server.backend.store().list("shares").add(older.fluentPut("code", "SH" + day).fluentPut("pulishTime", "2026-06-" + day + " 18:00").fluentPut("fileType", ""));
        }
        SharedActivity hub = openHub();
        ListView logs = list(hub, LogFragment.class, R.id.swipe_refresh_layout);
        // Three logs: the seeded one plus the two added above.
        waitUntil(() -> logs.getAdapter().getCount() == 3);
        View log = row(logs, 0);
        assertEquals("今日完成", text(log, R.id.tv_title));
        assertEquals("接待客户5位", text(log, R.id.tv_content));
        assertEquals("明日计划", text(log, R.id.tv_title3));
        assertEquals("联系供应商补货", text(log, R.id.tv_content3));
        // The seeded log at the top shows a video player.
        assertEquals(View.VISIBLE, log.findViewById(R.id.custom_videoplayer_standard).getVisibility());
        // scrolled down, the video row goes to the recycler
        assertEquals(View.GONE, row(logs, 2).findViewById(R.id.custom_videoplayer_standard).getVisibility());
    }

    @Test
    public void logsThatFailedToLoadComeWithTheNextLoad() throws Exception {
        // Five extra logs fill the log tab's first page, so the next load has a second page to
        // fetch.
        olderLogs();
        ListView logs = list(openHub(), LogFragment.class, R.id.swipe_refresh_layout);
        waitUntil(() -> logs.getAdapter().getCount() == 5);
        SwipeRefreshListView swipe = failToLoadMore(logs);
        // The backend started by failToLoadMore lacks the logs added before, so they are added
        // again for the retry to find.
        olderLogs();
        swipe.loadData();
        // Six: the five shown plus the page that failed before.
        waitUntil(() -> logs.getAdapter().getCount() == 6);
    }

    @Test
    public void noticeTabShowsShopNotices() throws Exception {
        SharedActivity hub = openHub();
        ListView notices = list(hub, NoticeFragment.class, R.id.swipe_refresh_layout);
        waitUntil(() -> notices.getAdapter().getCount() == 1);
        assertEquals("盘点通知", text(row(notices, 0), R.id.tv_title));
        assertEquals("下周一全店盘点，请提前安排", text(row(notices, 0), R.id.tv_content));
    }

    @Test
    public void myCollectionsListEveryTypeAndOpenTheMatchingDetails() throws Exception {
        SharedActivity hub = openHub();
        ListView mine = list(hub, MyCollectFragment.class, R.id.lv_listview);
        waitUntil(() -> mine.getAdapter().getCount() == 2);
        View notice = row(mine, 0);
        assertEquals("公告", text(notice, R.id.tv_title));
        assertEquals("王芳", text(notice, R.id.tv_name));
        // The time is shown relative to now as a number of hours followed by 小时前.
        assertTrue(text(notice, R.id.tv_time).matches("\\d+小时前"));
        assertEquals("分享", text(row(mine, 1), R.id.tv_title));

        // The first row is the notice collection, so the tap opens NoticeDetailsActivity.
        click(mine, 0);
        NoticeDetailsActivity details = next(hub, NoticeDetailsActivity.class);
        ListView one = (ListView) details.findViewById(R.id.lv_details);
        assertEquals("盘点通知", text(row(one, 0), R.id.tv_title));
    }

    @Test
    public void cancellingACollectionRemovesItsRow() throws Exception {
        SharedActivity hub = openHub();
        ListView mine = list(hub, MyCollectFragment.class, R.id.lv_listview);
        waitUntil(() -> mine.getAdapter().getCount() == 2);
        // Row 0 is the notice collection; the check below shows its store record is SH9.
        row(mine, 0).findViewById(R.id.tv_cancel).performClick();
        waitUntil(() -> mine.getAdapter().getCount() == 1);
        assertFalse(share("SH9").getJSONArray("collecters").contains("E001"));
    }

    @Test
    public void likeThenUnlikeAfterARefreshLeavesNoName() throws Exception {
        SharedActivity hub = openHub();
        ListView shares = shares(hub);
        // Row 0 is SH7, the newest share.
        row(shares, 0).findViewById(R.id.layout_zan).performClick();
        // Waits until the liker's name is shown under the post after the like request.
        waitUntil(() -> "王芳".equals(text(row(shares, 0), R.id.tv_zan_count)));
        assertTrue(row(shares, 0).findViewById(R.id.iv_zan).isSelected());
        assertEquals("E001", share("SH7").getJSONArray("fabulousList").getJSONObject(0).getString("fabulouserCode"));

        // the list now holds the server's entry, with its own sid
        ((SwipeRefreshListView) hub.findViewById(R.id.swipe_refresh_layout)).autoRefresh();
        // Waits for the refresh to end, so the unlike click below acts on the refreshed row.
        waitUntil(() -> !((SwipeRefreshListView) hub.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        row(shares, 0).findViewById(R.id.layout_zan).performClick();
        waitUntil(() -> share("SH7").getJSONArray("fabulousList").isEmpty());
        // Once the like is gone on the backend, the list hides the likers' row again.
        waitUntil(() -> row(shares, 0).findViewById(R.id.layout_zan_person).getVisibility() == View.GONE);
        assertFalse(row(shares, 0).findViewById(R.id.iv_zan).isSelected());
    }

    @Test
    public void collectingAPostAddsItToMyCollections() throws Exception {
        SharedActivity hub = openHub();
        ListView shares = shares(hub);
        ListView mine = list(hub, MyCollectFragment.class, R.id.lv_listview);
        waitUntil(() -> mine.getAdapter().getCount() == 2);
        // The collection shows up in the collections tab of the same hub without a manual reload.
        row(shares, 0).findViewById(R.id.layout_collection).performClick();
        waitUntil(() -> mine.getAdapter().getCount() == 3);
        assertTrue(share("SH7").getJSONArray("collecters").contains("E001"));
        assertTrue(row(shares, 0).findViewById(R.id.iv_collection).isSelected());
    }

    @Test
    public void aRefusedCollectPutsTheStarBack() throws Exception {
        ListView shares = shares(openHub());
        // Removes SH6 from the store before the tap, so the backend refuses the collect request.
        server.backend.store().list("shares").remove(share("SH6"));
        // The star view is taken before the click, and the wait below passes once it is unselected
        // again.
        View star = row(shares, 1).findViewById(R.id.iv_collection);
        row(shares, 1).findViewById(R.id.layout_collection).performClick();
        waitUntil(() -> !star.isSelected());
    }

    @Test
    public void aPhotoOpensFullScreenAmongThePostsLargePhotos() throws Exception {
        // Signs in but stays on the home screen; the details screen is opened the way a push opens
        // it.
        BackendRule.signIn();
        SharedDetailsActivity details = pushed("SH1").get();
        ListView one = (ListView) details.findViewById(R.id.lv_details);
        waitUntil(() -> one.getAdapter().getCount() == 1);
        // SH1 is already collected by the signed-in employee, so its star shows selected.
        assertTrue(row(one, 0).findViewById(R.id.iv_collection).isSelected());
        // The photo grid's first child is the group that holds the post's photos.
        ViewGroup photos = (ViewGroup) ((ViewGroup) row(one, 0).findViewById(R.id.grid_view)).getChildAt(0);
        // Taps the second photo, so the preview must open at index 1.
        photos.getChildAt(1).performClick();
        // The preview screen is started from the details screen, so next() reads that screen's
        // started Intents.
        BGAPhotoPreviewActivity preview = next(details, BGAPhotoPreviewActivity.class);
        assertEquals(Arrays.asList("http://files.company.example/images/banner1.png", "http://files.company.example/images/banner2.png"),
                preview.getIntent().getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS"));
        assertEquals(1, preview.getIntent().getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }

    @Test
    public void replyingToAPostStoresItAndTheListShowsIt() throws Exception {
        SharedActivity hub = openHub();
        ListView shares = shares(hub);
        // The reply button opens KeyBoardActivity from the hub.
        row(shares, 0).findViewById(R.id.layout_replay).performClick();
        KeyBoardActivity keyBoard = next(hub, KeyBoardActivity.class);
        EditText reply = (EditText) keyBoard.findViewById(R.id.et_reply);
        // The reply box's hint names the author of the post being replied to.
        assertEquals("回复李娜", reply.getHint().toString());
        reply.setText("辛苦了");
        keyBoard.findViewById(R.id.bt_send_reply).performClick();
        // The keyboard screen finishes once the reply is sent.
        waitUntil(keyBoard::isFinishing);
        JSONObject stored = share("SH7").getJSONArray("replyList").getJSONObject(0);
        assertEquals("王芳", stored.getString("replyName"));
        assertEquals("辛苦了", stored.getString("replyContent"));
        // The row's reply list has no adapter before the first reply, so this waits for it to get
        // one.
        waitUntil(() -> ((ListView) row(shares, 0).findViewById(R.id.lv_replay)).getAdapter() != null);
        assertEquals("辛苦了", text(row((ListView) row(shares, 0).findViewById(R.id.lv_replay), 0), R.id.tv_content));
    }

    @Test
    public void replyingToAReplyNamesThatColleagueAndTheDetailsReload() throws Exception {
        BackendRule.signIn();
        ActivityController<SharedDetailsActivity> screen = pushed("SH1");
        ListView one = (ListView) screen.get().findViewById(R.id.lv_details);
        waitUntil(() -> one.getAdapter().getCount() == 1);
        // Taps the first reply under SH1, so the new reply goes to that reply's author.
        click((ListView) row(one, 0).findViewById(R.id.lv_replay), 0);
        KeyBoardActivity keyBoard = next(screen.get(), KeyBoardActivity.class);
        // Pauses and stops the details screen as the keyboard screen covers it, so resuming it
        // below makes it reload.
        screen.pause().stop();
        EditText reply = (EditText) keyBoard.findViewById(R.id.et_reply);
        assertEquals("回复赵敏", reply.getHint().toString());
        keyBoard.findViewById(R.id.bt_send_reply).performClick();
        // An empty reply is not sent; the toast appears at once, without waiting.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        reply.setText("一起学习");
        keyBoard.findViewById(R.id.bt_send_reply).performClick();
        waitUntil(keyBoard::isFinishing);
        // Index 1: the new reply is stored after SH1's existing one.
        JSONObject stored = share("SH1").getJSONArray("replyList").getJSONObject(1);
        // receiveCode is the replied-to colleague's code; replyCode is the signed-in employee's.
        assertEquals("E003", stored.getString("receiveCode"));
        assertEquals("E001", stored.getString("replyCode"));
        // Brings the details screen back to the front, which makes it load the post again with the
        // new reply.
        screen.start().resume();
        waitUntil(() -> ((ListView) row(one, 0).findViewById(R.id.lv_replay)).getAdapter().getCount() == 2);
        assertEquals("赵敏", text(row((ListView) row(one, 0).findViewById(R.id.lv_replay), 1), R.id.tv_receive));
    }

    @Test
    public void aTappedRowOpensItsDetailsAndAGoneCodeIsRefused() throws Exception {
        SharedActivity hub = openHub();
        ListView shares = shares(hub);
        // Row 1 opens the details of that share.
        click(shares, 1);
        SharedDetailsActivity details = next(hub, SharedDetailsActivity.class);
        assertEquals("分享一个肩颈放松的小技巧", text(row((ListView) details.findViewById(R.id.lv_details), 0), R.id.tv_content));

        // No share has code SH99, so the details screen shows that the share was deleted.
        pushed("SH99");
        waitUntil(() -> "该分享已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The details screen as a push notification opens it: by the share code alone. */
    private static ActivityController<SharedDetailsActivity> pushed(String code) {
        // The Intent carries only the share code under "shared_code".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedDetailsActivity.class).putExtra("shared_code", code);
        return Robolectric.buildActivity(SharedDetailsActivity.class, intent).setup();
    }
}
