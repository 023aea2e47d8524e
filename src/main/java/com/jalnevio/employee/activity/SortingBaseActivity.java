/*
 * Base for screens that list items sorted by first pinyin letter, with a search box and a side
 * letter bar. onCreate takes the subclass's data, fills in and sorts the letters, builds the
 * adapter and wires the listeners. Each keystroke runs filterData, which asks the subclass for a
 * filtered list, sorts it, makes it the current datas and installs an adapter for it. The side bar
 * looks up rows in datas, so datas must stay the list the visible adapter shows.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.cusview.ClearEditText;
import com.jalnevio.employee.cusview.SideBar;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.SortComparator;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按拼音首字母排序、可搜索的列表基类：子类提供数据源、排序、过滤和适配器
 */
@ContentView(R.layout.activity_sorting_base)
public abstract class SortingBaseActivity extends BaseActivity {

    /**
     * 可按首字母排序的数据
     */
    public interface Sorting {
        /**
         * Must return a non-empty string, because only its first character is read for grouping
         * and lookup.
         */
        String getSortLetters();

        void setSortLetters(String sortLetters);
    }

    @ViewInject(R.id.filter_edit)
    private ClearEditText filterEdit;
    @ViewInject(R.id.country_lvcountry)
    private ListView sortListView;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.dialog)
    private TextView dialog;

    /**
     * 当前显示的列表，分组字母按它计算
     */
    private List<Sorting> datas = new ArrayList<Sorting>();
    private BaseAdapter adapter;
    private SortComparator sortComparator = new SortComparator();
    private CharacterParser characterParser = CharacterParser.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datas = getDatasSource();
        // Sorting before the adapter is created makes the first display already ordered.
        Sort(datas);
        adapter = createAdater(datas);
        sortListView.setAdapter(adapter);
        initListener();
    }

    protected abstract List<Sorting> getDatasSource();

    protected abstract void sortData(List<Sorting> mList, CharacterParser characterParser);

    protected abstract List<Sorting> filterDatas(String filterStr, CharacterParser characterParser);

    /**
     * 过滤后的适配器，返回null时用createAdater重新创建
     */
    protected abstract BaseAdapter updateAdaterAfterFilterData(List<Sorting> filterDateList);

    protected abstract BaseAdapter createAdater(List<Sorting> datas);

    protected abstract void itemClickListener(AdapterView<?> parent, View view, int position, long id, Object obj);

    public EditText getEditText() {
        return filterEdit;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * 先设置首字母，再按首字母排序
     */
    public void Sort(List datas) {
        // Both steps work in place on the given list; the raw List type lets any list of Sorting
        // items through.
        sortData(datas, characterParser);
        Collections.sort(datas, sortComparator);
    }

    private void initListener() {
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no row starts
                // with it, and the list does not move.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the current adapter, so after filtering a position maps to
                // the filtered row.
                itemClickListener(parent, view, position, id, adapter.getItem(position));
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, including when the box is cleared; what an empty
                // filter returns is up to filterDatas.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据输入的值过滤数据并刷新列表
     */
    private void filterData(String filterStr) {
        List<Sorting> filterDateList = filterDatas(filterStr, characterParser);
        Sort(filterDateList);
        // datas is replaced before the adapter so letter lookups match the new rows.
        datas = filterDateList;
        BaseAdapter filterAdapter = updateAdaterAfterFilterData(filterDateList);
        // A null from the subclass falls back to a freshly created adapter.
        adapter = filterAdapter != null ? filterAdapter : createAdater(filterDateList);
        sortListView.setAdapter(adapter);
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        return datas.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < datas.size(); i++) {
            String sortStr = datas.get(i).getSortLetters();
            // The row's letter is upper-cased before comparing, so a row sorted under "b" matches
            // section 'B' (66).
            if (sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
