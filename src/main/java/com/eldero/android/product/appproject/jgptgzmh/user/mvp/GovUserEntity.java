/*
 * Holds one government user profile as twelve strings and carries it between Android components
 * through Parcel. Every field starts as "", so an entity made with the no-argument constructor has
 * no nulls. The full constructor and the setters store whatever they are given. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because a Parcel is read back
 * by position. CREATOR is the static entry point Android uses to rebuild instances from a Parcel.
 */
package com.eldero.android.product.appproject.jgptgzmh.user.mvp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class GovUserEntity implements Parcelable {
    private String certKey = "";//证书，包含统一用户编号
    private String province = "";//所在省份
    private String city = "";//所在地级市
    private String loginNo = "";//登录号：标识用户的登录账号，唯一性
    private String orgCode = "";//单位代码：用户工作所在组织代码
    private String orgName = "";//单位名称：用户工作所在组织名称
    private String regionName = "";//区域名称：用户工作所在区域名称（超级管理员，暂无区域级别）
    private String staffLvl = "";//人员区划级别,，区域级别（0-省，1-市，2-区县，3-园区）
    private String staffName = "";//人员名称：用户真实名称
    private String staffOrg = "";//组织节点：用户所属部门所在的树形路径
    private String staffPhone = "";//电话号码：用户联系电话
    private String staffRegion = "";//人员所属区域：用户所属部门所在的区域

    public GovUserEntity() {
        super();
    }

    /**
     * Arguments are assigned as given, so a null passed here replaces the "" default for that
     * field.
     */
    public GovUserEntity(String certKey, String province, String city, String loginNo, String orgCode, String orgName, String regionName, String staffLvl, String staffName, String staffOrg, String staffPhone, String staffRegion) {
        this.certKey = certKey;
        this.province = province;
        this.city = city;
        this.loginNo = loginNo;
        this.orgCode = orgCode;
        this.orgName = orgName;
        this.regionName = regionName;
        this.staffLvl = staffLvl;
        this.staffName = staffName;
        this.staffOrg = staffOrg;
        this.staffPhone = staffPhone;
        this.staffRegion = staffRegion;
    }

    public String getCertKey() {
        return certKey;
    }

    public void setCertKey(String certKey) {
        this.certKey = certKey;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getStaffLvl() {
        return staffLvl;
    }

    public void setStaffLvl(String staffLvl) {
        this.staffLvl = staffLvl;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }


    public String getStaffRegion() {
        return staffRegion;
    }

    public void setStaffRegion(String staffRegion) {
        this.staffRegion = staffRegion;
    }


    /**
     * @return String 所在地级市
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city 所在地级市
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return String 组织节点：用户所属部门所在的树形路径
     */
    public String getStaffOrg() {
        return staffOrg;
    }

    /**
     * @param staffOrg 组织节点：用户所属部门所在的树形路径
     */
    public void setStaffOrg(String staffOrg) {
        this.staffOrg = staffOrg;
    }

    /**
     * @return String 电话号码：用户联系电话staffPhone
     */
    public String getStaffPhone() {
        return staffPhone;
    }

    /**
     * @param staffPhone 电话号码：用户联系电话staffPhone
     */
    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    /**
     * @return String 所在省份
     */
    public String getProvince() {
        return province;
    }

    /**
     * @param province 所在省份
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The twelve writes here are matched one for one by the
        // twelve reads in the Parcel constructor, so a new field must go at the same position in
        // both.
        dest.writeString(this.certKey);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.loginNo);
        dest.writeString(this.orgCode);
        dest.writeString(this.orgName);
        dest.writeString(this.regionName);
        dest.writeString(this.staffLvl);
        dest.writeString(this.staffName);
        dest.writeString(this.staffOrg);
        dest.writeString(this.staffPhone);
        dest.writeString(this.staffRegion);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A field written as null comes back
     * as null, not as the "" default.
     */
    protected GovUserEntity(Parcel in) {
        this.certKey = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.loginNo = in.readString();
        this.orgCode = in.readString();
        this.orgName = in.readString();
        this.regionName = in.readString();
        this.staffLvl = in.readString();
        this.staffName = in.readString();
        this.staffOrg = in.readString();
        this.staffPhone = in.readString();
        this.staffRegion = in.readString();
    }

    /**
     * Parcelable requires a static field named CREATOR. Android calls it to rebuild a
     * GovUserEntity from a Parcel.
     */
    public static final Parcelable.Creator<GovUserEntity> CREATOR = new Parcelable.Creator<GovUserEntity>() {
        @Override
        public GovUserEntity createFromParcel(Parcel source) {
            return new GovUserEntity(source);
        }

        @Override
        public GovUserEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel to fill when
            // it reads arrays of this type.
            return new GovUserEntity[size];
        }
    };
}
