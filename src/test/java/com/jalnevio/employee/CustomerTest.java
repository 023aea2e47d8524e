/*
 * Tests the customer list, its filter screen, the cross-shop phone search and a customer's file
 * with its account balance, card details and record pages, each against a backend that BackendRule
 * reseeds per test. Screens are reached either by tapping through from Home or by building them
 * from the Intent the app would send. The static helpers tab, addCustomer and fileOf are also used
 * by CustomerFileTest. List reloads arrive asynchronously, so checks on a changed list go through
 * BackendRule.waitUntil. A screen started by a tap is caught either from the started Intent or
 * with Screens.open.
 */
package com.jalnevio.employee;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.AccountBalanceActivity;
import com.jalnevio.employee.activity.AllEmployeSortedFromInterfaceActivity;
import com.jalnevio.employee.activity.CustomerProArcDetailActivity;
import com.jalnevio.employee.activity.CustomerStatusActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.MemberCardDetailActivity;
import com.jalnevio.employee.activity.MyCustomerActivity;
import com.jalnevio.employee.activity.MyCustomerInfoActivity;
import com.jalnevio.employee.activity.MyCustomerInfoDetailActivity;
import com.jalnevio.employee.activity.ScreenMyCustomerActivity;
import com.jalnevio.employee.activity.SelectCustomerActivity;
import com.jalnevio.employee.activity.TimesCardDetailActivity;
import com.jalnevio.employee.activity.TimesCardPreferencesDetailActivity;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.fragment.EmployeeFragment;
import com.jalnevio.employee.fragment.FunctionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

import static com.jalnevio.employee.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My customers, the cross-shop search and a customer's file. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    /**
     * Each test gets a freshly seeded backend and an empty local database before it runs.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Returns the first of Home's fragments that is an instance of the given type, and fails the
     * test if none is. Callers use getView(), which works because signIn builds Home with setup().
     */
    static Fragment tab(HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The list shows my customers with masked phone, days without follow-up and state; typing the name's pinyin filters it. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void myCustomersListsMineAndSearches() throws Exception {
        // Added before sign-in, so the new customer is part of the data the app loads at startup.
        addCustomer(server, "M101", "韩梅梅", "HMM");
        HomeActivity home = BackendRule.signIn();
        tab(home, EmployeeFragment.class).getView().findViewById(R.id.layout_emp_customer).performClick();
        MyCustomerActivity list = Screens.open(home, MyCustomerActivity.class);
        Screens.waitFor(list, "刘洋");
        List<String> shown = texts(list);
        // Days without follow-up are counted from 2024-02-10 to today. On 2024-03-01, for example,
        // this gives 20天.
        String days = ChronoUnit.DAYS.between(LocalDate.of(2024, 2, 10), LocalDate.now()) + "天";
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("陈静", "孙悦", "139****0002", "K002", "睡眠", days)));
        // A seeded customer who does not belong to the signed-in employee is left out of the list.
        assertFalse(shown.contains("张丽"));

        ((EditText) list.findViewById(R.id.filter_edit)).setText("han");
        // Typing pinyin keeps the added customer and drops M002. The check is polled because the
        // filtered rows arrive asynchronously.
        BackendRule.waitUntil(() -> texts(list).contains("韩梅梅") && !texts(list).contains("刘洋"));
        Screens.tap(list, "韩梅梅");
        // Tapping a row only starts the file screen. The started Intent is inspected instead, and
        // it carries the row's ContentBean under data.
        Intent file = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCustomerInfoActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("M101", ((MyCustomerEntity.ContentBean) file.getSerializableExtra("data")).getMemberCode());
    }
    /** A customer of the signed-in employee added to the shop, like 刘洋 but for code, name, mobile and mnemonic. */
    static void addCustomer(BackendRule server, String code, String name, String zjm) {
        // Clones M002's stored member, so the copy keeps its employee, state and other fields,
        // then overrides four of them. The mobile is 13700000 plus the code without its first
        // letter: M101 gives 13700000101. Call it before signIn so the app loads the copy.
        JSONObject m = (JSONObject) server.backend.store().find("members", "code", "M002").clone();
        m.put("code", code);
        m.put("name", name);
        m.put("mobile", "13700000" + code.substring(1));
        m.put("zjm", zjm);
        server.backend.store().list("members").add(m);
    }
    /** The Intent MyCustomerActivity builds for a tapped row. */
    static Intent fileOf(Context c, String code, String name) {
        MyCustomerEntity.ContentBean m = new MyCustomerEntity.ContentBean();
        m.setMemberCode(code);
        m.setMemberName(name);
        // Sex is passed as the string False, and the state as the label 正常.
        m.setSex("False");
        m.setMemberState("正常");
        // MY_CUSTOMER under customer_state marks the file as opened from the signed-in employee's
        // own list.
        return new Intent(c, MyCustomerInfoActivity.class).putExtra("data", m).putExtra("customer_state", MyCustomerActivity.MY_CUSTOMER);
    }

    /** State and follow-up employee from the filter screen reload the list; "全部" employees means everyone's. */
    @Test
    public void filterByStateAndEmployee() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // Built through its controller so the list can be paused while the filter screen is on top
        // and resumed to take up the filter.
        ActivityController<MyCustomerActivity> c = Robolectric.buildActivity(MyCustomerActivity.class, new Intent(home, MyCustomerActivity.class)).setup();
        MyCustomerActivity list = c.get();
        Screens.find(list.getWindow().getDecorView(), "陈静");

        list.getmToolBarHelper().getIvRight().performClick();
        // Robolectric does not start or pause activities for a started Intent, so the test pauses
        // the list itself and resumes it after the filter screen closes.
        c.pause();
        ScreenMyCustomerActivity screen = Screens.open(list, ScreenMyCustomerActivity.class);
        screen.findViewById(R.id.rl_state).performClick();
        CustomerStatusActivity state = Screens.open(screen, CustomerStatusActivity.class);
        Screens.tap(state, "睡眠");
        Screens.back(screen, state);
        screen.findViewById(R.id.rl_employee).performClick();
        AllEmployeSortedFromInterfaceActivity employee = Screens.open(screen, AllEmployeSortedFromInterfaceActivity.class);
        Screens.tap(employee, "王芳");
        Screens.back(screen, employee);
        assertTrue(texts(screen).containsAll(Arrays.asList("睡眠", "王芳")));
        Screens.toolbarText(screen);
        // The toolbar text confirms the chosen state and employee. Resuming the list on the next
        // lines makes it reload with them.
        Screens.back(list, screen);
        c.resume();
        // With 睡眠 and the signed-in employee only M002 matches, and the other seeded customers
        // drop out.
        BackendRule.waitUntil(() -> texts(list).contains("刘洋") && !texts(list).contains("陈静"));
        assertFalse(texts(list).contains("孙悦"));

        // filterByState sets only the state, so this step checks that a second filter pass reloads
        // the list again: the customer in state 流失 appears and M002 goes.
        filterByState(c, "流失");
        BackendRule.waitUntil(() -> texts(list).contains("张丽") && !texts(list).contains("刘洋"));
    }

    /** Once the filter screen has reloaded the list, typing searches the reloaded customers. */
    @Test
    public void typingSearchesTheReloadedList() throws Exception {
        HomeActivity home = BackendRule.signIn();
        ActivityController<MyCustomerActivity> c = Robolectric.buildActivity(MyCustomerActivity.class, new Intent(home, MyCustomerActivity.class)).setup();
        MyCustomerActivity list = c.get();
        Screens.find(list.getWindow().getDecorView(), "陈静");
        EditText filter = (EditText) list.findViewById(R.id.filter_edit);
        // The search text is typed before the reload, so it is still in the box when the filtered
        // list arrives.
        filter.setText("chen");
        filterByState(c, "睡眠");
        BackendRule.waitUntil(() -> texts(list).contains("刘洋"));
        // Clearing the search must show the reloaded 睡眠 list rather than the full list from
        // before: M002 stays and M001 does not come back.
        filter.setText("");
        BackendRule.waitUntil(() -> texts(list).contains("刘洋"));
        assertFalse(texts(list).contains("陈静"));
    }

    /** Chooses a state on the filter screen and confirms, back on the list. */
    private static void filterByState(ActivityController<MyCustomerActivity> c, String name) throws Exception {
        // The controller must be resumed on entry. The list is paused while the filter screen is
        // open and resumed at the end, so callers then poll for the reloaded rows.
        MyCustomerActivity list = c.get();
        list.getmToolBarHelper().getIvRight().performClick();
        c.pause();
        ScreenMyCustomerActivity screen = Screens.open(list, ScreenMyCustomerActivity.class);
        screen.findViewById(R.id.rl_state).performClick();
        CustomerStatusActivity state = Screens.open(screen, CustomerStatusActivity.class);
        Screens.tap(state, name);
        Screens.back(screen, state);
        Screens.toolbarText(screen);
        Screens.back(list, screen);
        c.resume();
    }

    /** A phone number finds a customer of another shop, whose file opens read from that shop (which keeps no customer storage). */
    @Test
    public void findCustomerOfAnyShopByMobile() throws Exception {
        HomeActivity home = BackendRule.signIn();
        Screens.click(tab(home, FunctionFragment.class).getView().findViewById(R.id.layout_select_customer));
        SelectCustomerActivity search = Screens.open(home, SelectCustomerActivity.class);
        ((EditText) search.findViewById(R.id.filter_edit)).setText("13900000101");
        Screens.click(search.findViewById(R.id.query));
        Screens.tap(search, "周婷");
        MyCustomerInfoActivity file = Screens.open(search, MyCustomerInfoActivity.class);
        // The found customer belongs to shop S00000000002, and the file receives that code as
        // shopCode. With it the file omits 客存明细, which the last assertion checks.
        assertEquals("S00000000002", file.getIntent().getStringExtra("shopCode"));
        Screens.find(file.getWindow().getDecorView(), "卡号：W101");
        assertTrue(texts(file).contains("宁波市海曙区中山西路3号"));
        assertFalse(texts(file).contains("客存明细"));
    }

    /** An empty number is refused; a number nobody has clears the earlier result. */
    @Test
    public void searchRefusesEmptyNumberAndClearsOnNoMatch() throws Exception {
        HomeActivity home = BackendRule.signIn();
        SelectCustomerActivity search = Robolectric.buildActivity(SelectCustomerActivity.class, new Intent(home, SelectCustomerActivity.class)).setup().get();
        Screens.click(search.findViewById(R.id.query));
        // An empty number is refused with a toast before any request is made.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.filter_edit)).setText("13900000003");
        Screens.click(search.findViewById(R.id.query));
        Screens.find(search.getWindow().getDecorView(), "张丽");
        ((EditText) search.findViewById(R.id.filter_edit)).setText("13700000000");
        Screens.click(search.findViewById(R.id.query));
        // A number with no match must clear the earlier result. The check is polled because the
        // empty answer arrives asynchronously.
        BackendRule.waitUntil(() -> !texts(search).contains("张丽"));
    }

    /** The summary sums the customer's records and the grid adds the record pages and the shop's templates. */
    @Test
    public void customerSummaryAndGrid() throws Exception {
        HomeActivity home = BackendRule.signIn();
        MyCustomerInfoActivity file = Robolectric.buildActivity(MyCustomerInfoActivity.class, fileOf(home, "M001", "陈静")).setup().get();
        Screens.find(file.getWindow().getDecorView(), "卡号：K001");
        List<String> shown = texts(file);
        // The summary values and grid labels are checked together, and the joined texts become the
        // failure message when one is missing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("来店次数：6", "2494.00", "100.00", "300.00", "2023-06-01", "2024-05-25",
                "王芳", "大众点评", "金卡会员", "客存明细", "购买项目", "皮肤档案")));
        Screens.tap(file, "账户余额");
        Intent next = shadowOf(file).getNextStartedActivity();
        assertEquals(AccountBalanceActivity.class.getName(), next.getComponent().getClassName());
        // The balance screen is handed the customer only through the memberCode extra.
        assertEquals("M001", next.getStringExtra("memberCode"));
    }

    /** Cross-shop: the other shop's archive templates, fetched after the summary, still reach the grid; the archive is read-only. */
    @Test
    public void crossShopFileListsTheShopsTemplatesReadOnly() throws Exception {
        HomeActivity home = BackendRule.signIn();
        SelectCustomerActivity search = Robolectric.buildActivity(SelectCustomerActivity.class, new Intent(home, SelectCustomerActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.filter_edit)).setText("13900000001");
        Screens.click(search.findViewById(R.id.query));
        Screens.tap(search, "陈静");
        MyCustomerInfoActivity file = Screens.open(search, MyCustomerInfoActivity.class);
        Screens.tap(file, "皮肤档案");
        CustomerProArcDetailActivity archive = Screens.open(file, CustomerProArcDetailActivity.class);
        Screens.find(archive.getWindow().getDecorView(), "混合性");
        // The archive opened for another shop's customer shows its stored value but offers no 保存
        // action.
        assertFalse(texts(archive).contains("保存"));
    }

    /** The account balance lists the stored-value cards and the times cards with every project and what is left (a phone-sized screen, so both cards have room). */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void accountBalanceListsCards() throws Exception {
        HomeActivity home = BackendRule.signIn();
        MyCustomerInfoActivity file = Robolectric.buildActivity(MyCustomerInfoActivity.class, fileOf(home, "M001", "陈静")).setup().get();
        Screens.tap(file, "账户余额");
        AccountBalanceActivity balance = Screens.open(file, AccountBalanceActivity.class);
        Screens.find(balance.getWindow().getDecorView(), "1580.50元");
        List<String> shown = texts(balance);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("年度护理卡", "300.00元", "面部护理10次卡", "肩颈通用卡")));
        // each project row shows its own count after 剩余：; the pool card one row with the card's
        assertEquals("4次", shown.get(shown.indexOf("面部深层清洁") + 2));
        // Each project row reads name, the 剩余： label, then the count, so the count sits two texts
        // after the project name.
        assertEquals("3次", shown.get(shown.indexOf("补水焕颜") + 2));
        // The pool card's row has no project name and is found by its - - - placeholder instead.
        assertEquals("8次", shown.get(shown.indexOf("- - -") + 2));
    }

    /** Each kind of card opens its own detail page (a phone-sized screen, so the project list under the fields has room). */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void cardDetails() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // Built directly with the same three extras the file passes, so the cards of M001 in the
        // signed-in shop are listed.
        Intent i = new Intent(home, AccountBalanceActivity.class).putExtra("memberCode", "M001").putExtra("customer_state", MyCustomerActivity.MY_CUSTOMER).putExtra("shopCode", "");
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, i).setup().get();
        // The balance screen stays in front of the test, and each card tap starts its own detail
        // screen from it.
        Screens.tap(balance, "金卡储值卡");
        MemberCardDetailActivity card = Screens.open(balance, MemberCardDetailActivity.class);
        assertTrue(texts(card).containsAll(Arrays.asList("金卡储值卡", "1580.50元", "8.5折", "9折", "9.5折", "不限制")));
        Screens.tap(balance, "面部护理10次卡");
        TimesCardDetailActivity times = Screens.open(balance, TimesCardDetailActivity.class);
        // The times card lists each project's remaining and total counts. The first project's line
        // is waited for because the details load after the screen starts.
        Screens.find(times.getWindow().getDecorView(), "剩余4次(总次数6次)");
        assertTrue(texts(times).containsAll(Arrays.asList("TC001", "2024-01-05", "2030-01-05", "1980元", "补水焕颜", "剩余3次(总次数4次)")));
        Screens.tap(balance, "肩颈通用卡");
        TimesCardPreferencesDetailActivity pool = Screens.open(balance, TimesCardPreferencesDetailActivity.class);
        assertTrue(texts(pool).containsAll(Arrays.asList("剩余8次(总次数12次)", "不限制", "2024-03-01", "活动赠送")));
    }

    /** A record page shows one card per record, newest first, as label/value lines; 赠送情况 is in the grid too. */
    @Test
    public void purchaseRecords() throws Exception {
        HomeActivity home = BackendRule.signIn();
        MyCustomerInfoActivity file = Robolectric.buildActivity(MyCustomerInfoActivity.class, fileOf(home, "M001", "陈静")).setup().get();
        Screens.tap(file, "购买商品");
        MyCustomerInfoDetailActivity page = Screens.open(file, MyCustomerInfoDetailActivity.class);
        Screens.find(page.getWindow().getDecorView(), "玻尿酸面膜");
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("购买商品", "商品名称", "2024-05-18 15:20", "236.00", "修护精华", "380.00")));
        // Records are listed newest first, so the later purchase comes before the earlier one.
        assertTrue(shown.indexOf("玻尿酸面膜") < shown.indexOf("修护精华"));
        assertFalse(shown.contains("洁面乳"));

        Screens.pause();
        // The grid also has 赠送情况, which opens the same detail screen class for gift records.
        Screens.tap(file, "赠送情况");
        page = Screens.open(file, MyCustomerInfoDetailActivity.class);
        Screens.find(page.getWindow().getDecorView(), "肩颈通用卡");
        assertTrue(texts(page).contains("赠送内容"));
    }

    /** A record whose value is empty shows its label with no value. */
    @Test
    public void recordWithAnEmptyValueIsShown() throws Exception {
        // Blanks a seeded record's name before sign-in, so the file loads it empty. The record is
        // matched by its old name.
        server.backend.store().find("memberRecords", "name", "修护精华").put("name", "");
        HomeActivity home = BackendRule.signIn();
        MyCustomerInfoActivity file = Robolectric.buildActivity(MyCustomerInfoActivity.class, fileOf(home, "M001", "陈静")).setup().get();
        Screens.tap(file, "购买商品");
        MyCustomerInfoDetailActivity page = Screens.open(file, MyCustomerInfoDetailActivity.class);
        Screens.find(page.getWindow().getDecorView(), "玻尿酸面膜");
        // Both records keep their 商品名称 label, including the one whose value is now empty.
        assertEquals(2, java.util.Collections.frequency(texts(page), "商品名称"));
    }
}
