/*
 * Shows every locally stored employee in a list sorted by the pinyin of their names and grouped
 * under letter headers. A side letter bar jumps through the list, a text box filters it, and each
 * row has a checkbox for picking colleagues. onCreateView builds the views and registers for
 * EventBus. onActivityCreated then loads employees from EmployeeDao, ticks rows whose code appears
 * in the already-chosen list, and hands the sorted list to the inner adapter. Check state lives in
 * isCheckMap, keyed by a member's index in the full sorted list, and each tap posts the employee
 * and its name on EventBus.
 */
package com.jalnevio.employee.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.cusview.ClearEditText;
import com.jalnevio.employee.cusview.SideBar;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.AlreadChooseAnte;
import com.jalnevio.employee.entity.AnteEvent;
import com.jalnevio.employee.entity.ChooseCompanysEvent;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.utils.CharacterParser;
import com.jalnevio.employee.utils.PinyinCustomerComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColleagueFragment extends Fragment {

    private static final String TAG = "ColleagueFragment";

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private CustomerFollowAdapter adapter;
    private ClearEditText mClearEditText;
    private TextView tv;
    private View empView;
    /**
     * Checked state per member, keyed by the member's index in mMemberList (the full sorted list),
     * not by the adapter's current row position; initDatas writes an entry for every index.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();
    /**
     * 全部成员
     */
    private List<EmployeeAllBean.ContentEntity.EmployelistEntity> mMemberList;
    /**
     * Employees ticked in this session: the item-click handler adds a member on check and removes
     * it on uncheck.
     */
    private ArrayList<EmployeeAllBean.ContentEntity.EmployelistEntity> beanList = new ArrayList<>();
    /**
     * Selections made earlier, set by receiveAlreadyChoose; initDatas compares their employee
     * codes with each member's code.
     */
    private List<SharedDataEntity.ContentBean.SelectEmployeeListBean> alreadyList;

    private CharacterParser characterParser;
    private PinyinCustomerComparator pinyinComparator;
    private EditText filter_edit;

    public static ColleagueFragment newInstance() {
        ColleagueFragment fragment = new ColleagueFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_colleague, container, false);
        initView(view);
        // Registering after initView but before onActivityCreated runs initData means a sticky
        // AlreadChooseAnte that was already posted is delivered during this call on the main
        // thread, so alreadyList is set before initDatas reads it.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView so a destroyed view stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Sticky subscription: the last posted AlreadChooseAnte is delivered at registration as well
     * as on any later post, always on the main thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void receiveAlreadyChoose(AlreadChooseAnte event){
        Log.i("mydata","收到");
        alreadyList = event.alreadyChooseList;
    }


    private void initData() {
        initListViewData();
    }

    //加载人员信息的方法
    private void initDatas(List<EmployeeAllBean.ContentEntity.EmployelistEntity> employeeInfoList) {

        mMemberList = filledDataCustomer(employeeInfoList);
        // 根据a-z进行排序源数据
        Collections.sort(mMemberList, pinyinComparator);

        // Each index starts unchecked and becomes checked if its code equals any already-chosen
        // code; every match also posts the name, so a member matched by two entries posts its name
        // twice.
        for (int i = 0; i < mMemberList.size(); i++) {
            isCheckMap.put(i,false);
            for (SharedDataEntity.ContentBean.SelectEmployeeListBean already : alreadyList) {
                if (mMemberList.get(i).getCode().equals(already.getSelectEmployeeCode())) {
                    isCheckMap.put(i, true);
                    // 已选的名字也显示到上面的已选栏里
                    postEventStr(mMemberList.get(i).getName());
                }
            }
        }

        // The adapter holds the same list object as mMemberList, so until a filter runs, adapter
        // positions and isCheckMap keys are the same numbers.
        adapter = new CustomerFollowAdapter(getActivity(), mMemberList);
        sortListView.setAdapter(adapter);

        //无数据时显示的view
        sortListView.setEmptyView(empView);
        Log.i("mydata","缓存");
    }

    private void initListViewData() {
        // Used for the first load and again when the empty view is tapped; each call rebuilds
        // mMemberList, every isCheckMap entry and a fresh adapter.
        List<EmployeeAllBean.ContentEntity.EmployelistEntity> employeeInfoList = EmployeeDao.queryAll();
        initDatas(employeeInfoList);
    }

    private void initView(View view) {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinCustomerComparator();

        empView = view.findViewById(R.id.empty_view_query);

        filter_edit = ((EditText) view.findViewById(R.id.filter_edit));
        filter_edit.setHint("请输入姓名/卡号/助记码");
        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        tv = (TextView) view.findViewById(R.id.tv);
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back text closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        //空view重新加载获取信息的方法
        empView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新加载数据
                initListViewData();
            }
        });

        sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cb_choose = (CheckBox) view.findViewById(R.id.cb_choose);
                // 搜索后显示的是过滤后的列表，isCheckMap 按完整列表里的位置记
                int index = mMemberList.indexOf(adapter.getItem(position));
                // Toggles the row's checkbox and mirrors the change into beanList and isCheckMap
                // at the full-list index. For example, if a filter shows only the member at full
                // index 7 as row 0, index is 7, so map entry 7 is the one updated.
                if (cb_choose.isChecked()) {
                    cb_choose.setChecked(false);
                    //将当前选中的对象移除
                    beanList.remove(mMemberList.get(index));

                } else {
                    cb_choose.setChecked(true);
                    //添加当前选中
                    beanList.add(mMemberList.get(index));

                }
                isCheckMap.put(index, cb_choose.isChecked());
                //点击的时候将数据传递出去
                postEvent(adapter.getItem(position));
                postEventStr(adapter.getItem(position).getName());
            }
        });

        // Gives mMemberList a value until initDatas replaces it with the loaded list.
        if (mMemberList == null) {
            mMemberList = new ArrayList<>();
        }

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //无数据的时候搜索不起作用
                if (mMemberList != null) {
                    // Each keystroke filters again from the full mMemberList, not from the
                    // previous result.
                    filterData(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 将数据传递到前面界面
     */
    private void postEventStr(String s) {
        EventBus.getDefault().post(new ChooseCompanysEvent(s));
    }

    /**
     * 将数据传递到前面界面
     */
    private void postEvent(EmployeeAllBean.ContentEntity.EmployelistEntity bean) {
        EventBus.getDefault().post(new AnteEvent(bean));
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // An empty query shows the full list. Otherwise a member matches when its name, code or
        // job name contains the query, or when that field's pinyin from CharacterParser starts
        // with it. For example, query "zh" matches a name whose pinyin begins "zh" even though the
        // Chinese text has no "zh". The contains checks stop a member that matches in several
        // fields from being added twice. The result is sorted and handed to the adapter.
        List<EmployeeAllBean.ContentEntity.EmployelistEntity> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mMemberList;
        } else {
            filterDateList.clear();
            for (EmployeeAllBean.ContentEntity.EmployelistEntity sortModel : mMemberList) {
                String name = sortModel.getName();
                String cardnum = sortModel.getCode();
                String jobName = sortModel.getJobName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    if (!filterDateList.contains(sortModel)) {
                        filterDateList.add(sortModel);
                    }
                }
                if (cardnum.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(cardnum).startsWith(filterStr.toString())) {
                    if (!filterDateList.contains(sortModel)) {
                        filterDateList.add(sortModel);
                    }
                }
                //职位的搜索
                if (jobName.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(jobName).startsWith(filterStr.toString())) {
                    if (!filterDateList.contains(sortModel)) {
                        filterDateList.add(sortModel);
                    }
                }

            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }


    /**
     * 为ListView填充数据
     */
    private List<EmployeeAllBean.ContentEntity.EmployelistEntity> filledDataCustomer(List<EmployeeAllBean.ContentEntity.EmployelistEntity> mList) {
        // Builds a new list of the same employee objects and sets each one's sort letter from the
        // first pinyin character of its name. For example, pinyin "wang" gives "W", while pinyin
        // starting with a digit or symbol gives "#". A null input yields an empty list.
        List<EmployeeAllBean.ContentEntity.EmployelistEntity> mSortList = new ArrayList<>();
        for (int i = 0; mList != null && i < mList.size(); i++) {
            EmployeeAllBean.ContentEntity.EmployelistEntity employee = mList.get(i);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(mList.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                employee.setSortLetters(sortString.toUpperCase());
            } else {
                employee.setSortLetters("#");
            }
            mSortList.add(employee);
        }
        return mSortList;
    }

    /**
     * 自定义的Adapter
     */
    public class CustomerFollowAdapter extends BaseAdapter implements SectionIndexer {
        /**
         * The list currently displayed; it starts as mMemberList and is replaced by each filter
         * result.
         */
        private List<EmployeeAllBean.ContentEntity.EmployelistEntity> list = null;
        private Context mContext;

        public CustomerFollowAdapter(Context mContext,
                                     List<EmployeeAllBean.ContentEntity.EmployelistEntity> list) {
            this.mContext = mContext;
            this.list = list;
        }

        /**
         * Swapping the list and notifying redraws the rows; isCheckMap is untouched because
         * getView maps each row back to its full-list index.
         */
        public void updateListView(List<EmployeeAllBean.ContentEntity.EmployelistEntity> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public EmployeeAllBean.ContentEntity.EmployelistEntity getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, final ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            final EmployeeAllBean.ContentEntity.EmployelistEntity mContent = list.get(position);
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.lv_item_colleague_fragment, null);

                viewHolder.tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
                viewHolder.tv_cardNum = (TextView) view.findViewById(R.id.tv_customer_cardNum);
                viewHolder.tv_job = (TextView) view.findViewById(R.id.tv_customer_job);
                viewHolder.tv_catalog = (TextView) view.findViewById(R.id.catalog);
                viewHolder.cb_choose = (CheckBox) view.findViewById(R.id.cb_choose);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            // A header letter shows only on the first row of each letter group. For example, rows
            // sorted A, A, B get header "A" on row 0, none on row 1 and "B" on row 2.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.tv_catalog.setVisibility(View.VISIBLE);
                viewHolder.tv_catalog.setText(mContent.getSortLetters());
            } else {
                viewHolder.tv_catalog.setVisibility(View.GONE);
            }

            viewHolder.tv_customer_name.setText(mContent.getName());
            viewHolder.tv_cardNum.setText(mContent.getCode());
            viewHolder.tv_job.setText(mContent.getJobName());
            // Checked state is read from isCheckMap by the row's position in the full member list.
            viewHolder.cb_choose.setChecked(isCheckMap.get(mMemberList.indexOf(mContent)));

            return view;
        }

        class ViewHolder {
            private TextView tv_customer_name;
            private TextView tv_cardNum;
            private TextView tv_job;
            private TextView tv_catalog;
            private CheckBox cb_choose;
        }


        @Override
        public int getSectionForPosition(int position) {
            // Returns the sort letter's first char code as the section number, the same value
            // getPositionForSection compares against.
            return list.get(position).getSortLetters().charAt(0);
        }


        @Override
        public int getPositionForSection(int section) {
            // Linear scan of the current (possibly filtered) list for the first row whose
            // upper-cased sort letter equals the section char; returns -1 when none matches.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }


        /**
         * 提取英文的首字母，非英文字母用#代替。
         */
        private String getAlpha(String str) {
            // For example, " bob" trims to "b" and gives "B", while "7x" gives "#".
            String sortStr = str.trim().substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortStr.matches("[A-Z]")) {
                return sortStr;
            } else {
                return "#";
            }
        }

        @Override
        public Object[] getSections() {
            return null;
        }
    }

}
