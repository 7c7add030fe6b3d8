/*
 * Holds one administrative penalty record of a company as plain string fields with getters and
 * setters. Company keeps a list of these in punishList, and no value is validated or converted.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

public class CompanyPunishEntity {
    private String punish_action_name;
    /**
     * The date stays an unparsed string with no enforced format.
     */
    private String set_date;
    /**
     * SsDept keeps a capital first letter, as in ComanyCheckEntity, while CompanyForceEntity and
     * CompanyOtherEntity use ssDept. Name-based mapping must match each class's spelling.
     */
    private String SsDept;
    private String wtDept;
    private String wf_fact;
    private String punish_accord;
    /**
     * The code is stored as a string, so its format is not checked.
     */
    private String punish_code;
    private String punish_type;
    private String punish_result;

    public String getPunish_action_name() {
        return punish_action_name;
    }

    public void setPunish_action_name(String punish_action_name) {
        this.punish_action_name = punish_action_name;
    }

    public String getSet_date() {
        return set_date;
    }

    public void setSet_date(String set_date) {
        this.set_date = set_date;
    }

    public String getSsDept() {
        return SsDept;
    }

    public void setSsDept(String ssDept) {
        // The parameter ssDept differs in case from the field, so it does not shadow it and the
        // assignment needs no this.
        SsDept = ssDept;
    }

    public String getWtDept() {
        return wtDept;
    }

    public void setWtDept(String wtDept) {
        this.wtDept = wtDept;
    }

    public String getWf_fact() {
        return wf_fact;
    }

    public void setWf_fact(String wf_fact) {
        this.wf_fact = wf_fact;
    }

    public String getPunish_accord() {
        return punish_accord;
    }

    public void setPunish_accord(String punish_accord) {
        this.punish_accord = punish_accord;
    }

    public String getPunish_code() {
        return punish_code;
    }

    public void setPunish_code(String punish_code) {
        this.punish_code = punish_code;
    }

    public String getPunish_type() {
        return punish_type;
    }

    public void setPunish_type(String punish_type) {
        this.punish_type = punish_type;
    }

    public String getPunish_result() {
        return punish_result;
    }

    public void setPunish_result(String punish_result) {
        this.punish_result = punish_result;
    }
}
