/*
 * Holds one other-supervision record of a company as plain string fields with getters and setters.
 * Company keeps a list of these in otherList.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

public class CompanyOtherEntity {
    private String action_name;
    /**
     * The start is named start_date but the end is end_time. Both are unparsed strings, and
     * name-based mapping must use these exact spellings.
     */
    private String start_date;
    private String end_time;
    private String ssDept;
    private String wtDept;
    private String jg_measure;

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSsDept() {
        return ssDept;
    }

    public void setSsDept(String ssDept) {
        this.ssDept = ssDept;
    }

    public String getWtDept() {
        return wtDept;
    }

    public void setWtDept(String wtDept) {
        this.wtDept = wtDept;
    }

    public String getJg_measure() {
        return jg_measure;
    }

    public void setJg_measure(String jg_measure) {
        this.jg_measure = jg_measure;
    }
}
