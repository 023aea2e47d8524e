/*
 * Caches series entries in the local database through the shared DbManager, with save, clear and
 * read helpers that print database errors instead of throwing them.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.SeriesEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * Description : 系列缓存
 */

public class SeriesDao {
    public static void savaAll(List<SeriesEntity.SeriesContentBean> seriesList) {
        try {
            MyApp.getMyApp().getDbManager().saveOrUpdate(seriesList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(SeriesEntity.SeriesContentBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<SeriesEntity.SeriesContentBean> queryAll() {
        List<SeriesEntity.SeriesContentBean> list;
        try {
           // The result of findAll is returned as is, so a null from the DbManager reaches the
           // caller. Only a DbException falls back to the empty list below.
           list= MyApp.getMyApp().getDbManager().findAll(SeriesEntity.SeriesContentBean.class);
           return list;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
