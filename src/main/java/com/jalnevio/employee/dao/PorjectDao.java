/*
 * Static helpers that upsert, clear and list ProjectEntity.PorjectContentBean rows in the shared
 * xUtils database; each method prints and swallows DbException.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class PorjectDao {
    public static void savaAll(List<ProjectEntity.PorjectContentBean> list) {
        try {
            // saveOrUpdate means that saving the same projects again updates their rows.
            MyApp.getMyApp().getDbManager().saveOrUpdate(list);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(ProjectEntity.PorjectContentBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<ProjectEntity.PorjectContentBean> queryAll() {
        try {

            List<ProjectEntity.PorjectContentBean> list = MyApp.getMyApp().getDbManager().findAll(ProjectEntity.PorjectContentBean.class);
            // A null result and a failed query both end in a new empty list, so callers can
            // iterate without a null check.
            if (list != null) return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

}
