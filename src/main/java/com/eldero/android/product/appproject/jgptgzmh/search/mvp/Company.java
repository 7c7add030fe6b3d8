/*
 * Carries one company from the search: its basic registration details as strings, plus four lists
 * of related records. Those lists hold supervision checks (ComanyCheckEntity), penalties
 * (CompanyPunishEntity), compulsory measures (CompanyForceEntity) and other supervision
 * (CompanyOtherEntity). InterSearchAdapter reads only entname and uniscid from it. Nothing here
 * initialises the lists, so they stay null until set.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

import java.util.List;

public class Company {
    //企业基本信息
    private String entname;
    /**
     * InterSearchAdapter shows this after a fixed label and passes it, together with entname, to
     * the detail screen when a row is tapped.
     */
    private String uniscid;
    private String regno;
    /**
     * The date is kept as an unparsed string.
     */
    private String estdate;
    /**
     * The field is spelled adress, and getAdress and setAdress follow that spelling. Name-based
     * mapping must use the same key.
     */
    private String adress;
    private String qy_type;
    private String dbr;
    private String jyfw;
    private String djjg;
    private String state;

    //监管执法
    private List<ComanyCheckEntity> actionList;
    //行政处罚
    private List<CompanyPunishEntity>   punishList;
    //行政强制
    private List<CompanyForceEntity>   forceList;
    //其他监管
    private List<CompanyOtherEntity>   otherList;

    public String getEntname() {
        return entname;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

    public String getUniscid() {
        return uniscid;
    }

    public void setUniscid(String uniscid) {
        this.uniscid = uniscid;
    }

    public String getRegno() {
        return regno;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public String getEstdate() {
        return estdate;
    }

    public void setEstdate(String estdate) {
        this.estdate = estdate;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getQy_type() {
        return qy_type;
    }

    public void setQy_type(String qy_type) {
        this.qy_type = qy_type;
    }

    public String getDbr() {
        return dbr;
    }

    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    public String getJyfw() {
        return jyfw;
    }

    public void setJyfw(String jyfw) {
        this.jyfw = jyfw;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, not a copy. It is null until setActionList is called, so
     * callers should check it before iterating.
     */
    public List<ComanyCheckEntity> getActionList() {
        return actionList;
    }

    public void setActionList(List<ComanyCheckEntity> actionList) {
        this.actionList = actionList;
    }

    public List<CompanyPunishEntity> getPunishList() {
        return punishList;
    }

    public void setPunishList(List<CompanyPunishEntity> punishList) {
        this.punishList = punishList;
    }

    public List<CompanyForceEntity> getForceList() {
        return forceList;
    }

    public void setForceList(List<CompanyForceEntity> forceList) {
        this.forceList = forceList;
    }

    public List<CompanyOtherEntity> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<CompanyOtherEntity> otherList) {
        this.otherList = otherList;
    }
}
