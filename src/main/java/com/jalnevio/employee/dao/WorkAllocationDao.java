/*
 * Stores work allocation rows and builds per-date summaries from them. findAllByDate turns each
 * date into a WorkDisTemplateEntity by calling findCountByDateAndTitle for a fixed set of titles.
 * That method counts the rows returned by findAllByDateAndTitle, which builds one WhereBuilder
 * query from the non-empty filters. Database errors are printed and become empty results, so a
 * failed query counts as zero.
 */
package com.jalnevio.employee.dao;

import android.text.TextUtils;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.HandleResultEntity;
import com.jalnevio.employee.entity.WorkAlloccationEntity;
import com.jalnevio.employee.entity.WorkDisTemplateEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class WorkAllocationDao {

	public static void saveAll(List<WorkAlloccationEntity> list) {
		try {
			MyApp.getMyApp().getDbManager().saveOrUpdate(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void deleteAll() {
		try {
			MyApp.getMyApp().getDbManager().delete(WorkAlloccationEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void findAll() {
		try {
			MyApp.getMyApp().getDbManager().findAll(WorkAlloccationEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void update(WorkAlloccationEntity entity){
		try {
			MyApp.getMyApp().getDbManager().saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns one template per input string, in input order. Each template runs 22 separate
	 * queries.
	 */
	public static List<WorkDisTemplateEntity> findAllByDate(List<String> all) {
		List<WorkDisTemplateEntity> temp = new ArrayList<WorkDisTemplateEntity>();
		for (String dateTime : all) {
			temp.add(findWorkDisTemplate(dateTime));
		}
		return temp;
	}

	/**
	 * Pairs a handled count ("true") with a total count (empty handle filter) for all titles
	 * together and for g01 to g09 and g15. For example, 3 handled of 5 rows titled g01 yield
	 * countHandleG01 "3" and countAllG01 "5".
	 */
	private static WorkDisTemplateEntity findWorkDisTemplate(String dateTime) {
		// Concatenating with "" turns the int count into the String the entity constructor takes.
		String countHandleAll = "" + findCountByDateAndTitle(dateTime, "", "true");
		String countAll = "" + findCountByDateAndTitle(dateTime, "", "");
		String countHandleG01 ="" + findCountByDateAndTitle(dateTime, "g01", "true");
		String countAllG01 ="" + findCountByDateAndTitle(dateTime, "g01", "");
		String countHandleG02 ="" + findCountByDateAndTitle(dateTime, "g02", "true");
		String countAllG02 ="" + findCountByDateAndTitle(dateTime, "g02", "");;
		String countHandleG03 ="" + findCountByDateAndTitle(dateTime, "g03", "true");
		String countAllG03 ="" + findCountByDateAndTitle(dateTime, "g03", "");
		String countHandleG04="" + findCountByDateAndTitle(dateTime, "g04", "true");
		String countAllG04="" + findCountByDateAndTitle(dateTime, "g04", "");
		String countHandleG05 ="" + findCountByDateAndTitle(dateTime, "g05", "true");
		String countAllG05 ="" + findCountByDateAndTitle(dateTime, "g05", "");
		String countHandleG06 ="" + findCountByDateAndTitle(dateTime, "g06", "true");
		String countAllG06 ="" + findCountByDateAndTitle(dateTime, "g06", "");
		String countHandleG07 ="" + findCountByDateAndTitle(dateTime, "g07", "true");
		String countAllG07 ="" + findCountByDateAndTitle(dateTime, "g07", "");
		String countHandleG08="" + findCountByDateAndTitle(dateTime, "g08", "true");
		String countAllG08="" + findCountByDateAndTitle(dateTime, "g08", "");
		String countHandleG09="" + findCountByDateAndTitle(dateTime, "g09", "true");
		String countAllG09="" + findCountByDateAndTitle(dateTime, "g09", "");
		String countHandleG15 ="" + findCountByDateAndTitle(dateTime, "g15", "true");
		String countAllG15 ="" + findCountByDateAndTitle(dateTime, "g15", "");
		return new WorkDisTemplateEntity(dateTime, countHandleAll, countAll,
				countHandleG01, countAllG01, countHandleG02,
				countAllG02, countHandleG03, countAllG03,
				countHandleG04, countAllG04, countHandleG05,
				countAllG05, countHandleG06, countAllG06,
				countHandleG07, countAllG07, countHandleG08,
				countAllG08, countHandleG09, countAllG09,
				countHandleG15, countAllG15);

	}

	/**
	 * Counts by loading the matching rows and taking the list size. A query error therefore counts
	 * as 0.
	 */
	public static int findCountByDateAndTitle(String dateTime, String title,
			String isHandle) {
		return findAllByDateAndTitle(dateTime, title, isHandle, null)
				.size();
	}

	public static List<WorkAlloccationEntity> findAllByDateAndTitle(
			String dateTime, String title, String isHandle,
			HandleResultEntity.ContentBean handlerResultEntity) {
		List<WorkAlloccationEntity> all = new ArrayList<WorkAlloccationEntity>();
		WhereBuilder b = WhereBuilder.b();
		// The date is matched as a substring with like, so a shorter dateTime value matches every
		// row whose stored value contains it.
		b.and("dateTime", "like", "%" + dateTime + "%");
		if (!TextUtils.isEmpty(title)) {
			b.and("title", "=", title);
		}

		if (!TextUtils.isEmpty(isHandle)) {
			b.and("isHandle", "=", isHandle);
		}

		if (handlerResultEntity != null
				&& !TextUtils.isEmpty(handlerResultEntity.getCode())) {
			b.and("resultCode", "=", handlerResultEntity.getCode());
		}

		// An empty title means all titles, but rows titled g08 or g09 are left out. The overall
		// counts in findWorkDisTemplate therefore do not include the g08 and g09 counts.
		if (TextUtils.isEmpty(title)) {// 如果等于空也是查询全部的消息
			b.and("title", "!=", "g08");
			b.and("title", "!=", "g09");
		}
		try {
			all = MyApp.getMyApp().getDbManager()
					.selector(WorkAlloccationEntity.class).where(b)
					.orderBy("dateTime", true).findAll();

			if (all == null) {
				all = new ArrayList<WorkAlloccationEntity>();
			}
			return all;
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<WorkAlloccationEntity>();
		}
	}


}
