/*
 * Wraps greenDAO operations on the StockDaoBean table, going through the session held by the
 * DaoManager singleton. The constructor must run first because it fetches the manager and
 * initializes it with a context, and every method then calls getDaoSession. Most write methods
 * catch any exception, print it and return false, while insertStock has no catch, so its
 * exceptions reach the caller. Read methods return entities or lists straight from the session.
 */
package com.dalvevel.ghzt.util;

import android.content.Context;
import android.util.Log;

import com.dalvevel.ghzt.bean.StockDaoBean;
import com.dalvevel.ghzt.bean.StockDaoBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Des: 关于股票表的数据库操作工具类
 **/
public class StockDaoUtils {

    private static final String TAG = StockDaoUtils.class.getSimpleName();
    private DaoManager mManager;

    public StockDaoUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }


    /**
     * 完成股票记录的插入
     */
    public boolean insertStock(StockDaoBean StockDaoBean) {
        boolean flag;
        // insert returns the new row id, and -1 is treated as failure.
        long result = mManager.getDaoSession().getStockDaoBeanDao().insert(StockDaoBean);
        flag = result != -1;
        Log.i(TAG, "insert StockDaoBean :" + flag + "-->" + StockDaoBean.toString());
        return flag;
    }

    /**
     * 在一个事务中插入或替换多条数据
     */
    public boolean insertMultStock(final List<StockDaoBean> StockDaoBeanList) {
        boolean flag = false;
        try {
            // All rows go into one transaction, so an exception on any row leaves it uncommitted
            // and the method returns false.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (StockDaoBean StockDaoBean : StockDaoBeanList) {
                        // Replaces an existing row that has the same key instead of failing on the
                        // duplicate.
                        mManager.getDaoSession().insertOrReplace(StockDaoBean);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 修改一条数据
     */
    public boolean updateStock(StockDaoBean StockDaoBean) {
        boolean flag = false;
        try {
            // Matches the row by the entity's key, so the bean must already carry one.
            mManager.getDaoSession().update(StockDaoBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 删除单条记录
     */
    public boolean deleteStock(StockDaoBean StockDaoBean) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(StockDaoBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 删除所有记录
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            mManager.getDaoSession().deleteAll(StockDaoBean.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有记录
     */
    public List<StockDaoBean> queryAllStock() {
        // Returns an empty list when the table has no rows.
        return mManager.getDaoSession().loadAll(StockDaoBean.class);
    }


    /**
     * 根据主键id查询记录
     */
    public StockDaoBean queryStockById(long key) {
        // greenDAO returns null when no row has this key.
        return mManager.getDaoSession().load(StockDaoBean.class, key);
    }

    /**
     * 根据代码查询唯一一条数据
     */
    public StockDaoBean queryStockBycode(String code) {
        QueryBuilder<StockDaoBean> qb = mManager.getDaoSession().queryBuilder(StockDaoBean.class);
        // unique() returns null when nothing matches and throws when more than one row has this
        // code.
        return qb.where(StockDaoBeanDao.Properties.Code.eq(code)).unique();
    }


    /**
     * 使用native sql进行查询操作
     */
    public List<StockDaoBean> queryStockByNativeSql(String sql, String[] conditions) {
        // greenDAO appends sql to its select-all statement for the table, so the caller passes
        // only the WHERE part, with conditions binding its ? placeholders in order.
        return mManager.getDaoSession().queryRaw(StockDaoBean.class, sql, conditions);
    }


    /**
     * 使用queryBuilder进行查询
     */
    public List<StockDaoBean> queryStockByQueryBuilder(long id) {
        QueryBuilder<StockDaoBean> queryBuilder = mManager.getDaoSession().queryBuilder(StockDaoBean.class);
        // Returns a list rather than a single entity, and the list is empty when no row has this
        // id.
        return queryBuilder.where(StockDaoBeanDao.Properties.Id.eq(id)).list();
    }

}
