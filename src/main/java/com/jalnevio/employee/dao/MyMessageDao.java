/*
 * Stores MyMessageEntity rows and builds per-day statistics from them. findAllByDate builds one
 * MessageTemplateEntity per date string. Each entity takes fourteen calls to
 * findCountByDateAndTitle, and each call runs a full filtered query through findAllByDateAndTitle
 * whose list size is the count. The other methods insert, clear, update a single message and fetch
 * untitled messages in a day range. Database errors are printed and swallowed, and list queries
 * fall back to empty lists.
 */
package com.jalnevio.employee.dao;

import android.text.TextUtils;

import com.jalnevio.employee.base.MyApp;
import com.jalnevio.employee.entity.HandleResultEntity;
import com.jalnevio.employee.entity.MessageTemplateEntity;
import com.jalnevio.employee.entity.MyMessageEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyMessageDao {
    public static void saveAll(List<MyMessageEntity> entityList) {
        try {
            // Unlike update below, this uses save, which inserts; if the insert throws
            // DbException, the error is only printed.
            MyApp.getMyApp().getDbManager().save(entityList);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void deleteAll() {
        try {
            MyApp.getMyApp().getDbManager().delete(MyMessageEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void findAll() {
        try {

            MyApp.getMyApp().getDbManager().findAll(MyMessageEntity.class);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<MessageTemplateEntity> findAllByDate(List<String> listDate) {
        List<MessageTemplateEntity> list = new ArrayList<>();
        // Results keep the order of listDate; a null listDate throws NullPointerException from the
        // loop.
        for (String date : listDate) {
            list.add(findMessageTemplate(date));
        }

        return list;
    }

    /**
     * 按日期统计全部及各类型(g10~g16)的已处理数与总数
     */
    private static MessageTemplateEntity findMessageTemplate(String date) {
        // The "sum" values count handled messages. The "count" values pass no isHandle filter, so
        // they are the totals.
        String sumAllTask = findCountByDateAndTitle(date, "", "true") + "";//true 已经处理
        // An empty title drops the title filter, but findAllByDateAndTitle always adds title !=
        // "", so the all-task figures leave out untitled messages.
        String countAllTask = findCountByDateAndTitle(date, "", "") + "";

        String sumG10Num = findCountByDateAndTitle(date, "g10", "true") + "";
        String countG10Num = findCountByDateAndTitle(date, "g10", "") + "";

        String sumG11Num = findCountByDateAndTitle(date, "g11", "true") + "";
        String countG11Num = findCountByDateAndTitle(date, "g11", "") + "";

        String sumG12Num = findCountByDateAndTitle(date, "g12", "true") + "";
        String countG12Num = findCountByDateAndTitle(date, "g12", "") + "";

        String sumG13Num = findCountByDateAndTitle(date, "g13", "true") + "";
        String countG13Num = findCountByDateAndTitle(date, "g13", "") + "";

        String sumG14Num = findCountByDateAndTitle(date, "g14", "true") + "";
        String countG14Num = findCountByDateAndTitle(date, "g14", "") + "";

        String sumG16Num = findCountByDateAndTitle(date, "g16", "true") + "";
        String countG16Num = findCountByDateAndTitle(date, "g16", "") + "";

        return new MessageTemplateEntity(date, sumAllTask, countAllTask,
                sumG10Num, countG10Num,
                sumG11Num, countG11Num,
                sumG12Num, countG12Num,
                sumG13Num, countG13Num,
                sumG14Num, countG14Num,
                sumG16Num, countG16Num);
    }

    /**
     * @param isHandleCode 为空字符串则不过滤，"true" 只查已处理
     * @param title        类型 为空字符串则全部
     */
    public static int findCountByDateAndTitle(String date, String title, String isHandleCode) {

        // The count comes from loading every matching row and taking the list size. A failed query
        // yields an empty list and so a count of 0.
        return findAllByDateAndTitle(date, title, isHandleCode, null).size();//true 已经处理
    }

    public static List<MyMessageEntity> findAllByDateAndTitle(String date,
                                                              String title,
                                                              String isHandleCode,
                                                              HandleResultEntity.ContentBean handleResultBean
    ) {
        WhereBuilder builder = WhereBuilder.b();

        // The date is a substring match: a value D matches any dateTime containing D, and an empty
        // date matches every non-null dateTime.
        builder.and("dateTime", "like", "%" + date + "%");

        if (!TextUtils.isEmpty(title)) {
            builder.and("title", "=", title);

        }

        if (!TextUtils.isEmpty(isHandleCode)) {
            builder.and("isHandle", "=", isHandleCode);

        }
        // A bean without a code adds no resultCode condition, the same as passing null.
        if (handleResultBean != null && !TextUtils.isEmpty(handleResultBean.getCode())) {
            builder.and("resultCode", "=", handleResultBean.getCode());

        }
        // This condition is always applied, so untitled messages are never returned here;
        // findNoTitleButweenDate is the query that returns them.
        builder.and("title", "!=", "");


        List<MyMessageEntity> list;
        try {

            // The true flag sorts by dateTime in descending order.
            list = MyApp.getMyApp().getDbManager().selector(MyMessageEntity.class)
                    .where(builder).orderBy("dateTime", true).findAll();
            if (list == null) list = new ArrayList<>();

        } catch (DbException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 根据时间查询title=""的所有消息
     *
     * @param startDate yyyy-MM-dd
     * @param endDate   yyyy-MM-dd
     */
    public static List<MyMessageEntity> findNoTitleButweenDate(String startDate, String endDate) {
        try {
            WhereBuilder builder = WhereBuilder.b();

            // Both bounds are needed. If either is empty, no date condition is added and every
            // untitled message is returned.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {

                // The bounds are widened to the first and last second of the day, so between
                // includes the whole of both end dates; for example, start S becomes "S 00:00:00".
                startDate = startDate + " 00:00:00";
                endDate = endDate + " 23:59:59";

                String[] item = new String[]{startDate, endDate};
                builder.and("dateTime", "between", item);

            }
            builder.and("title", "=", "");
            List<MyMessageEntity> list = MyApp.getMyApp().getDbManager().selector(MyMessageEntity.class)
                    .where(builder).orderBy("dateTime", true).findAll();
            if (list != null) return list;

        } catch (DbException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }


    public static void update(final MyMessageEntity item) {
        // Upserts the single message through x.task().run, so an edited message keeps its row
        // instead of being added again.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    MyApp.getMyApp().getDbManager().saveOrUpdate(item);

                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });


    }


}
