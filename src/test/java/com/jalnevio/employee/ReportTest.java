/*
 * Covers the return-visit query and the personal reports. The query screen takes a date range and
 * a handled filter, then lists matching events that can be deleted or opened for editing. Reports
 * are reached from the home report tab through a date screen. When CheckNetWorkService has found
 * the shop network, the report loads directly. Otherwise the request is queued in the backend as a
 * push, which the tests deliver through NotificationService and open from its notification. The
 * network flags are static fields, so offline() resets them after each test.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevio.employee.activity.CustomerReturnActivity;
import com.jalnevio.employee.activity.CustomerReturnVisitActivity;
import com.jalnevio.employee.activity.CustomerVisitingActivity;
import com.jalnevio.employee.activity.MyCustomerActivity;
import com.jalnevio.employee.entity.CustomerReturnEntity;
import com.jalnevio.employee.fragment.ReportFragment;
import com.jalnevio.employee.activity.CustomerVisitingQueryActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.IsHandleActivity;
import com.jalnevio.employee.activity.MyCapacityActivity;
import com.jalnevio.employee.activity.MyDeductActivity;
import com.jalnevio.employee.activity.MyPerformanceActivity;
import com.jalnevio.employee.activity.MyRankingActivity;
import com.jalnevio.employee.activity.ScreenDateActivity;
import com.jalnevio.employee.services.CheckNetWorkService;
import com.jalnevio.employee.services.NotificationService;


import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalnevio.employee.Screens.open;
import static com.jalnevio.employee.ScheduleTest.pickDate;
import static com.jalnevio.employee.ScheduleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Return-visit events and reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Clicks a view bound by xUtils' @Event, which drops a click that follows another within 300 ms. */
    static void tap(Activity screen, int id) throws InterruptedException {
        // Delegates to the view overload, which clicks through Screens.click.
        tap(screen.findViewById(id));
    }

    static void tap(View view) throws InterruptedException {
        Screens.click(view);
    }

    /** Sets the start and end date rows (rl_start, rl_end) of a filter screen. */
    static void range(Activity screen, int fromDay, int toDay) throws InterruptedException {
        // Each date row opens a picker that pickDate answers with a day of one fixed month, start
        // first, then end.
        tap(screen, R.id.rl_start);
        pickDate(2025, 3, fromDay);
        tap(screen, R.id.rl_end);
        pickDate(2025, 3, toDay);
    }

    /** The rows' customer names, in list order, once the list has been filled. */
    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with no recycled view builds a fresh row for every position, so rows beyond
            // the visible part are read as well.
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(R.id.tv_customer_name)).getText()).append(' ');
        }
        // Names are joined by single spaces, for two rows "A B"; an empty list gives an empty
        // string.
        return names.toString().trim();
    }

    private CustomerVisitingQueryActivity query() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // The customer-return tile of home opens the query screen, which is given days 1 to 10.
        tap(home, R.id.layout_customer_return);
        CustomerVisitingQueryActivity query = open(home, CustomerVisitingQueryActivity.class);
        range(query, 1, 10);
        return query;
    }

    private ListView events(CustomerVisitingQueryActivity query, int count) throws Exception {
        // The toolbar's right text runs the query and opens the event list.
        query.findViewById(R.id.toolbar_tv_right).performClick();
        CustomerVisitingActivity list = open(query, CustomerVisitingActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_listview);
        // Rows arrive from the backend, so the wait is for exactly the expected number.
        BackendRule.waitUntil(() -> rows.getCount() == count);
        return rows;
    }

    @Test
    public void eventsOfTheRangeAreListed() throws Exception {
        ListView rows = events(query(), 2);
        assertEquals("陈静 刘洋", names(rows));
        View second = rows.getAdapter().getView(1, null, rows);
        // The second row shows 是 for its handled state, along with the visit's text.
        assertNotNull(text(second, "是"));
        assertNotNull(text(second, "效果满意"));
    }

    @Test
    public void handledStateNarrowsTheList() throws Exception {
        CustomerVisitingQueryActivity query = query();
        tap(query, R.id.rl_isVisiting);
        // peek leaves the request queued, and its intent is needed to hand the result back to the
        // query screen.
        Intent request = shadowOf(query).peekNextStartedActivityForResult().intent;
        IsHandleActivity handled = open(query, IsHandleActivity.class);
        handled.findViewById(R.id.rl_no).performClick();
        shadowOf(query).receiveResult(request, Activity.RESULT_OK, shadowOf(handled).getResultIntent());
        // Answering no sets the label to 否, and the next query returns only one of the two events.
        assertEquals("否", ((TextView) query.findViewById(R.id.tv_visiting)).getText().toString());
        assertEquals("陈静", names(events(query, 1)));
    }

    @Test
    public void deletingAnEventRemovesIt() throws Exception {
        ListView rows = events(query(), 2);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_delete).performClick();
        // Deleting needs confirmation through the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        BackendRule.waitUntil(() -> rows.getCount() == 1);
        assertEquals("刘洋", names(rows));
        // The event stays in the store with deleteState true rather than being removed.
        assertTrue(server.backend.store().find("returnVisits", "returnVisitCode", "V001").getBooleanValue("deleteState"));
    }

    @Test
    public void editingAnEventOpensTheVisitScreenWithIt() throws Exception {
        ListView rows = events(query(), 2);
        // The list's context is the event screen, whose next started activity is the edit target.
        CustomerVisitingActivity list = (CustomerVisitingActivity) rows.getContext();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_modification).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerReturnVisitActivity.class.getName(), next.getComponent().getClassName());
        // The row's entity travels under CustomerReturnActivity.FLAG_CONTENT, so the visit screen
        // opens with V002.
        CustomerReturnEntity.ContentEntity event = (CustomerReturnEntity.ContentEntity) next.getSerializableExtra(CustomerReturnActivity.FLAG_CONTENT);
        assertEquals("V002", event.getReturnVisitCode());
    }

    @Test
    public void reportTabOpensMyCustomers() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // The report tab is a fragment of home, found by type among its fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) {
                tap(f.getView().findViewById(R.id.layout_emp_customer));
            }
        }
        assertEquals(MyCustomerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Set only when a test runs the network check, so offline() can destroy it.
     */
    private ServiceController<CheckNetWorkService> network;

    @After
    public void offline() {
        if (network != null) {
            network.destroy();
        }
        // Both flags are static and outlive a test, so they are reset whichever path ran.
        CheckNetWorkService.NETWORK_INNER_STATE = false;
        CheckNetWorkService.NETWORK_OUTTER_STATE = false;
    }

    /** Report tab entry -> date range 2025-03-01..10 -> the report screen; in the shop, the network check runs first. */
    private <T extends Activity> T report(int entry, Class<T> type, boolean inShop) throws Exception {
        HomeActivity home = BackendRule.signIn();
        if (inShop) {
            // In the shop, the service itself runs the check and the test waits for it to set the
            // inner flag; outside, the outer flag is set by hand and no service runs.
            network = Robolectric.buildService(CheckNetWorkService.class).create();
            BackendRule.waitUntil(() -> CheckNetWorkService.NETWORK_INNER_STATE);
        } else {
            CheckNetWorkService.NETWORK_OUTTER_STATE = true;
        }
        tap(home, entry);
        // peek keeps the request so its intent can carry the date screen's result back to home.
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        ScreenDateActivity dates = open(home, ScreenDateActivity.class);
        range(dates, 1, 10);
        dates.findViewById(R.id.toolbar_tv_right).performClick();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        // Home answers the returned range by starting the chosen report screen.
        return open(home, type);
    }

    /** The bars' values and labels, once a bar has a value. */
    static String bars(MyRankingActivity ranking) throws Exception {
        ViewGroup root = (ViewGroup) ranking.findViewById(R.id.root_view);
        // A positive first bar marks the data as loaded.
        BackendRule.waitUntil(() -> ((GraphicalView) root.getChildAt(0)).getXYDataset().getSeriesAt(0).getY(0) > 0);
        GraphicalView chart = (GraphicalView) root.getChildAt(0);
        XYSeries series = chart.getXYDataset().getSeriesAt(0);
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < series.getItemCount(); i++) {
            // Each bar is written as its x label, "=" and its value cast to long, so 2648.0 reads
            // 2648; pairs are separated by spaces.
            bars.append(((XYMultipleSeriesRenderer) chart.getRenderer()).getXTextLabel(series.getX(i))).append('=').append((long) series.getY(i)).append(' ');
        }
        return bars.toString().trim();
    }

    @Test
    public void rankingChartsTheShopsEmployees() throws Exception {
        MyRankingActivity ranking = report(R.id.layout_staff_list, MyRankingActivity.class, true);
        // Here the bars come in falling order down to zero, and the signed-in employee's label is
        // marked 自己 followed by a tab.
        assertEquals("李娜=2648 王芳(自己\t)=1198 赵敏=0", bars(ranking));
    }

    @Test
    public void capacityPiesOwnSalesByType() throws Exception {
        MyCapacityActivity capacity = report(R.id.layout_my_capacity, MyCapacityActivity.class, true);
        ViewGroup chart = (ViewGroup) capacity.findViewById(R.id.ll_chart_layout);
        // The pie splits own sales into two types, recharge and project.
        BackendRule.waitUntil(() -> ((GraphicalView) chart.getChildAt(0)).getCategorySeries().getItemCount() == 2);
        CategorySeries pie = ((GraphicalView) chart.getChildAt(0)).getCategorySeries();
        assertEquals("充值=1000.0 项目=198.0", pie.getCategory(0) + "=" + pie.getValue(0) + " " + pie.getCategory(1) + "=" + pie.getValue(1));
        GridView labels = (GridView) capacity.findViewById(R.id.gv_lables);
        // The labels grid holds six cells, the first showing the recharge amount 1000.
        assertEquals(6, labels.getCount());
        assertNotNull(text(labels.getAdapter().getView(0, null, labels), "1000"));
    }

    @Test
    public void commissionListsOwnRowsAndSum() throws Exception {
        MyDeductActivity deduct = report(R.id.layout_my_deduct, MyDeductActivity.class, true);
        TextView sum = (TextView) deduct.findViewById(R.id.tv_sum);
        // The sum is filled once the report loads, so the wait is on its text.
        BackendRule.waitUntil(() -> sum.getText().length() > 0);
        assertEquals("合计：39.8", sum.getText().toString());
        ListView rows = (ListView) deduct.findViewById(R.id.list_view);
        assertEquals(2, rows.getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertNotNull(text(first, "面部深层清洁"));
        assertNotNull(text(first, "点牌"));
    }

    /** A second push of the report replaces the rows shown instead of adding to them. */
    @Test
    public void aSecondPushReplacesTheCommissionRows() throws Exception {
        // Outside the shop, the commission report comes by push, and it must read the same sum
        // after being delivered twice.
        rowsAfterTwoPushes(report(R.id.layout_my_deduct, MyDeductActivity.class, false), "合计：39.8");
    }

    @Test
    public void performanceListsOwnRowsAndSum() throws Exception {
        MyPerformanceActivity performance = report(R.id.layout_my_performance, MyPerformanceActivity.class, true);
        TextView sum = (TextView) performance.findViewById(R.id.tv_sum);
        BackendRule.waitUntil(() -> sum.getText().length() > 0);
        assertEquals("合计：1198", sum.getText().toString());
        ListView rows = (ListView) performance.findViewById(R.id.list_view);
        assertEquals(2, rows.getCount());
        // The second performance row is a membership recharge.
        assertNotNull(text(rows.getAdapter().getView(1, null, rows), "会员充值"));
    }

    /** The same for the performance rows. */
    @Test
    public void aSecondPushReplacesThePerformanceRows() throws Exception {
        rowsAfterTwoPushes(report(R.id.layout_my_performance, MyPerformanceActivity.class, false), "合计：1198");
    }

    /** The push service hands the queued push to the app; answers the notification it shows. */
    private Notification deliverQueuedPush(Application app) {
        // The first queued push in the backend's "pushes" collection is what the SDK would hand
        // over.
        String payload = server.backend.store().list("pushes").getJSONObject(0).getString("payload");
        app.sendBroadcast(new Intent("com.igexin.sdk.action.StandInAppId").putExtra("payload", payload.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Other service starts may be queued ahead, so they are skipped until
        // NotificationService's.
        while (!started.getComponent().getClassName().equals(NotificationService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // It is an IntentService, so handleIntent runs its work on the test thread.
        Robolectric.buildIntentService(NotificationService.class, started).create().handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    /** Opens the screen from the notification of the queued push, then hands the same push to it again. */
    private void rowsAfterTwoPushes(Activity asked, String sum) throws Exception {
        // Exactly one push must be queued, so the report request went out once.
        BackendRule.waitUntil(() -> server.backend.store().list("pushes").size() == 1);
        Notification note = deliverQueuedPush(asked.getApplication());
        Intent tapped = shadowOf(note.contentIntent).getSavedIntent();
        org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(asked.getClass(), tapped).setup();
        TextView total = (TextView) c.get().findViewById(R.id.tv_sum);
        BackendRule.waitUntil(() -> sum.equals(total.getText().toString()));
        // Clearing the sum makes the next wait prove that the second delivery set it again.
        total.setText("");
        // The same intent reaches the running screen again through onNewIntent; the row count must
        // then stay 2, not 4.
        c.newIntent(tapped);
        BackendRule.waitUntil(() -> sum.equals(total.getText().toString()));
        assertEquals(2, ((ListView) c.get().findViewById(R.id.list_view)).getCount());
    }

    @Test
    public void outsideTheShopTheReportComesByPush() throws Exception {
        MyRankingActivity asked = report(R.id.layout_staff_list, MyRankingActivity.class, false);
        // Outside the shop, the screen announces in a toast that the query is queued.
        BackendRule.waitUntil(() -> "我的名次预约查询成功,请等待查询结果!".equals(ShadowToast.getTextOfLatestToast()));
        Notification note = deliverQueuedPush(asked.getApplication());
        assertEquals("我的名次", shadowOf(note).getContentTitle().toString());
        Intent tapped = shadowOf(note.contentIntent).getSavedIntent();
        MyRankingActivity ranking = Robolectric.buildActivity(MyRankingActivity.class, tapped).setup().get();
        // The pushed ranking draws the same bars as the in-shop one.
        assertEquals("李娜=2648 王芳(自己\t)=1198 赵敏=0", bars(ranking));
    }
}
