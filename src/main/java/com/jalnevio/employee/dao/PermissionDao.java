/*
 * Keeps PurviewcontentBean permission rows in the shared xUtils database and answers whether a
 * given permission code is present. Writes, reads and checks all print and swallow DbException.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.PermissionEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class PermissionDao {
    public static void savaAll(List<PermissionEntity.ContentBean.PurviewcontentBean> list) {
        try {
            MyApp.getMyApp().getDbManager().saveOrUpdate(list);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(PermissionEntity.ContentBean.PurviewcontentBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<PermissionEntity.ContentBean.PurviewcontentBean> queryAll() {
        try {

            return MyApp.getMyApp().getDbManager().findAll(PermissionEntity.ContentBean.PurviewcontentBean.class);

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static boolean isPermission(int code) {
        try {

            // The int code is turned into a string for the comparison, so 105 becomes "105". Any
            // one matching row grants the permission.
            PermissionEntity.ContentBean.PurviewcontentBean bean = MyApp.getMyApp().getDbManager().selector(PermissionEntity.ContentBean.PurviewcontentBean.class)
                    .where("code", "=", code + "")
                    .findFirst();
            if (bean != null) return true;

        } catch (DbException e) {
            e.printStackTrace();
        }

        // No matching row and a database error both give false, so a failing database reads as no
        // permission.
        return false;
    }
}
