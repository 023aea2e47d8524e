/*
 * Static helpers that upsert, clear and list MyCustomerEntity.ContentBean rows in the shared
 * xUtils database, printing and swallowing any DbException.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.MyCustomerEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class MyCustomerDao {
    public static void savaAll(List<MyCustomerEntity.ContentBean> customerList) {
        try {
            // Existing rows with the same id are updated instead of being inserted again.
            MyApp.getMyApp().getDbManager().saveOrUpdate(customerList);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(MyCustomerEntity.ContentBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<MyCustomerEntity.ContentBean> findAll() {
        try {

            List<MyCustomerEntity.ContentBean> list = MyApp.getMyApp().getDbManager().findAll(MyCustomerEntity.ContentBean.class);
            // A null result becomes an empty list, as does a failed query, so callers never
            // receive null.
            if (list != null) return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

}
