/*
 * Lets the user pick one or several values from a template item's comma-separated option list and
 * returns the pick to the activity that started it. initData reads the item and the caller's
 * position from the intent and seeds a checked flag for each option. setData then shows a plain
 * single-choice list when the item's pattern is "1" and a checkbox list otherwise. A single tap
 * returns at once, while in multi-choice mode the ticks stay in map_content until the toolbar's
 * confirm text joins the checked options. Each result carries the echoed position, the item's tag
 * and the chosen text under "data".
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.CustomerTemplateEntity.ContentEntity.TemplateDataEntity.ItemlistEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customer_pro_arc_choice)
public class CustomerProArcChoiceActivity extends BaseActivity {

    @ViewInject(R.id.lv_customer_pro_arc_choice)
    private ListView listView;

    private ItemlistEntity entity;
    /**
     * Echoed back unchanged in the result, and -1 when the caller sent no "position" extra.
     */
    private int position;

    private StringBuffer sbBuffer;
    /**
     * Maps each option index to its checked flag in multi-choice mode. initData seeds every index
     * with false, so the unboxing reads in convert and in the confirm handler always find a key.
     */
    private Map<Integer, Boolean> map_content;
    private MBaseAdapter<String> adapter_mutile;

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        entity = (ItemlistEntity) intent.getSerializableExtra("data");
        sbBuffer = new StringBuffer();
        map_content = new HashMap<>();
        // Uses the same split as setOneChoice and setMutilChoice, so the seeded keys 0..size-1
        // match the adapter positions. String.split drops trailing empty pieces, so "A,B," gives 2
        // options.
        int size = entity.getOption().split(",").length;
        for (int i = 0; i < size; i++) {
            map_content.put(i, false);
        }
        initView();
    }

    private void initView() {
        setData();
    }

    private void setData() {
        if ("1".equals(entity.getPattern())) {
            setOneChoice();
        } else {
            setMutilChoice();
        }
    }

    private void setOneChoice() {
        String[] contents = entity.getOption().split(",");
        final ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.layout_lv_common_tv_item, contents);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The click's position parameter shadows the field, so the outer one is named
                // explicitly: the caller gets back its own position, not the index of the tapped
                // row.
                intent.putExtra("position", CustomerProArcChoiceActivity.this.position);
                intent.putExtra("data", (String) adapter.getItem(position));
                intent.putExtra("tag", entity.getTag());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setMutilChoice() {
        setIv_Right();
        String[] contents = entity.getOption().split(",");

        // Rows are checkboxes over the same option strings, and map_content, not the row views, is
        // where the ticked state is kept.
        adapter_mutile = new MBaseAdapter<String>(Arrays.asList(contents), this, R.layout.layout_lv_common_cb_item) {

            @Override
            public void convert(final ViewHolder viewHolder, final String content) {
                CheckBox checkBox = viewHolder.getView(R.id.layout_pro_arc_choice_cb);
                checkBox.setText(content);
                // A recycled row shows its own option's tick, not the one of the option it showed
                // before.
                checkBox.setChecked(map_content.get(viewHolder.getPosition()));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Records the tick by row position so it survives scrolling and can be
                        // read by the confirm handler.
                        map_content.put(viewHolder.getPosition(), isChecked);
                    }
                });
            }
        };
        listView.setAdapter(adapter_mutile);
    }

    /**
     * 设置右上角确定按钮
     */
    private void setIv_Right() {
        getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the options in list order, so the result keeps option order, not the order
                // in which they were ticked.
                int size = adapter_mutile.getCount();
                for (int i = 0; i < size; i++) {
                    boolean flag = map_content.get(i);
                    if (flag) {
                        sbBuffer.append(adapter_mutile.getItem(i) + ",");
                    }
                }
                // 去掉末尾的逗号，未选择任何项时为空
                int end = sbBuffer.toString().lastIndexOf(",");
                String result = end < 0 ? "" : sbBuffer.toString().substring(0, end);

                Intent intent = new Intent();
                intent.putExtra("position", CustomerProArcChoiceActivity.this.position);
                intent.putExtra("tag", entity.getTag());
                intent.putExtra("data", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
