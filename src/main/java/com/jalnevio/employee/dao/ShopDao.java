/*
 * Stores and reloads shop entries in the local database through the shared DbManager. getAll turns
 * both a null result and a DbException into an empty list.
 */
package com.jalnevio.employee.dao;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.ShopDataEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class ShopDao {
	public static void save(List<ShopDataEntity.ContentBean> contentBeen){
		try {
			MyApp.getMyApp().getDbManager().saveOrUpdate(contentBeen);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<ShopDataEntity.ContentBean> getAll(){
		List<ShopDataEntity.ContentBean> beenList=new ArrayList<>();
		try {
			beenList=MyApp.getMyApp().getDbManager().findAll(ShopDataEntity.ContentBean.class);
			if(beenList!=null){
				return beenList;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	public static void deleteAll() {
		try {
			MyApp.getMyApp().getDbManager().delete(ShopDataEntity.ContentBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
