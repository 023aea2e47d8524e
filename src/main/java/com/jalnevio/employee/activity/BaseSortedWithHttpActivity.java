/*
 * Base for letter-sorted list screens whose rows come from a server request. onCreate takes the
 * subclass's data source, sorts it and builds the adapter, then wires the side letter bar and row
 * clicks. Each onResume refetches the sale follow archive, sorts it, refills the adapter and saves
 * the rows on a background task. Sorting has two steps: sortData gives each row a letter from the
 * pinyin of its name, then the comparator orders the list. The side bar jumps to the first row in
 * datas with the touched letter.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.SideBar;
import com.jalnevio.employee.dao.SaleFollowArchiveDao;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 有排序功能的，且需要先请求数据
 */
@ContentView(R.layout.activity_sale_follow)
public abstract class BaseSortedWithHttpActivity extends BaseActivity {

    /**
     * These are the rows handed to the adapter at start; both letter lookups scan this list.
     */
    private List<SortingBaseActivity.Sorting> datas = new ArrayList<SortingBaseActivity.Sorting>();
    private SortComparator sortComparator = new SortComparator();
    private CharacterParser characterParser = CharacterParser.getInstance();

    @ViewInject(R.id.dialog)
    private TextView dialog;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.country_lvcountry)
    private ListView sortListView;
    @ViewInject(R.id.tv_right)
    private TextView tvRight;
    @ViewInject(R.id.tv_left)
    private TextView tvLeft;
    @ViewInject(R.id.tv_center)
    private TextView tvCenter;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        initListener();
    }

    /**
     * 子类实现，用于创建适配器
     */
    protected abstract BaseAdapter createAdater(List<SortingBaseActivity.Sorting> datas);

    /**
     * 子类实现，用于返回数据源
     */
    protected abstract List<SortingBaseActivity.Sorting> getDatasSource();

    /**
     * 列表的点击事件交给子类处理
     */
    protected abstract void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object obj);

    protected void initConfig() {
        // The source is sorted before the adapter is made, so the first display is already in
        // letter order.
        datas = getDatasSource();
        Sort(datas);
        adapter = createAdater(datas);
        sortListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to the screen reloads the list and saves it
        // again.
        httpData();
    }

    /**
     * 请求网络上的数据
     */
    protected void httpData() {
        HttpUtils.getSaleFollowArchive(new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                SaleFollowSalePlanNursingArcEntity entity = JSON.parseObject(o, SaleFollowSalePlanNursingArcEntity.class);
                // The rows are sorted, the adapter is emptied and refilled with them, and the same
                // rows are saved through the DAO on an xUtils background task, which keeps the
                // write off the main thread.
                final List<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity> all = entity
                        .getContent().getMemberInfoList();
                //排序
                Sort(all);
                //获取适配器进行填充数据
                ((MBaseAdapter) getAdapter()).clear();
                ((MBaseAdapter) getAdapter()).addAll(all);
                //异步保存
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        SaleFollowArchiveDao.saveAll(all);
                    }
                });
            }
        });
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Letters are assigned first, then the comparator sorts the list in place.
     */
    public void Sort(List datas) {
        sortData(datas, characterParser);
        Collections.sort(datas, sortComparator);
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvCenter() {
        return tvCenter;
    }

    private void initListener() {
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used. A result of -1 means no
                // row has that letter, and the list stays where it is.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the clicked position is passed along with the raw click
                // data.
                itemClickListener(parent, view, position, id, adapter.getItem(position));
            }
        });
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's letter, so "B" gives 66.
        return datas.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // A linear scan where the first match wins; with rows sorted by letter it lands on the
        // start of that letter's group. For example, section 67 ('C') against letters A, C, C
        // returns 1.
        int result = -1;
        int count = datas.size();
        for (int i = 0; i < count; i++) {
            String sortStr = datas.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 根据名称拼音的首字母设置排序字母
     */
    protected void sortData(List<SortingBaseActivity.Sorting> mList, CharacterParser characterParser) {
        // Every element is cast to the sale follow archive entity, so the list must hold only that
        // type; a null list is skipped.
        for (int i = 0; (mList != null && i < mList.size()); i++) {
            SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity customer = (SaleFollowSalePlanNursingArcEntity
                    .ContentBean.SaleFollowArchiveEntity) mList.get(i);
            String pinyin = characterParser.getSelling(customer.getName());
            // Takes the first pinyin letter in upper case, so pinyin "zhangsan" gives "Z".
            // Anything outside A to Z, such as a digit, is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                customer.setSortLetters(sortString.toUpperCase());
            } else {
                customer.setSortLetters("#");
            }
        }
    }

    /**
     * 根据输入的值来过滤数据
     */
    protected abstract List<SortingBaseActivity.Sorting> filterDatas(String filterStr, CharacterParser characterParser);
}
