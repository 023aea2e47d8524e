/*
 * Screen where photos passed in by path get one or more types picked before upload. initData reads
 * the paths, builds the list adapter, then fetches the photo types. Each type row gets a grid of
 * options backed by a FilterGridAdapter held in list_adapter by row position. Confirming gathers
 * each grid's selection into two maps keyed by row index, checks that a type and files exist,
 * joins the values and uploads them with the member mobile and the current time; a successful
 * upload closes the screen.
 */
package com.jalnevio.employee.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.FilterGridAdapter;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.NoScrollGridView;
import com.jalnevio.employee.cusview.UpDownImageView;
import com.jalnevio.employee.entity.MyPhotoTypeEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的相片界面
 */
@ContentView(R.layout.activity_conditional_selection)
public class ConditionalSelectionActivity extends BaseActivity {

    @ViewInject(R.id.et_customer_code)
    private EditText et_customer_code;
    @ViewInject(R.id.lv_filter)
    private ListView lv_filter;
    private MBaseAdapter<MyPhotoTypeEntity.ContentBean> adapter;

    private ArrayList<String> listFiles;//图片路径集合

    private HashMap<String, String> PhotoTypeCodeMap = new HashMap<String, String>();
    private HashMap<String, String> photoTypeMap = new HashMap<String, String>();
    private List<FilterGridAdapter> list_adapter = new ArrayList<>();

    @Override
    protected void initData() {
        // The "data" extra holds the image paths; it may be null, which uploadMyPhoto reports with
        // a toast.
        listFiles = getIntent().getStringArrayListExtra("data");
        Log.i("mydata", "asd" + listFiles);
        // The adapter must exist before getData runs, because the response is added straight to
        // it.
        initAdapter();
        getData();
    }

    private void getData() {
        HttpUtils.getMobilePhotoType(new PzfwCommonCallback<String>(this) {

            @Override
            protected void onSuccessResult(String o) {
                MyPhotoTypeEntity entity = JSON.parseObject(o, MyPhotoTypeEntity.class);
                // Each returned type becomes one row of the filter list.
                adapter.addAll(entity.getContent());
            }
        });
    }

    private void initAdapter() {
        adapter = new MBaseAdapter<MyPhotoTypeEntity.ContentBean>(new ArrayList<MyPhotoTypeEntity.ContentBean>(), this, R.layout.layout_lv_filter_item) {

            @Override
            public void convert(ViewHolder viewHolder, MyPhotoTypeEntity.ContentBean t) {
                viewHolder.setText(R.id.tv_lv_filter, t.getType());
                final NoScrollGridView gd_fitler = (NoScrollGridView) viewHolder.getView(R.id.gd_filter);
                // Options come from typeItem split on ";", so "a;b;c" gives three grid cells.
                String stirngArray[] = t.getTypeItem().split(";");
                List<String> list_temp = Arrays.asList(stirngArray);
                String typeCode = t.getTypeCode();
                // list_adapter holds one grid adapter per row position, made on the row's first bind.
                // A rebound row gets its own adapter back, so its grid, index and selection stay.
                if (list_adapter.size() <= viewHolder.getPosition()) {
                    list_adapter.add(new FilterGridAdapter(ConditionalSelectionActivity.this, list_temp, typeCode));
                }
                FilterGridAdapter adapter = list_adapter.get(viewHolder.getPosition());
                gd_fitler.setAdapter(adapter);
                final UpDownImageView imageView = (UpDownImageView) viewHolder.getView(R.id.iv_filter_expand);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("mydata", "onClick");
                        // A flag of 0 expands the grid to all of its options; any other value
                        // collapses it.
                        int flag = imageView.getFlag();
                        if (flag == 0) {
                            gd_fitler.showAll(true);
                        } else {
                            gd_fitler.showAll(false);
                        }
                    }
                });
            }
        };
        lv_filter.setAdapter(adapter);
    }

    @Override
    protected void initActionBar() {
        // The right toolbar text starts the upload.
        getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadMyPhoto();
            }
        });
    }

    /**
     * 各种检查,确定上传照片
     */
    private void uploadMyPhoto() {
        // The member mobile is the trimmed text of the customer field and is sent as it is, even
        // when empty.
        String MemberMobile = et_customer_code.getText().toString().trim();
        // Each grid with a selection stores its text and type code under the grid's index as a
        // string key, e.g. "0". The maps start empty on each confirm, so a deselected type is not sent.
        photoTypeMap.clear();
        PhotoTypeCodeMap.clear();
        for (int i = 0; i < list_adapter.size(); i++) {
            String content = list_adapter.get(i).getText();
            if (!TextUtils.isEmpty(content)) {
                photoTypeMap.put(i + "", content);
                PhotoTypeCodeMap.put(i + "", list_adapter.get(i).getTypeCode());
            }
        }
        // Checks run in order: at least one chosen type, then a non-null, non-empty file list.
        // Each failure shows a toast and stops.
        if (photoTypeMap.isEmpty()) {
            ToastUtil.showShortToast(this, "请选择类型");
            return;
        }
        if (listFiles == null || listFiles.size() == 0) {
            ToastUtil.showShortToast(this, "获取资源失败");
            return;
        }
        if (listFiles.size() == 0) {
            ToastUtil.showShortToast(this, "获取资源为空");
            return;
        }
        StringBuffer photoTypeCode = new StringBuffer();
        StringBuffer photoType = new StringBuffer();
        // Walks row indices up to the list adapter's count, so values are joined in row order,
        // each followed by its separator. Codes "c0" and "c2" at rows 0 and 2 give "c0,c2,", and
        // their texts give "x;y;".
        for (int i = 0; i < adapter.getCount(); i++) {
            if (PhotoTypeCodeMap.containsKey(i + ""))
            {
                photoTypeCode.append(PhotoTypeCodeMap.get(i + ""));
                photoTypeCode.append(",");
            }
            if (photoTypeMap.containsKey(i + ""))
            {
                photoType.append(photoTypeMap.get(i + ""));
                photoType.append(";");
            }
        }

        // The paths, joined types and codes and the current time go out in one upload; success
        // closes the screen.
        HttpUtils.uploadMobilePhoto(MemberMobile, photoType.toString(), photoTypeCode.toString(), DateUtil.getCurrentTime(), listFiles, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String s) {
                finish();
            }

            // Both overrides return true, turning on the callback's dialog and toast for this
            // upload.
            @Override
            public boolean isShowDialog() {
                return true;
            }

            @Override
            public boolean isShowToast() {
                return true;
            }
        });
    }
}
