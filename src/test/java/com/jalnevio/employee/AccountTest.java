/*
 * Robolectric tests that drive the account screens by building activities, typing into EditTexts
 * and tapping views. They run against the backend supplied by the BackendRule field, whose store
 * the tests read (captchas, saved passwords) and change (a shop's isUser flag). Outcomes that
 * depend on a request are awaited with BackendRule.waitUntil before asserting, while checks made
 * on the screen itself are asserted right after the click. Each test begins with the app status
 * set to logged in, and sign-in goes through BackendRule.signIn, which returns the HomeActivity.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevio.backend.Backend;

import com.jalnevio.employee.activity.HomeActivity;
import com.jalnevio.employee.activity.ForgetPasswordActivity;
import com.jalnevio.employee.activity.LoginActivity;
import com.jalnevio.employee.activity.RegisterActivity;
import com.jalnevio.employee.activity.SetIpActivity;
import com.jalnevio.employee.activity.UpdatePassWordActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.jalnevio.employee.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and sync, registering, recovering and changing the password, the in-shop IP, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A fresh rule instance per test; tests reach its data through server.backend.store() to seed
     * or inspect it.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void started() {
        // Runs before each test, so every screen built below sees APP_STATUS_LOGIN_IN in
        // AppStatusTracker.
        AppStatusTracker.getInstance().setmAppStauts(Constants.APP_STATUS_LOGIN_IN);
    }

    @Test
    public void loginOpensHomeAndSyncFillsTheStore() throws Exception {
        HomeActivity home = BackendRule.signIn();
        assertTrue(UserInfo.isLogin(home));
        // These are the values the backend's data holds for the signed-in phone: three employees,
        // employee code E001 with the expected name, and permission 108.
        assertEquals(3, EmployeeDao.queryAll().size());
        assertEquals("E001", UserInfo.getInstance(home).getEmployeeCode());
        assertEquals("王芳", UserInfo.getInstance(home).getEmployeeName());
        assertTrue(PermissionDao.isPermission(108));
    }

    /** The password the login answers is not kept on the device; nothing reads it back. */
    @Test
    public void loginKeepsNoPasswordOnTheDevice() throws Exception {
        HomeActivity home = BackendRule.signIn();
        // Checks the employee_config preferences file; only the absence of the password key is
        // asserted.
        assertFalse(home.getSharedPreferences("employee_config", Context.MODE_PRIVATE).contains(UserInfo.FIELD_PASSWORD));
    }

    @Test
    public void wrongPasswordShowsTheReason() throws Exception {
        // setup() takes the activity through create, start and resume so its views exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pass)).setText("654321");
        Screens.click(login.findViewById(R.id.bt_login));
        BackendRule.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open.
        assertTrue(!login.isFinishing());
    }

    /** A wrong captcha is refused; with the code sent by SMS the shop's employee gets a login. */
    @Test
    public void registerNeedsTheSmsCaptcha() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.bt_register));
        RegisterActivity reg = open(login, RegisterActivity.class);
        type(reg, R.id.et_phone_num, "13800000003");
        tap(reg.findViewById(R.id.btn_get_captcha));
        // Two waits in turn: first until the backend has stored a code for this phone, then until
        // the button is disabled.
        BackendRule.waitUntil(() -> server.backend.store().captchas.containsKey("13800000003"));
        BackendRule.waitUntil(() -> !reg.findViewById(R.id.btn_get_captcha).isEnabled());
        type(reg, R.id.et_shop_code, "S00000000001");
        // A code the backend refuses, as shown by the toast awaited below.
        type(reg, R.id.et_input_captcha, "abcdef");
        type(reg, R.id.et_pass_word, "abc123");
        type(reg, R.id.et_pass_word_again, "abc123");
        tap(reg.findViewById(R.id.btn_register));
        BackendRule.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());

        // The real code is read from the backend store, so no SMS is needed.
        type(reg, R.id.et_input_captcha, server.backend.store().captchas.get("13800000003"));
        tap(reg.findViewById(R.id.btn_register));
        BackendRule.waitUntil(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The backend store holds the password exactly as it was typed.
        assertEquals("abc123", server.backend.store().find("employees", "phone", "13800000003").getString("password"));
    }

    /** A wrong captcha shows the refusal; the SMS code sets the new password. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCaptcha() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.btn_forget_password));
        ForgetPasswordActivity forget = open(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_phone_num, "13800000001");
        tap(forget.findViewById(R.id.btn_get_captcha));
        BackendRule.waitUntil(() -> server.backend.store().captchas.containsKey("13800000001"));
        type(forget, R.id.et_input_captcha, "abcdef");
        type(forget, R.id.et_pass_word, "654321");
        tap(forget.findViewById(R.id.bt_register));
        BackendRule.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.et_input_captcha, server.backend.store().captchas.get("13800000001"));
        tap(forget.findViewById(R.id.bt_register));
        BackendRule.waitUntil(forget::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.backend.store().find("employees", "phone", "13800000001").getString("password"));
    }

    /** The IP typed in Login's 设置ip dialog is kept as manual, and the sync keeps it while the shop's own is not in use. */
    @Test
    public void ipSetOnLoginIsKeptBySync() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.bt_set_ip));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText("inner.shop.example");
        d.findViewById(R.id.btn_pos).performClick();
        assertFalse(d.isShowing());
        assertEquals("http://inner.shop.example", Constants.host);

        HomeActivity home = BackendRule.signIn();
        assertEquals("inner.shop.example", Constants.getIP(home));
        assertEquals("0", Constants.getIPType(home));
    }

    /** A shop whose own address is in use (isUser) replaces the IP saved on the Set IP screen. */
    @Test
    public void shopAddressInUseReplacesTheManualIp() throws Exception {
        // Changed before any screen runs, so the sign-in sync sees the shop's own address as in
        // use.
        server.backend.store().find("shops", "shopCode", "S00000000001").put("isUser", "true");
        SetIpActivity setIp = Robolectric.buildActivity(SetIpActivity.class).setup().get();
        type(setIp, R.id.et_ip, "inner.shop.example");
        tap(setIp.findViewById(R.id.bt_save_ip));
        assertTrue(setIp.isFinishing());
        // Saving on Set IP marks the address as manual (0) before sign-in; after sign-in it
        // becomes Backend.HOST with type 1.
        assertEquals("0", Constants.getIPType(setIp));

        HomeActivity home = BackendRule.signIn();
        assertEquals(Backend.HOST, Constants.getIP(home));
        assertEquals("1", Constants.getIPType(home));
    }

    /** The new password must differ and the old one must match; then the user signs in again. */
    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        HomeActivity home = BackendRule.signIn();
        tap(home.findViewById(R.id.drawerv_view_update_pwd));
        UpdatePassWordActivity upd = open(home, UpdatePassWordActivity.class);
        type(upd, R.id.et_update_password_original, "123456");
        type(upd, R.id.et_update_password_new, "123456");
        type(upd, R.id.et_update_password_new_again, "123456");
        upd.findViewById(R.id.btn_update_password_install).performClick();
        // Asserted without waiting, because identical old and new passwords are refused on the
        // screen before any request is made.
        assertEquals("新密码和原始密码不能相同", ShadowToast.getTextOfLatestToast());

        type(upd, R.id.et_update_password_original, "000000");
        type(upd, R.id.et_update_password_new, "abcdef");
        type(upd, R.id.et_update_password_new_again, "abcdef");
        upd.findViewById(R.id.btn_update_password_install).performClick();
        // A wrong original password is refused by the backend, so its toast has to be awaited.
        BackendRule.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the original field changes; both new-password fields still hold abcdef.
        type(upd, R.id.et_update_password_original, "123456");
        upd.findViewById(R.id.btn_update_password_install).performClick();
        BackendRule.waitUntil(() -> !UserInfo.isLogin(upd));
        Intent next = shadowOf(upd).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The CLEAR_TASK flag means Login replaces the whole task, leaving none of the earlier
        // screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("abcdef", server.backend.store().find("employees", "phone", "13800000001").getString("password"));
    }

    /** 退出 asks first, then clears the local store and leaves one Login screen holding the phone; the next login syncs in full. */
    @Test
    public void logoutClearsTheStoreAndKeepsThePhone() throws Exception {
        HomeActivity home = BackendRule.signIn();
        tap(home.findViewById(R.id.drawerv_view_quit));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出", ((TextView) d.findViewById(R.id.txt_msg)).getText().toString());
        d.findViewById(R.id.btn_pos).performClick();
        assertTrue(home.isFinishing());
        assertFalse(UserInfo.isLogin(home));
        assertTrue(EmployeeDao.queryAll().isEmpty());
        Intent next = shadowOf(home).getNextStartedActivity();
        // Null here proves that logout started exactly one screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Building Login from the intent it was given checks that the phone number is carried
        // over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());

        // a new login in the same run syncs the shop's data again, in-shop address included
        home = BackendRule.signIn();
        assertEquals(Backend.HOST, Constants.getIP(home));
    }

    /** A user's tap: xUtils drops an @Event click that comes within 300 ms of the one before. */
    static void tap(View v) throws InterruptedException {
        Screens.click(v);
    }

    /**
     * setText replaces the field text directly, without any key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

}
