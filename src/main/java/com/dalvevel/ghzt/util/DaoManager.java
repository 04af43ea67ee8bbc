package com.dalvevel.ghzt.util;

import android.content.Context;

import com.dalvevel.ghzt.bean.DaoMaster;
import com.dalvevel.ghzt.bean.DaoSession;

/**
 * Opens the phone's database once and hands out its one session.
 */
public class DaoManager {

    private static final String DB_NAME = "stock.db";
    private static final DaoManager manager = new DaoManager();

    private Context context;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return manager;
    }

    /**
     * Keeps the application context; another application (a new process or test) gets its own session.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (this.context != app) {
            this.context = app;
            daoSession = null;
        }
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
