/*
 * greenDAO session that owns the single StockDaoBeanDao. Its constructor gives the DAO a private
 * copy of the shared config and identity scope, then registers it for StockDaoBean entities.
 */
package com.dalvevel.ghzt.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig stockDaoBeanDaoConfig;

    private final StockDaoBeanDao stockDaoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. The map must hold an entry for StockDaoBeanDao, or get returns null here.
        stockDaoBeanDaoConfig = daoConfigMap.get(StockDaoBeanDao.class).clone();
        stockDaoBeanDaoConfig.initIdentityScope(type);

        stockDaoBeanDao = new StockDaoBeanDao(stockDaoBeanDaoConfig, this);

        registerDao(StockDaoBean.class, stockDaoBeanDao);
    }
    
    /**
     * Empties the identity-scope cache, so later loads read from the database again.
     */
    public void clear() {
        stockDaoBeanDaoConfig.clearIdentityScope();
    }

    public StockDaoBeanDao getStockDaoBeanDao() {
        return stockDaoBeanDao;
    }

}
