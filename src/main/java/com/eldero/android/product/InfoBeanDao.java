/*
 * Maps InfoBean to a 25-column SQLite table for greenDAO's AbstractDao: one Long key, four int
 * columns and twenty text columns. The Property ordinals, the column order in createTable, the
 * bind parameters and the cursor indexes all follow the same order. A property at ordinal n is
 * cursor column offset + n and bind parameter n + 1, so adding or moving a column means changing
 * all of them together. The key and the text fields may be null and are then stored as NULL. The
 * four int fields are always written and read as plain numbers. An unset key lets SQLite choose
 * the rowid, which updateKeyAfterInsert copies back to the entity.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.component.infolist.InfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping InfoBean to the "INFO_BEAN" table. The key is the SQLite rowid (_id), set on insert.
 */
public class InfoBeanDao extends AbstractDao<InfoBean, Long> {

    /**
     * createTable and dropTable write this table name out again in their SQL, so renaming it here
     * alone does not rename the table.
     */
    public static final String TABLENAME = "INFO_BEAN";

    /**
     * Properties of entity InfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is a Long, so an unsaved entity can carry a null id. It maps to _id,
         * the rowid alias that SQLite fills on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mark = new Property(1, String.class, "mark", false, "MARK");
        public final static Property ResourceId = new Property(2, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property InfoId = new Property(3, String.class, "infoId", false, "INFO_ID");
        public final static Property Infotitle = new Property(4, String.class, "infotitle", false, "INFOTITLE");
        public final static Property TitleSubtext = new Property(5, String.class, "titleSubtext", false, "TITLE_SUBTEXT");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
        /**
         * This is an int, not a boxed type, to match the NOT NULL ORDER_ID column. bindValues
         * binds it with no null check, and readEntity reads it with getInt without testing for
         * NULL.
         */
        public final static Property OrderId = new Property(8, int.class, "orderId", false, "ORDER_ID");
        public final static Property Imageurl = new Property(9, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        /**
         * This follows the same int pattern as OrderId. Ordinals 8, 11, 19 and 20 are the only
         * columns that are neither text nor the key.
         */
        public final static Property TopId = new Property(11, int.class, "topId", false, "TOP_ID");
        public final static Property PoiLocation = new Property(12, String.class, "poiLocation", false, "POI_LOCATION");
        public final static Property Poitype = new Property(13, String.class, "poitype", false, "POITYPE");
        public final static Property Address = new Property(14, String.class, "address", false, "ADDRESS");
        public final static Property InfoType = new Property(15, String.class, "infoType", false, "INFO_TYPE");
        public final static Property ListType = new Property(16, String.class, "listType", false, "LIST_TYPE");
        public final static Property Ztid = new Property(17, String.class, "ztid", false, "ZTID");
        public final static Property Zname = new Property(18, String.class, "zname", false, "ZNAME");
        public final static Property Commentcount = new Property(19, int.class, "commentcount", false, "COMMENTCOUNT");
        public final static Property Iscomment = new Property(20, int.class, "iscomment", false, "ISCOMMENT");
        public final static Property Audiotime = new Property(21, String.class, "audiotime", false, "AUDIOTIME");
        public final static Property Audiourl = new Property(22, String.class, "audiourl", false, "AUDIOURL");
        public final static Property Tagname = new Property(23, String.class, "tagname", false, "TAGNAME");
        /**
         * This is the last ordinal, 24. With ordinals 0 to 24 the table has 25 columns, and the
         * bind parameters run from 1 to 25.
         */
        public final static Property Tagcolor = new Property(24, String.class, "tagcolor", false, "TAGCOLOR");
    }


    /**
     * The one-argument form passes only the config to the base class. The two-argument form below
     * also passes the session.
     */
    public InfoBeanDao(DaoConfig config) {
        super(config);
    }

    public InfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false this gives CREATE TABLE "INFO_BEAN" (...), which fails if the
        // table already exists. With true, the statement does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals, because readEntity reads by
        // position. AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. The NOT NULL
        // columns are exactly the four int properties.
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MARK\" TEXT ," + // 1: mark
                "\"RESOURCE_ID\" TEXT ," + // 2: resourceId
                "\"INFO_ID\" TEXT ," + // 3: infoId
                "\"INFOTITLE\" TEXT ," + // 4: infotitle
                "\"TITLE_SUBTEXT\" TEXT ," + // 5: titleSubtext
                "\"TIME\" TEXT ," + // 6: time
                "\"SOURCE\" TEXT ," + // 7: source
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 8: orderId
                "\"IMAGEURL\" TEXT ," + // 9: imageurl
                "\"URL\" TEXT ," + // 10: url
                "\"TOP_ID\" INTEGER NOT NULL ," + // 11: topId
                "\"POI_LOCATION\" TEXT ," + // 12: poiLocation
                "\"POITYPE\" TEXT ," + // 13: poitype
                "\"ADDRESS\" TEXT ," + // 14: address
                "\"INFO_TYPE\" TEXT ," + // 15: infoType
                "\"LIST_TYPE\" TEXT ," + // 16: listType
                "\"ZTID\" TEXT ," + // 17: ztid
                "\"ZNAME\" TEXT ," + // 18: zname
                "\"COMMENTCOUNT\" INTEGER NOT NULL ," + // 19: commentcount
                "\"ISCOMMENT\" INTEGER NOT NULL ," + // 20: iscomment
                "\"AUDIOTIME\" TEXT ," + // 21: audiotime
                "\"AUDIOURL\" TEXT ," + // 22: audiourl
                "\"TAGNAME\" TEXT ," + // 23: tagname
                "\"TAGCOLOR\" TEXT);"); // 24: tagcolor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "INFO_BEAN", which succeeds when
        // there is no table. With false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoBean entity) {
        // The statement may be reused across entities. Clearing first means any field skipped
        // below as null goes in as NULL, not as a value left over from the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns a new rowid on insert. A set id
        // writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            // Parameters are 1-based while ordinals are 0-based. mark is ordinal 1, so it binds to
            // parameter 2.
            stmt.bindString(2, mark);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(4, infoId);
        }
 
        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(5, infotitle);
        }
 
        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(6, titleSubtext);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
        // The int fields skip the null check because they cannot be null and the column is NOT
        // NULL. For example, an orderId of 0 is stored as 0, not as NULL.
        stmt.bindLong(9, entity.getOrderId());
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(10, imageurl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
        stmt.bindLong(12, entity.getTopId());
 
        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(13, poiLocation);
        }
 
        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(14, poitype);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(16, infoType);
        }
 
        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(17, listType);
        }
 
        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(18, ztid);
        }
 
        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(19, zname);
        }
        // Parameters 20 and 21 hold ordinals 19 and 20, the last two int columns.
        stmt.bindLong(20, entity.getCommentcount());
        stmt.bindLong(21, entity.getIscomment());
 
        String audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindString(22, audiotime);
        }
 
        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(23, audiourl);
        }
 
        String tagname = entity.getTagname();
        if (tagname != null) {
            stmt.bindString(24, tagname);
        }
 
        String tagcolor = entity.getTagcolor();
        if (tagcolor != null) {
            // tagcolor, ordinal 24, binds to the final parameter, 25.
            stmt.bindString(25, tagcolor);
        }
    }

    /**
     * This does the same binding as the DatabaseStatement overload above, but for a raw
     * SQLiteStatement. The two must stay in step, parameter for parameter, so both paths store the
     * same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(2, mark);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(4, infoId);
        }
 
        String infotitle = entity.getInfotitle();
        if (infotitle != null) {
            stmt.bindString(5, infotitle);
        }
 
        String titleSubtext = entity.getTitleSubtext();
        if (titleSubtext != null) {
            stmt.bindString(6, titleSubtext);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
        // In this overload too, the int field orderId is bound as parameter 9 without a null
        // check.
        stmt.bindLong(9, entity.getOrderId());
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(10, imageurl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
        stmt.bindLong(12, entity.getTopId());
 
        String poiLocation = entity.getPoiLocation();
        if (poiLocation != null) {
            stmt.bindString(13, poiLocation);
        }
 
        String poitype = entity.getPoitype();
        if (poitype != null) {
            stmt.bindString(14, poitype);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(16, infoType);
        }
 
        String listType = entity.getListType();
        if (listType != null) {
            stmt.bindString(17, listType);
        }
 
        String ztid = entity.getZtid();
        if (ztid != null) {
            stmt.bindString(18, ztid);
        }
 
        String zname = entity.getZname();
        if (zname != null) {
            stmt.bindString(19, zname);
        }
        stmt.bindLong(20, entity.getCommentcount());
        stmt.bindLong(21, entity.getIscomment());
 
        String audiotime = entity.getAudiotime();
        if (audiotime != null) {
            stmt.bindString(22, audiotime);
        }
 
        String audiourl = entity.getAudiourl();
        if (audiourl != null) {
            stmt.bindString(23, audiourl);
        }
 
        String tagname = entity.getTagname();
        if (tagname != null) {
            stmt.bindString(24, tagname);
        }
 
        String tagcolor = entity.getTagcolor();
        if (tagcolor != null) {
            stmt.bindString(25, tagcolor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read. The isNull test turns a NULL _id into null,
        // instead of relying on what getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 25-argument constructor, passing column offset + i as
        // argument i. The argument order must match the order of InfoBean's constructor
        // parameters. Text columns go through isNull, so NULL becomes null. The four int columns
        // are read with getInt directly because they are NOT NULL.
        InfoBean entity = new InfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mark
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // infoId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // infotitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // titleSubtext
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // source
            cursor.getInt(offset + 8), // orderId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageurl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
            cursor.getInt(offset + 11), // topId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // poiLocation
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // poitype
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // address
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // infoType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // listType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ztid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // zname
            cursor.getInt(offset + 19), // commentcount
            cursor.getInt(offset + 20), // iscomment
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // audiotime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // audiourl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // tagname
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // tagcolor
        );
        return entity;
    }

    /**
     * Refills an existing entity in place from the row, field by field, in the same order as the
     * constructor call above. Any object that already holds this entity then sees the stored
     * values.
     */
    @Override
    public void readEntity(Cursor cursor, InfoBean entity, int offset) {
        // Each setter for a nullable field gets null when its column is NULL. A refill therefore
        // also clears fields that were set on the entity before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMark(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInfoId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfotitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitleSubtext(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getInt is used without isNull, as in the constructor path, because ORDER_ID is NOT NULL.
        entity.setOrderId(cursor.getInt(offset + 8));
        entity.setImageurl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTopId(cursor.getInt(offset + 11));
        entity.setPoiLocation(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPoitype(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInfoType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setListType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setZtid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setZname(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCommentcount(cursor.getInt(offset + 19));
        entity.setIscomment(cursor.getInt(offset + 20));
        entity.setAudiotime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAudiourl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTagname(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTagcolor(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }

    /**
     * Called after an insert with the rowid SQLite returned. For example, an entity inserted with
     * a null id and given rowid 12 ends with id 12, and 12 is returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(InfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InfoBean entity) {
        // A null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InfoBean entity) {
        // Returns true once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that the entity's fields can be set in place, which
        // the three-argument readEntity does.
        return true;
    }

}
