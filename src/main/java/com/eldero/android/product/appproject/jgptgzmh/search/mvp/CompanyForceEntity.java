/*
 * Holds one compulsory-measure record of a company as plain string fields with getters and
 * setters. Company keeps a list of these in forceList.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

public class CompanyForceEntity {
    private String force_action_name;
    /**
     * Start and end times are unparsed strings. Nothing here checks their format or that the end
     * comes after the start.
     */
    private String force_starttime;
    private String force_endtime;
    /**
     * Here the field is lower-case ssDept, while ComanyCheckEntity and CompanyPunishEntity use
     * SsDept. Name-based mapping keys therefore differ between these classes.
     */
    private String ssDept;
    private String wf_fact;
    private String force_accord;
    /**
     * force_num is a String and is never parsed as a number, so leading zeros or non-digit
     * characters are kept as given.
     */
    private String force_num;
    private String force_type;

    public String getForce_action_name() {
        return force_action_name;
    }

    public void setForce_action_name(String force_action_name) {
        this.force_action_name = force_action_name;
    }

    public String getForce_starttime() {
        return force_starttime;
    }

    public void setForce_starttime(String force_starttime) {
        this.force_starttime = force_starttime;
    }

    public String getForce_endtime() {
        return force_endtime;
    }

    public void setForce_endtime(String force_endtime) {
        this.force_endtime = force_endtime;
    }

    public String getSsDept() {
        return ssDept;
    }

    public void setSsDept(String ssDept) {
        this.ssDept = ssDept;
    }

    public String getWf_fact() {
        return wf_fact;
    }

    public void setWf_fact(String wf_fact) {
        this.wf_fact = wf_fact;
    }

    public String getForce_accord() {
        return force_accord;
    }

    public void setForce_accord(String force_accord) {
        this.force_accord = force_accord;
    }

    public String getForce_num() {
        return force_num;
    }

    public void setForce_num(String force_num) {
        this.force_num = force_num;
    }

    public String getForce_type() {
        return force_type;
    }

    public void setForce_type(String force_type) {
        this.force_type = force_type;
    }
}
