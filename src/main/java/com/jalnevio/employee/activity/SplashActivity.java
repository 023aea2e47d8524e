/*
 * Marks the app as started normally, then opens HomeActivity if the user is logged in or
 * LoginActivity otherwise.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.AppStatusTracker;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.utils.Constants;

/**
 * 启动页：标记应用已正常启动，已登录进入首页，否则进入登录页
 * (不继承BaseActivity，否则checkSecurity会再次打开启动页)
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The status is set before the next screen starts.
        AppStatusTracker.getInstance().setmAppStauts(Constants.APP_STATUS_LOGIN_IN);
        Class<?> next = UserInfo.isLogin(this) ? HomeActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        // Finishing removes this page from the back stack, so pressing back does not return to it.
        finish();
    }
}
