/*
 * Maps SubscribeInfoBean objects to a key-only table through greenDAO's AbstractDao, which drives
 * every override here. bindValues prepares each insert and updateKeyAfterInsert then copies the
 * assigned rowid into the entity. readKey and readEntity turn a cursor row, starting at a given
 * column offset, back into a key or an entity. A stored row holds nothing but its id.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping SubscribeInfoBean to the "SUBSCRIBE_INFO_BEAN" table. The key is the SQLite rowid (_id), set on insert.
 */
public class SubscribeInfoBeanDao extends AbstractDao<SubscribeInfoBean, Long> {

    public static final String TABLENAME = "SUBSCRIBE_INFO_BEAN";

    /**
     * Properties of entity SubscribeInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is shared by the CREATE TABLE column, the cursor offset and, plus one, the
         * bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public SubscribeInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public SubscribeInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing ifNotExists as true makes a repeated call harmless; with false a second call
        // throws from execSQL.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeInfoBean entity) {
        // Cached statements keep old bindings, so without this an entity with no id would reuse
        // the last entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the parameter unbound stores NULL, which makes SQLite pick the next rowid for
        // this AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding for the platform statement type; a column change has to be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, so a caller can tell a missing key from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubscribeInfoBean readEntity(Cursor cursor, int offset) {
        SubscribeInfoBean entity = new SubscribeInfoBean();
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubscribeInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(SubscribeInfoBean entity, long rowId) {
        // Writes the rowid SQLite chose, e.g. 3 after two earlier inserts into an empty table,
        // back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubscribeInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubscribeInfoBean entity) {
        // Needs a non-null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
