/*
 * Stores CustomerReturnEntity.ContentEntity rows, grouped by a date fragment matched against
 * predictVisitDate. saveAll clears the rows for a date, or all rows when the date is empty, and
 * then upserts the new list, both inside one Runnable given to x.task().run. findAll reads back
 * the rows for a date fragment, or an empty list.
 */
package com.jalnevio.employee.dao;

import android.text.TextUtils;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.CustomerReturnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class EventHandleDao {
    public static void saveAll(final List<CustomerReturnEntity.ContentEntity> entityList, final String date) {
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    // deleteAll catches its own DbException, so a failed delete does not stop the
                    // save that follows.
                    deleteAll(date);
                    MyApp.getMyApp().getDbManager().saveOrUpdate(entityList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void saveAll(final List<CustomerReturnEntity.ContentEntity> entityList) {
        saveAll(entityList, "");
    }


    public static void deleteAll() {

        deleteAll("");
    }


    public static void deleteAll(String date) {
        try {
            WhereBuilder builder = WhereBuilder.b();
            // With an empty date the builder has no condition, and the delete covers the whole
            // table.
            if (!TextUtils.isEmpty(date)) {
                builder.and("predictVisitDate", "like", "%" + date + "%");
            }
            MyApp.getMyApp().getDbManager().delete(CustomerReturnEntity.ContentEntity.class, builder);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<CustomerReturnEntity.ContentEntity> findAll(String date) {
        try {
            // The date is a substring match. An empty date gives the pattern %%, which matches
            // every non-null predictVisitDate.
            List<CustomerReturnEntity.ContentEntity> list = MyApp.getMyApp().getDbManager().selector(CustomerReturnEntity.ContentEntity.class)
                    .where("predictVisitDate", "like", "%" + date + "%")
                    .orderBy("predictVisitDate", false)
                    .findAll();

            if (list != null) return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

}
