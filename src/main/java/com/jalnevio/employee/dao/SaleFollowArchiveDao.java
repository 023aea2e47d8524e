/*
 * Static helpers that save, clear and read back the sales follow-up archive rows through the app's
 * shared xUtils DbManager. Each DbException is printed and swallowed, so callers never see a
 * database failure.
 */
package com.jalnevio.employee.dao;

import android.util.Log;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class SaleFollowArchiveDao {

	/**
	 * 存储所有档案
	 */
	public static void saveAll(List<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity> saleFollowArchive){
		try {
			// saveOrUpdate updates a row whose id already exists and inserts any other, so saving
			// the same list twice does not duplicate rows.
			MyApp.getMyApp().getDbManager().saveOrUpdate(saleFollowArchive);
			Log.i("mydata","存储完成");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除
	 */
	public static void delete(){
		try {
			// Deleting by class with no condition empties the whole table.
			MyApp.getMyApp().getDbManager().delete(SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查找所有
	 */
	public static List<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity> findAll() {
		List<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity> all = new ArrayList<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity>();
		try {
			// The null check and the catch both fall back to an empty list, so callers can iterate
			// the result without checking.
			all = MyApp.getMyApp().getDbManager().findAll(SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity.class);
			if (all == null) {
				all = new ArrayList<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity>();
			}
			return all;
		} catch (DbException e) {
			e.printStackTrace();
			all = new ArrayList<SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity>();
			return all;
		}
	}
}
