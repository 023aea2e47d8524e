/*
 * Subclasses get their root view from the xUtils injector, declaring layout, views and click
 * handlers by annotation instead of overriding onCreateView.
 */
package com.jalnevio.employee.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * Fragment基类：按 @ContentView 生成布局，并注入 @ViewInject / @Event
 */
public class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fields are bound here, so annotated views are still null in onCreate.
        return x.view().inject(this, inflater, container);
    }
}
