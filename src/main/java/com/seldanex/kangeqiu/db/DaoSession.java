package com.seldanex.kangeqiu.db;

import com.seldanex.kangeqiu.db.entity.CommentDetail;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The app's greenDAO session: the comment drafts.
 */
public class DaoSession extends AbstractDaoSession {
    private final CommentDetailDao commentDetailDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, CommentDetailDao.class);
        config.initIdentityScope(IdentityScopeType.Session);
        commentDetailDao = new CommentDetailDao(config, this);
        registerDao(CommentDetail.class, commentDetailDao);
    }

    public CommentDetailDao getCommentDetailDao() {
        return commentDetailDao;
    }
}
