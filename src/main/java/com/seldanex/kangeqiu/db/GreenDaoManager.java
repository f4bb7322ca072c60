package com.seldanex.kangeqiu.db;

import android.content.Context;

import com.seldanex.kangeqiu.base.App;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the app's database ("kangeqiu.db") once and hands out its session.
 */
public class GreenDaoManager {
    private static final int SCHEMA_VERSION = 1;
    private static GreenDaoManager instance;

    private final DaoSession session;

    private GreenDaoManager(Context context) {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, "kangeqiu.db", SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                CommentDetailDao.createTable(db, false);
            }
        };
        session = new DaoSession(helper.getWritableDb());
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager(App.getInstance());
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
