/*
 * Password-recovery screen: the user requests a verification code for an 11-character phone
 * number, then submits that number, the code and a new password. xUtils injects the views and
 * routes clicks to the @Event methods, so the three handlers share only the input fields.
 * Requesting a code starts a countdown on its button before the network call is made. A successful
 * reset shows a toast and closes the screen.
 */
package com.jalnevio.employee.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.TimeCount;
import com.jalnevio.employee.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {
    @ViewInject(R.id.et_input_captcha)
    private EditText etCaptcha;
    @ViewInject(R.id.et_phone_num)
    private EditText etPhone;
    @ViewInject(R.id.et_pass_word)
    private EditText etPwd;
    @ViewInject(R.id.bt_register)
    private Button btSubmit;
    @ViewInject(R.id.chx_pass_show)
    private CheckBox cbIsShow;
    @ViewInject(R.id.btn_get_captcha)
    private Button btGetCaptcha;

    @Override
    protected void initData() {
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("找回密码");
    }

    @Event(R.id.chx_pass_show)
    private void switchShowPwd(View view) {
        // The checkbox switches between visible and masked password input; both keep the text
        // input class.
        if (cbIsShow.isChecked()) {
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Event(R.id.btn_get_captcha)
    private void getCaptcha(View view) {
        String phoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShortToast(this, "请输入手机号码");
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
        } else {
            // A countdown of 120 seconds in 1-second ticks is bound to the code button and starts
            // before the request whether or not it succeeds; the success callback does nothing
            // further.
            TimeCount timeCount = new TimeCount(120 * 1000, 1000);
            timeCount.setView(btGetCaptcha);
            timeCount.start();
            HttpUtils.getCaptcha(phoneNumber, new PzfwCommonCallback<String>(this) {
                @Override
                protected void onSuccessResult(String o) {

                }
            });
        }
    }

    /**
     * 重新设置密码
     *
     * @param view
     */
    @Event(R.id.bt_register)
    private void submit(View view) {
        String phoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShortToast(this, "请输入手机号码");
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
        } else {
            String captcha = etCaptcha.getText().toString().trim();
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.showShortToast(this, "请输入验证码");
            } else {
                String passWord = etPwd.getText().toString().trim();
                // The password is trimmed before the check, so at least 6 characters must remain,
                // e.g. "abc12" is rejected.
                if (TextUtils.isEmpty(passWord) || passWord.length() < 6) {
                    ToastUtil.showShortToast(this, "请输入不少于6位的密码");
                } else {
                    HttpUtils.retrievePassword(passWord, phoneNumber, captcha, new PzfwCommonCallback<String>(this, true, true) {
                        @Override
                        protected void onSuccessResult(String o) {
                            ToastUtil.showShortToast(ForgetPasswordActivity.this, "密码设置成功");
                            finish();
                        }
                    });
                }
            }
        }
    }
}
