/*
 * Shows the message hub, whose four entries each open a separate activity; the layout comes from
 * @ContentView and the clicks are bound by xUtils @Event.
 */
package com.jalnevio.employee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.ConsultOnlineListActivity;
import com.jalnevio.employee.activity.MessageActivity;
import com.jalnevio.employee.activity.MyMessageAllActivity;
import com.jalnevio.employee.activity.TaskingDistributionAllActivity;
import com.jalnevio.employee.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.main_fragment_message)
public class MessageFragment extends BaseFragment{

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each of the four ids opens one activity with a plain Intent and no extras, and no permission
     * check is made first.
     */
    @Event(value = {R.id.layout_one, R.id.layout_two, R.id.layout_three, R.id.layout_four})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_one:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.layout_two:
                startActivity(new Intent(getActivity(), MyMessageAllActivity.class));
                break;
            case R.id.layout_three:
                startActivity(new Intent(getActivity(), ConsultOnlineListActivity.class));
                break;
            case R.id.layout_four:
                startActivity(new Intent(getActivity(), TaskingDistributionAllActivity.class));
                break;
        }
    }
}
