/*
 * Lets the user tick several bookable projects from the full list returned by PorjectDao.queryAll,
 * with letter grouping and search provided by SortingBaseActivity. queryAll holds the unfiltered
 * list, and mapChecks maps each project code to its ticked state, in memory only, so selections
 * last only while this screen is open. Drawing a row registers its code in mapChecks, and tapping
 * flips the stored value. The right toolbar button collects the ticked projects into comma-joined
 * name and code strings and returns them as the extras "project_name" and "project_code".
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.dao.PorjectDao;
import com.jalnevio.employee.entity.ProjectEntity;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选预约项目
 * 继承 SortingBaseActivity 获得排序分类和快速搜索的功能，只需实现其中定义的几个抽象方法
 * 搜索在 filterDatas 方法中进行匹配
 * 在 sortData 方法中给每个item设置首字母
 * 以复选框的方式选择项目，选中状态保存在内存中
 */
public class AllProjectMutilChooseActivity extends SortingBaseActivity {

    /**
     * Set by getDatasSource; filterDatas and AssemblingData both read it.
     */
    private List queryAll;//查询到所有项目数据
    /**
     * Keyed by project code rather than row position, so a tick stays with its project when
     * filtering moves rows around.
     */
    private Map<String, Boolean> mapChecks = new HashMap<>();
    /**
     * 界面控件初始化
     */
    @Override
    protected void initData() {
        getEditText().setHint("请输入项目编号/项目名称");
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("预约项目");
        getmToolBarHelper().setRightText("确定");
        getmToolBarHelper().getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds and sets the result Intent before the screen closes.
                AssemblingData();
                finish();
            }
        });
    }

    /**
     * 组装数据回传
     * 从map集合中找到所有为true的项目，用逗号拼接名称和编号
     */
    private void AssemblingData() {
        StringBuilder sb_project_name = new StringBuilder();
        StringBuilder sb_project_code = new StringBuilder();
        // Walks the full queryAll, not the filtered list, so ticked projects hidden by the current
        // search are still returned.
        for (ProjectEntity.PorjectContentBean project : (List<ProjectEntity.PorjectContentBean>) queryAll) {
            // The containsKey check treats projects never drawn as unticked; without it, unboxing
            // the null from get would throw.
            boolean checked = mapChecks.containsKey(project.getCode()) && mapChecks.get(project.getCode());
            if (checked) {
                Log.i("mydata", "被选择-" + project.getName());
                // Each pick appends a trailing comma; names and codes are added in the same
                // queryAll order, so the two strings pair up item by item.
                sb_project_code.append(project.getCode() + ",");
                sb_project_name.append(project.getName() + ",");
            }
        }
        String project_name = "";
        String project_code = "";
        if (sb_project_name != null && sb_project_code != null) {
            try {
                // Cuts off the last comma, so "P1,P2," becomes "P1,P2"; with nothing ticked,
                // lastIndexOf gives -1, substring throws, the exception is caught, and both extras
                // stay empty strings.
                project_name = sb_project_name.substring(0, sb_project_name.lastIndexOf(","));
                project_code = sb_project_code.substring(0, sb_project_code.lastIndexOf(","));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        // Callers must read the result with these two keys.
        intent.putExtra("project_name", project_name);
        intent.putExtra("project_code", project_code);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected BaseAdapter createAdater(List datas) {
        MBaseAdapter<ProjectEntity.PorjectContentBean> mAdapter =
                new MBaseAdapter<ProjectEntity.PorjectContentBean>(datas, this, R.layout.lv_item_ry_text_with_cb) {

                    @Override
                    public void convert(ViewHolder viewHolder, ProjectEntity.PorjectContentBean project) {
                        int position = viewHolder.getPosition();
                        int section = getSectionForPosition(position);

                        TextView tvCatalog = (TextView) viewHolder.getView(R.id.catalog);
                        if (position == getPositionForSection(section)) {
                            tvCatalog.setVisibility(View.VISIBLE);
                            tvCatalog.setText(project.getSortLetters());
                        } else {
                            tvCatalog.setVisibility(View.GONE);
                        }

                        // This row layout's id names do not match their content here: the code
                        // goes in the name field and the name in the card-number field.
                        viewHolder.setText(R.id.tv_customer_name, project.getCode());
                        viewHolder.setText(R.id.tv_customer_cardNum, project.getName());
                        String price = project.getPrice() + "";
                        // Keeps the text before the first '.', so a price whose text is "128.0" is
                        // shown as "128".
                        String handlePrice = price.substring(0,price.indexOf("."));
                        viewHolder.setText(R.id.tv_customer_job, handlePrice);
                        //选中状态在内存中保存
                        if (!mapChecks.containsKey(project.getCode())) {
                            mapChecks.put(project.getCode(), false);
                        }
                        ((CheckBox) viewHolder.getView(R.id.cb_customer_select)).setChecked(mapChecks.get(project.getCode()));
                    }
                };
        return mAdapter;
    }

    @Override
    protected List<Sorting> getDatasSource() {
        // Assigned to the field before returning, so later searches and AssemblingData see the
        // same list.
        this.queryAll = PorjectDao.queryAll();
        return queryAll;
    }

    @Override
    protected void itemClickListener(AdapterView<?> parent, View view, int position, long id,
                                     Object object) {
        //这里的对象是从适配器传回来的 所以要注意  要放对数据 放错了取数据的地方取不出来数据
        ProjectEntity.PorjectContentBean project = (ProjectEntity.PorjectContentBean) object;
        // Flips the stored state; this relies on the row having been drawn first, which put its
        // code into the map.
        mapChecks.put(project.getCode(), !mapChecks.get(project.getCode()));
        CheckBox cb_customer_select = (CheckBox) view.findViewById(R.id.cb_customer_select);
        // Updates the tapped box directly, so the tick shows without rebinding.
        cb_customer_select.setChecked(mapChecks.get(project.getCode()));
    }

    @Override
    protected BaseAdapter updateAdaterAfterFilterData(List<Sorting> filterDateList) {
        return null;
    }

    @Override
    protected List<Sorting> filterDatas(String filterStr, CharacterParser characterParser) {
        List<Sorting> filterDateList = new ArrayList<Sorting>();
        if (TextUtils.isEmpty(filterStr)) {
            //这个数据要永远是从数据库里面查询到的永远不变的  不能是 之前已经筛选出的数组
            filterDateList = this.queryAll;
            Log.i("mydata", "为空--" + filterDateList.size() + "----------" + queryAll.size());
        } else {
            filterDateList.clear();
            // Scans the unfiltered list each time; a project matches on name, code or price text,
            // and the else-if chain adds it only once, so "12" matches a price shown as "128.0".
            for (Object sorting : queryAll) {
                ProjectEntity.PorjectContentBean project = (ProjectEntity.PorjectContentBean) sorting;
                String name = project.getName();
                String code = project.getCode();
                String price = "" + project.getPrice();

                //依次按名称、编号、价格匹配
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(project);
                } else if (code.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(code).startsWith(filterStr.toString())) {
                    filterDateList.add(project);
                } else if (price.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(price).startsWith(filterStr.toString())) {
                    filterDateList.add(project);
                }
            }
        }
        return filterDateList;
    }

    @Override
    protected void sortData(List<Sorting> mList, CharacterParser characterParser) {
        //给每个项目 对象 对应的拼音首字母赋值  便于之后的分组排序
        for (int i = 0; mList != null && i < mList.size(); i++) {
            ProjectEntity.PorjectContentBean proejct = (ProjectEntity.PorjectContentBean) mList.get(i);
            String pinyin = characterParser.getSelling(proejct.getName());
            if (!TextUtils.isEmpty(pinyin)) {
                // A pinyin starting with "ping" gives "P"; a non-letter first character puts the
                // project under "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    proejct.setSortLetters(sortString.toUpperCase());
                } else {
                    proejct.setSortLetters("#");
                }
            } else {
                proejct.setSortLetters("#");
            }
        }
    }


}
