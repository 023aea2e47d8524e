/*
 * Builds the employee function screen: a set of feature buttons that open other activities, plus a
 * list of forum titles fetched from the server. Each button click first passes through
 * getPermission, which turns the view id into a permission code with getCode and asks
 * PermissionDao unless the code is -1 or 0. Forum data goes from HttpUtils.getForumTitle through
 * fastjson into the shared adapter, and a tapped title is handed to ForumInfoActivity. The
 * profile-completion button is the only one launched for a result, and its returned customer is
 * forwarded to CustomerRecordActivity in onActivityResult.
 */
package com.jalnevio.employee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.AllCustomerSortedActivity;
import com.jalnevio.employee.activity.AttendanceCheckActivity;
import com.jalnevio.employee.activity.CustomerRecordActivity;
import com.jalnevio.employee.activity.CustomerReturnActivity;
import com.jalnevio.employee.activity.CustomerSubscribeActivity;
import com.jalnevio.employee.activity.ForumInfoActivity;
import com.jalnevio.employee.activity.MakingVisitingPlanCustomerActivity;
import com.jalnevio.employee.activity.ManagementSystemActivity;
import com.jalnevio.employee.activity.MyWorkActivity;
import com.jalnevio.employee.activity.NursingFilesActivity;
import com.jalnevio.employee.activity.RestAdjustmentAddActivity;
import com.jalnevio.employee.activity.SaleFollowActivity;
import com.jalnevio.employee.activity.SalePlanActivity;
import com.jalnevio.employee.activity.SelectCustomerActivity;
import com.jalnevio.employee.activity.SharedActivity;
import com.jalnevio.employee.activity.TargetCompleteActivity;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseFragment;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.dao.PermissionDao;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;
import com.jalnevio.employee.entity.ForumTitleEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_function)
public class FunctionFragment extends BaseFragment {

    @ViewInject(R.id.listv_forum_first)
    private ListView listv_forum_first;
    /**
     * Backs listv_forum_first. It is created empty in onActivityCreated and appended to by
     * getForumData's callback, so a response that arrives later still lands in the list already on
     * screen.
     */
    private MBaseAdapter<ForumTitleEntity.ContentBean.ForumTitleListBean> adapter;
    /**
     * 客户档案完善返回
     */
    public static final int REQUEST_CODE_CUSTOMER_ARC_COMPLETE = 111;

    /**
     * Creates the fragment with an empty arguments Bundle; nothing in this class reads it.
     */
    public static FunctionFragment newInstance() {
        Bundle args = new Bundle();
        FunctionFragment fragment = new FunctionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts with an empty list, and convert binds each forum entry's title and
        // date into one lv_item_forum row.
        adapter = new MBaseAdapter<ForumTitleEntity.ContentBean.ForumTitleListBean>(new ArrayList<ForumTitleEntity.ContentBean.ForumTitleListBean>(), getActivity(), R.layout.lv_item_forum) {

            @Override
            public void convert(ViewHolder viewHolder, ForumTitleEntity.ContentBean.ForumTitleListBean item) {
                viewHolder.setText(R.id.tv_hot_title,item.getTitle());
                viewHolder.setText(R.id.tv_hot_date,item.getAddDate());
            }

        };
        // A tapped row's whole entry object is passed to ForumInfoActivity under the "data" extra
        // key, not just its position.
        listv_forum_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ForumInfoActivity.class);
                intent.putExtra("data", adapter.getItem(i));
                startActivity(intent);
            }
        });
        // The adapter is attached before the request starts, so the empty list shows first and
        // fills in when the callback adds the titles.
        listv_forum_first.setAdapter(adapter);

        getForumData();  //论坛数据


    }

    //获取论坛数据
    private void getForumData() {
        // Only onSuccessResult is overridden, so failures are handled however PzfwCommonCallback
        // handles them.
        HttpUtils.getForumTitle(new PzfwCommonCallback<String>(getActivity()) {
            @Override
            protected void onSuccessResult(String result) {
                // fastjson parses the string into ForumTitleEntity, and the title list inside its
                // content is appended with addAll; existing items are not cleared first.
                ForumTitleEntity forumTitleEntity = JSON.parseObject(result, ForumTitleEntity.class);
                adapter.addAll(forumTitleEntity.getContent().getForumTitleList());
            }
        });
    }

    /**
     * Every id here must also have a branch in getCode. An id without one gets code 0 there, and
     * getPermission always refuses it.
     */
    @Event(value = {R.id.layout_customer_follow_up,
            R.id.layout_customer_subscribe,
            R.id.layout_profession_files,
            R.id.layout_my_work,
            R.id.layout_customer_return_plan,
            R.id.layout_customer_return,
            R.id.layout_sales_programs,//营销计划
            R.id.layout_management_system,//管理制度

            R.id.layout_nursing_files,//养护档案
            R.id.layout_work_share,
            R.id.layout_select_customer,
            R.id.layout_target_complete,
            R.id.layout_rest_adjustment,
            R.id.layout_attendance_check
    })
    private void onClick(View view) {
        // The permission check runs before the switch, so no activity starts for a refused button;
        // a toast with R.string.no_permission is the only result.
        if (!getPermission(view.getId())) {
            Toast.makeText(getActivity(), R.string.no_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            //客户跟进
            case R.id.layout_customer_follow_up:
                startActivity(new Intent(getActivity(), SaleFollowActivity.class));
                break;
            //客户预约
            case R.id.layout_customer_subscribe:
                startActivity(new Intent(getActivity(), CustomerSubscribeActivity.class));
                break;
            //档案完善
            case R.id.layout_profession_files:
                // `intent` is declared in this case and reused by the later cases, which share the
                // switch block's scope. Each later case assigns it before use, but moving this
                // declaration below them would leave it out of scope there.
                Intent intent = new Intent(getActivity(), AllCustomerSortedActivity.class);
                // This is the only launch that waits for a result.
                // REQUEST_CODE_CUSTOMER_ARC_COMPLETE (111) tags it, and the picked customer comes
                // back through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_CUSTOMER_ARC_COMPLETE);
                break;
            //我的任务
            case R.id.layout_my_work:
                startActivity(new Intent(getActivity(), MyWorkActivity.class));
                break;
            //客户回访计划
            case R.id.layout_customer_return_plan:
                intent = new Intent(getActivity(), MakingVisitingPlanCustomerActivity.class);
                startActivity(intent);
                break;
            //客户回访
            case R.id.layout_customer_return:
                intent = new Intent(getActivity(), CustomerReturnActivity.class);
                startActivity(intent);
                break;
            //销售计划
            case R.id.layout_sales_programs:
                intent = new Intent(getActivity(), SalePlanActivity.class);
                startActivity(intent);
                break;
            //管理制度.
            case R.id.layout_management_system:
                intent = new Intent(getActivity(), ManagementSystemActivity.class);
                startActivity(intent);
                break;

            //养护档案
            case R.id.layout_nursing_files:
                intent = new Intent(getActivity(), NursingFilesActivity.class);
                startActivity(intent);
                break;
            //工作分享
            case R.id.layout_work_share:
                intent = new Intent(getActivity(), SharedActivity.class);
                startActivity(intent);
                break;
            //选择顾客
            case R.id.layout_select_customer:
                intent = new Intent(getActivity(),SelectCustomerActivity.class);
                startActivity(intent);
                break;
            //目标完成
            case R.id.layout_target_complete:
                intent = new Intent(getActivity(),TargetCompleteActivity.class);
                startActivity(intent);
                break;
            //休息调整
            case R.id.layout_rest_adjustment:
                intent = new Intent(getActivity(),RestAdjustmentAddActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_attendance_check:  //考勤审核
                intent = new Intent(getActivity(),AttendanceCheckActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 判断是否有权限：code为-1不需要权限，为0无权限
     */
    public boolean getPermission(int view) {
        // getCode gives three outcomes: -1 returns true without a lookup, 0 returns false, and any
        // other value is decided by PermissionDao.isPermission. For example,
        // layout_rest_adjustment gives -1 and passes, while layout_select_customer gives
        // SELECT_MEMBER and passes only if the DAO grants it.
        boolean b = false;
        int code = getCode(view);
        if (code == -1) {
            b = true;
        } else {
            if (0 == code) {
                b = false;
            } else {
                b = PermissionDao.isPermission(code);
            }
        }
        return b;
    }

    /**
     * 根据view Id获取权限code
     */
    public int getCode(int view) {
        // Defaults to 0, so an unmapped view id is refused. For example, layout_work_share maps to
        // -1 and opens without a lookup. layout_customer_follow_up maps to CUSTOMER_FOLLOW_UP (108)
        // and needs PermissionDao.isPermission(108).
        int code = 0;
        // Each branch tests one view id, and the ids are distinct, so branch order does not change
        // the result. All 14 ids in onClick's @Event list have a branch here, and four of them map
        // to -1.
        if (view == R.id.layout_customer_follow_up) {
            code = Constants.CUSTOMER_FOLLOW_UP;
        } else if (view == R.id.layout_customer_subscribe) {
            code = Constants.CUSTOMER_RESERVATION;
        } else if (view == R.id.layout_profession_files) {
            code = Constants.CUSTOMER_PROFILE;
        } else if (view == R.id.layout_my_work) {
            code = Constants.MY_WORKS;
        } else if (view == R.id.layout_customer_return) {
            code = Constants.PROCESSSHOW_RETURNVISIT_MEMBERLIST;
        } else if (view == R.id.layout_customer_return_plan) {
            code = Constants.PROCESSSHOW_MEMBERLIST;
        } else if (view == R.id.layout_sales_programs) {
            code = Constants.SALSE_PLAN;
        } else if (view == R.id.layout_management_system) {
            code = Constants.MANAGEMENT_SYSTEMER;
        } else if (view == R.id.layout_nursing_files) {
            code = Constants.NURSING_PLAN;
        } else if (view == R.id.layout_work_share) {
            code = -1;
        } else if (view == R.id.layout_select_customer) {
            code = Constants.SELECT_MEMBER;
        } else if (view == R.id.layout_target_complete) {
            code = -1;
        } else if (view == R.id.layout_rest_adjustment) {
            code = -1;
        } else if (view == R.id.layout_attendance_check) {  //考勤审核
            code = -1;
        }
        return code;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a non-null Intent goes further; a cancelled pick or a result
        // without data does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The customer comes back as a Serializable extra under "customer", and the cast
                // assumes that type. A missing key gives null, which startCustomerArcComplete
                // checks.
                CustomerFollowUpEntity.ContentEntity.MemberListEntity customer
                        = (CustomerFollowUpEntity.ContentEntity.MemberListEntity) data.getSerializableExtra("customer");
                startCustomerArcComplete(customer);
            }
        }
    }

    /**
     * 跳转到档案完善
     */
    private void startCustomerArcComplete(CustomerFollowUpEntity.ContentEntity.MemberListEntity customer) {
        // A null customer shows a failure toast and finishes the host activity instead of opening
        // the record screen.
        if (customer == null) {
            ToastUtil.showShortToast(getActivity(), "获取顾客档案失败");
            getActivity().finish();
            return;
        }

        // The same object is forwarded to CustomerRecordActivity under the same "customer" key it
        // arrived with.
        Intent intent = new Intent(getActivity(), CustomerRecordActivity.class);
        intent.putExtra("customer", customer);
        startActivity(intent);

    }
}
