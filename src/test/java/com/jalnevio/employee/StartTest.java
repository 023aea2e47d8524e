/*
 * Checks where the splash screen sends the user; BackendRule gives each test cleared singletons
 * and an empty local database. With no stored login flag, splash starts Login and finishes itself.
 * Once UserInfo.setIsLogin has marked the app logged in, it starts Home instead.
 */
package com.jalnevio.employee;

import android.content.Intent;
import android.widget.EditText;

import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.LoginActivity;
import com.jalnevio.employee.activity.SplashActivity;
import com.jalnevio.employee.base.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen routes a fresh install to Login and a logged-in user to Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void freshInstallOpensLoginWithItsFields() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity returns the Intent that splash passed to startActivity during
        // setup. Building Login from that same Intent below starts it as the app would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.et_phone));
        assertNotNull((EditText) login.findViewById(R.id.et_pass));
        assertTrue(login.findViewById(R.id.bt_login).isShown());
    }

    @Test
    public void loggedInUserGoesHome() {
        // The flag is set before splash is built, because the routing decision is already made by
        // the time setup() returns.
        UserInfo.setIsLogin(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
