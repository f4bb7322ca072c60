package com.seldanex.kangeqiu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldanex.kangeqiu.db.entity.CommentDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO table of comment drafts. UID is unique, so insertOrReplace keeps one draft per uid.
 */
public class CommentDetailDao extends AbstractDao<CommentDetail, Long> {
    public static final String TABLENAME = "COMMENT_DETAIL";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public static final Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
    }

    public CommentDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"UID\" TEXT UNIQUE ,"
                + "\"NICKNAME\" TEXT,"
                + "\"COMMENT\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CommentDetail entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindText(stmt, 2, entity.getUid());
        bindText(stmt, 3, entity.getNickname());
        bindText(stmt, 4, entity.getComment());
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CommentDetail entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getUid() != null) {
            stmt.bindString(2, entity.getUid());
        }
        if (entity.getNickname() != null) {
            stmt.bindString(3, entity.getNickname());
        }
        if (entity.getComment() != null) {
            stmt.bindString(4, entity.getComment());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CommentDetail readEntity(Cursor cursor, int offset) {
        return new CommentDetail(readKey(cursor, offset), text(cursor, offset + 1), text(cursor, offset + 2),
                text(cursor, offset + 3));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, CommentDetail entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected Long updateKeyAfterInsert(CommentDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentDetail entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(CommentDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
