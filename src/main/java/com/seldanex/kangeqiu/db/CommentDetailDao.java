/*
 * Maps CommentDetail objects to rows of the COMMENT_DETAIL SQLite table for greenDAO. createTable
 * and dropTable manage the schema, and bindValues writes an entity's four fields into a statement.
 * readEntity builds a new entity from a cursor or refills an existing one, and the key methods
 * expose the _id column. The column order is shared by Properties, the CREATE statement,
 * bindValues and readEntity, so all four must change together.
 */
package com.seldanex.kangeqiu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.seldanex.kangeqiu.db.entity.CommentDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_DETAIL". UID is unique, so insertOrReplace keeps one draft per user.
 */
public class CommentDetailDao extends AbstractDao<CommentDetail, Long> {

    public static final String TABLENAME = "COMMENT_DETAIL";

    /**
     * Each Property's ordinal is its column index; Id, at ordinal 0, is the primary key column
     * _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Comment = new Property(3, String.class, "comment", false, "COMMENT");
    }

    public CommentDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"UID\" TEXT UNIQUE ," +
                "\"NICKNAME\" TEXT," +
                "\"COMMENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_DETAIL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentDetail entity) {
        // A null field is skipped, not bound, so the bindings are cleared first. A skipped slot
        // then becomes SQL NULL instead of keeping the previous entity's value in a reused
        // statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id as NULL, and on insert SQLite then assigns the next AUTOINCREMENT
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentDetail entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts, so _id sits at offset and uid,
        // nickname and comment follow at offset+1 to offset+3.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CommentDetail readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so a NULL comes back as null rather than as 0 or an
        // empty string.
        return new CommentDetail(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, CommentDetail entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommentDetail entity, long rowId) {
        // The row id SQLite assigned is written back into the entity, so a later update or delete
        // of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CommentDetail entity) {
        // An entity without an id has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities may be updated in place, matched by their key.
        return true;
    }
}
