package com.seldanex.kangeqiu.db;

import com.seldanex.kangeqiu.base.App;

/**
 * The app's one greenDAO session on the database file "kangeqiu.db". The first getInstance()
 * opens the database, so it needs App to be created.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "kangeqiu.db";

    private static volatile GreenDaoManager instance;

    private final DaoSession session;

    private GreenDaoManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(App.getInstance(), DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
