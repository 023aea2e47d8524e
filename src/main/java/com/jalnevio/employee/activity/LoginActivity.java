/*
 * Login screen. It prefills the stored mobile number, checks that both fields are filled, and
 * sends them through HttpUtils.login with one shared callback. On success the response is parsed
 * into UserEntity and saved in UserInfo before HomeActivity starts and this screen closes. xUtils
 * @Event handlers route the show-password toggle and the register, login and forgot-password
 * buttons. A separate button opens a dialog that saves a server IP.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.cusview.AlertEditDialog;
import com.jalnevio.employee.entity.UserEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录Activity
 *
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_pass)
    private EditText etPass;

    @ViewInject(R.id.chx_pass_show)
    private CheckBox cbPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a non-empty stored number is filled in again whenever the
        // screen returns.
        if (!(UserInfo.getInstance(this).getMoblie()).isEmpty()) {
            etPhone.setText(UserInfo.getInstance(this).getMoblie());
        }
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("登录");
    }

    /**
     * One handler serves all four ids; xUtils binds them to views in the injected layout.
     */
    @Event({R.id.chx_pass_show, R.id.bt_register, R.id.bt_login, R.id.btn_forget_password})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.chx_pass_show:
                showPass();
                break;
            case R.id.bt_register:
                register();
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.btn_forget_password:
                // 忘记密码
                forget_pwd();
                break;
            default:
                break;
        }
    }

    private void login() {
        // Nothing is sent unless both fields are non-empty.
        if (checkArg()) {
            String phone = etPhone.getText().toString();
            String password = etPass.getText().toString();
            listener.setShowToast(true);
            HttpUtils.login(phone, password, listener);
        }
    }

    /**
     * Created once as a field and reused for every login attempt.
     */
    private PzfwCommonCallback listener = new PzfwCommonCallback<String>(this, true, true) {
        @Override
        protected void onSuccessResult(String s) {
            UserEntity userInfo = JSON.parseObject(s, UserEntity.class);
            // Stored before HomeActivity starts, so the next screen can read the logged-in user.
            UserInfo.setUserEntity(LoginActivity.this, userInfo);
            startActivity(HomeActivity.class);
            // Finishing here means Back from the home screen does not return to login.
            finish();
        }
    };

    private boolean checkArg() {
        // The phone field is checked first, so only the first empty field is reported.
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.showShortToast(this, "请输入账号");
            return false;
        }
        if (TextUtils.isEmpty(etPass.getText())) {
            ToastUtil.showShortToast(this, "请输入密码");
            return false;
        }
        return true;
    }

    private void showPass() {
        // Switches the input type so the password shows as plain text while the box is checked and
        // as masked text otherwise.
        if (cbPass.isChecked()) {
            etPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    // 忘记密码
    private void forget_pwd() {
        startActivity(ForgetPasswordActivity.class);
    }

    private void register() {
        startActivity(RegisterActivity.class);
    }

    /**
     * @param v
     * @Title: setIp
     * @Description: 设置ip
     * @return: void
     */
    @Event(R.id.bt_set_ip)
    private void setIp(View v) {
        // The dialog is kept in a local variable so the positive button's listener can read the
        // typed text.
        AlertEditDialog builder = (AlertEditDialog) new AlertEditDialog(this).builder();
        // Cancel adds no action of its own.
        builder.setMsg("设置ip").setNegativeButton("取消", new View.OnClickListener() {// 取消
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {// 确定
                    @Override
                    public void onClick(View v) {
                        // Saves whatever text was typed through SetIpActivity.saveIp; the value is
                        // not checked here.
                        SetIpActivity.saveIp(LoginActivity.this, builder.getContent());
                    }
                });
        builder.show();
    }
}
