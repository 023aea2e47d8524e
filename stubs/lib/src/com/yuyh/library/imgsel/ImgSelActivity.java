// Stand-in for ImageSelector's ImgSelActivity: a screen (built in code) listing the picture files
// under the DCIM and Pictures folders, newest first, shown through the config's ImageLoader. With
// multiSelect a tap marks up to maxNum pictures and "确定" returns them; otherwise a tap returns the
// one picture. needCamera adds a "拍照" cell that returns the photo taken. The paths come back as
// the ArrayList<String> extra "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    private static final int REQUEST_CAMERA = 5;

    // 配置里有应用的 ImageLoader，不能放进 Intent，由 startActivity 留在这里
    private static ImgSelConfig config;

    private final List<File> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button btnConfirm;
    private BaseAdapter adapter;
    private File cameraFile;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        ImgSelActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(config.titleBgColor);
        titleBar.setPadding(pad, pad, pad, pad);
        ImageView ivBack = new ImageView(this);
        ivBack.setImageResource(config.backResId);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(ivBack);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(config.title);
        tvTitle.setTextColor(config.titleColor);
        tvTitle.setTextSize(18);
        tvTitle.setPadding(pad, 0, pad, 0);
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnConfirm = new Button(this);
        btnConfirm.setBackgroundColor(config.btnBgColor);
        btnConfirm.setTextColor(config.btnTextColor);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    returnResult(selected);
                }
            }
        });
        btnConfirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        titleBar.addView(btnConfirm);
        root.addView(titleBar);

        // This stub finds pictures by walking the DCIM and Pictures folders on disk for names
        // ending in .jpg, .jpeg or .png. ImageSelector reads them from the MediaStore instead, so
        // pictures stored elsewhere show there but not here.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        final int offset = config.needCamera ? 1 : 0;
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + offset;
            }

            @Override
            public Object getItem(int position) {
                return position < offset ? null : images.get(position - offset);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < offset) {
                    TextView tvCamera = new TextView(ImgSelActivity.this);
                    tvCamera.setText("拍照");
                    tvCamera.setGravity(Gravity.CENTER);
                    tvCamera.setBackgroundColor(Color.DKGRAY);
                    tvCamera.setTextColor(Color.WHITE);
                    tvCamera.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    return tvCamera;
                }
                String path = images.get(position - offset).getAbsolutePath();
                ImageView imageView = new ImageView(ImgSelActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 选中的图片加一圈按钮色的边
                int border = selected.contains(path) ? (int) (6 * getResources().getDisplayMetrics().density) : 0;
                imageView.setPadding(border, border, border, border);
                imageView.setBackgroundColor(border > 0 ? config.btnBgColor : Color.TRANSPARENT);
                config.loader.displayImage(ImgSelActivity.this, path, imageView);
                return imageView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < offset) {
                    openCamera();
                    return;
                }
                String path = images.get(position - offset).getAbsolutePath();
                if (!config.multiSelect) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    returnResult(one);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= config.maxNum) {
                    Toast.makeText(ImgSelActivity.this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                showCount();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void findImages(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file);
            }
        }
    }

    private void showCount() {
        btnConfirm.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
    }

    private void openCamera() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            ArrayList<String> one = new ArrayList<>();
            one.add(cameraFile.getAbsolutePath());
            returnResult(one);
        }
    }

    private void returnResult(ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(INTENT_RESULT, paths);
        setResult(RESULT_OK, intent);
        finish();
    }
}
