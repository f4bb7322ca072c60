/*
 * Holds the DAOs of one greenDAO session. The constructor takes the registered CommentDetailDao
 * configuration, gives it this session's identity scope, and registers the DAO so the session's
 * generic methods can find it by entity class.
 */
package com.seldanex.kangeqiu.db;

import com.seldanex.kangeqiu.db.entity.CommentDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final CommentDetailDao commentDetailDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so each session gets its own identity scope instead of changing the
        // shared one kept in daoConfigMap.
        DaoConfig commentDetailDaoConfig = daoConfigMap.get(CommentDetailDao.class).clone();
        commentDetailDaoConfig.initIdentityScope(type);
        commentDetailDao = new CommentDetailDao(commentDetailDaoConfig, this);
        registerDao(CommentDetail.class, commentDetailDao);
    }

    public CommentDetailDao getCommentDetailDao() {
        return commentDetailDao;
    }
}
