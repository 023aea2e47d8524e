/*
 * Shows three fixed send-range labels as a checkable list and announces each tap over EventBus.
 * Each row's check state is kept in isCheckMap by position, and convert reads it back when a row
 * is rebound. A tap toggles the row's CheckBox and records the new state, then posts a
 * label-specific event from postEvent followed by a ChooseRangeEvent carrying the label.
 */
package com.jalnevio.employee.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseFragment;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.ChooseRangeEvent;
import com.jalnevio.employee.entity.ChooseSendRangeEvent;
import com.jalnevio.employee.entity.IsAllCompanyEvent;
import com.jalnevio.employee.entity.IsMySelfEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 最近
 */
public class LatelyFragment extends BaseFragment {

    private static final String TAG = "LatelyFragment";
    private TextView tv_choose;
    private Button bt_button;
    private ListView mListView;

    private List<String> mList;
    private MBaseAdapter<String> mAdapter;

    /**
     * Holds the check state for each list position. Every position is filled with false the first
     * time a row is bound, and a real value is written only by the click listener.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();

    public static LatelyFragment newInstance() {
        LatelyFragment fragment = new LatelyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching because the framework adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_lately, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_listview);

        // initListViewData creates mAdapter, so it must run before setAdapter; with the order
        // swapped the list would get a null adapter.
        initListViewData();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toggle acts on the CheckBox inside the tapped row view, and the new state is
                // then copied into isCheckMap so a later rebind shows it.
                CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.cb_choose);
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }
                isCheckMap.put(position, mCheckBox.isChecked());
                // postEvent runs before postEventStr, so subscribers get the label-specific event
                // first and the ChooseRangeEvent second.
                postEvent(mList.get(position), mCheckBox.isChecked());
                postEventStr(mList.get(position));
            }
        });
    }

    private void postEventStr(String s) {
        EventBus.getDefault().post(new ChooseRangeEvent(s));
    }

    private void postEvent(String s, boolean checked) {
        // The label selects the event. 全公司 posts IsAllCompanyEvent and 自己 posts IsMySelfEvent,
        // each with the checked state. 本店 posts a ChooseSendRangeEvent holding a range of type "1"
        // with the shop code and name from UserInfo, and that event carries no checked state.
        if ("全公司".equals(s)) {
            EventBus.getDefault().post(new IsAllCompanyEvent(checked));
        } else if ("本店".equals(s)) {
            SharedDataEntity.ContentBean.SendRangeBean shopRange = new SharedDataEntity.ContentBean.SendRangeBean();
            shopRange.setRangeTypeCode("1");
            shopRange.setRangeCode(UserInfo.getInstance(getActivity()).getShopCode());
            shopRange.setRangeName(UserInfo.getInstance(getActivity()).getShopName());
            EventBus.getDefault().post(new ChooseSendRangeEvent(shopRange));
        } else if ("自己".equals(s)) {
            EventBus.getDefault().post(new IsMySelfEvent(checked));
        }
    }

    private void initListViewData() {
        mList = new ArrayList<>();
        mList.add("全公司");
        mList.add("本店");
        mList.add("自己");

        mAdapter = new MBaseAdapter<String>(mList, getActivity(), R.layout.lv_item_lately_fragment) {

            @Override
            public void convert(ViewHolder viewHolder, String item) {
                viewHolder.setText(R.id.tv_content, item);
                CheckBox mCheckBox = (CheckBox) viewHolder.getView(R.id.cb_choose);
                // Fills every position not yet tapped with false before the lookup, so get() below
                // never returns null when it is unboxed; a tapped row keeps its state on a rebind.
                for (int i = 0; i < mList.size(); i++) {
                    if (!isCheckMap.containsKey(i)) {
                        isCheckMap.put(i, false);
                    }
                }
                // viewHolder.getPosition() indexes isCheckMap, and the loop above makes sure keys
                // 0 to 2 exist.
                mCheckBox.setChecked(isCheckMap.get(viewHolder.getPosition()));
            }
        };
    }

    private void initListener() {
    }
}
