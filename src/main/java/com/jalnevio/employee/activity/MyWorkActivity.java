/*
 * Shows the employee's photos grouped by upload date, and lets them add new photos from the camera
 * or the gallery. initData creates a temporary JPEG file and installs an empty list adapter. Each
 * resume reloads the groups from the server through HttpUtils.getPictrue and replaces the
 * adapter's contents. Each row builds its own grid adapter over that group's images, and tapping
 * an image opens MyPhotoBigActivity. Both the camera result and the gallery result are passed to
 * ConditionalSelectionActivity as a list of file paths in the "data" extra.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.ActionSheetDialog;
import com.jalnevio.employee.entity.MyPhotoEntity;
import com.jalnevio.employee.utils.FileUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ViewHolder;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_work)
public class MyWorkActivity extends BaseActivity {

    /**
     * Request code for the camera intent. The gallery picker uses the literal 1111, and
     * onActivityResult tells the two apart by these values.
     */
    private static final int REQUEST_CODE_GO_CAMERA = 1112;
    @ViewInject(R.id.listView1)
    private ListView listView;
    private MBaseAdapter<MyPhotoEntity.ContentBean> adapter;
    /**
     * The camera writes its image to this file. It is created once in initData and reused for
     * every capture, so each new capture writes to the same path.
     */
    private File file;

    @Override
    protected void initData() {
        try {
            // createTempFile adds a unique part between the prefix and the ".jpg" suffix, inside
            // the app's root directory. On IOException only the stack trace is printed.
            file = File.createTempFile("myWorkemployee", ".jpg", FileUtils.getRootFile(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("mydata", "file--" + file.getAbsolutePath());


        initAdapter();
    }

    private void initAdapter() {

        // Starts with an empty list; getData fills it on each resume.
        adapter = new MBaseAdapter<MyPhotoEntity.ContentBean>(new ArrayList<MyPhotoEntity.ContentBean>(), this, R.layout.lv_item_photolist) {
            @Override
            public void convert(ViewHolder holder, final MyPhotoEntity.ContentBean bean) {

                // Expects the formatted upload date to have at least three "-"-separated parts,
                // read as year, month and day. Fewer parts throw ArrayIndexOutOfBoundsException on
                // the indexing below.
                String[] s = StringUtils.formatServiceTimeV2(bean.getUploadDate()).split("-");
                String nian = s[0];
                String yue = s[1];
                String ri = s[2];
                holder.setText(R.id.tv_yue_ri, yue + "月" + ri + "日");
                holder.setText(R.id.tv_nian, nian + "年");
                // Shows the number of images in the group followed by 张.
                holder.setText(R.id.tv_totle_zhang, bean.getImage().size() + "张");
                GridView gridView = (GridView) holder.getView(R.id.gridView);
                // A new grid adapter is built on every bind because each group has its own image
                // list.
                gridView.setAdapter(createGridAdapter(bean));
            }
        };
        listView.setAdapter(adapter);

    }

    private BaseAdapter createGridAdapter(final MyPhotoEntity.ContentBean bean) {
        // The grid is backed by the group's own image list from bean.getImage().
        MBaseAdapter<MyPhotoEntity.ContentBean.ImageBean> adapter = new MBaseAdapter<MyPhotoEntity.ContentBean.ImageBean>(bean.getImage(), this, R.layout.lv_item_photo_grid_view) {
            @Override
            public void convert(ViewHolder holder, MyPhotoEntity.ContentBean.ImageBean bean1) {
                // Loads the thumbnail URL (getImageUrlS) into the grid cell.
                holder.setImageUri(R.id.imageView, bean1.getImageUrlS());
                holder.getView(R.id.imageView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyWorkActivity.this, MyPhotoBigActivity.class);
                        // 整组图片和点中的位置
                        intent.putExtra("data", bean);
                        // The holder's position is the index of the tapped image within this
                        // group's list.
                        intent.putExtra("position", holder.getPosition());
                        MyWorkActivity.this.startActivity(intent);
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的作品");
        // The upload icon opens the camera-or-gallery action sheet.
        getmToolBarHelper().setRightIv(com.jalnevio.employee.R.drawable.icon_upload)
                .setIvRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose();
                    }
                });
    }

    private void choose() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        goCamera();
                    }
                })
                .addSheetItem("从本地相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        getImageFromGallery();
                    }
                })
                .builder()
                .show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so photos added in other screens appear on return.
        getData();
    }

    private void getData() {
        HttpUtils.getPictrue(new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String s) {
                MyPhotoEntity myPhotoEntity = com.alibaba.fastjson.JSON.parseObject(s, MyPhotoEntity.class);
                // Clearing before addAll keeps repeated resumes from duplicating groups.
                adapter.clear();
                adapter.addAll(myPhotoEntity.getContent());
            }
        });
    }

    private void getImageFromGallery() {
        ImgSelConfig config = MyApp.getMyApp().getImgSelConfig();
        config.needCamera = false;
        // 1111 is the request code that onActivityResult routes to getPhoto.
        ImgSelActivity.startActivity(this, config, 1111);
    }

    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app saves the full image to this file URI instead of
        // returning it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CODE_GO_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1111:
                    getPhoto(data);
                    break;

                case REQUEST_CODE_GO_CAMERA:
                    // The camera result intent is not read here; the photo is already in file.
                    handle();
                    break;
            }
        }
    }

    /**
     * Wraps the single captured path in a list, so ConditionalSelectionActivity receives the same
     * "data" shape as from the gallery.
     */
    private void handle() {
        Intent intent = new Intent(this, ConditionalSelectionActivity.class);
        ArrayList<String> list = new ArrayList<String>();
        list.add(file.getAbsolutePath());
        intent.putExtra("data", list);
        startActivity(intent);
    }

    private void getPhoto(Intent data) {
        // A null result intent is skipped and nothing is started.
        if (data != null) {
            // ImgSelActivity returns the selected image paths in the "result" extra.
            ArrayList<String> files = data.getStringArrayListExtra("result");
            Intent intent = new Intent(this, ConditionalSelectionActivity.class);
            intent.putExtra("data", files);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("mydata", "onDestroy");

        super.onDestroy();
    }
}
