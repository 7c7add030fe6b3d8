package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.favorite.SCInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping SCInfoBean to the "SCINFO_BEAN" table. The key is the SQLite rowid (_id), set on insert.
 */
public class SCInfoBeanDao extends AbstractDao<SCInfoBean, Long> {

    /**
     * The DDL strings repeat this name literally rather than reading the constant, so the two must
     * be changed together.
     */
    public static final String TABLENAME = "SCINFO_BEAN";

    /**
     * Properties of entity SCInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public SCInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public SCInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SCINFO_BEAN"
        // ("_id" INTEGER PRIMARY KEY AUTOINCREMENT); and does nothing when the table exists.
        db.execSQL("CREATE TABLE " + constraint + "\"SCINFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCINFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SCInfoBean entity) {
        // Clears any earlier parameter so an unbound, null id reaches SQLite as NULL and a new
        // rowid is generated.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SCInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SCInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean with the no-argument constructor, then sets only the id.
        SCInfoBean entity = new SCInfoBean();
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SCInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(SCInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SCInfoBean entity) {
        if(entity != null) {
            // A null entity yields null rather than an exception; so does a bean whose id is still
            // null before insert.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SCInfoBean entity) {
        // No null guard here: passing null throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
