/*
 * Holds one column row of a channel. ColumnParser fills one bean per entry of a reply's resource
 * array, and HomeModel reads cached rows back by cateid in ascending orderid. The stored fields
 * come in through the all-fields constructor or the setters; the infos and apps lists lie outside
 * that constructor and are set separately.
 */
package com.eldero.android.product.component.column;


import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.List;

/**
 * A column row of a channel: a group title (empty spec) or a tile, as the portal's cates reply lists it.
 */
public class ResourceBean {
    /**
     * Boxed, so it can be null; ColumnParser never sets it.
     */
    private Long id;
    /**
     * ColumnParser writes the requested column id into both channelid and cateid, so for parsed
     * rows the two are equal; HomeModel filters cached rows by cateid.
     */
    private String channelid;
    private String cateid;
    /**
     * Read from the reply's "resourceid" key; like the other string fields the parser fills, it is
     * an empty string when the key is absent.
     */
    private String resourceId;
    private String parid;
    private String resourceName;
    private String inventtype;
    private String commonType;
    private String hudongType;
    private String hudongUrl;
    private String lightapptype;
    private String lightappurl;
    private String resourceType;
    private String cateimgUrl;
    private String islogin;
    private String bannerid;
    /**
     * The sort key for cached rows; a reply entry without it parses to 0, placing it before any
     * row with a positive orderid.
     */
    private int orderid;
    /**
     * The parser defaults this to 1 when the key is absent, unlike orderid and issearch, which
     * default to 0.
     */
    private int iscomment;
    private int issearch;
    /**
     * Kept as the reply's text; nothing here parses it as a date.
     */
    private String time;
    private String applayout;
    /**
     * A reply entry without a "spec" key parses to an empty string, so it becomes a group title.
     */
    private String spec;
    /** Not stored: filled by the parser of the reply. */
    private List<InfoBean> infos;
    /** Not stored: filled by the parser of the reply. */
    private List<LightAppBean> apps;

    public ResourceBean() {
    }

    /**
     * Covers every field except infos and apps, in declaration order; many neighbouring parameters
     * are Strings, so a swapped pair still compiles and stores values in the wrong fields.
     */
    public ResourceBean(Long id, String channelid, String cateid, String resourceId, String parid, String resourceName, String inventtype, String commonType, String hudongType, String hudongUrl, String lightapptype, String lightappurl, String resourceType, String cateimgUrl, String islogin, String bannerid, int orderid, int iscomment, int issearch, String time, String applayout, String spec) {
        this.id = id;
        this.channelid = channelid;
        this.cateid = cateid;
        this.resourceId = resourceId;
        this.parid = parid;
        this.resourceName = resourceName;
        this.inventtype = inventtype;
        this.commonType = commonType;
        this.hudongType = hudongType;
        this.hudongUrl = hudongUrl;
        this.lightapptype = lightapptype;
        this.lightappurl = lightappurl;
        this.resourceType = resourceType;
        this.cateimgUrl = cateimgUrl;
        this.islogin = islogin;
        this.bannerid = bannerid;
        this.orderid = orderid;
        this.iscomment = iscomment;
        this.issearch = issearch;
        this.time = time;
        this.applayout = applayout;
        this.spec = spec;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getInventtype() {
        return inventtype;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getHudongType() {
        return hudongType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public String getLightapptype() {
        return lightapptype;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public String getLightappurl() {
        return lightappurl;
    }

    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public int getIssearch() {
        return issearch;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getApplayout() {
        return applayout;
    }

    public void setApplayout(String applayout) {
        this.applayout = applayout;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Null until setInfos runs; nothing here creates an empty list, unlike ColumnEntity's resource
     * list.
     */
    public List<InfoBean> getInfos() {
        return infos;
    }

    /**
     * Keeps the caller's list object, so later changes to that list show through this bean.
     */
    public void setInfos(List<InfoBean> infos) {
        this.infos = infos;
    }

    public List<LightAppBean> getApps() {
        return apps;
    }

    /**
     * Same as setInfos: the list passed in is kept, not copied, and it stays null until set.
     */
    public void setApps(List<LightAppBean> apps) {
        this.apps = apps;
    }
}
