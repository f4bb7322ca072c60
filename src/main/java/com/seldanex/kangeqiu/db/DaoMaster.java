/*
 * Builds greenDAO sessions over one database. The constructor registers CommentDetailDao's
 * configuration, and newSession hands that configuration to a new DaoSession. OpenHelper opens the
 * database file and creates the table.
 */
package com.seldanex.kangeqiu.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema version 1: the COMMENT_DETAIL table.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the helper and the master use this value; raising it makes the helper run onUpgrade on
     * devices that still have the older file.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommentDetailDao.class);
    }

    /**
     * Uses the session identity scope by default, so a row loaded twice within one session yields
     * the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an upgrade drops and recreates them (drafts only).
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            CommentDetailDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The drop uses IF EXISTS, so an upgrade also works when the table is missing.
            // onCreate then creates the table without IF NOT EXISTS, which cannot fail because the
            // table was just dropped.
            CommentDetailDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
