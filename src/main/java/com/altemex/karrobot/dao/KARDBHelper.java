/*
 * Keeps `MainCategoryBean` rows in a greenDAO-backed SQLite database and lets callers insert,
 * delete and query them by their `Type` property. The private constructor opens the writable
 * database, builds a `DaoMaster` and a session, and stores the DAO in a static field that every
 * instance method reads. So `newInstance` must run before anything else. Each of the five
 * operations catches and discards any exception, so a failed write leaves no trace and a failed
 * query returns null instead of a list.
 */
package com.altemex.karrobot.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.altemex.kar.bean.album.MainCategoryBean;

import greenDao.DaoMaster;
import greenDao.DaoSession;
import greenDao.MainCategoryBeanDao;

import java.util.List;

/**
 * KAR数据库帮助类，目前使用GreenDao 数据库框架
 */

public class KARDBHelper {
    private static final String DB_NAME = "KAR_DB";
    private static KARDBHelper instance;
    /**
     * Assigned only in the constructor. Because it is static, every method reads the DAO from the
     * single session built on first use.
     */
    private static MainCategoryBeanDao sMainCategoryListBean;

    private KARDBHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        DaoSession daoSession = daoMaster.newSession();
        sMainCategoryListBean = daoSession.getMainCategoryBeanDao();
    }

    /**
     * Lazy singleton: only the first caller's `Context` opens the database, and later calls return
     * the cached helper whatever context they pass.
     */
    public static KARDBHelper newInstance(Context context) {
        if (instance == null) {
            instance = new KARDBHelper(context);
        }
        return instance;
    }

    /**
     * 插入数据
     */
    public void insertTagContent(MainCategoryBean bean) {
        try {
            // `insertOrReplace` overwrites a row that has the same key instead of failing on the
            // duplicate.
            sMainCategoryListBean.insertOrReplace(
                    bean
            );

        } catch (Exception e) {
        }
    }

    /**
     * 根据Type删除数据
     */
    public void deleteTagContentByType(String type) {
        try {
            // Loads every row whose `Type` equals `type`, then deletes them together in one
            // transaction.
            List<MainCategoryBean> list = sMainCategoryListBean.queryBuilder()
                    .where(MainCategoryBeanDao.Properties.Type.eq(type)).list();
            if (list != null) {
                sMainCategoryListBean.deleteInTx(list);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 插入多条数据
     */
    public void insertTagContentList(List<MainCategoryBean> mainCategoryBeans) {
        try {
            sMainCategoryListBean.insertOrReplaceInTx(
                    mainCategoryBeans
            );
        } catch (Exception e) {

        }
    }

    /**
     * 根据Type查询数据
     */
    public List<MainCategoryBean> queryTagContentByType(String type) {
        // Stays null when the query throws. Callers must therefore handle null as well as an empty
        // list.
        List<MainCategoryBean> list = null;
        try {
            list = sMainCategoryListBean.queryBuilder().where(MainCategoryBeanDao.Properties.Type.eq(type)).list();
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 根据Type查询数据，condition 未使用
     */
    public List<MainCategoryBean> queryTagContentByCondition(String type, String condition) {
        List<MainCategoryBean> list = null;
        try {
            // `condition` is never read, so this runs exactly the same query as
            // `queryTagContentByType`.
            list = sMainCategoryListBean.queryBuilder().where(MainCategoryBeanDao.Properties.Type.eq(type)).list();
        } catch (Exception e) {

        }
        return list;
    }
}
