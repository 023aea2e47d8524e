/*
 * Personal-centre tab that shows the employee's name and avatar and offers profile, password,
 * about and logout actions. Name and avatar are reloaded from UserInfo and Constants on every
 * onResume, and an EmployeNameEvent updates the name at once. The event subscription spans
 * onCreate to onDestroy. xUtils @Event binds the four clickable view ids to onCLick, which
 * dispatches to one helper per action.
 */
package com.jalnevio.employee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.AboutSoftwareActivity;
import com.jalnevio.employee.activity.MyInforActivity;
import com.jalnevio.employee.activity.UpdatePassWordActivity;
import com.jalnevio.employee.base.BaseFragment;
import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.EmployeNameEvent;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心
 */
@ContentView(R.layout.fragment_person)
public class PersonFragment extends BaseFragment {

    @ViewInject(R.id.iv_head)
    private ImageView ivHead;
    @ViewInject(R.id.tv_employee_name)
    private TextView tvEmployeeName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again every time the fragment resumes, so a name or avatar changed on another
        // screen shows when the user returns.
        tvEmployeeName.setText(UserInfo.getInstance(getActivity()).getEmployeeName());

        String imagUrl = Constants.getHeadImage(getActivity());
        // A null or empty URL falls back to the bundled default avatar. Otherwise xUtils loads the
        // image with a fade-in and a circular crop.
        if (!TextUtils.isEmpty(imagUrl)) {
            ImageOptions options = new ImageOptions.Builder()
                    .setFadeIn(true)
                    .setCircular(true)
                    .build();
            x.image().bind(ivHead, imagUrl, options);
        } else {
            ivHead.setImageResource(R.drawable.sliding_img_man);
        }

    }

    /**
     * Delivered on the main thread because it sets TextView text directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTvEmployeeName(EmployeNameEvent nameEvent) {
        tvEmployeeName.setText(nameEvent.name);
    }


    /**
     * xUtils binds clicks on these four ids to this private method. An id missing from the list
     * never reaches the switch.
     */
    @Event({R.id.ll_person, R.id.drawerv_view_update_pwd, R.id.drawerv_view_about, R.id.drawerv_view_quit})
    private void onCLick(View v) {
        switch (v.getId()) {
            case R.id.ll_person:
                personal();
                break;
            case R.id.drawerv_view_update_pwd:
                updatePwd();
                break;
            case R.id.drawerv_view_about:
                about();
                break;
            case R.id.drawerv_view_quit:
                exit();
                break;


        }
    }

    private void personal() {
        startActivity(new Intent(getActivity(), MyInforActivity.class));
    }

    /**
     * Logging out goes through a confirmation dialog rather than happening directly on the tap.
     */
    private void exit() {

        DialogUtils.createOperationDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs only when the dialog's confirm button is clicked. exit() opens Login itself.
                MyApp.getMyApp().exit();
            }
        });


    }

    private void about() {
        startActivity(new Intent(getActivity(), AboutSoftwareActivity.class));
    }


    private void updatePwd() {
        startActivity(new Intent(getActivity(), UpdatePassWordActivity.class));
    }

}
