/*
 * Static helpers over the EmployelistEntity table in the shared xUtils database: bulk upsert,
 * clearing, a cleanup delete for one code, a query that hides rows marked deleted, and a lookup of
 * the signed-in user by phone number. Database errors are printed and swallowed. The query and the
 * lookup never return null.
 */
package com.jalnevio.employee.dao;

import android.content.Context;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.EmployeeAllBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class EmployeeDao {
    public static void savaAll(List<EmployeeAllBean.ContentEntity.EmployelistEntity> employeeList) {
        try {
            MyApp.getMyApp().getDbManager().saveOrUpdate(employeeList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理特殊数据
     * 删除code值为9999的人员数据
     */
    public static void handleSpecData(Context context) {
        try {


            WhereBuilder builder = WhereBuilder.b();
            builder.and("code", "=", "9999");
            // Only the matching rows are removed; the rest of the table is kept.
            MyApp.getMyApp().getDbManager().delete(EmployeeAllBean.ContentEntity.EmployelistEntity.class, builder);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(EmployeeAllBean.ContentEntity.EmployelistEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<EmployeeAllBean.ContentEntity.EmployelistEntity> queryAll() {
        try {

            // Rows with deleteState equal to true are filtered out, and a null result becomes an
            // empty list.
            List<EmployeeAllBean.ContentEntity.EmployelistEntity> list = MyApp.getMyApp().getDbManager().selector(EmployeeAllBean.ContentEntity.EmployelistEntity.class)
                    .where("deleteState", "!=", true)
                    .findAll();
            if (list != null) return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }


    public static EmployeeAllBean.ContentEntity.EmployelistEntity getMySelf(Context context) {
        try {
            String userPhone = UserInfo.getInstance(context).getMoblie();
            // The stored phone column is compared with the mobile number saved in UserInfo, and
            // the first hit is taken.
            EmployeeAllBean.ContentEntity.EmployelistEntity myself = MyApp.getMyApp().getDbManager().selector(EmployeeAllBean.ContentEntity.EmployelistEntity.class)
                    .where("phone", "=", userPhone)
                    .findFirst();
            if (myself == null) {
                // When no row matches, a new entity is built that carries only the employee code
                // from UserInfo, so its code is still set.
                myself = new EmployeeAllBean.ContentEntity.EmployelistEntity();
                myself.setCode(UserInfo.getInstance(context).getEmployeeCode());
            }
            return myself;
        } catch (DbException e) {
            e.printStackTrace();
        }
        // After a DbException the returned entity is blank, without even the code.
        return new EmployeeAllBean.ContentEntity.EmployelistEntity();
    }
}
