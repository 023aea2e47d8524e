/*
 * Builds the employee home page: four entry tiles that open task, customer, reservation and
 * message screens after a permission check, plus an advert area with an auto-scrolling banner, a
 * centre image and a promotion list. When the activity is created, it requests the advert list
 * over HTTP. While the request runs, it shows the JSON cached from the last success, and each
 * success redraws the page (if still attached) and replaces the cache. setData parses that JSON
 * once and feeds the three advert setters. The banner scrolls only between onResume and onPause.
 */
package com.jalnevio.employee.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.CustomerSubscribeActivity;
import com.jalnevio.employee.activity.LunboLinkUrlWeb;
import com.jalnevio.employee.activity.MyCustomerActivity;
import com.jalnevio.employee.activity.MyMessageAllActivity;
import com.jalnevio.employee.activity.TaskingDistributionAllActivity;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseFragment;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.AutoScrollBannerViewPager;
import com.jalnevio.employee.dao.PermissionDao;
import com.jalnevio.employee.entity.AdvertInfoListAPIEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 员工主页的Fragment
 */
public class EmployeeFragment extends BaseFragment implements View.OnClickListener {


    private LinearLayout layout_job_allocation, layout_emp_customer, layout_customer_subscribe, layout_my_news;


    private ListView listv_preferential_activitis;
    private AutoScrollBannerViewPager mPosterPager;
    private ImageView imagev_big_picture;
    private ScrollView scrollview;
    /**
     * Title colours for promotion rows, cycled by row position.
     */
    private String[] colorStr = {"#ffa800", "#ff5555", "#0095c9"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_employee, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPreferentialActivitisInfo();
    }

    public static EmployeeFragment newInstance() {
        Bundle args = new Bundle();
        EmployeeFragment fragment = new EmployeeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 从服务器获取优惠活动信息
     */
    private void getPreferentialActivitisInfo() {

        HttpUtils.getAdvertInfoList(new PzfwCommonCallback<String>(getActivity()) {

            // Before the request finishes, show the advert JSON cached from the last success so
            // the page isn't blank. A later success replaces the display (while the page is still
            // attached) and the cache.
            @Override
            public void onStarted() {
                super.onStarted();
                // Reads the cache before any response arrives; an empty cache leaves the page
                // untouched until success.
                String adverInfoListInfo = Constants.getAdvertInfoListInfo(EmployeeFragment.this.getActivity());
                if (!TextUtils.isEmpty(adverInfoListInfo)) {
                    EmployeeFragment.this.setData(adverInfoListInfo);
                }
            }

            @Override
            protected void onSuccessResult(String result) {
                // 将result转成对象，调用展示数据的方法。页面已离开时不再展示。
                if (isAdded()) {
                    EmployeeFragment.this.setData(result);
                }
                // 将该信息存到本地。
                Constants.saveAdvertInfoListInfo(getContxt(), result);
            }
        });
    }

    private void setData(String result) {
        // fastjson parses the whole response at once. The three setters then each receive their
        // list; only the centre-image setter checks for an empty list, while the other two pass it
        // straight to their views.
        AdvertInfoListAPIEntity entity = JSON.parseObject(result,
                AdvertInfoListAPIEntity.class);
        setCenterImage(entity.getContent().getAdvertCenterList());
        setListView(entity.getContent().getAdvertList());
        setBannerViewPager(entity.getContent().getBannerList());
    }

    protected void setBannerViewPager(List<AdvertInfoListAPIEntity.ContentBean.BannerListBean> bannerList) {
        mPosterPager.setAdapter(bannerList);
    }

    protected void setListView(final List<AdvertInfoListAPIEntity.ContentBean.AdvertListBean> advertList) {
        // Each call sets a new adapter and listener, so when both the cached and the fresh data
        // are shown, the fresh call replaces the cached one.
        PreferentialActAdapter adapter = new PreferentialActAdapter(advertList,
                getActivity(), R.layout.manager_listv_item);
        listv_preferential_activitis.setAdapter(adapter);

        listv_preferential_activitis
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(getActivity(),
                                LunboLinkUrlWeb.class);
                        // With a null list or an out-of-range position, the web page still opens,
                        // just without a linkUrl extra.
                        if (advertList != null && position < advertList.size())
                            intent.putExtra("linkUrl", advertList.get(position)
                                    .getAdvertImageUrl());
                        startActivity(intent);
                    }
                });
    }

    protected void setCenterImage(final List<AdvertInfoListAPIEntity.ContentBean.AdvertCenterListBean> list) {
        // The scale type is set before the early return, so it applies even without a centre
        // advert; only the first centre advert is loaded and linked.
        imagev_big_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 没有中间广告时不加载图片
        if (list == null || list.isEmpty()) {
            return;
        }
        Picasso.with(getActivity()).load(list.get(0).getAdvertCenterName()).into(
                imagev_big_picture);
        imagev_big_picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LunboLinkUrlWeb.class);
                // Reads the first entry of the list captured when this listener was set, so a
                // later setData call with a new list installs a new listener.
                intent.putExtra("linkUrl", list.get(0).getAdvertCenterUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the fragment is resumed; onPause stops it.
        mPosterPager.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPosterPager.stop();
    }

    private void initView(View view) {

        scrollview = (ScrollView) view.findViewById(R.id.scrollview_employee);
        scrollview.smoothScrollTo(0, 20);
        scrollview.setFocusable(true);
        layout_job_allocation = (LinearLayout) view.findViewById(R.id.layout_job_allocation);
        layout_emp_customer = (LinearLayout) view.findViewById(R.id.layout_emp_customer);
        layout_customer_subscribe = (LinearLayout) view.findViewById(R.id.layout_customer_subscribe);
        layout_my_news = (LinearLayout) view.findViewById(R.id.layout_news);

        mPosterPager = (AutoScrollBannerViewPager) view.findViewById(R.id.viewpager_vp);
        imagev_big_picture = (ImageView) view.findViewById(R.id.imagev_big_picture);
        listv_preferential_activitis = (ListView) view.findViewById(R.id.listv_preferential_activitis);
        // A non-focusable list does not take focus away from the surrounding scroll view.
        listv_preferential_activitis.setFocusable(false);
    }

    private void initListener() {
        // All four tiles share onClick, which checks permission before opening anything.
        layout_job_allocation.setOnClickListener(this);
        layout_emp_customer.setOnClickListener(this);
        layout_customer_subscribe.setOnClickListener(this);
        layout_my_news.setOnClickListener(this);
    }


    /**
     * 判断权限的方法
     */

    public boolean getPermission(int layoutId) {
        //获取权限的编号
        int permissionCode = getCode(layoutId);
        // A layout with no mapped code (0) is always allowed; other codes are decided by
        // PermissionDao. For example, layout_news maps to Constants.MY_MESSAGE, which
        // PermissionDao then checks.
        if (permissionCode != 0) {
            //判断权限并且判断是否存在 存在则执行正返回true，否则执行负返回false
            return PermissionDao.isPermission(permissionCode);
        }
        return true;
    }

    /**
     * 根据不同的layoutId，获取不同的权限标示
     */
    public int getCode(int layoutId) {
        // Stays 0 for any id not listed below, which getPermission treats as needing no
        // permission.
        int permissinCode = 0;
        if (layoutId == R.id.layout_job_allocation) {
            permissinCode = Constants.TASKING;
        } else if (layoutId == R.id.layout_emp_customer) {
            permissinCode = Constants.EMPLOYEE_FOLLOW_UP_CUSTOMERS;
        } else if (layoutId == R.id.layout_customer_subscribe) {
            permissinCode = Constants.CUSTOMER_RESERVATION;
        } else if (layoutId == R.id.layout_news) {
            permissinCode = Constants.MY_MESSAGE;
        }
        return permissinCode;
    }

    @Override
    public void onClick(View v) {
        // A denied tap only shows a toast; no screen is opened.
        if (!getPermission(v.getId())) {
            Toast.makeText(getActivity(), R.string.no_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.layout_job_allocation:
                startActivity(new Intent(getActivity(), TaskingDistributionAllActivity.class));
                break;
            case R.id.layout_emp_customer:
                Intent intent = new Intent(getActivity(), MyCustomerActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_customer_subscribe:
                startActivity(new Intent(getActivity(), CustomerSubscribeActivity.class));
                break;
            case R.id.layout_news:
                startActivity(new Intent(getActivity(), MyMessageAllActivity.class));
                break;
        }
    }

    public class PreferentialActAdapter extends MBaseAdapter<AdvertInfoListAPIEntity.ContentBean.AdvertListBean> {

        public PreferentialActAdapter(List<AdvertInfoListAPIEntity.ContentBean.AdvertListBean> datas, Context context, int layoutId) {
            super(datas, context, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, AdvertInfoListAPIEntity.ContentBean.AdvertListBean bean) {
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
            tvTitle.setText(bean.getAdvertTitle());
            // Colour cycles with the row: positions 0, 1, 2, 3 use colorStr entries 0, 1, 2, 0.
            tvTitle.setTextColor(Color.parseColor(colorStr[viewHolder.getPosition() % colorStr.length]));
            viewHolder.setText(R.id.tv_info, bean.getAdvertContent());
            // Loads the image from the advert's image name field into the row's image view, for
            // every row as it is bound.
            Picasso.with(getActivity()).load(bean.getAdvertImageName()).into((ImageView) viewHolder.getView(R.id.imagev_guangaotu));
        }
    }
}
