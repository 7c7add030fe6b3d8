/*
 * Holds one light-app row as eleven plain fields, with an empty constructor and an all-fields
 * constructor; nothing is checked, converted or derived, so each value, null included, is stored
 * and returned exactly as given.
 */
package com.eldero.android.product.component.lightapp;


/**
 * A light app of a column, kept per resource; rows marked "c" are the ones a refresh replaces.
 */
public class LightAppBean {
    /**
     * A boxed Long, so it can stay null until a key is assigned; null and 0 are different values
     * here.
     */
    private Long id;
    private String resourceid;
    /**
     * Kept as raw text; the class gives the mark no meaning of its own and accepts any string or
     * null.
     */
    private String mark;
    private String appid;
    private String appname;
    private String url;
    private String iconpath;
    private String lightapptype;
    private String hudongtype;
    /**
     * Like isopen, this flag is held as a String rather than a boolean, so any test on it must
     * compare strings, and null remains a possible third state.
     */
    private String isshowtopview;
    private String isopen;

    public LightAppBean() {
    }

    /**
     * Arguments bind by position in field order and ten of them are Strings, so swapping two
     * String arguments still compiles and stores each value in the wrong field.
     */
    public LightAppBean(Long id, String resourceid, String mark, String appid, String appname, String url, String iconpath, String lightapptype, String hudongtype, String isshowtopview, String isopen) {
        this.id = id;
        this.resourceid = resourceid;
        this.mark = mark;
        this.appid = appid;
        this.appname = appname;
        this.url = url;
        this.iconpath = iconpath;
        this.lightapptype = lightapptype;
        this.hudongtype = hudongtype;
        this.isshowtopview = isshowtopview;
        this.isopen = isopen;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public String getLightapptype() {
        return lightapptype;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public String getHudongtype() {
        return hudongtype;
    }

    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }

    public String getIsshowtopview() {
        return isshowtopview;
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }
}
