package com.jalnevio.employee.activity;

import android.os.Bundle;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;

/**
 * Keyboard键盘类
 *
 */
public class KeyBoardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class has no @ContentView, so the layout is set by hand.
        setContentView(R.layout.activity_key_board);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initActionBar() {

    }
}
