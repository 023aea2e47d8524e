/*
 * Exercises a customer's file screens through Robolectric against the backend that BackendRule
 * reseeds for each test: the professional archive and its choice lists, the file hub, the basic
 * record, memorial days and the birthday. Each test signs in, then opens a screen in one of two
 * ways: it builds the screen from the Intent the app would send (memorialDays, hub,
 * CustomerTest.fileOf), or it taps through and picks up the next screen with Screens.open. Edits
 * go through the UI. Saves are checked in the backend store once the screen finishes or its
 * confirmation dialog is dismissed. daysTo recomputes the countdown the memorial list should show
 * for today.
 */
package com.jalnevio.employee;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.AddMemorialDayActivity;
import com.jalnevio.employee.activity.AllCustomerSortedActivity;
import com.jalnevio.employee.activity.AllEmployeSortedActivity;
import com.jalnevio.employee.activity.CustomerBasicRecordActivity;
import com.jalnevio.employee.activity.CustomerProArcChoiceActivity;
import com.jalnevio.employee.activity.CustomerProArcDetailActivity;
import com.jalnevio.employee.activity.CustomerRecordActivity;
import com.jalnevio.employee.activity.CustomerStatusActivity;
import com.jalnevio.employee.activity.CustomerTypeActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.MemorialDayActivity;
import com.jalnevio.employee.activity.MyCustomerActivity;
import com.jalnevio.employee.activity.MyCustomerInfoActivity;
import com.jalnevio.employee.activity.SetRemindForUpdateActivity;
import com.jalnevio.employee.activity.UpdateBirthdayActivity;
import com.jalnevio.employee.activity.UpdateMemorialDayActivity;
import com.jalnevio.employee.dao.CustomerDao;
import com.jalnevio.employee.entity.CustomerFollowUpEntity.ContentEntity.MemberListEntity;
import com.jalnevio.employee.entity.CustomerTemplateEntity.ContentEntity.TemplateDataEntity.ItemlistEntity;
import com.jalnevio.employee.entity.MyCustomerEntity;
import com.jalnevio.employee.fragment.FunctionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import static com.jalnevio.employee.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Professional archives, the file hub, the basic record, memorial days and the birthday. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFileTest {

    /**
     * Gives every test a freshly seeded backend and reset app state. server.backend exists only
     * after the rule's before() has run, so member() works only inside a test.
     */
    @Rule
    public BackendRule server = new BackendRule();

    private JSONObject member(String code) {
        // Reads the member straight from the backend store, so the result reflects what the app
        // has saved, not what a screen shows.
        return server.backend.store().find("members", "code", code);
    }

    /** The memorial day screen as the customer's file opens it. */
    private static ActivityController<MemorialDayActivity> memorialDays(HomeActivity home, String code, String name) {
        // The screen receives the customer twice: as a ContentBean holding only code and name, and
        // as separate memberName and memberCode extras. It also gets MY_CUSTOMER and an empty
        // shopCode.
        MyCustomerEntity.ContentBean m = new MyCustomerEntity.ContentBean();
        m.setMemberCode(code);
        m.setMemberName(name);
        Intent i = new Intent(home, MemorialDayActivity.class).putExtra("memberName", name).putExtra("memberCode", code)
                .putExtra("customer", m).putExtra("customer_state", MyCustomerActivity.MY_CUSTOMER).putExtra("shopCode", "");
        // setup() takes the screen through create, start and resume. Returning the controller
        // rather than the activity lets addMemorialDay pause the list while the add screen is in
        // front and resume it afterwards.
        return Robolectric.buildActivity(MemorialDayActivity.class, i).setup();
    }

    /** The file hub as FunctionFragment opens it for a picked customer. */
    private static CustomerRecordActivity hub(HomeActivity home, String code) {
        // Searches the customers in the local database. The rule empties that database before each
        // test, so a code is found only after signIn's startup syncs have filled it.
        for (MemberListEntity m : CustomerDao.queryAll()) {
            if (m.getCode().equals(code)) {
                return Robolectric.buildActivity(CustomerRecordActivity.class, new Intent(home, CustomerRecordActivity.class).putExtra("customer", m)).setup().get();
            }
        }
        // A code with no local customer fails the test, with the code itself as the message.
        throw new AssertionError(code);
    }

    /**
     * Counts the days from today to the next occurrence of month/day. This year's date is used if
     * it is today or later, otherwise next year's. On 20 March 2025, daysTo(3, 12) counts to 12
     * March 2026, which is 357 days; on 12 March it is 0.
     */
    private static long daysTo(int month, int day) {
        LocalDate today = LocalDate.now();
        LocalDate next = MonthDay.of(month, day).atYear(today.getYear());
        return ChronoUnit.DAYS.between(today, next.isBefore(today) ? next.plusYears(1) : next);
    }

    /** Free text is typed, single and multiple choices are picked, and 保存 stores every item. */
    @Test
    public void editProfessionalArchive() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // Built from the Intent the customer list would send for M001, so the file opens as a
        // customer of the signed-in shop.
        MyCustomerInfoActivity file = Robolectric.buildActivity(MyCustomerInfoActivity.class, CustomerTest.fileOf(home, "M001", "陈静")).setup().get();
        Screens.tap(file, "皮肤档案");
        CustomerProArcDetailActivity archive = Screens.open(file, CustomerProArcDetailActivity.class);
        // Waiting for the stored skin type to appear means editing starts only after the archive's
        // stored values are shown.
        Screens.find(archive.getWindow().getDecorView(), "混合性");
        // The allergy field is looked up inside the row that holds its label. That way the text
        // goes to that item's field rather than the first field with this id.
        View allergy = (View) Screens.find(archive.getWindow().getDecorView(), "过敏史").getParent();
        ((EditText) allergy.findViewById(R.id.et_customer_profession_content)).setText("花粉");

        // 肤质 is a single choice. Tapping an option picks it, and going back carries the pick to
        // the archive.
        Screens.tap(archive, "肤质");
        CustomerProArcChoiceActivity single = Screens.open(archive, CustomerProArcChoiceActivity.class);
        Screens.tap(single, "油性");
        Screens.back(archive, single);
        // 护理需求 is a multiple choice: two options are ticked, and the toolbar text confirms them
        // before going back.
        Screens.tap(archive, "护理需求");
        CustomerProArcChoiceActivity multi = Screens.open(archive, CustomerProArcChoiceActivity.class);
        Screens.tap(multi, "抗衰");
        Screens.tap(multi, "补水");
        Screens.toolbarText(multi);
        Screens.back(archive, multi);
        // The multiple choice is shown joined by commas but not in tap order. 抗衰 was tapped first,
        // yet the value reads 补水,抗衰.
        assertTrue(texts(archive).containsAll(Arrays.asList("油性", "补水,抗衰")));

        // The toolbar text is the save action. The screen finishing is the sign that the save
        // request has come back.
        Screens.toolbarText(archive);
        BackendRule.waitUntil(archive::isFinishing);
        JSONObject saved = new JSONObject();
        // The store keeps one entry per member and element. Entries for M001 are folded into an
        // element code → value map, so all three edits can be compared at once.
        for (Object o : server.backend.store().list("memberArchives")) {
            if ("M001".equals(((JSONObject) o).getString("memberNum"))) {
                saved.put(((JSONObject) o).getString("elelmentCode"), ((JSONObject) o).getString("elementValue"));
            }
        }
        // skinType, allergy and needs are the element codes of the single choice, the free text
        // and the multiple choice.
        assertEquals(Arrays.asList("油性", "花粉", "补水,抗衰"), Arrays.asList(saved.get("skinType"), saved.get("allergy"), saved.get("needs")));
    }

    /** When a long multiple-choice list scrolls, a reused row shows its own option's tick. */
    @Test
    public void scrolledOptionsShowTheirOwnTicks() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // A hand-built item with pattern 2 and sixteen options, which is long enough for the list
        // to scroll. The checkbox rows show that pattern 2 is treated as a multiple choice.
        ItemlistEntity needs = new ItemlistEntity();
        needs.setTag("needs");
        needs.setPattern("2");
        needs.setOption("补水,美白,抗衰,祛痘,舒缓,控油,紧致,去黑头,淡斑,修护,提亮,去角质,收缩毛孔,去红血丝,抗氧化,滋润");
        CustomerProArcChoiceActivity multi = Robolectric.buildActivity(CustomerProArcChoiceActivity.class, new Intent(home, CustomerProArcChoiceActivity.class).putExtra("data", needs)).setup().get();
        ListView options = (ListView) multi.findViewById(R.id.lv_customer_pro_arc_choice);
        Screens.tap(multi, "补水");
        // Scrolling by one full list height moves the ticked first option out of view. Every
        // visible row is then a reused view for another option and must be unticked.
        options.scrollListBy(options.getHeight());
        for (int i = 0; i < options.getChildCount(); i++) {
            assertFalse(((CheckBox) options.getChildAt(i).findViewById(R.id.layout_pro_arc_choice_cb)).isChecked());
        }
    }

    /** 档案完善 picks a customer and opens the hub with the professional templates. */
    @Test
    public void pickCustomerOpensFileHub() throws Exception {
        HomeActivity home = BackendRule.signIn();
        Screens.click(CustomerTest.tab(home, FunctionFragment.class).getView().findViewById(R.id.layout_profession_files));
        AllCustomerSortedActivity pick = Screens.open(home, AllCustomerSortedActivity.class);
        // Picking M002 returns to Home, and Home then starts the hub, which is why the hub is
        // picked up from home rather than from the picker.
        Screens.tap(pick, "刘洋");
        Screens.back(home, pick);
        CustomerRecordActivity hub = Screens.open(home, CustomerRecordActivity.class);
        // The hub receives the picked customer as a serialized MemberListEntity, the same extra
        // that hub() builds.
        assertEquals("M002", ((MemberListEntity) hub.getIntent().getSerializableExtra("customer")).getCode());
        Screens.find(hub.getWindow().getDecorView(), "皮肤档案");
        assertTrue(texts(hub).contains("顾客档案完善"));
    }

    /** The basic record shows the stored values; edits and picks are saved by 提交. */
    @Test
    public void editBasicRecord() throws Exception {
        HomeActivity home = BackendRule.signIn();
        CustomerRecordActivity hub = hub(home, "M002");
        hub.findViewById(R.id.rl_base_record).performClick();
        CustomerBasicRecordActivity record = Screens.open(hub, CustomerBasicRecordActivity.class);
        // Waiting for the stored referral source shows the record has loaded before the other
        // stored values are checked.
        Screens.find(record.getWindow().getDecorView(), "朋友介绍");
        assertTrue(texts(record).containsAll(Arrays.asList("刘洋", "13900000002", "陈静", "普通会员", "睡眠", "王芳", "阳历")));

        ((EditText) record.findViewById(R.id.et_nick_name)).setText("洋洋");
        Screens.click(record.findViewById(R.id.ll_customer_type));
        CustomerTypeActivity type = Screens.open(record, CustomerTypeActivity.class);
        Screens.tap(type, "金卡会员");
        Screens.back(record, type);
        Screens.click(record.findViewById(R.id.ll_customer_status));
        CustomerStatusActivity state = Screens.open(record, CustomerStatusActivity.class);
        Screens.tap(state, "正常");
        Screens.back(record, state);
        Screens.click(record.findViewById(R.id.ll_follow_employee));
        AllEmployeSortedActivity employee = Screens.open(record, AllEmployeSortedActivity.class);
        Screens.tap(employee, "李娜");
        Screens.back(record, employee);
        // siv_calendar switches the calendar type from 阳历 to 阴历 before ll_cadenler opens the date
        // picker. The later check for 阴历 confirms the switch.
        Screens.click(record.findViewById(R.id.siv_calendar));
        Screens.click(record.findViewById(R.id.ll_cadenler));
        // pickDate takes a 1-based month: 7 shows as 1991-07-15.
        Screens.pickDate(1991, 7, 15);
        assertTrue(texts(record).containsAll(Arrays.asList("金卡会员", "正常", "李娜", "阴历", "1991-07-15")));

        Screens.toolbarText(record);
        BackendRule.waitUntil(record::isFinishing);
        JSONObject m = member("M002");
        // The saved member holds the typed nickname and the type as code 2 rather than its label
        // 金卡会员. It also holds the state label, the employee as code E002, and the lunar type and
        // date. The referral fields are kept unchanged as M001 and S1.
        assertEquals(Arrays.asList("洋洋", "2", "正常", "E002", "阴历", "1991-07-15", "M001", "S1"), Arrays.asList(m.getString("nickName"),
                m.getString("memberType"), m.getString("memberState"), m.getString("serviceEmployeeCode"), m.getString("birthdayType"),
                m.getString("birthday"), m.getString("comefromMemberCode"), m.getString("comefromSourceCode")));
    }

    /** The birthday and the memorial days, each with the days until it comes round. */
    @Test
    public void memorialDaysList() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // M001 has a seeded birthday on 1990-03-12 and a wedding anniversary on 2015-10-01. Each
        // is expected with the daysTo count for its month and day, and 结婚纪念日 is waited for because
        // it arrives from the backend.
        MemorialDayActivity days = memorialDays(home, "M001", "陈静").get();
        Screens.find(days.getWindow().getDecorView(), "结婚纪念日");
        assertTrue(texts(days).toString(), texts(days).containsAll(Arrays.asList("1990-03-12", daysTo(3, 12) + "", "后生日",
                "2015-10-01", daysTo(10, 1) + "", "后结婚纪念日")));
    }

    /** From the hub, a customer without a birthday shows it as not set. */
    @Test
    public void memorialDaysFromHubShowBirthdayNotSet() throws Exception {
        HomeActivity home = BackendRule.signIn();
        CustomerRecordActivity hub = hub(home, "M002");
        hub.findViewById(R.id.rl_memorialize_day).performClick();
        MemorialDayActivity days = Screens.open(hub, MemorialDayActivity.class);
        // M002 has no birthday, so its birthday row shows 未设置 and the date as ---.
        Screens.find(days.getWindow().getDecorView(), "未设置");
        assertTrue(texts(days).contains("---"));
    }

    /** Title, date, reminder and note are saved as a new memorial day, which the list then shows. */
    @Test
    public void addMemorialDay() throws Exception {
        HomeActivity home = BackendRule.signIn();
        ActivityController<MemorialDayActivity> c = memorialDays(home, "M001", "陈静");
        MemorialDayActivity days = c.get();
        Screens.find(days.getWindow().getDecorView(), "结婚纪念日");
        // The toolbar's right icon opens the add screen. Pausing the list controller stands for
        // the list going to the background, and c.resume() later brings it back.
        days.getmToolBarHelper().getIvRight().performClick();
        c.pause();
        AddMemorialDayActivity add = Screens.open(days, AddMemorialDayActivity.class);
        ((EditText) add.findViewById(R.id.et_memorial_date)).setText("相识纪念日");
        add.findViewById(R.id.rl_set_memorial_day).performClick();
        // pickDate takes a 1-based month: 6 shows as 2012-06-18.
        Screens.pickDate(2012, 6, 18);
        add.findViewById(R.id.rl_set_remind).performClick();
        SetRemindForUpdateActivity remind = Screens.open(add, SetRemindForUpdateActivity.class);
        // The reminder choice 提前1天提醒 is stored as remindTime1 提前1天 with remindTime1Days 1.
        Screens.tap(remind, "提前1天提醒");
        Screens.toolbarText(remind);
        Screens.back(add, remind);
        ((EditText) add.findViewById(R.id.et_remark)).setText("送花");
        assertTrue(texts(add).containsAll(Arrays.asList("陈静", "2012-06-18", "提前1天")));

        Screens.toolbarText(add);
        // After saving, a dialog containing 保存成功 must be dismissed with 确定, and that finishes the
        // add screen.
        Screens.tap(Screens.dialogWith("保存成功"), "确定");
        assertTrue(add.isFinishing());
        JSONArray all = server.backend.store().list("memorialDays");
        // The new memorial day is appended as the last entry in the store.
        JSONObject saved = all.getJSONObject(all.size() - 1);
        assertEquals(Arrays.asList("M001", "相识纪念日", "2012-06-18", "提前1天", 1, "送花", "王芳"), Arrays.asList(saved.getString("memberCode"),
                saved.getString("memorialDayName"), saved.getString("memorialDayDate"), saved.getString("remindTime1"),
                saved.getInteger("remindTime1Days"), saved.getString("memo"), saved.getString("createPersonName")));
        // Resuming the list reloads it, so the new day appears with its countdown suffix.
        c.resume();
        Screens.find(days.getWindow().getDecorView(), "后相识纪念日");
    }

    /** A memorial day without a title or without a reminder is refused and nothing is saved. */
    @Test
    public void addMemorialDayRefusesMissingTitleOrReminder() throws Exception {
        HomeActivity home = BackendRule.signIn();
        MemorialDayActivity days = memorialDays(home, "M001", "陈静").get();
        Screens.find(days.getWindow().getDecorView(), "结婚纪念日");
        days.getmToolBarHelper().getIvRight().performClick();
        AddMemorialDayActivity add = Screens.open(days, AddMemorialDayActivity.class);
        // Confirming with nothing filled in is refused for the missing title first.
        Screens.toolbarText(add);
        assertEquals("请选择纪念日标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_memorial_date)).setText("相识纪念日");
        add.findViewById(R.id.rl_set_memorial_day).performClick();
        Screens.pickDate(2012, 6, 18);
        Screens.toolbarText(add);
        assertEquals("请选择提醒设置！", ShadowToast.getTextOfLatestToast());
        // After both refusals the store still holds only its one seeded memorial day.
        assertEquals(1, server.backend.store().list("memorialDays").size());
    }

    /** An edited memorial day replaces the stored one. */
    @Test
    public void editMemorialDay() throws Exception {
        HomeActivity home = BackendRule.signIn();
        MemorialDayActivity days = memorialDays(home, "M001", "陈静").get();
        // Tapping the seeded anniversary opens the edit screen with its stored values filled in.
        Screens.tap(days, "结婚纪念日");
        UpdateMemorialDayActivity edit = Screens.open(days, UpdateMemorialDayActivity.class);
        assertTrue(texts(edit).containsAll(Arrays.asList("陈静", "结婚纪念日", "2015-10-01", "提前1天")));
        ((EditText) edit.findViewById(R.id.et_memorial_date)).setText("结婚十周年");
        Screens.toolbarText(edit);
        Screens.tap(Screens.dialogWith("修改成功"), "确定");
        assertTrue(edit.isFinishing());
        JSONArray all = server.backend.store().list("memorialDays");
        // Still one entry: the edit replaces the seeded day in place and records the signed-in
        // employee as last modifier.
        assertEquals(1, all.size());
        assertEquals("结婚十周年", all.getJSONObject(0).getString("memorialDayName"));
        assertEquals("王芳", all.getJSONObject(0).getString("lastmodifierName"));
    }

    /** The birthday needs lunar or solar; a lunar date is saved. */
    @Test
    public void editBirthday() throws Exception {
        HomeActivity home = BackendRule.signIn();
        MemorialDayActivity days = memorialDays(home, "M001", "陈静").get();
        Screens.tap(days, "后生日");
        UpdateBirthdayActivity birthday = Screens.open(days, UpdateBirthdayActivity.class);
        assertTrue(texts(birthday).contains("1990-03-12"));
        // Choosing 阳历 clears the date to ---, so saving right away is refused for a missing date.
        birthday.findViewById(R.id.tv_set_memorial_day_yang).performClick();
        assertTrue(texts(birthday).contains("---"));
        Screens.toolbarText(birthday);
        assertEquals("请选择日期！", ShadowToast.getTextOfLatestToast());

        // Choosing 阴历 and then a date is accepted, and the member is stored with the new date and
        // the lunar type.
        birthday.findViewById(R.id.tv_set_memorial_day_yin).performClick();
        birthday.findViewById(R.id.tv_memorial_date).performClick();
        Screens.pickDate(1990, 4, 1);
        Screens.toolbarText(birthday);
        Screens.tap(Screens.dialogWith("保存成功"), "确定");
        assertTrue(birthday.isFinishing());
        assertEquals("1990-04-01", member("M001").getString("birthday"));
        assertEquals("阴历", member("M001").getString("birthdayType"));
    }
}
