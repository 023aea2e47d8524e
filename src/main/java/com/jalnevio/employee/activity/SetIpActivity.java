/*
 * Lets the user enter the in-shop server IP, shows the stored value first, and saves it through
 * saveIp, which is public and static so other code can reuse it.
 */
package com.jalnevio.employee.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置店内服务器ip(不带http://和端口)
 */
@ContentView(R.layout.activity_set_ip)
public class SetIpActivity extends BaseActivity {

    @ViewInject(R.id.et_ip)
    private EditText etIp;

    @Override
    protected void initData() {
        etIp.setText(Constants.getIP(this));
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("设置IP");
    }

    @Event(R.id.bt_save_ip)
    private void save(View view) {
        String ip = etIp.getText().toString().trim();
        if (TextUtils.isEmpty(ip)) {
            ToastUtil.showShortToast(this, "请输入ip");
            return;
        }
        // saveIp stores the IP and its type and also rebuilds Constants.host.
        saveIp(this, ip);
        ToastUtil.showShortToast(this, "设置成功");
        finish();
    }

    /**
     * 手动设置的ip：类型为"0"，之后同步时服务器isUser为true才会被服务器ip替换
     */
    public static void saveIp(Context context, String ip) {
        Constants.saveIP(context, ip);
        Constants.saveIPType(context, "0");
        // Constants.host is rebuilt from the values just saved, so later requests built from it
        // use the new IP.
        Constants.host = Constants.getHost(context);
    }
}
