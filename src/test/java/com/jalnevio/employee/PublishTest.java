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
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.jalnevio.employee.activity.AddActivity;
import com.jalnevio.employee.activity.ChooseAnteActivity;
import com.jalnevio.employee.activity.ChooseRangeActivity;
import com.jalnevio.employee.activity.SendSharedActivity;
import com.jalnevio.employee.activity.SharedActivity;
import com.jalnevio.employee.fragment.ColleagueFragment;
import com.jalnevio.employee.fragment.LatelyFragment;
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

/** F17-F21: the Add overlay, publishing a share with its send range, @-colleagues and a photo, and the log popup. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public BackendRule server = new BackendRule();


    private static boolean ticked(ListView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.cb_choose)).isChecked();
    }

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
        assertEquals(SendSharedActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());

        hub.findViewById(R.id.toolbar_tv_right).performClick();
        AddActivity again = next(hub, AddActivity.class);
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
        waitUntil(() -> "请选择发送范围".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, server.backend.store().list("shares").size());

        tap(send.findViewById(R.id.tv_send_range));
        ChooseRangeActivity range = next(send, ChooseRangeActivity.class);
        click(list(range, LatelyFragment.class, R.id.lv_listview), 1);
        tap(range.findViewById(R.id.bt_button));
        assertEquals("发送范围： 星河美容旗舰店", text(send.getWindow().getDecorView(), R.id.tv_send_range));

        ((GridView) send.findViewById(R.id.gv_photos)).getChildAt(0).findViewById(R.id.iv_add).performClick();
        File photo = File.createTempFile("shop", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent picked = new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((GridView) send.findViewById(R.id.gv_photos)).getChildAt(0).findViewById(R.id.iv_add).getVisibility());
        send.findViewById(R.id.toolbar_tv_right).performClick();
        waitUntil(send::isFinishing);

        JSONObject stored = server.backend.store().find("shares", "code", "SH10");
        assertEquals("新品试用反馈", stored.getString("content"));
        assertEquals("S00000000001", stored.getJSONArray("sendRange").getJSONObject(0).getString("rangeCode"));
        String url = stored.getJSONArray("fileUrlList").getJSONObject(0).getString("fileUrlB");
        assertArrayEquals(new byte[]{1, 2, 3}, server.backend.store().uploads.get(new URL(url).getPath()));
        waitUntil(() -> "新品试用反馈".equals(contents(shares).get(0)));
    }

    @Test
    public void theRangePickerTogglesItsChoicesAndListsTheShops() throws Exception {
        SendSharedActivity send = sendScreen();
        tap(send.findViewById(R.id.tv_send_range));
        ChooseRangeActivity range = next(send, ChooseRangeActivity.class);
        ListView recent = list(range, LatelyFragment.class, R.id.lv_listview);
        click(recent, 0);
        click(recent, 1);
        assertEquals("全公司,本店", text(range.getWindow().getDecorView(), R.id.tv_choose));
        assertEquals("发送范围： 全公司 星河美容旗舰店", text(send.getWindow().getDecorView(), R.id.tv_send_range));
        // a rebind keeps the ticks, so a second tap on 本店 takes it off again
        ((BaseAdapter) recent.getAdapter()).notifyDataSetChanged();
        assertTrue(ticked(recent, 0));
        click(recent, 1);
        assertEquals("全公司", text(range.getWindow().getDecorView(), R.id.tv_choose));
        assertEquals("发送范围： 全公司", text(send.getWindow().getDecorView(), R.id.tv_send_range));

        ListView shops = list(range, ShopFragment.class, R.id.lv_listview);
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
        assertEquals(1, people.getAdapter().getCount());
        click(people, 0);
        assertEquals("赵敏", text(ante.getWindow().getDecorView(), R.id.tv_choose));
        assertEquals("@同事：1人", text(send.getWindow().getDecorView(), R.id.tv_ante));
        search.setText("");
        assertFalse(ticked(people, 0));
        assertTrue(ticked(people, 2));
        tap(ante.findViewById(R.id.bt_button));

        tap(send.findViewById(R.id.tv_ante));
        ChooseAnteActivity again = next(send, ChooseAnteActivity.class);
        assertEquals("赵敏", text(again.getWindow().getDecorView(), R.id.tv_choose));
        assertTrue(ticked(list(again, ColleagueFragment.class, R.id.country_lvcountry), 2));
        tap(again.findViewById(R.id.bt_button));

        ((EditText) send.findViewById(R.id.et_content)).setText("请赵敏跟进");
        tap(send.findViewById(R.id.tv_send_range));
        click(list(next(send, ChooseRangeActivity.class), LatelyFragment.class, R.id.lv_listview), 2);
        send.findViewById(R.id.toolbar_tv_right).performClick();
        waitUntil(send::isFinishing);
        JSONObject stored = server.backend.store().find("shares", "code", "SH10");
        assertTrue(stored.getBooleanValue("isMySelf"));
        assertEquals("E003", stored.getJSONArray("selectEmployeeList").getJSONObject(0).getString("selectEmployeeCode"));
    }

    @Test
    public void theLogButtonOffersChoicesThatOnlyNameThemselves() {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        add.findViewById(R.id.iv_diary).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.bt_log).performClick();
        assertEquals("发日志", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }
}
