/*
 * Shows the employee profile held by UserInfo and a circular head image whose path is stored
 * through Constants. Tapping the edit view opens a single-image picker. The picked image replaces
 * the one shown and is saved, so initData shows it on later visits.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.utils.Constants;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_myinfor)
public class MyInforActivity extends BaseActivity{
    @ViewInject(R.id.tv_user_name)
    private  TextView tv_user_name;
    @ViewInject(R.id.tv_shopcode_name)
    private TextView tv_shopcode_name;
    @ViewInject(R.id.tv_shopcode_num)
    private TextView tv_shopcode_num;
    @ViewInject(R.id.tv_phone)
    private  TextView tv_phone;
    @ViewInject(R.id.imagev_photo)
    private ImageView imagev_photo;
    public static final int REQUEST_CODE = 1;

    @Override
    protected void initData() {
        String image=Constants.getHeadImage(this);
        // An empty or missing stored path falls back to the default drawable.
        if(!TextUtils.isEmpty(image)){
            setImageHead(image);
        }else {
            imagev_photo.setImageResource(R.drawable.sliding_img_man);
        }
        UserInfo instance =UserInfo.getInstance(this);
        tv_user_name.setText(instance.getEmployeeName());
        tv_shopcode_name.setText(instance.getShopName());
        tv_shopcode_num.setText(instance.getShopCode());
        tv_phone.setText(instance.getMoblie());
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("个人信息");
    }
    private void setImageHead(String path){
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFadeIn(true)
                .setCircular(true)
                .build();
        x.image().bind(imagev_photo, path, imageOptions);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // Only the first path is used; because maxNum is set to 1 before the picker
                    // opens, it should return at most one.
                    List<String> pathList = data.getStringArrayListExtra("result");
                    String path=pathList.get(0);
                    setImageHead(path);
                    // Saving the path lets initData show the same image the next time this screen
                    // opens.
                    Constants.setHeadImage(this,path);
                    break;
            }
        }
    }
    @Event(R.id.tv_edit)
    private void getImageFromGallery(View view){
        // maxNum is set on the config object MyApp returns. The picker then starts with
        // REQUEST_CODE, which onActivityResult matches.
        ImgSelConfig config= MyApp.getMyApp().getImgSelConfig();
        config.maxNum=1;
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }


}
