/*
 * Holds one article row of a column as plain state: 25 fields, each with a getter and a setter,
 * and no logic that checks or derives values. An instance is built either with the empty
 * constructor and filled through setters, or in one call through the all-fields constructor.
 * Either way every value is stored as given, nulls included.
 */
package com.eldero.android.product.component.infolist;


/**
 * An article row of a column, kept per resource; rows marked "c" are the ones a refresh replaces.
 */
public class InfoBean {
    /**
     * Boxed, unlike the int fields, so it can be null; the empty constructor leaves it null.
     */
    private Long id;
    /**
     * No set of values is enforced; any string, or null, is stored as given.
     */
    private String mark;
    private String resourceId;
    private String infoId;
    private String infotitle;
    private String titleSubtext;
    /**
     * Text as received; nothing here parses it as a date or compares it.
     */
    private String time;
    private String source;
    /**
     * With the empty constructor this and the other int fields start at 0, so an unset value
     * cannot be told from a real 0.
     */
    private int orderId;
    private String imageurl;
    private String url;
    private int topId;
    /**
     * Kept as one string; nothing here splits or parses it.
     */
    private String poiLocation;
    private String poitype;
    private String address;
    private String infoType;
    private String listType;
    private String ztid;
    private String zname;
    /**
     * Independent of iscomment; nothing keeps the count and that flag consistent.
     */
    private int commentcount;
    /**
     * An unset value here is 0, whereas ColumnParser gives ResourceBean's iscomment a default of 1
     * when the reply lacks it.
     */
    private int iscomment;
    /**
     * A string like time, so any formatting of it happens outside this class.
     */
    private String audiotime;
    private String audiourl;
    private String tagname;
    /**
     * Held as text; nothing here turns it into a color value.
     */
    private String tagcolor;

    public InfoBean() {
    }

    /**
     * Takes all 25 fields in declaration order; runs of String parameters such as infoId,
     * infotitle, titleSubtext, time and source mean a swapped pair still compiles and lands in the
     * wrong fields.
     */
    public InfoBean(Long id, String mark, String resourceId, String infoId, String infotitle, String titleSubtext, String time, String source, int orderId, String imageurl, String url, int topId, String poiLocation, String poitype, String address, String infoType, String listType, String ztid, String zname, int commentcount, int iscomment, String audiotime, String audiourl, String tagname, String tagcolor) {
        this.id = id;
        this.mark = mark;
        this.resourceId = resourceId;
        this.infoId = infoId;
        this.infotitle = infotitle;
        this.titleSubtext = titleSubtext;
        this.time = time;
        this.source = source;
        this.orderId = orderId;
        this.imageurl = imageurl;
        this.url = url;
        this.topId = topId;
        this.poiLocation = poiLocation;
        this.poitype = poitype;
        this.address = address;
        this.infoType = infoType;
        this.listType = listType;
        this.ztid = ztid;
        this.zname = zname;
        this.commentcount = commentcount;
        this.iscomment = iscomment;
        this.audiotime = audiotime;
        this.audiourl = audiourl;
        this.tagname = tagname;
        this.tagcolor = tagcolor;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored mark as is, so callers comparing it with "c" must allow for null.
     */
    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titleSubtext;
    }

    public void setTitleSubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the raw order value; this class does not sort rows by it.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public String getPoiLocation() {
        return poiLocation;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public String getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(String audiotime) {
        this.audiotime = audiotime;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTagcolor() {
        return tagcolor;
    }

    public void setTagcolor(String tagcolor) {
        this.tagcolor = tagcolor;
    }
}
