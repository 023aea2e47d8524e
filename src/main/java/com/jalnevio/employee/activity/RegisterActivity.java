/*
 * Registration screen. getCaptcha checks the phone number, starts a countdown bound to the captcha
 * button and requests a captcha for that number. register validates the fields in a fixed order:
 * phone, captcha, shop code, password, confirmation. It stops with a toast at the first failure,
 * then reads push meta-data from the manifest and sends the registration. On success it stores the
 * phone number in UserInfo and closes the screen.
 */
package com.jalnevio.employee.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.TimeCount;
import com.jalnevio.employee.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.et_phone_num)
    private EditText etPhone;
    @ViewInject(R.id.et_shop_code)
    private EditText etShopCode;
    @ViewInject(R.id.et_input_captcha)
    private EditText etYzm;
    @ViewInject(R.id.et_pass_word)
    private EditText etPwd;
    @ViewInject(R.id.et_pass_word_again)
    private EditText etAgainPwd;
    @ViewInject(R.id.btn_get_captcha)
    private Button btGetCaptcha;

    @Override
    protected void initData() {

    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("注册");
    }

    @Event(R.id.btn_get_captcha)
    private void getCaptcha(View view) {
        String phoneNum = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showShortToast(this, "请输入手机号码");
        } else if (phoneNum.length() != 11) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
        } else {
            // The arguments are 120000 ms and 1000 ms, a two-minute span in one-second steps. The
            // captcha button is attached before start.
            TimeCount timeCount = new TimeCount(120000, 1000);
            timeCount.setView(btGetCaptcha);
            timeCount.start();
            // The success handler is empty, so a successful request does nothing here beyond what
            // the callback class itself does.
            HttpUtils.getCaptcha(phoneNum, new PzfwCommonCallback<String>(this, true, true) {

                @Override
                protected void onSuccessResult(String result) {

                }

            });
        }
    }

    @Event(R.id.btn_register)
    private void register(View view) {
        // Declared final so the registration success callback can store it in UserInfo.
        final String phoneNum = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showShortToast(this, "请输入手机号码");
        } else if (phoneNum.length() != 11) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
        } else {

            String yzm = etYzm.getText().toString().trim();
            if (TextUtils.isEmpty(yzm)) {
                ToastUtil.showShortToast(this, "请输入验证码");
            } else {
                String shopCode = etShopCode.getText().toString().trim();
                if (TextUtils.isEmpty(shopCode)) {
                    ToastUtil.showShortToast(this, "请输入店编号");
                } else if (shopCode.length() != 12) {
                    ToastUtil.showShortToast(this, "请输入正确的店编号");
                } else {
                    String pwd = etPwd.getText().toString().trim();
                    // Empty and too-short passwords get the same message. For example, "abc12" (5
                    // characters) is rejected and "abc123" passes. Because of trim, surrounding
                    // spaces do not count.
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtil.showShortToast(this, "请输入不少于6位的密码");
                    } else if (pwd.length() < 6) {
                        ToastUtil.showShortToast(this, "请输入不少于6位的密码");
                    } else {
                        String agianPwd = etAgainPwd.getText().toString().trim();
                        // Both values are trimmed before comparing, so "abc123 " and "abc123"
                        // count as equal.
                        if (!pwd.equals(agianPwd)) {
                            ToastUtil.showShortToast(this, "两次密码输入不一致");
                        } else {
                            ApplicationInfo appInfo = null;
                            try {
                                // GET_META_DATA is needed for appInfo.metaData to be filled.
                                // Without that flag metaData is null.
                                appInfo = getPackageManager()
                                        .getApplicationInfo(getPackageName(),
                                                PackageManager.GET_META_DATA);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // PUSH_APPKEY and PUSH_APPID come from the application's manifest
                            // meta-data and are sent with the registration.
                            String appKey = appInfo.metaData.getString("PUSH_APPKEY");
                            String appId = appInfo.metaData.getString("PUSH_APPID");

                            // Argument order is password, phone, app key, app id, an empty string,
                            // shop code, captcha.
                            HttpUtils.register(pwd, phoneNum, appKey, appId, "", shopCode, yzm, new PzfwCommonCallback<String>(this, true, true) {

                                @Override
                                protected void onSuccessResult(String result) {
                                    ToastUtil.showShortToast(RegisterActivity.this, "注册成功");
                                    // The registered number is written to the UserInfo singleton
                                    // before the screen closes.
                                    UserInfo.getInstance(RegisterActivity.this).setMoblie(phoneNum);
                                    finish();
                                }
                            });
                        }
                    }
                }

            }
        }
    }


}
