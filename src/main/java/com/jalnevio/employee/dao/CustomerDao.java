/*
 * Static helpers that save, clear and query MemberListEntity rows in the shared xUtils database.
 * Each method prints and swallows DbException. queryAll returns an empty list instead of null when
 * the query fails or finds nothing.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class CustomerDao {
    public static void savaAll(List<CustomerFollowUpEntity.ContentEntity.MemberListEntity> customerList) {
        try {
            MyApp.getMyApp().getDbManager().saveOrUpdate(customerList);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(CustomerFollowUpEntity.ContentEntity.MemberListEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<CustomerFollowUpEntity.ContentEntity.MemberListEntity> queryAll() {
        try {

            // Rows whose deleteState equals true are left out, so flagged members stay in the
            // table but are not returned.
            List<CustomerFollowUpEntity.ContentEntity.MemberListEntity> list = MyApp.getMyApp().getDbManager().selector(CustomerFollowUpEntity.ContentEntity.MemberListEntity.class)
                    .where("deleteState", "!=", true)
                    .findAll();
            if (list != null) return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

}
