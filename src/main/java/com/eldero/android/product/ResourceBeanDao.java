/*
 * Maps ResourceBean, which carries an id plus twenty-one text and integer fields, to a 22-column
 * table through greenDAO's AbstractDao. Each field has one ordinal that fixes three positions: its
 * Properties entry, its bind index (ordinal + 1) and its cursor column (offset + ordinal). Writes
 * go through bindValues, after which updateKeyAfterInsert stores the new rowid in the bean. Loads
 * go through readEntity, which either builds a fresh bean or refills an existing one. Adding or
 * reordering a field means changing Properties, the DDL, both bindValues overloads and both
 * readEntity methods together.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.column.ResourceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping ResourceBean to the "RESOURCE_BEAN" table. The key is the SQLite rowid (_id), set on insert.
 */
public class ResourceBeanDao extends AbstractDao<ResourceBean, Long> {

    /**
     * Kept equal to the quoted name in the CREATE and DROP strings; the SQL text does not read
     * this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "RESOURCE_BEAN";

    /**
     * Properties of entity ResourceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key flag true; Long rather than long so a bean not yet inserted can hold null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String fields like this one are nullable TEXT columns: a null field is stored as SQL
         * NULL and read back as null, while an empty string stays an empty string.
         */
        public final static Property Channelid = new Property(1, String.class, "channelid", false, "CHANNELID");
        public final static Property Cateid = new Property(2, String.class, "cateid", false, "CATEID");
        public final static Property ResourceId = new Property(3, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property Parid = new Property(4, String.class, "parid", false, "PARID");
        public final static Property ResourceName = new Property(5, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property Inventtype = new Property(6, String.class, "inventtype", false, "INVENTTYPE");
        public final static Property CommonType = new Property(7, String.class, "commonType", false, "COMMON_TYPE");
        public final static Property HudongType = new Property(8, String.class, "hudongType", false, "HUDONG_TYPE");
        public final static Property HudongUrl = new Property(9, String.class, "hudongUrl", false, "HUDONG_URL");
        public final static Property Lightapptype = new Property(10, String.class, "lightapptype", false, "LIGHTAPPTYPE");
        public final static Property Lightappurl = new Property(11, String.class, "lightappurl", false, "LIGHTAPPURL");
        public final static Property ResourceType = new Property(12, String.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property CateimgUrl = new Property(13, String.class, "cateimgUrl", false, "CATEIMG_URL");
        public final static Property Islogin = new Property(14, String.class, "islogin", false, "ISLOGIN");
        public final static Property Bannerid = new Property(15, String.class, "bannerid", false, "BANNERID");
        /**
         * Declared as int.class, so the column is INTEGER NOT NULL and the field is never bound or
         * read as null; Iscomment and Issearch work the same way.
         */
        public final static Property Orderid = new Property(16, int.class, "orderid", false, "ORDERID");
        public final static Property Iscomment = new Property(17, int.class, "iscomment", false, "ISCOMMENT");
        public final static Property Issearch = new Property(18, int.class, "issearch", false, "ISSEARCH");
        public final static Property Time = new Property(19, String.class, "time", false, "TIME");
        public final static Property Applayout = new Property(20, String.class, "applayout", false, "APPLAYOUT");
        public final static Property Spec = new Property(21, String.class, "spec", false, "SPEC");
    }


    public ResourceBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao; the one-argument constructor above leaves it out.
     */
    public ResourceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty string when ifNotExists is false, giving a plain CREATE TABLE that fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ORDERID, ISCOMMENT and ISSEARCH carry NOT NULL, matching the three primitive int
        // fields. With ifNotExists true an existing table is left as it is, so a column added here
        // does not reach a table created earlier.
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNELID\" TEXT ," + // 1: channelid
                "\"CATEID\" TEXT ," + // 2: cateid
                "\"RESOURCE_ID\" TEXT ," + // 3: resourceId
                "\"PARID\" TEXT ," + // 4: parid
                "\"RESOURCE_NAME\" TEXT ," + // 5: resourceName
                "\"INVENTTYPE\" TEXT ," + // 6: inventtype
                "\"COMMON_TYPE\" TEXT ," + // 7: commonType
                "\"HUDONG_TYPE\" TEXT ," + // 8: hudongType
                "\"HUDONG_URL\" TEXT ," + // 9: hudongUrl
                "\"LIGHTAPPTYPE\" TEXT ," + // 10: lightapptype
                "\"LIGHTAPPURL\" TEXT ," + // 11: lightappurl
                "\"RESOURCE_TYPE\" TEXT ," + // 12: resourceType
                "\"CATEIMG_URL\" TEXT ," + // 13: cateimgUrl
                "\"ISLOGIN\" TEXT ," + // 14: islogin
                "\"BANNERID\" TEXT ," + // 15: bannerid
                "\"ORDERID\" INTEGER NOT NULL ," + // 16: orderid
                "\"ISCOMMENT\" INTEGER NOT NULL ," + // 17: iscomment
                "\"ISSEARCH\" INTEGER NOT NULL ," + // 18: issearch
                "\"TIME\" TEXT ," + // 19: time
                "\"APPLAYOUT\" TEXT ," + // 20: applayout
                "\"SPEC\" TEXT);"); // 21: spec
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with all its rows; with ifExists false, SQLite raises an error when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceBean entity) {
        // Clears all 22 parameters first, so any nullable field skipped below goes in as SQL NULL
        // even when the statement still holds values from an earlier entity.
        stmt.clearBindings();
 
        // A null id stays unbound and SQLite generates the rowid; a set id is written as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field follows this pattern: the bind index is ordinal + 1, so
        // channelid at ordinal 1 goes to parameter 2, and null leaves the parameter cleared.
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(2, channelid);
        }
 
        String cateid = entity.getCateid();
        if (cateid != null) {
            stmt.bindString(3, cateid);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(4, resourceId);
        }
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(5, parid);
        }
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(6, resourceName);
        }
 
        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(7, inventtype);
        }
 
        String commonType = entity.getCommonType();
        if (commonType != null) {
            stmt.bindString(8, commonType);
        }
 
        String hudongType = entity.getHudongType();
        if (hudongType != null) {
            stmt.bindString(9, hudongType);
        }
 
        String hudongUrl = entity.getHudongUrl();
        if (hudongUrl != null) {
            stmt.bindString(10, hudongUrl);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(11, lightapptype);
        }
 
        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(12, lightappurl);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(13, resourceType);
        }
 
        String cateimgUrl = entity.getCateimgUrl();
        if (cateimgUrl != null) {
            stmt.bindString(14, cateimgUrl);
        }
 
        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(15, islogin);
        }
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(16, bannerid);
        }
        // The three int fields are bound without a null check because primitives cannot be null;
        // bindLong widens them, so an orderid of 3 is stored as the integer 3.
        stmt.bindLong(17, entity.getOrderid());
        stmt.bindLong(18, entity.getIscomment());
        stmt.bindLong(19, entity.getIssearch());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(20, time);
        }
 
        String applayout = entity.getApplayout();
        if (applayout != null) {
            stmt.bindString(21, applayout);
        }
 
        String spec = entity.getSpec();
        if (spec != null) {
            // spec at ordinal 21 is the last parameter, index 22, matching the 22 columns in
            // createTable.
            stmt.bindString(22, spec);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceBean entity) {
        // Same bindings as the DatabaseStatement overload but against Android's SQLiteStatement
        // directly; a change to one must be copied to the other, or the two paths would write
        // different values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(2, channelid);
        }
 
        String cateid = entity.getCateid();
        if (cateid != null) {
            stmt.bindString(3, cateid);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(4, resourceId);
        }
 
        String parid = entity.getParid();
        if (parid != null) {
            stmt.bindString(5, parid);
        }
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(6, resourceName);
        }
 
        String inventtype = entity.getInventtype();
        if (inventtype != null) {
            stmt.bindString(7, inventtype);
        }
 
        String commonType = entity.getCommonType();
        if (commonType != null) {
            stmt.bindString(8, commonType);
        }
 
        String hudongType = entity.getHudongType();
        if (hudongType != null) {
            stmt.bindString(9, hudongType);
        }
 
        String hudongUrl = entity.getHudongUrl();
        if (hudongUrl != null) {
            stmt.bindString(10, hudongUrl);
        }
 
        String lightapptype = entity.getLightapptype();
        if (lightapptype != null) {
            stmt.bindString(11, lightapptype);
        }
 
        String lightappurl = entity.getLightappurl();
        if (lightappurl != null) {
            stmt.bindString(12, lightappurl);
        }
 
        String resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindString(13, resourceType);
        }
 
        String cateimgUrl = entity.getCateimgUrl();
        if (cateimgUrl != null) {
            stmt.bindString(14, cateimgUrl);
        }
 
        String islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindString(15, islogin);
        }
 
        String bannerid = entity.getBannerid();
        if (bannerid != null) {
            stmt.bindString(16, bannerid);
        }
        stmt.bindLong(17, entity.getOrderid());
        stmt.bindLong(18, entity.getIscomment());
        stmt.bindLong(19, entity.getIssearch());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(20, time);
        }
 
        String applayout = entity.getApplayout();
        if (applayout != null) {
            stmt.bindString(21, applayout);
        }
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(22, spec);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column; offset is where this entity's columns start in the row, so
        // with offset 4 the key comes from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ResourceBean readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match the ResourceBean constructor's
        // parameter order; swapping two String arguments would still compile yet put each value in
        // the wrong field.
        ResourceBean entity = new ResourceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cateid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resourceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // parid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // resourceName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inventtype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // commonType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hudongType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hudongUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lightapptype
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lightappurl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // resourceType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cateimgUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // islogin
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bannerid
            cursor.getInt(offset + 16), // orderid
            cursor.getInt(offset + 17), // iscomment
            cursor.getInt(offset + 18), // issearch
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // time
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // applayout
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // spec
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ResourceBean entity, int offset) {
        // Refills an existing bean in place from the same columns as the constructor path,
        // overwriting every field including id, so a column that is NULL in the row turns that
        // field to null on the bean.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResourceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResourceName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInventtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCommonType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHudongType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHudongUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLightapptype(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLightappurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResourceType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCateimgUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIslogin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBannerid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // orderid, iscomment and issearch skip the isNull check that the text columns get, relying
        // on their NOT NULL constraint.
        entity.setOrderid(cursor.getInt(offset + 16));
        entity.setIscomment(cursor.getInt(offset + 17));
        entity.setIssearch(cursor.getInt(offset + 18));
        entity.setTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setApplayout(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSpec(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }

    @Override
    protected final Long updateKeyAfterInsert(ResourceBean entity, long rowId) {
        // Copies the rowid from the insert into the bean, so after inserting a bean with id null,
        // getId returns the generated value, for example 12, and hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ResourceBean entity) {
        // Returns null for a null entity instead of throwing; a bean not yet inserted, whose id is
        // null, also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ResourceBean entity) {
        // No null check on entity, so a null argument throws NullPointerException; a null id means
        // the bean has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: this bean exposes setters, which updateKeyAfterInsert and the
        // three-argument readEntity use to change an existing instance.
        return true;
    }

}
