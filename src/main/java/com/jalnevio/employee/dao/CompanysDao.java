/*
 * Static helpers that store, read and clear EmployeeInfoListBean rows through the application's
 * shared xUtils DbManager. Each method prints and swallows DbException, so callers never see a
 * failure; after a failure getAll returns a new empty list.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.EmployeeEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class CompanysDao {
    public static void save(List<EmployeeEntity.ContentBean.EmployeeInfoListBean> companys) {
        try {
            // Rows whose id already exists are updated instead of being inserted again.
            MyApp.getMyApp().getDbManager().saveOrUpdate(companys);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<EmployeeEntity.ContentBean.EmployeeInfoListBean> getAll() {
        try {
            return MyApp.getMyApp().getDbManager().findAll(EmployeeEntity.ContentBean.EmployeeInfoListBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(EmployeeEntity.ContentBean.EmployeeInfoListBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
