/*
 * Covers the push path against the fake backend. PutClientIdService writes the push SDK's client
 * id onto the employee record and blanks it after logout. A payload is broadcast as the SDK would
 * deliver it, parsed by the app and turned into a notification by NotificationService. Each
 * notification's content intent names the screen to open, with its extras. Robolectric only queues
 * started services, so runStarted runs them by hand, and push() picks out the one notification
 * each payload adds.
 */
package com.jalnevio.employee;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.jalnevio.employee.activity.ConsultOnLineActivity;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.MyRankingActivity;
import com.jalnevio.employee.activity.SharedDetailsActivity;
import com.jalnevio.employee.activity.TaskingDistributionAllActivity;
import com.jalnevio.employee.entity.PushMessageEntity;
import com.jalnevio.employee.services.NotificationService;
import com.jalnevio.employee.services.PutClientIdService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.jalnevio.employee.AccountTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The push client id kept on the server, and push messages shown as notifications that open their screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Runs the services of this class that the app has started (Robolectric only records startService). */
    private static void runStarted(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the whole queue of started services: intents for other classes are taken off and
        // dropped, not run later.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                // Runs create and one start command for each matching intent, with flags 0 and
                // start id 1.
                Robolectric.buildService(type, i).create().startCommand(0, 1);
            }
        }
    }

    /** Home sends the push client id; logging out clears it on the server. */
    @Test
    public void clientIdIsSentAndClearedOnLogout() throws Exception {
        HomeActivity home = BackendRule.signIn();
        runStarted(PutClientIdService.class);
        String clientId = PushManager.getInstance().getClientid(home);
        // The server copy is written in the background, so the test waits until the employee
        // record carries the SDK's id.
        BackendRule.waitUntil(() -> clientId.equals(server.backend.store().find("employees", "phone", "13800000001").getString("clientId")));

        tap(home.findViewById(R.id.drawerv_view_quit));
        Dialog d = ShadowDialog.getLatestDialog();
        // The quit item asks for confirmation; the positive button logs out and starts the service
        // again, which then sends an empty id.
        d.findViewById(R.id.btn_pos).performClick();
        runStarted(PutClientIdService.class);
        BackendRule.waitUntil(() -> "".equals(server.backend.store().find("employees", "phone", "13800000001").getString("clientId")));
    }

    /** Sends the payload as the push service's broadcast; answers the notification it adds (the shown-th). */
    private static Notification push(String payload, int shown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications already shown are remembered so the new one can be told apart.
        List<Notification> before = shadowOf(nm).getAllNotifications();
        app.sendBroadcast(new Intent("com.igexin.sdk.action.StandInAppId").putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        // Lets the broadcast receiver run so it can start NotificationService.
        shadowOf(Looper.getMainLooper()).idle();
        runStarted(NotificationService.class);
        // shown is the running total of notifications, not a count for this call, so successive
        // calls in one test pass 1, 2, 3 and so on.
        BackendRule.waitUntil(() -> shadowOf(nm).size() == shown);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Removing the earlier ones leaves just the notification this payload added.
        all.removeAll(before);
        return all.get(0);
    }

    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Each kind of push becomes a notification whose tap opens the matching screen. */
    @Test
    public void pushesOpenTheirScreens() throws Exception {
        // messageDate is itself a JSON string inside the payload; enumShareInfo 1 marks a share,
        // and its shareCode becomes the shared_code extra.
        Notification n = push("{\"messageSummary\":\"新分享\",\"messageContent\":\"王芳发布了分享\","
                + "\"messageDate\":\"{\\\"enumShareInfo\\\":1,\\\"shareCode\\\":\\\"SH001\\\"}\"}", 1);
        assertEquals("新分享", shadowOf(n).getContentTitle().toString());
        assertEquals("王芳发布了分享", shadowOf(n).getContentText().toString());
        assertEquals(SharedDetailsActivity.class.getName(), opens(n).getComponent().getClassName());
        assertEquals("SH001", opens(n).getStringExtra("shared_code"));
        // a newer share's notification leaves the older one opening its own post
        Notification newer = push("{\"messageSummary\":\"新分享\",\"messageContent\":\"李娜发布了分享\","
                + "\"messageDate\":\"{\\\"enumShareInfo\\\":1,\\\"shareCode\\\":\\\"SH002\\\"}\"}", 2);
        assertEquals("SH002", opens(newer).getStringExtra("shared_code"));
        assertEquals("SH001", opens(n).getStringExtra("shared_code"));

        // A pushMessage with no type opens the task screen and takes its title from body.data.
        n = push("{\"head\":\"pushMessage\",\"body\":{\"title\":\"g01\",\"data\":\"新任务\",\"message\":\"明日预约提醒\",\"type\":null}}", 3);
        assertEquals("新任务", shadowOf(n).getContentTitle().toString());
        assertEquals(TaskingDistributionAllActivity.class.getName(), opens(n).getComponent().getClassName());

        // Type "103" opens the ranking screen under a fixed title despite the null title, and
        // passes the whole parsed message as foreignData.
        n = push("{\"head\":\"pushMessage\",\"body\":{\"title\":null,\"data\":\"\",\"message\":\"R20240101\",\"type\":\"103\"}}", 4);
        assertEquals("我的名次", shadowOf(n).getContentTitle().toString());
        assertEquals(MyRankingActivity.class.getName(), opens(n).getComponent().getClassName());
        assertEquals("R20240101", ((PushMessageEntity) opens(n).getSerializableExtra("foreignData")).getBody().getMessage());

        // A consultation push needs only its head to open the consult screen under a fixed title.
        n = push("{\"head\":\"pushConsultation\"}", 5);
        assertEquals("在线咨询", shadowOf(n).getContentTitle().toString());
        assertEquals(ConsultOnLineActivity.class.getName(), opens(n).getComponent().getClassName());
    }

    /** A push that carries a payload but is no share, log or notice goes on to the next handler. */
    @Test
    public void otherPushWithAPayloadIsShown() throws Exception {
        Notification n = push("{\"head\":\"pushConsultation\",\"messageDate\":\"{}\"}", 1);
        assertEquals(ConsultOnLineActivity.class.getName(), opens(n).getComponent().getClassName());
    }
}
