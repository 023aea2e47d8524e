package com.jalnevio.employee;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalnevio.backend.Backend;
import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.LoginActivity;
import com.jalnevio.employee.base.AppStatusTracker;
import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.engine.SyncManager;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.NotificationUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on 127.0.0.1:4100 (-Dbackend.host picks another loopback address) for each test (a fresh seeded shop) and points the JVM's HTTP
 * at it through the proxy setting, as the README's start does. Each test also starts as a fresh process: the
 * app's singletons kept in static fields are cleared and the local database is emptied.
 */
public class BackendRule extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        for (Class<?> c : new Class<?>[]{UserInfo.class, SyncManager.class, AppStatusTracker.class, NotificationUtil.class, EventBus.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field activities = MyApp.class.getDeclaredField("activityList");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        // xUtils keeps its database open in a static map across tests: each test starts on empty tables.
        MyApp.getMyApp().getDbManager().dropDb();
        System.setProperty("http.proxyHost", Backend.HOST);
        System.setProperty("http.proxyPort", String.valueOf(Backend.DEFAULT_PORT));
        backend = Backend.start(Backend.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (xUtils answers on the main looper), or fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs the seeded employee in on the Login screen, then waits on Home until both startup syncs are done. */
    public static HomeActivity signIn(String phone, String password) throws Exception {
        AppStatusTracker.getInstance().setmAppStauts(Constants.APP_STATUS_LOGIN_IN);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        Screens.click(login.findViewById(R.id.bt_login));
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitUntil(() -> Constants.getInitForDataLastModified(home) != -1 && Constants.getInitInnerDataLastModified(home) != -1);
        Screens.pause();
        return home;
    }

    /** The seeded shop manager, who holds every permission. */
    public static HomeActivity signIn() throws Exception {
        return signIn("13800000001", "123456");
    }
}
