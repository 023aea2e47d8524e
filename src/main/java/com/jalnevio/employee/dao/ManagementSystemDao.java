/*
 * Keeps ManagementSystemEntity.ContentBean rows as a snapshot that saveAll replaces as a whole:
 * inside one Runnable given to x.task().run it clears the table, then upserts the new list.
 * findAll returns the rows sorted on adddate. It returns an empty list when nothing is found, or
 * when a DbException is printed and swallowed.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.ManagementSystemEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

public class ManagementSystemDao {
    public static void saveAll(final List<ManagementSystemEntity.ContentBean> entityList) {
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rows absent from the new list are gone after this. A failed delete is caught
                    // inside deleteAll, and the save goes ahead.
                    deleteAll();
                    MyApp.getMyApp().getDbManager().saveOrUpdate(entityList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(ManagementSystemEntity.ContentBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<ManagementSystemEntity.ContentBean> findAll() {
        try {
            List<ManagementSystemEntity.ContentBean> list = MyApp.getMyApp().getDbManager().selector(ManagementSystemEntity.ContentBean.class)
                    .orderBy("adddate", true)
                    .findAll();

            if (list != null) return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

}
