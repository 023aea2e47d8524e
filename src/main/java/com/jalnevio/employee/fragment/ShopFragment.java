/*
 * Lists the shops the user can pick as a send range, each row with a checkbox, and broadcasts
 * every pick over EventBus. The shop list comes from the local ShopDao store when it has rows;
 * otherwise it comes from the GETSTORE request, whose result is then saved to that store. Checkbox
 * states are kept in isCheckMap, keyed by list position, so a row rebuilt by the adapter shows the
 * state last chosen for that position rather than whatever the reused view held.
 */
package com.jalnevio.employee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseFragment;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.ShopDao;
import com.jalnevio.employee.entity.ChooseRangeEvent;
import com.jalnevio.employee.entity.ChooseSendRangeEvent;
import com.jalnevio.employee.entity.SharedDataEntity;
import com.jalnevio.employee.entity.ShopDataEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopFragment extends BaseFragment {

    private static final String TAG = "ShopFragment";

    /**
     * Holds the checked state for each list position. Positions not yet clicked are filled with
     * false when a row is bound.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();

    /**
     * The shop list currently shown. It is assigned from the store or from the network response
     * before the adapter receives it, and the row binding reads its size.
     */
    private List<ShopDataEntity.ContentBean> content;

    public static ShopFragment newInstance() {

        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private ListView mListView;
    private MBaseAdapter<ShopDataEntity.ContentBean> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = ((ListView) view.findViewById(R.id.lv_listview));

        mAdapter = new MBaseAdapter<ShopDataEntity.ContentBean>(new ArrayList<ShopDataEntity.ContentBean>(), getActivity(), R.layout.lv_item_shop_fragment) {
            @Override
            public void convert(ViewHolder viewHolder, ShopDataEntity.ContentBean contentBean) {
                viewHolder.setText(R.id.tv_content, contentBean.getShopName());
                CheckBox mCheckBox = (CheckBox) viewHolder.getView(R.id.cb_choose);
                // 还没点过的CheckBox标志为未选择
                for (int i = 0; i < content.size(); i++) {
                    // Only missing positions are added, so a state already set by a click is never
                    // overwritten. With five shops, positions 0 to 4 all get a key on the first
                    // bind.
                    if (!isCheckMap.containsKey(i)) {
                        isCheckMap.put(i, false);
                    }
                }
                // The checkbox is set from the map rather than left as it is, because a reused row
                // view may still show another row's state.
                mCheckBox.setChecked(isCheckMap.get(viewHolder.getPosition()));


            }
        };

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_choose);
                // Tapping anywhere on the row flips the checkbox, and the new state is stored for
                // that position.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                isCheckMap.put(position, checkBox.isChecked());
                // Both events are posted on every tap, whether the shop was just checked or
                // unchecked.
                postEvent(mAdapter.getItem(position));
                postEventStr(mAdapter.getItem(position).getShopName());
            }
        });
        mListView.setAdapter(mAdapter);
    }

    private void postEventStr(String shopName) {
        EventBus.getDefault().post(new ChooseRangeEvent(shopName));
    }

    private void postEvent(ShopDataEntity.ContentBean item) {
        // Converts the shop into the SendRangeBean shape used by shared items: the shop name and
        // code become the range name and code, with range type code "1".
        SharedDataEntity.ContentBean.SendRangeBean sendRangeBean = new SharedDataEntity.ContentBean.SendRangeBean();
        sendRangeBean.setRangeName(item.getShopName());
        sendRangeBean.setRangeCode(item.getShopCode());
        sendRangeBean.setRangeTypeCode("1");
        EventBus.getDefault().post(new ChooseSendRangeEvent(sendRangeBean));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here, after onCreateView has built mAdapter, because both branches add rows to
        // it.
        initData();
    }

    private void initData() {
        content = ShopDao.getAll();
        // A null or empty store result falls through to the network request.
        if (null != content && 0 != content.size()) {
            mAdapter.addAll(content);
            Log.i("mydata", "走缓存");
        } else {
            initListViewData();
            Log.i("mydata", "走接口");
        }

    }

    private void initListViewData() {
        RequestParams params = new RequestParams("http://api.example/GetShareInfo.ashx?action=GETSTORE");
        params.addBodyParameter("shopCode", UserInfo.getInstance(getContext()).getShopCode());
        x.http().post(params, new PzfwCommonCallback<String>(getActivity(), false) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            protected void onSuccessResult(String result) {
                // The parsed result replaces content before the rows are added, so the row binding
                // sizes isCheckMap from the fetched list.
                ShopDataEntity shopDataEntity = JSON.parseObject(result, ShopDataEntity.class);
                Log.i(TAG, "参数----" + shopDataEntity);
                content = shopDataEntity.getContent();
                mAdapter.addAll(content);
                // Saved after display so that the next initData finds rows in the store and skips
                // the request.
                ShopDao.save(content);
            }
        });
    }
}
