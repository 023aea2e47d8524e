/*
 * Drives the sales-plan screens under Robolectric against the backend held by the BackendRule
 * field. Each test signs in and goes from Home through the plan customer list to one customer's
 * plans, then into the add, detail or not-passed form. Tests check what the screens show and also
 * what the backend store holds afterwards, reading saved plans through plan(pid). The static plans
 * helper is the shared entry path. It waits for each list to fill before using it, so clicks and
 * row reads always act on loaded data.
 */
package com.jalnevio.employee;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.SalePlanActivity;
import com.jalnevio.employee.activity.SalePlanCustomerActivity;
import com.jalnevio.employee.activity.SaleProjectAddActivity;
import com.jalnevio.employee.activity.SaleProjectDetailItemActivity;
import com.jalnevio.employee.activity.SaleProjectNoPassActivity;
import com.jalnevio.employee.activity.SaleProjectRelatedActivity;
import com.jalnevio.employee.cusview.ButtonDefault;
import com.jalnevio.employee.cusview.RecordPopupWindow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.jalnevio.employee.FollowUpTest.confirm;
import static com.jalnevio.employee.FollowUpTest.entry;
import static com.jalnevio.employee.FollowUpTest.filled;
import static com.jalnevio.employee.FollowUpTest.next;
import static com.jalnevio.employee.FollowUpTest.row;
import static com.jalnevio.employee.FollowUpTest.start;
import static com.jalnevio.employee.FollowUpTest.text;
import static com.jalnevio.employee.FollowUpTest.toolbarRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sales plans. */
@RunWith(RobolectricTestRunner.class)
public class SalePlanTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; tests read and
     * change its store through server.backend.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        // Device setup shared with FollowUpTest; it runs before each test, inside the rule's
        // setup.
        FollowUpTest.device();
    }

    /** A customer's plans (newest first), opened from the function tab's plan customer list. */
    static ActivityController<SalePlanCustomerActivity> plans(int customer, int plans) throws Exception {
        HomeActivity home = BackendRule.signIn();
        entry(home, R.id.layout_sales_programs);
        SalePlanActivity list = next(home, SalePlanActivity.class);
        // customer is a zero-based row index, and the click waits for the four customer rows
        // first. Row 0 has two plans and row 1 has one, as customerListWithPlanCounts shows, so
        // callers pair plans(0, 2) and plans(1, 1).
        shadowOf(filled(list, R.id.country_lvcountry, 4)).performItemClick(customer);
        ActivityController<SalePlanCustomerActivity> screen = start(list, SalePlanCustomerActivity.class);
        // The controller is returned rather than the activity so callers can pause and resume the
        // screen, which reloads its list.
        filled(screen.get(), R.id.lv_sale_plan_customer, plans);
        return screen;
    }

    /**
     * Plans are matched on their pid field, given here as a string.
     */
    JSONObject plan(int pid) {
        return server.backend.store().find("salesPlans", "pid", String.valueOf(pid));
    }

    @Test
    public void customerListWithPlanCounts() throws Exception {
        HomeActivity home = BackendRule.signIn();
        entry(home, R.id.layout_sales_programs);
        SalePlanActivity list = next(home, SalePlanActivity.class);
        ListView rows = filled(list, R.id.country_lvcountry, 4);
        assertEquals("陈静", row(rows, 0, R.id.tv_customer_name));
        assertEquals("2024-03-03", row(rows, 0, R.id.tv_customer_cardNum));
        // The row fields named card number and job carry the latest plan date and the plan count
        // here; the counts 2 and 1 are the row sizes the plans helper is called with.
        assertEquals("2", row(rows, 0, R.id.tv_customer_job));
        assertEquals("1", row(rows, 1, R.id.tv_customer_job));
    }

    /** The plan list needs permission 136, which the seeded beautician lacks. */
    @Test
    public void refusedWithoutThePermission() throws Exception {
        // Signs in with a second seeded account instead of the default one used by the other
        // tests.
        HomeActivity home = BackendRule.signIn("13800000002", "123456");
        entry(home, R.id.layout_sales_programs);
        assertEquals("您没有此权限", ShadowToast.getTextOfLatestToast());
        // No screen is started, so the toast is the only visible outcome.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aCustomersPlansWithTheirStatus() throws Exception {
        SalePlanCustomerActivity plans = plans(0, 2).get();
        assertEquals("销售方案-陈静", plans.getmToolBarHelper().getTvTitle().getText().toString());
        ListView rows = (ListView) plans.findViewById(R.id.lv_sale_plan_customer);
        assertEquals("肩颈调理方案", row(rows, 0, R.id.tv_sale_plan_name));
        assertEquals("未通过", row(rows, 0, R.id.tv_sale_plan_status));
        // Row 1 is inflated directly because the colour is needed and row() only returns text.
        // This is the plan whose default button is set in applyForAChangeOfAPassedPlan.
        TextView major = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_sale_plan_name);
        assertEquals("补水焕颜疗程方案", major.getText().toString());
        assertEquals(Color.parseColor("#41b94c"), major.getCurrentTextColor());
        assertEquals("已通过", row(rows, 1, R.id.tv_sale_plan_status));
    }

    @Test
    public void addAPlanGoesToReview() throws Exception {
        ActivityController<SalePlanCustomerActivity> back = plans(0, 2);
        // The right toolbar icon of the customer's plan screen opens the add form.
        back.get().getmToolBarHelper().getIvRight().performClick();
        SaleProjectAddActivity add = next(back.get(), SaleProjectAddActivity.class);
        ((EditText) add.findViewById(R.id.et_sale_plan_name)).setText("美白淡斑方案");
        ((EditText) add.findViewById(R.id.et_sale_plan_content)).setText("每月两次淡斑护理。");
        toolbarRight(add);
        // Two dialogs come in order: confirm() first answers the save question, then dismisses the
        // success message.
        assertEquals("是否保存当前内容，保存后将不能再做修改", confirm());
        assertEquals("保存成功", confirm());
        assertTrue(add.isFinishing());
        // The seed holds three plans, pids 1 to 3 as used by the other tests, so the new plan is
        // expected under pid 4, linked to the customer and to the signed-in employee as analyst.
        JSONObject saved = plan(4);
        assertEquals("M001", saved.getString("customerCode"));
        assertEquals("E001", saved.getString("analysisPersonCode"));

        // Pausing and resuming the kept controller reloads the list; the new plan sits on top
        // because the list is newest first.
        back.pause().resume();
        ListView rows = filled(back.get(), R.id.lv_sale_plan_customer, 3);
        assertEquals("美白淡斑方案", row(rows, 0, R.id.tv_sale_plan_name));
        assertEquals("审核中", row(rows, 0, R.id.tv_sale_plan_status));
    }

    /** A passed major plan: applying for a change drops "major" after the dialog, and the plan goes to status 3. */
    @Test
    public void applyForAChangeOfAPassedPlan() throws Exception {
        SalePlanCustomerActivity plans = plans(0, 2).get();
        // Row 1 is passed and opens the detail screen; row 0, not passed, opens
        // SaleProjectNoPassActivity instead, as resubmitAPlanNotPassed shows.
        shadowOf((ListView) plans.findViewById(R.id.lv_sale_plan_customer)).performItemClick(1);
        SaleProjectDetailItemActivity item = next(plans, SaleProjectDetailItemActivity.class);
        assertEquals("补水焕颜疗程方案", text(item, R.id.et_sale_plan_name));
        assertEquals("2", text(item, R.id.tv_sale_follow_count));
        assertTrue(((ButtonDefault) item.findViewById(R.id.bt_default)).getFlag());
        // The button and its dialog only stage the change request; the toolbar save below sends
        // it.
        item.findViewById(R.id.bt_apply_change).performClick();
        assertEquals("如果申请修改，那么方案将变为非主推", confirm());
        toolbarRight(item);
        assertEquals("保存成功", confirm());
        // Row 1 of customer 0 is pid 1 in the store.
        assertEquals(3, plan(1).getIntValue("sP_StatusCode"));
        assertTrue(!plan(1).getBooleanValue("isMajor"));
    }

    /** A plan under review can only be ended. */
    @Test
    public void endAPlanUnderReview() throws Exception {
        // Customer 1's only plan is pid 3, which is under review.
        SalePlanCustomerActivity plans = plans(1, 1).get();
        shadowOf((ListView) plans.findViewById(R.id.lv_sale_plan_customer)).performItemClick(0);
        SaleProjectDetailItemActivity item = next(plans, SaleProjectDetailItemActivity.class);
        // For a plan under review the default button is not shown.
        assertTrue(!item.findViewById(R.id.bt_default).isShown());
        item.findViewById(R.id.bt_over).performClick();
        assertEquals("若您选择终止，则此方案将不能再做任何操作", confirm());
        toolbarRight(item);
        assertEquals("保存成功", confirm());
        // Ending a plan stores status code 5.
        assertEquals(5, plan(3).getIntValue("sP_StatusCode"));
    }

    @Test
    public void followUpsRelatedToAPlan() throws Exception {
        SalePlanCustomerActivity plans = plans(0, 2).get();
        shadowOf((ListView) plans.findViewById(R.id.lv_sale_plan_customer)).performItemClick(1);
        SaleProjectDetailItemActivity item = next(plans, SaleProjectDetailItemActivity.class);
        item.findViewById(R.id.rl_sale_project_related).performClick();
        SaleProjectRelatedActivity related = next(item, SaleProjectRelatedActivity.class);
        // Waits for the two follow-ups linked to this plan, newest first.
        ListView rows = filled(related, R.id.lv_sale_related, 2);
        assertEquals("2024-03-12 11:30", row(rows, 0, R.id.tv_service_datetime));
        assertEquals("王芳", row(rows, 0, R.id.tv_service_person));
        // The expected text begins with two full-width spaces that the row shows before the
        // content.
        assertEquals("　　电话回访，客户反馈皮肤补水效果明显。", row(rows, 1, R.id.tv_service_content));
    }

    /** A plan not passed is saved again without a new memo, then with one. */
    @Test
    public void resubmitAPlanNotPassed() throws Exception {
        SalePlanCustomerActivity plans = plans(0, 2).get();
        shadowOf((ListView) plans.findViewById(R.id.lv_sale_plan_customer)).performItemClick(0);
        SaleProjectNoPassActivity edit = next(plans, SaleProjectNoPassActivity.class);
        assertEquals("肩颈调理方案", text(edit, R.id.et_sale_plan_name));
        ((EditText) edit.findViewById(R.id.et_sale_plan_content)).setText("肩颈舒缓每周一次，配合热敷。");
        toolbarRight(edit);
        assertEquals("保存成功", confirm());
        // Resubmitting stores status code 2 together with the edited content.
        assertEquals(2, plan(2).getIntValue("sP_StatusCode"));
        assertEquals("肩颈舒缓每周一次，配合热敷。", plan(2).getString("planContent"));

        // A new memo, played back before saving, goes up with its length.
        String shown = FollowUpTest.record(edit);
        // Tapping the memo's length label plays it back in the popup before the save.
        edit.findViewById(R.id.tv_record_complete_time).performClick();
        assertTrue(FollowUpTest.popup().isShowing());
        toolbarRight(edit);
        assertEquals("保存成功", confirm());
        // The stored length goes through the same secToTime formatting that produced the label
        // returned by FollowUpTest.record, so both must match.
        assertEquals(shown, RecordPopupWindow.secToTime(plan(2).getIntValue("planVoiceLenth")));
        assertTrue(plan(2).getString("planVoiceUrl").endsWith("merge.mp3"));
    }

    /** Empty names are refused on both forms; nothing is sent. */
    @Test
    public void aPlanNeedsAName() throws Exception {
        ActivityController<SalePlanCustomerActivity> back = plans(0, 2);
        shadowOf((ListView) back.get().findViewById(R.id.lv_sale_plan_customer)).performItemClick(0);
        SaleProjectNoPassActivity edit = next(back.get(), SaleProjectNoPassActivity.class);
        ((EditText) edit.findViewById(R.id.et_sale_plan_name)).setText("");
        toolbarRight(edit);
        assertEquals("方案名称不能为空！", ShadowToast.getTextOfLatestToast());

        back.get().getmToolBarHelper().getIvRight().performClick();
        SaleProjectAddActivity add = next(back.get(), SaleProjectAddActivity.class);
        ((EditText) add.findViewById(R.id.et_sale_plan_content)).setText("内容");
        toolbarRight(add);
        // On the add form the name check comes after the save dialog is confirmed, so confirm()
        // must be called before the toast is read.
        confirm();
        assertEquals("方案名称不能为空！", ShadowToast.getTextOfLatestToast());
        // Gives any request that might have gone out time to reach the backend before the store is
        // checked.
        Thread.sleep(300);
        // Plan 2 keeps its seeded name, and the collection still holds only its three seeded
        // plans.
        assertEquals("肩颈调理方案", plan(2).getString("salePlanName"));
        assertEquals(3, server.backend.store().list("salesPlans").size());
    }
}
