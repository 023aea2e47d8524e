package com.jalnevio.employee;

import android.widget.EditText;

import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.LoginActivity;
import com.jalnevio.employee.base.AppStatusTracker;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.dao.PermissionDao;
import com.jalnevio.employee.utils.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A2 and A7: logging in opens Home, whose startup sync fills the local store. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void started() {
        AppStatusTracker.getInstance().setmAppStauts(Constants.APP_STATUS_LOGIN_IN);
    }

    @Test
    public void loginOpensHomeAndSyncFillsTheStore() throws Exception {
        HomeActivity home = BackendRule.signIn();
        assertTrue(UserInfo.isLogin(home));
        assertEquals(3, EmployeeDao.queryAll().size());
        assertEquals("E001", UserInfo.getInstance(home).getEmployeeCode());
        assertEquals("王芳", UserInfo.getInstance(home).getEmployeeName());
        assertTrue(PermissionDao.isPermission(108));
    }

    @Test
    public void wrongPasswordShowsTheReason() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pass)).setText("654321");
        login.findViewById(R.id.bt_login).performClick();
        BackendRule.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
    }
}
