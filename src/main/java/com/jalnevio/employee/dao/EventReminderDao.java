/*
 * Stores MakeReturnPlanEntity.ContentBean rows as one replaceable snapshot. saveAll clears the
 * table and upserts the new list inside a single Runnable passed to x.task().run. findAll reads
 * the rows back sorted on updatetime. Failures are printed and swallowed, and findAll returns an
 * empty list instead of null.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 事件提醒
 */
public class EventReminderDao {
    public static void saveAll(final List<MakeReturnPlanEntity.ContentBean> entityList) {
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing first drops rows that are missing from the new list. deleteAll
                    // catches its own errors, so the save still runs if the delete fails.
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
            MyApp.getMyApp().getDbManager().delete(MakeReturnPlanEntity.ContentBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<MakeReturnPlanEntity.ContentBean> findAll() {
        try {
            List<MakeReturnPlanEntity.ContentBean> list = MyApp.getMyApp().getDbManager().selector(MakeReturnPlanEntity.ContentBean.class)
                    .orderBy("updatetime", true)
                    .findAll();

            if (list != null) return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

}
