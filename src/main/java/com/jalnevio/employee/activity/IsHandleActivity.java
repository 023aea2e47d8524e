/*
 * Offers three filter choices (all, yes, no) and returns the one tapped. The three custom rows
 * share one click listener. It reads the row's getIsHandle value, puts it under CHOOSE_IS_HANDLE
 * with RESULT_OK and finishes the screen.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.cusview.ChooseWithIconRetiveLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 选择是否已处理
 */
@ContentView(R.layout.activity_ishandle)
public class IsHandleActivity extends BaseActivity{
    /**
     * Result extra key; the caller must read the choice with the same key.
     */
    public static final String CHOOSE_IS_HANDLE = "isHandle";
    @ViewInject(R.id.rl_all)
    private ChooseWithIconRetiveLayout layoutAll;
    @ViewInject(R.id.rl_yes)
    private ChooseWithIconRetiveLayout layoutYes;
    @ViewInject(R.id.rl_no)
    private ChooseWithIconRetiveLayout layoutNo;


    @Override
    protected void initData() {
        layoutAll.setContent("全部");
        layoutYes.setContent("是");
        layoutNo.setContent("否");
        layoutAll.setOnChooseIconClickListener(listener);
        layoutYes.setOnChooseIconClickListener(listener);
        layoutNo.setOnChooseIconClickListener(listener);
    }

    /**
     * Assigned as a field initializer, so it exists before initData attaches it. The cast holds
     * because the listener is registered only on these three ChooseWithIconRetiveLayout rows, and
     * the view passed in is the row itself.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            ChooseWithIconRetiveLayout item = (ChooseWithIconRetiveLayout) view;
            intent.putExtra(CHOOSE_IS_HANDLE, item.getIsHandle());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("筛选");
    }
}
