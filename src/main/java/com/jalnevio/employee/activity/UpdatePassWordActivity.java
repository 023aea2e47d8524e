/*
 * Lets an employee change their password. xUtils injects the layout and the five views from the
 * annotations. initData connects both buttons to onClick. The confirm button runs check and, only
 * if it passes, sends the stored mobile number together with the trimmed old and new passwords
 * through HttpUtils.updatePassword. On success the login flag is cleared and LoginActivity starts
 * in a new task. The reset button only empties the three fields.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码
 */
@ContentView(R.layout.activity_update_password)
public class UpdatePassWordActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.et_update_password_original)
    private EditText et_update_password_original;
    @ViewInject(R.id.et_update_password_new)
    private EditText et_update_password_new;
    @ViewInject(R.id.et_update_password_new_again)
    private EditText et_update_password_new_again;
    @ViewInject(R.id.btn_update_password_install)
    private Button btn_update_password_install;
    @ViewInject(R.id.btn_update_password_resetting)
    private Button btn_update_password_resetting;

    @Override
    protected void initData() {
        initListener();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("修改密码");
    }

    private void initListener() {
        btn_update_password_install.setOnClickListener(this);
        btn_update_password_resetting.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_update_password_install) {
            updatePassword();
        } else if (id == R.id.btn_update_password_resetting) {
            // Reset clears the input only and sends no request.
            et_update_password_original.setText("");
            et_update_password_new.setText("");
            et_update_password_new_again.setText("");
        }
    }

    /**
     * 修改密码
     */
    private void updatePassword() {
        // The same trimmed values that check validated are the ones sent, so the length rule
        // applies to exactly what the server receives.
        if (check()) {
            HttpUtils.updatePassword(UserInfo.getInstance(UpdatePassWordActivity.this).getMoblie(),
                    et_update_password_original.getText().toString().trim(),
                    et_update_password_new.getText().toString().trim(),
                    new PzfwCommonCallback<String>(this) {
                        @Override
                        protected void onSuccessResult(String result) {
                            // Clearing the login flag forces sign-in with the new password.
                            // Login finished after signing in, so the task is cleared to leave
                            // only Login.
                            UserInfo.setIsLogin(UpdatePassWordActivity.this, false);
                            Intent intent = new Intent(UpdatePassWordActivity.this,
                                    LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            UpdatePassWordActivity.this.startActivity(intent);
                        }

                        @Override
                        public boolean isShowToast() {
                            return true;
                        }

                        @Override
                        public boolean isShowDialog() {
                            return true;
                        }
                    });
        }
    }

    /**
     * Checks run in order, and the first failure shows its own toast and returns false. For
     * example, an empty original password reports only that, even if the new passwords also
     * mismatch.
     */
    private boolean check() {
        boolean flag = false;
        String originalPwd = et_update_password_original.getText().toString().trim();
        if (TextUtils.isEmpty(originalPwd)) {
            ToastUtil.showShortToast(this, "请输入原始密码");
        } else {
            String newPwd = et_update_password_new.getText().toString().trim();
            // Length is counted after trimming. For example, " abc12 " becomes "abc12", which has
            // 5 characters and is rejected.
            if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
                ToastUtil.showShortToast(this, "请输入不少于6位的密码");
            } else {
                String againPwd = et_update_password_new_again.getText().toString().trim();
                // The confirmation must equal the new password exactly after trimming, including
                // letter case.
                if (!newPwd.equals(againPwd)) {
                    ToastUtil.showShortToast(this, "输入的两次新密码不一致");
                } else if (originalPwd.equals(newPwd)) {
                    ToastUtil.showShortToast(this, "新密码和原始密码不能相同");
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
