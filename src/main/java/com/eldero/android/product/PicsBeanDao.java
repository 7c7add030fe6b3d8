/*
 * Stores PicsBean instances through greenDAO's AbstractDao in a one-column table whose only column
 * is the generated id. Writes go through bindValues and then updateKeyAfterInsert, which puts the
 * rowid SQLite assigned into the bean. Reads go through readKey and readEntity, which take the id
 * from the cursor column at the given offset, while the static createTable and dropTable create or
 * remove the table.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.splash.PicsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping PicsBean to the "PICS_BEAN" table. The key is the SQLite rowid (_id), set on insert.
 */
public class PicsBeanDao extends AbstractDao<PicsBean, Long> {

    /**
     * Must stay equal to the table name spelled out in the SQL strings below, since they do not
     * use this constant.
     */
    public static final String TABLENAME = "PICS_BEAN";

    /**
     * Properties of entity PicsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public PicsBeanDao(DaoConfig config) {
        super(config);
    }

    public PicsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PICS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PICS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicsBean entity) {
        // Without this, a reused statement could keep the id bound for an earlier bean when this
        // bean's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same logic as the DatabaseStatement overload, on Android's own statement type; the two must
     * stay identical or the two write paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PicsBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the row: offset 0 reads column 0,
        // offset 3 reads column 3. A NULL _id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PicsBean readEntity(Cursor cursor, int offset) {
        PicsBean entity = new PicsBean();
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PicsBean entity, int offset) {
        // Overwrites the id of an existing bean instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(PicsBean entity, long rowId) {
        entity.setId(rowId);
        // The returned rowid is the key the base class works with from here on, the same value now
        // held by the bean.
        return rowId;
    }

    @Override
    public Long getKey(PicsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PicsBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
