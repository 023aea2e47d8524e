/*
 * Base class for the app's screens. onCreate locks the screen to portrait and sends the user to
 * SplashActivity when the tracked app status is still the kill-force value. It then registers the
 * activity with MyApp, lets xUtils inject views and calls the subclass hooks initActionBar and
 * initData. The xUtils injection sets the layout through the setContentView override below. Unless
 * isShowToolBar returns false, that override wraps the layout with a ToolBarHelper toolbar whose
 * left icon finishes the screen. onDestroy unregisters the activity from MyApp, pairing with the
 * registration in onCreate.
 */
package com.jalnevio.employee.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.SplashActivity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.ToolBarHelper;

import org.xutils.x;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity{

    private ToolBarHelper mToolBarHelper;
    private Toolbar toolbar;
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setScreenOrientation();
        super.onCreate(savedInstanceState);
        // finish() only schedules the close, so the remaining onCreate steps below still run on a
        // redirected activity.
        checkSecurity();
        activity = this;
        MyApp.getMyApp().addActivity(this);
        // Reads the xUtils view annotations. With a @ContentView layout this calls
        // setContentView(int) below, so the toolbar exists before initActionBar runs.
        x.view().inject(this);
        initActionBar();
        initData();
    }

    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void checkSecurity() {
        if(AppStatusTracker.getInstance().getmAppStauts()==Constants.APP_STATUS_KILL_FORCE){
            Intent intent=new Intent(this,SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        if (isShowToolBar()) {
            mToolBarHelper = new ToolBarHelper(this, layoutResID);
            toolbar = mToolBarHelper.getToolBar();
            mToolBarHelper.getContentView();
            // Replaces the plain layout with the helper's wrapped view. This is the View overload,
            // so it does not re-enter this method.
            setContentView(mToolBarHelper.getContentView());
            //把 toolbar 设置到Activity 中
            setSupportActionBar(toolbar);
            toolbar.setContentInsetsRelative(0, 0);
            //自定义的一些操作
            setImmerseLayout(toolbar);
        }
    }

    protected boolean isShowToolBar() {
        return true;
    }

    protected abstract void initData();

    protected abstract void initActionBar();

    public ToolBarHelper getmToolBarHelper(){
        return mToolBarHelper;
    }


    protected void setImmerseLayout(View view) {
        mToolBarHelper.setLeftIv(R.drawable.actionbar_left);
        mToolBarHelper.setIvLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }
    /**
     * Looks up the platform dimen "status_bar_height". getIdentifier returns 0 when no such
     * resource exists, and in that case the result stays 0.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses the activity field that is set in onCreate, so call this only after onCreate has run.
     */
    public void startActivity(Class<? extends Activity> clazz){
        Intent intent = new Intent(activity,clazz);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getMyApp().removeActivity(this);

    }

    protected void showMessageDialog(String message){
        DialogUtils.createMessageIOSDialog(this,message);
    }
    protected void showMessageDialog(String message, View.OnClickListener onClickListener) {
        DialogUtils.createMessageIOSDialog(this,message,onClickListener);
    }
}
