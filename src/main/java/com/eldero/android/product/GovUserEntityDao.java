/*
 * Maps GovUserEntity objects to rows of the govuserinfo SQLite table through greenDAO's
 * AbstractDao, keyed by the string certKey. Each Properties ordinal is both the cursor offset used
 * by the readEntity methods and, plus one, the bind index used by bindValues. So the Properties
 * list, the CREATE TABLE column order, the bind indexes and the constructor argument order must
 * all change together. AbstractDao calls bindValues for inserts and updates, readKey and
 * readEntity when loading rows, and getKey and hasKey to identify an entity. The key comes from
 * the entity itself, not from the SQLite row id.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.appproject.jgptgzmh.user.mvp.GovUserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GovUserEntityDao extends AbstractDao<GovUserEntity, String> {

    /**
     * createTable and dropTable repeat this name as a literal rather than using the constant, so a
     * rename has to edit all three places.
     */
    public static final String TABLENAME = "govuserinfo";

    /**
     * Properties of entity GovUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CertKey is the only property whose primary-key flag (fourth argument) is true; it maps
         * to the CERT_KEY TEXT PRIMARY KEY NOT NULL column.
         */
        public final static Property CertKey = new Property(0, String.class, "certKey", true, "CERT_KEY");
        /**
         * All other properties are nullable TEXT columns; ordinal n is read at cursor offset + n
         * and bound at index n + 1, e.g. StaffPhone with ordinal 10 is bound at 11.
         */
        public final static Property Province = new Property(1, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property LoginNo = new Property(3, String.class, "loginNo", false, "LOGIN_NO");
        public final static Property OrgCode = new Property(4, String.class, "orgCode", false, "ORG_CODE");
        public final static Property OrgName = new Property(5, String.class, "orgName", false, "ORG_NAME");
        public final static Property RegionName = new Property(6, String.class, "regionName", false, "REGION_NAME");
        public final static Property StaffLvl = new Property(7, String.class, "staffLvl", false, "STAFF_LVL");
        public final static Property StaffName = new Property(8, String.class, "staffName", false, "STAFF_NAME");
        public final static Property StaffOrg = new Property(9, String.class, "staffOrg", false, "STAFF_ORG");
        public final static Property StaffPhone = new Property(10, String.class, "staffPhone", false, "STAFF_PHONE");
        public final static Property StaffRegion = new Property(11, String.class, "staffRegion", false, "STAFF_REGION");
    }


    /**
     * Passes the table configuration to AbstractDao without a session.
     */
    public GovUserEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands both the configuration and the DaoSession to AbstractDao.
     */
    public GovUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"govuserinfo\" (" + //
                "\"CERT_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: certKey
                "\"PROVINCE\" TEXT," + // 1: province
                "\"CITY\" TEXT," + // 2: city
                "\"LOGIN_NO\" TEXT," + // 3: loginNo
                "\"ORG_CODE\" TEXT," + // 4: orgCode
                "\"ORG_NAME\" TEXT," + // 5: orgName
                "\"REGION_NAME\" TEXT," + // 6: regionName
                "\"STAFF_LVL\" TEXT," + // 7: staffLvl
                "\"STAFF_NAME\" TEXT," + // 8: staffName
                "\"STAFF_ORG\" TEXT," + // 9: staffOrg
                "\"STAFF_PHONE\" TEXT," + // 10: staffPhone
                "\"STAFF_REGION\" TEXT);"); // 11: staffRegion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"govuserinfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GovUserEntity entity) {
        // The statement is reused between entities and null fields skip their bind, so without
        // clearBindings a null field would keep the previous entity's value instead of becoming
        // SQL NULL.
        stmt.clearBindings();
 
        String certKey = entity.getCertKey();
        if (certKey != null) {
            // If certKey is null, slot 1 stays NULL and the NOT NULL primary key makes the insert
            // fail.
            stmt.bindString(1, certKey);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String loginNo = entity.getLoginNo();
        if (loginNo != null) {
            stmt.bindString(4, loginNo);
        }
 
        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(5, orgCode);
        }
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(6, orgName);
        }
 
        String regionName = entity.getRegionName();
        if (regionName != null) {
            stmt.bindString(7, regionName);
        }
 
        String staffLvl = entity.getStaffLvl();
        if (staffLvl != null) {
            stmt.bindString(8, staffLvl);
        }
 
        String staffName = entity.getStaffName();
        if (staffName != null) {
            stmt.bindString(9, staffName);
        }
 
        String staffOrg = entity.getStaffOrg();
        if (staffOrg != null) {
            stmt.bindString(10, staffOrg);
        }
 
        String staffPhone = entity.getStaffPhone();
        if (staffPhone != null) {
            stmt.bindString(11, staffPhone);
        }
 
        String staffRegion = entity.getStaffRegion();
        if (staffRegion != null) {
            // Index 12 is the last slot and matches STAFF_REGION, the twelfth column.
            stmt.bindString(12, staffRegion);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
     * overloads must be edited together when a column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GovUserEntity entity) {
        stmt.clearBindings();
 
        String certKey = entity.getCertKey();
        if (certKey != null) {
            stmt.bindString(1, certKey);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(2, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
 
        String loginNo = entity.getLoginNo();
        if (loginNo != null) {
            stmt.bindString(4, loginNo);
        }
 
        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(5, orgCode);
        }
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(6, orgName);
        }
 
        String regionName = entity.getRegionName();
        if (regionName != null) {
            stmt.bindString(7, regionName);
        }
 
        String staffLvl = entity.getStaffLvl();
        if (staffLvl != null) {
            stmt.bindString(8, staffLvl);
        }
 
        String staffName = entity.getStaffName();
        if (staffName != null) {
            stmt.bindString(9, staffName);
        }
 
        String staffOrg = entity.getStaffOrg();
        if (staffOrg != null) {
            stmt.bindString(10, staffOrg);
        }
 
        String staffPhone = entity.getStaffPhone();
        if (staffPhone != null) {
            stmt.bindString(11, staffPhone);
        }
 
        String staffRegion = entity.getStaffRegion();
        if (staffRegion != null) {
            stmt.bindString(12, staffRegion);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the CERT_KEY cell at offset + 0, so the key is available without building the
        // entity; offset is where this table's columns start in the row, e.g. 0 for a plain select
        // of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GovUserEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the twelve-argument constructor in column order; getString
        // is only called on non-null cells, so SQL NULL becomes Java null, not an empty string.
        GovUserEntity entity = new GovUserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // certKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // province
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orgCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orgName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // regionName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // staffLvl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // staffName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // staffOrg
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // staffPhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // staffRegion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GovUserEntity entity, int offset) {
        // Refreshes an existing instance in place with the same offsets; a NULL cell overwrites
        // the field with null.
        entity.setCertKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProvince(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrgCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrgName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegionName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStaffLvl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStaffName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStaffOrg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStaffPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStaffRegion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GovUserEntity entity, long rowId) {
        // The rowId SQLite assigned is ignored; the key stays the certKey the entity already
        // carried.
        return entity.getCertKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GovUserEntity entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getCertKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GovUserEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so the argument must not be null.
        return entity.getCertKey() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that entities of this type can be changed in
        // place, as the setter-based readEntity overload does.
        return true;
    }
    
}
