/*
 * Maps SubscribeClassifyBean objects to a table whose only column is the rowid key, with
 * greenDAO's AbstractDao calling the overrides below. An insert runs bindValues to fill the
 * statement, then updateKeyAfterInsert to write the new rowid back into the entity. A query runs
 * readEntity or readKey at the cursor offset where this table's columns start. createTable and
 * dropTable are static, so schema setup can call them before any DAO instance exists.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping SubscribeClassifyBean to the "SUBSCRIBE_CLASSIFY_BEAN" table. The key is the SQLite rowid (_id), set on insert.
 */
public class SubscribeClassifyBeanDao extends AbstractDao<SubscribeClassifyBean, Long> {

    public static final String TABLENAME = "SUBSCRIBE_CLASSIFY_BEAN";

    /**
     * Properties of entity SubscribeClassifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column's position both in the table and in cursor reads, "_id" is its
         * SQL name, and true marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public SubscribeClassifyBeanDao(DaoConfig config) {
        super(config);
    }

    public SubscribeClassifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true this does nothing on an existing table; with false the statement
        // fails if the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_CLASSIFY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_CLASSIFY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeClassifyBean entity) {
        // Compiled statements are reused, so clearing first stops the previous entity's id from
        // staying bound when this one has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next rowid itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeClassifyBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor row; a NULL key reads as
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubscribeClassifyBean readEntity(Cursor cursor, int offset) {
        SubscribeClassifyBean entity = new SubscribeClassifyBean();
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubscribeClassifyBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(SubscribeClassifyBean entity, long rowId) {
        // rowId is the value SQLite assigned, e.g. 1 for the first insert into an empty table;
        // storing it lets later update and delete calls address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubscribeClassifyBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubscribeClassifyBean entity) {
        // Unlike getKey, this dereferences entity, so it must not be given null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
