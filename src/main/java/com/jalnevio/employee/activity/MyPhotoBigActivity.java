/*
 * Pages through the images of one photo group, which arrives as the "data" extra, and opens at the
 * "position" extra (0 if it is absent). Each page is a new ImageView that Picasso fills from the
 * image's large URL. The share button shares the URL of the page currently shown, together with
 * the group's image type.
 */
package com.jalnevio.employee.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.MyPhotoEntity;
import com.jalnevio.employee.utils.SharedUtils;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的照片大图浏览
 */
@ContentView(R.layout.activity_my_photo_big)
public class MyPhotoBigActivity extends BaseActivity {
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_upload_type)
    private TextView textView;
    private MyPhotoEntity.ContentBean bean;
    @Override
    protected void initData() {
        // bean must be set before initAdapter, because getCount and instantiateItem read its image
        // list.
        bean = (MyPhotoEntity.ContentBean) getIntent().getSerializableExtra("data");
        initAdapter();
        // Called after the adapter is attached, so the pager has pages to move to.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        textView.setText(bean.getImageType());
    }

    private void initAdapter() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bean.getImage().size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = createImage();
                Picasso.with(MyPhotoBigActivity.this).load(bean.getImage().get(position).getImageUrlB()).into(image);
                // The view is added to the container and also returned as the page key, which
                // isViewFromObject then matches by identity.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((ImageView) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
    }

    private ImageView createImage() {
        ImageView imageView = new ImageView(this);
        //让图片的宽高按比例缩放
        imageView.setAdjustViewBounds(true);
        //等比缩放后居中显示
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height, so with adjusted
        // view bounds the height follows the image's aspect ratio.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,-2);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的照片");
        getmToolBarHelper().setRightIv(R.drawable.icon_share_photo).setIvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShared();
            }
        });
    }

    private void showShared() {
        // The pager's current index selects from the same image list the adapter pages over, so
        // the shared image is the one on screen.
        int currentItem = viewPager.getCurrentItem();
        MyPhotoEntity.ContentBean.ImageBean imageBean = bean.getImage().get(currentItem);
        SharedUtils.sharedImageUrl(this,imageBean.getImageUrlB(),bean.getImageType());
    }
}
