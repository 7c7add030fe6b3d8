/*
 * Keeps the current government user profile in the local database through DbUtils as a single row.
 * One lazily created instance is shared by all callers. Saving clears the table before inserting,
 * so reads expect at most one row. setGovUserEntity copies a GovStaff into a GovUserEntity and
 * saves it.
 */
package com.eldero.android.product.appproject.jgptgzmh.user.mvp;

import com.eldero.android.product.utils.DbUtils;

import gov.valbenix.iam.tacsdk.rpc.msg.GovStaff;

public class GovUserModel {

    /**
     * Holds whichever entity was last built by setGovUserEntity or read by getGovUserEntity.
     */
    private GovUserEntity govUserEntity;

    private static GovUserModel model;

    private GovUserModel() {
    }

    /**
     * The instance is created on the first call, and later calls return that same instance.
     */
    public static GovUserModel getInstance() {
        if (model == null) {
            model = new GovUserModel();
        }
        return model;
    }

    public void saveUserInfo(GovUserEntity govUserEntity) {
        // Deleting every row first keeps the table at one profile, which the unique() query in
        // getGovUserEntity relies on.
        DbUtils.getInstance().govuser().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        DbUtils.getInstance().govuser().insertOrReplace(govUserEntity);
    }

    public void deleteUserInfo() {
        DbUtils.getInstance().govuser().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public GovUserEntity getGovUserEntity() {
        // Queries the database on every call and overwrites the cached field with the result. This
        // replaces whatever setGovUserEntity stored there earlier.
        govUserEntity = DbUtils.getInstance().govuser().queryBuilder().build()
                .unique();
        return govUserEntity;
    }

    /**
     * Copies each GovStaff field into a new entity and stores it, replacing any previous profile; a null staff stores
     * nothing.
     */
    public void setGovUserEntity(GovStaff govStaff) {
        govUserEntity = new GovUserEntity();
        if(govStaff == null){
            // The cached field becomes null, and any row already saved is left in the database.
            govUserEntity = null;
        }else{
            govUserEntity.setCertKey(govStaff.getCertKey());
            govUserEntity.setLoginNo(govStaff.getLoginNo());
            govUserEntity.setOrgCode(govStaff.getOrgCode());
            govUserEntity.setOrgName(govStaff.getOrgName());
            govUserEntity.setRegionName(govStaff.getRegionName());
            govUserEntity.setCity(govStaff.getCity());
            govUserEntity.setProvince(govStaff.getProvince());
            govUserEntity.setStaffLvl(govStaff.getStaffLvl());
            govUserEntity.setStaffName(govStaff.getStaffName());
            govUserEntity.setStaffOrg(govStaff.getStaffOrg());
            govUserEntity.setStaffPhone(govStaff.getStaffPhone());
            govUserEntity.setStaffRegion(govStaff.getStaffRegion());
            saveUserInfo(govUserEntity);
        }
    }
}
