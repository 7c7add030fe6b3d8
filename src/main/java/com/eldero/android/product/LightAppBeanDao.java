/*
 * Maps LightAppBean to an 11-column SQLite table for greenDAO's AbstractDao: a Long key and ten
 * text columns, none of them NOT NULL. The Property ordinals, createTable's column order, the bind
 * parameters and the cursor indexes share one order. Ordinal n is cursor column offset + n and
 * bind parameter n + 1. Every field, the key included, may be null and is then stored as NULL. An
 * unset key lets SQLite pick the rowid, which updateKeyAfterInsert copies back to the entity.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.lightapp.LightAppBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping LightAppBean to the "LIGHT_APP_BEAN" table. The key is the SQLite rowid (_id), set on insert.
 */
public class LightAppBeanDao extends AbstractDao<LightAppBean, Long> {

    public static final String TABLENAME = "LIGHT_APP_BEAN";

    /**
     * Properties of entity LightAppBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long on _id; null means the entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every property after the key is a String, and this table has no int columns, so every
         * field below may be null.
         */
        public final static Property Resourceid = new Property(1, String.class, "resourceid", false, "RESOURCEID");
        public final static Property Mark = new Property(2, String.class, "mark", false, "MARK");
        public final static Property Appid = new Property(3, String.class, "appid", false, "APPID");
        public final static Property Appname = new Property(4, String.class, "appname", false, "APPNAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Iconpath = new Property(6, String.class, "iconpath", false, "ICONPATH");
        public final static Property Lightapptype = new Property(7, String.class, "lightapptype", false, "LIGHTAPPTYPE");
        public final static Property Hudongtype = new Property(8, String.class, "hudongtype", false, "HUDONGTYPE");
        public final static Property Isshowtopview = new Property(9, String.class, "isshowtopview", false, "ISSHOWTOPVIEW");
        /**
         * Ordinal 10 is the last, so the bind parameters run from 1 to 11 and readEntity reads
         * offsets 0 to 10.
         */
        public final static Property Isopen = new Property(10, String.class, "isopen", false, "ISOPEN");
    }


    /**
     * The one-argument form passes only the config to the base class. The two-argument form below
     * also passes the session.
     */
    public LightAppBeanDao(DaoConfig config) {
        super(config);
    }

    public LightAppBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "LIGHT_APP_BEAN" (...),
        // which does nothing when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are in ordinal order. Every column except _id is plain TEXT with no
        // constraint, so any field may be NULL. AUTOINCREMENT stops SQLite from reusing the ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_APP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCEID\" TEXT ," + // 1: resourceid
                "\"MARK\" TEXT ," + // 2: mark
                "\"APPID\" TEXT ," + // 3: appid
                "\"APPNAME\" TEXT ," + // 4: appname
                "\"URL\" TEXT ," + // 5: url
                "\"ICONPATH\" TEXT ," + // 6: iconpath
                "\"LIGHTAPPTYPE\" TEXT ," + // 7: lightapptype
                "\"HUDONGTYPE\" TEXT ," + // 8: hudongtype
                "\"ISSHOWTOPVIEW\" TEXT ," + // 9: isshowtopview
                "\"ISOPEN\" TEXT);"); // 10: isopen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error; with true, the drop is
        // skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_APP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightAppBean entity) {
        // Clearing first means a field that is null for this entity is inserted as NULL, not as
        // whatever the previous use of the reused statement bound.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite chooses the key. A set id is written as the exact
        // _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            // resourceid is ordinal 1 and binds to parameter 2, because parameters are 1-based.
            stmt.bindString(2, resourceid);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(3, mark);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(4, appid);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(5, appname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String iconpath = entity.getIconpath();
        if (iconpath != null) {
            stmt.bindString(7, iconpath);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(8, lightapptype);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(9, hudongtype);
        }
 
        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(10, isshowtopview);
        }
 
        String isopen = entity.getIsopen();
        if (isopen != null) {
            // isopen, ordinal 10, binds to parameter 11, the last placeholder.
            stmt.bindString(11, isopen);
        }
    }

    /**
     * This does the same binding as above, but for a raw SQLiteStatement. Any change to one
     * overload must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LightAppBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resourceid = entity.getResourceid();
        if (resourceid != null) {
            stmt.bindString(2, resourceid);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(3, mark);
        }
 
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(4, appid);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(5, appname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String iconpath = entity.getIconpath();
        if (iconpath != null) {
            stmt.bindString(7, iconpath);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(8, lightapptype);
        }
 
        String hudongtype = entity.getHudongtype();
        if (hudongtype != null) {
            stmt.bindString(9, hudongtype);
        }
 
        String isshowtopview = entity.getIsshowtopview();
        if (isshowtopview != null) {
            stmt.bindString(10, isshowtopview);
        }
 
        String isopen = entity.getIsopen();
        if (isopen != null) {
            stmt.bindString(11, isopen);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull guards the key, so a NULL _id reads as null rather than depending on what getLong
        // returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LightAppBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, offset + 0 to offset + 10, and must match
        // the order of LightAppBean's constructor parameters. Each NULL column becomes null.
        LightAppBean entity = new LightAppBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resourceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iconpath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lightapptype
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hudongtype
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isshowtopview
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // isopen
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row. Fields that are NULL in the row
     * become null on the entity.
     */
    @Override
    public void readEntity(Cursor cursor, LightAppBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIconpath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLightapptype(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHudongtype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsshowtopview(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsopen(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /**
     * For example, an insert given rowid 3 sets the entity's id to 3 and returns 3, so the entity
     * then carries its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(LightAppBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LightAppBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightAppBean entity) {
        // Returns true once an id is set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that the entity's fields can be set in place, as the three-argument
        // readEntity does.
        return true;
    }

}
